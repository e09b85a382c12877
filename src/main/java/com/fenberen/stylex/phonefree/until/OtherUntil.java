/*
 * Static helpers: one sorts a song list in place by title, ignoring case, and one formats a count
 * of seconds as a clock string.
 */
package com.fenberen.stylex.phonefree.until;

import com.fenberen.stylex.phonefree.item.ItemSong;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class OtherUntil {
    public static void arrangementArr(ArrayList<ItemSong> arrIndex) {
        Collections.sort(arrIndex, new Comparator<ItemSong>() {
            @Override
            public int compare(ItemSong o1, ItemSong o2) {
                // Both titles are upper-cased before comparison, so "abc" and "ABC" sort as equal.
                return o1.getName().toUpperCase().compareTo(o2.getName().toUpperCase());
            }
        });

    }

    /**
     * Hours appear only when non-zero, and minutes and seconds are padded to two digits. 125 gives
     * "02:05", and 3725 gives h 1, m 62 % 60 = 2, s 5, so "1:02:05".
     */
    public static String longToString(long dru){
        String kt = "";
        long h = dru/3600;
        if (h>0){
            kt+=h+":";
        }
        // Without an hours part, the minutes are not reduced mod 60.
        long m = h>0 ? dru/60%60 : dru/60;
        if (m>9){
            kt+=m+":";
        }else {
            kt+="0"+m+":";
        }
        long s = dru%60;
        if (s>9){
            kt+=s;
        }else {
            kt+="0"+s;
        }
        return kt;
    }
}
