/*
 * Shows a searchable list of albums and plays an album's songs when one is tapped. In
 * onViewCreated the search box is wired to the adapter's filter, and an async load builds the
 * adapter once the albums arrive. Until then the adapter field is null and typed text is ignored.
 * A tap collects the songs from HomeActivity's full song list whose album id matches the tapped
 * album. It hands them to the app object with start position 0, starts playback and opens the play
 * screen.
 */
package com.fenberen.stylex.phonefree.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.fenberen.stylex.phonefree.HomeActivity;
import com.fenberen.stylex.phonefree.PlayActivity;
import com.fenberen.stylex.phonefree.R;
import com.fenberen.stylex.phonefree.adapter.AdapterAlbum;
import com.fenberen.stylex.phonefree.asynctask.AsyncTaskLoadAlbum;
import com.fenberen.stylex.phonefree.item.ItemAlbum;
import com.fenberen.stylex.phonefree.item.ItemSong;

import java.util.ArrayList;

public class FragmentAlbum extends Fragment {
    private ListView lvAlbum;
    /**
     * Null until the album load finishes, because it is only assigned in onPostExecute.
     */
    private AdapterAlbum adapterAlbum;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // This layout is also inflated by FragmentArtist, and both fragments look up edt_search
        // and lv_album in it.
        return inflater.inflate(R.layout.fragment_album_artits, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EditText edtSearch = (EditText) view.findViewById(R.id.edt_search);
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Text typed before the load completes has no adapter to filter, and it is not
                // kept or applied later.
                if (adapterAlbum != null) {
                    adapterAlbum.filter(charSequence.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        // Looked up before the load starts, so onPostExecute has a list to attach the adapter to.
        lvAlbum = (ListView) view.findViewById(R.id.lv_album);
        new AsyncTaskLoadAlbum(getContext()) {
            @Override
            protected void onPostExecute(ArrayList<ItemAlbum> albums) {
                super.onPostExecute(albums);
                // A fragment detached (screen left or rotated) before the load finished has no
                // context and its list is gone, so the result is dropped.
                if (getContext() == null) {
                    return;
                }
                adapterAlbum = new AdapterAlbum(FragmentAlbum.this.getContext(), R.layout.item_list_album, albums);
                lvAlbum.setAdapter(adapterAlbum);
            }
        }.execute();
        lvAlbum.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The tapped row is resolved through the adapter's getItem rather than the albums
                // list directly.
                ItemAlbum itemAlbum = adapterAlbum.getItem(i);
                if (itemAlbum != null) {
                    final HomeActivity homeActivity = (HomeActivity) getActivity();
                    ArrayList<ItemSong> arrSong = new ArrayList<>();
                    // Linear scan over every song, keeping the original order. With songs of album
                    // ids 3, 5, 3 and a tapped album of id 3, arrSong holds the first and third
                    // songs.
                    for (int k = 0; k < homeActivity.getArrAllSong().size(); k++) {
                        if (homeActivity.getArrAllSong().get(k).getAlbumId() == itemAlbum.getAlbumId()) {
                            arrSong.add(homeActivity.getArrAllSong().get(k));
                        }
                    }
                    // An album with no matching songs does nothing: no playback and no screen
                    // change.
                    if (arrSong.size() > 0) {
                        // The start position and queue are set on the app object before
                        // startPlaySong is called, and only then does the play screen open.
                        homeActivity.getMyApp().posStart = 0;
                        homeActivity.getMyApp().resetArr(arrSong);
                        homeActivity.startPlaySong();
                        startActivity(new Intent(getContext(), PlayActivity.class));
                    }
                }
            }
        });
    }
}
