/*
 * Loads all albums on a worker thread. It defines no onPostExecute, so a caller overrides that to
 * receive the list on the main thread.
 */
package com.fenberen.stylex.phonefree.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.fenberen.stylex.phonefree.item.ItemAlbum;
import com.fenberen.stylex.phonefree.until.UntilReadMusic;

import java.util.ArrayList;

/**
 * Reads the albums off the main thread; the caller takes them in onPostExecute.
 */
public class AsyncTaskLoadAlbum extends AsyncTask<Void, Void, ArrayList<ItemAlbum>> {
    private Context context;

    public AsyncTaskLoadAlbum(Context context) {
        this.context = context;
    }

    @Override
    protected ArrayList<ItemAlbum> doInBackground(Void... voids) {
        // The read runs on the worker thread, away from the UI.
        return UntilReadMusic.arrAllAlbum(context);
    }
}
