/*
 * Adds no behavior to EditText; its only constructor takes attributes, so it is made from layout
 * XML.
 */
package com.fenberen.stylex.phonefree.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The Songs tab's search box.
 */
public class EdtCustom extends EditText {
    public EdtCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
