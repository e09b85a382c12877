/*
 * Holds the play queue as arrPlay plus a play order of indexes into it; pos points into that
 * order, not into arrPlay. resetArr, setPos and setRandom rebuild the order or move through it, so
 * the current song can always be found.
 */
package com.fenberen.stylex.phonefree;

import android.app.Application;

import com.fenberen.stylex.phonefree.item.ItemSong;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Playback state shared by the screens and ServiceMusic. The current song is
 * arrPlay.get(arrIndex.get(pos)): arrIndex is the play order over arrPlay.
 */
public class MyApp extends Application {
    public ArrayList<ItemSong> arrPlay = new ArrayList<>();
    public ArrayList<Integer> arrIndex = new ArrayList<>();
    public int pos;
    /**
     * Index, into the list passed to resetArr, of the song to start on; set it before calling
     * resetArr.
     */
    public int posStart;
    public boolean isPlay;
    public boolean random;
    public int rep;
    public boolean enableEqualizer;

    /**
     * Queues a copy of arr, so later changes to the caller's list do not reach the queue, and
     * starts at the song at posStart of arr.
     */
    public void resetArr(ArrayList<ItemSong> arr) {
        arrPlay.clear();
        arrPlay.addAll(arr);
        order(posStart);
    }

    /**
     * position is an index into arrPlay, as in the queue list of PlayActivity.
     */
    public void setPos(int position) {
        // indexOf turns an arrPlay index into a place in the order: with arrIndex [2, 0, 1],
        // position 0 gives pos 1.
        pos = arrIndex.indexOf(position);
    }

    /**
     * Toggles random and rebuilds the play order; the current song stays current.
     */
    public void setRandom() {
        random = !random;
        order(arrIndex.get(pos));
    }

    // In order, or shuffled with the start song first, so that every other song follows it once.
    private void order(int start) {
        arrIndex.clear();
        for (int i = 0; i < arrPlay.size(); i++) {
            arrIndex.add(i);
        }
        if (random) {
            Collections.shuffle(arrIndex);
            // Integer.valueOf makes this remove(Object), which drops the value start rather than
            // the element at index start. With start 2, [3, 0, 2, 1] becomes [3, 0, 1], then [2,
            // 3, 0, 1].
            arrIndex.remove(Integer.valueOf(start));
            arrIndex.add(0, start);
        }
        pos = arrIndex.indexOf(start);
    }
}
