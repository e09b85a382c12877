/*
 * Loads all artists on a worker thread. With no onPostExecute here, a caller overrides it to
 * receive the list on the main thread.
 */
package com.fenberen.stylex.phonefree.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.fenberen.stylex.phonefree.item.ItemArtist;
import com.fenberen.stylex.phonefree.until.UntilReadMusic;

import java.util.ArrayList;

/**
 * Reads the artists off the main thread; the caller takes them in onPostExecute.
 */
public class AsyncTaskLoadAllArtists extends AsyncTask<Void, Void, ArrayList<ItemArtist>> {
    private Context context;

    public AsyncTaskLoadAllArtists(Context context) {
        this.context = context;
    }

    @Override
    protected ArrayList<ItemArtist> doInBackground(Void... voids) {
        // The read runs on the worker thread, away from the UI.
        return UntilReadMusic.arrAllArtists(context);
    }
}
