/*
 * Shows a searchable list of artists and plays an artist's songs when one is tapped. It uses the
 * layout that FragmentAlbum uses, so its list is found under lv_album. The search box filters the
 * adapter only after the async artist load has created it. A tap selects, from HomeActivity's full
 * song list, each song whose artist id equals the tapped artist's. It queues them on the app
 * object from position 0, starts playback and opens the play screen.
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
import com.fenberen.stylex.phonefree.adapter.AdapterArtist;
import com.fenberen.stylex.phonefree.asynctask.AsyncTaskLoadAllArtists;
import com.fenberen.stylex.phonefree.item.ItemArtist;
import com.fenberen.stylex.phonefree.item.ItemSong;

import java.util.ArrayList;

public class FragmentArtist extends Fragment {
    private ListView lvArtist;
    /**
     * Assigned only when the artist load delivers its result, and null before that.
     */
    private AdapterArtist adapterArtist;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Shared layout, which is why the artist list is looked up by R.id.lv_album below.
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
                // Typing during the load is dropped, because there is no adapter yet and nothing
                // is replayed afterwards.
                if (adapterArtist != null) {
                    adapterArtist.filter(charSequence.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        // The id comes from the shared album/artist layout.
        lvArtist = (ListView) view.findViewById(R.id.lv_album);
        new AsyncTaskLoadAllArtists(getContext()) {
            @Override
            protected void onPostExecute(ArrayList<ItemArtist> artists) {
                super.onPostExecute(artists);
                // A fragment detached (screen left or rotated) before the load finished has no
                // context and its list is gone, so the result is dropped.
                if (getContext() == null) {
                    return;
                }
                adapterArtist = new AdapterArtist(FragmentArtist.this.getContext(), R.layout.item_list_artist, artists);
                lvArtist.setAdapter(adapterArtist);
            }
        }.execute();
        lvArtist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The artist is taken from the adapter at the tapped position.
                ItemArtist itemArtist = adapterArtist.getItem(i);
                if (itemArtist != null) {
                    final HomeActivity homeActivity = (HomeActivity) getActivity();
                    ArrayList<ItemSong> arrSong = new ArrayList<>();
                    // Keeps songs in full-list order. With songs of artist ids 2, 2, 6 and a
                    // tapped artist of id 2, the queue is the first two songs.
                    for (int k = 0; k < homeActivity.getArrAllSong().size(); k++) {
                        if (homeActivity.getArrAllSong().get(k).getArtistId() == itemArtist.getArtistId()) {
                            arrSong.add(homeActivity.getArrAllSong().get(k));
                        }
                    }
                    // No playback or navigation happens when the artist has no songs in the full
                    // list.
                    if (arrSong.size() > 0) {
                        // The queue and start index are in place before startPlaySong runs, and
                        // PlayActivity opens last.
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
