/*
 * Shows playlists stored as JSON in HomeActivity's preferences under "key_playlist" and plays the
 * one tapped. getArr rereads and parses that value on every onResume, filling the same list object
 * the adapter holds. A tap resolves the playlist's song ids against HomeActivity's full song list
 * and starts playback from the first match. The adapter callback opens ActivityAddPlaylist with
 * the row position as "data", and the add button opens it with no extra.
 */
package com.fenberen.stylex.phonefree.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenberen.stylex.phonefree.ActivityAddPlaylist;
import com.fenberen.stylex.phonefree.HomeActivity;
import com.fenberen.stylex.phonefree.PlayActivity;
import com.fenberen.stylex.phonefree.R;
import com.fenberen.stylex.phonefree.adapter.AdapterPlaylist;
import com.fenberen.stylex.phonefree.item.ItemPlaylist;
import com.fenberen.stylex.phonefree.item.ItemSong;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class FragmentPlaylist extends Fragment {
    private AdapterPlaylist adapterPlaylist;
    private ArrayList<ItemPlaylist> arrPlaylist;
    private HomeActivity activity;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (HomeActivity) getActivity();
        // Made here because getArr only clears and refills it, and the adapter built in
        // onViewCreated is handed this object.
        arrPlaylist = new ArrayList<>();
    }

    @Override
    public void onResume() {
        super.onResume();
        getArr();
    }

    private void getArr() {
        if (arrPlaylist != null) {
            arrPlaylist.clear();
        }
        // The anonymous TypeToken subclass keeps the generic type ArrayList<ItemPlaylist>, so Gson
        // builds ItemPlaylist elements.
        Type listType = new TypeToken<ArrayList<ItemPlaylist>>() {
        }.getType();
        ArrayList<ItemPlaylist> arr = new Gson().fromJson(activity.getPreferences().getString("key_playlist", ""), listType);
        // When parsing yields null, the list stays empty after the clear above.
        if (arr != null) {
            arrPlaylist.addAll(arr);
        }
        // Notifies only once onViewCreated has created the adapter.
        if (adapterPlaylist != null) {
            adapterPlaylist.notifyDataSetChanged();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_playlist, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ListView lvPlaylist = (ListView) view.findViewById(R.id.lv_playlist);
        // The callback hands back a row position rather than the playlist itself.
        adapterPlaylist = new AdapterPlaylist(getContext(), R.layout.item_playlist, arrPlaylist, new AdapterPlaylist.ClickItemPlaylist() {
            @Override
            public void callBack(int pos) {
                Intent intent = new Intent(activity, ActivityAddPlaylist.class);
                // The row position under key "data" tells ActivityAddPlaylist which playlist is
                // meant.
                intent.putExtra("data", pos);
                startActivity(intent);
            }
        });
        lvPlaylist.setAdapter(adapterPlaylist);
        lvPlaylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Playback of a playlist always starts at its first resolved song.
                activity.getMyApp().posStart = 0;
                ArrayList<ItemSong> arrS = new ArrayList<>();
                // Songs come out in full-list order, not playlist order. Playlist ids [4, 1] over
                // all songs 1 to 5 give [song 1, song 4], and the break adds a song once even if
                // its id repeats.
                for (int j = 0; j < activity.getArrAllSong().size(); j++) {
                    for (int k = 0; k < arrPlaylist.get(i).getArrId().size(); k++) {
                        if (activity.getArrAllSong().get(j).getIdSong() == arrPlaylist.get(i).getArrId().get(k)) {
                            arrS.add(activity.getArrAllSong().get(j));
                            break;
                        }
                    }
                }
                activity.getMyApp().resetArr(arrS);
                activity.startPlaySong();
                startActivity(new Intent(getContext(), PlayActivity.class));
            }
        });
        view.findViewById(R.id.tv_add_playlist).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opened without the "data" extra, unlike the row callback above.
                startActivity(new Intent(activity, ActivityAddPlaylist.class));
            }
        });
    }
}
