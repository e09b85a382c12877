/*
 * Shows a list of plain strings, each in one row of the item_equalizer layout. The base
 * ArrayAdapter supplies count and item lookup.
 */
package com.fenberen.stylex.phonefree.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fenberen.stylex.phonefree.R;

import java.util.List;

public class AdapterListEqualizer extends ArrayAdapter<String> {
    public AdapterListEqualizer(Context context, int resource, List<String> objects) {
        super(context, resource, objects);
    }

    @Override
    @NonNull
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        ViewHolder holder;
        // The row's TextView is looked up once and kept in a ViewHolder set as the tag. Recycled
        // rows read it back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.item_equalizer, parent, false);
            holder.tvEqualizer = (TextView) convertView.findViewById(R.id.tv_item_equalizer);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String item = getItem(position);
        // A null string leaves the recycled row's earlier text as it was.
        if (item != null) {
            holder.tvEqualizer.setText(item);
        }
        return convertView;
    }

    private class ViewHolder {
        private TextView tvEqualizer;
    }
}
