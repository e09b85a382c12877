/*
 * Reads all songs and sorts them with OtherUntil.arrangementArr on a worker thread. Back on the
 * main thread, it passes the list to the LoadComplete given at construction, where the callback
 * may touch views.
 */
package com.fenberen.stylex.phonefree.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.fenberen.stylex.phonefree.item.ItemSong;
import com.fenberen.stylex.phonefree.until.OtherUntil;
import com.fenberen.stylex.phonefree.until.UntilReadMusic;

import java.util.ArrayList;

/**
 * Reads every song off the main thread, sorted by name, and hands the list to LoadComplete on the
 * main thread.
 */
public class AsyncTaskLoadMusic extends AsyncTask<Void, Void, ArrayList<ItemSong>> {
    private Context context;
    private LoadComplete loadComplete;

    public AsyncTaskLoadMusic(Context context, LoadComplete loadComplete) {
        this.context = context;
        this.loadComplete = loadComplete;
    }

    @Override
    protected ArrayList<ItemSong> doInBackground(Void... voids) {
        ArrayList<ItemSong> arrSong = UntilReadMusic.getAllSong(context);
        // Sorts in place, so the list returned is the sorted one.
        OtherUntil.arrangementArr(arrSong);
        return arrSong;
    }

    @Override
    protected void onPostExecute(ArrayList<ItemSong> arrSong) {
        // Runs on the main thread for every task that was not cancelled, even if the screen that
        // started it has since gone.
        loadComplete.readCallBack(arrSong);
    }

    public interface LoadComplete {
        void readCallBack(ArrayList<ItemSong> arrSong);
    }
}
