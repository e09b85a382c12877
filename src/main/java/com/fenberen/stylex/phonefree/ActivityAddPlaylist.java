/*
 * Lets the user name a playlist and tick songs, then writes the whole playlist list back to
 * preferences as JSON. onCreate reads the stored list and, when editing, the chosen entry's name
 * and ids. The songs arrive later from AsyncTaskLoadMusic into arrSong, which the adapter shares
 * with arrId to show the ticks. save() takes the cover from the first ticked song, updates or
 * appends the entry and closes the screen.
 */
package com.fenberen.stylex.phonefree;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenberen.stylex.phonefree.adapter.AdapterAddPlaylist;
import com.fenberen.stylex.phonefree.asynctask.AsyncTaskLoadMusic;
import com.fenberen.stylex.phonefree.item.ItemPlaylist;
import com.fenberen.stylex.phonefree.item.ItemSong;
import com.fenberen.stylex.phonefree.until.UntilReadMusic;

import java.util.ArrayList;

/**
 * Names a playlist and ticks its songs, then stores it under key_playlist. With the int extra
 * "data" it edits the playlist at that position of the stored list; without it, it adds one.
 */
public class ActivityAddPlaylist extends BaseActivity {
    /**
     * The stored playlists, read in onCreate and rewritten whole by save.
     */
    private ArrayList<ItemPlaylist> arrPlaylist;
    /**
     * Ids of the ticked songs. When editing, it is replaced by the edited playlist's list, so the
     * adapter must be built after that swap to see it.
     */
    private ArrayList<Long> arrId = new ArrayList<>();
    private ArrayList<ItemSong> arrSong = new ArrayList<>();
    private EditText edtName;
    /**
     * Position in arrPlaylist being edited, or -1 when adding.
     */
    private int pos;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_playlist);
        edtName = (EditText) findViewById(R.id.edt_name_playlist);

        // Gson gives null for the empty default of a missing key, hence the fallback to a new list
        // below.
        arrPlaylist = new Gson().fromJson(getPreferences().getString("key_playlist", ""),
                new TypeToken<ArrayList<ItemPlaylist>>() {
                }.getType());
        if (arrPlaylist == null) {
            arrPlaylist = new ArrayList<>();
        }
        pos = getIntent().getIntExtra("data", -1);
        if (pos >= 0) {
            edtName.setText(arrPlaylist.get(pos).getName());
            arrId = arrPlaylist.get(pos).getArrId();
        }

        // The adapter gets the same arrSong and arrId objects, so the load callback and the tap
        // handler change what it shows and need only call notifyDataSetChanged.
        final AdapterAddPlaylist adapter = new AdapterAddPlaylist(this, R.layout.item_song, arrSong, arrId);
        ListView lvSong = (ListView) findViewById(R.id.lv_add_playlist);
        lvSong.setAdapter(adapter);
        lvSong.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // A second tap unticks the song.
                Long id = arrSong.get(i).getIdSong();
                // remove returns false when the id was not ticked, which is the cue to tick it:
                // with ids [5], tapping song 7 gives [5, 7], and tapping 5 then gives [7].
                if (!arrId.remove(id)) {
                    arrId.add(id);
                }
                adapter.notifyDataSetChanged();
            }
        });
        new AsyncTaskLoadMusic(this, new AsyncTaskLoadMusic.LoadComplete() {
            @Override
            public void readCallBack(ArrayList<ItemSong> arr) {
                // Until this runs arrSong is empty, so a save made earlier finds no ticked song
                // and stores a null image.
                arrSong.addAll(arr);
                adapter.notifyDataSetChanged();
            }
        }).execute();

        findViewById(R.id.tv_save_playlist).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save();
            }
        });
    }

    private void save() {
        String name = edtName.getText().toString().trim();
        if (name.isEmpty()) {
            Toast.makeText(this, R.string.empty_name, Toast.LENGTH_SHORT).show();
            return;
        }
        // The image is the album art of the first ticked song in list order, the order it plays
        // in; null shows the placeholder.
        String uri = null;
        for (ItemSong itemSong : arrSong) {
            if (arrId.contains(itemSong.getIdSong())) {
                uri = UntilReadMusic.getAlbumImage(this, itemSong.getAlbumId());
                break;
            }
        }
        // Editing keeps the entry at its place in the list; adding puts the new playlist last.
        if (pos >= 0) {
            arrPlaylist.get(pos).setName(name);
            arrPlaylist.get(pos).setUri(uri);
        } else {
            arrPlaylist.add(new ItemPlaylist(name, arrId, uri));
        }
        // apply writes in the background, and the full list replaces the old JSON, not only the
        // changed entry.
        getPreferences().edit().putString("key_playlist", new Gson().toJson(arrPlaylist)).apply();
        finish();
    }
}
