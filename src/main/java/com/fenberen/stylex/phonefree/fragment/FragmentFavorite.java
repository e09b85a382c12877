/*
 * Lists the songs whose ids are in HomeActivity's favorite list and plays them starting at the
 * tapped one. updateArr rebuilds arrSong from HomeActivity's full song list in onCreate and on
 * every onResume. The adapter, made in onViewCreated, holds this same list object, so a notify
 * shows the rebuilt contents. A tap queues the whole favorite list on the app object with the
 * tapped position as the start.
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

import com.fenberen.stylex.phonefree.HomeActivity;
import com.fenberen.stylex.phonefree.PlayActivity;
import com.fenberen.stylex.phonefree.R;
import com.fenberen.stylex.phonefree.adapter.AdapterFavorite;
import com.fenberen.stylex.phonefree.item.ItemSong;

import java.util.ArrayList;

public class FragmentFavorite extends Fragment {
    private AdapterFavorite adapterFavorite;
    /**
     * Cleared and refilled in place, and only created when null, because the adapter keeps a
     * reference to this object.
     */
    private ArrayList<ItemSong> arrSong;
    private HomeActivity activity;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host is assumed to be HomeActivity, and the cast fails otherwise.
        activity = (HomeActivity) getActivity();
        updateArr();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateArr();
    }

    private void updateArr() {
        if (arrSong != null) {
            arrSong.clear();
        } else {
            arrSong = new ArrayList<>();
        }
        // The order follows the full song list, not the favorite order. With all songs of ids 7,
        // 2, 9 and favorites [9, 7], the result is [song 7, song 9]. The break adds a song once
        // even if its id is in the favorites twice.
        for (int i = 0; i < activity.getArrAllSong().size(); i++) {
            for (int j = 0; j < activity.getArrFavorite().size(); j++) {
                if (activity.getArrAllSong().get(i).getIdSong() == activity.getArrFavorite().get(j)) {
                    arrSong.add(activity.getArrAllSong().get(i));
                    break;
                }
            }
        }
        // On the first call from onCreate no adapter exists yet, so only later calls notify it.
        if (adapterFavorite != null) {
            adapterFavorite.notifyDataSetChanged();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_favorite, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ListView lvFavorite = (ListView) view.findViewById(R.id.lv_favorite);
        adapterFavorite = new AdapterFavorite(getContext(), R.layout.item_favorite, arrSong);
        lvFavorite.setAdapter(adapterFavorite);
        lvFavorite.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The tapped row position i is used as the start index into arrSong.
                activity.getMyApp().posStart = i;
                activity.getMyApp().resetArr(arrSong);
                activity.startPlaySong();
                startActivity(new Intent(getContext(), PlayActivity.class));
            }
        });
    }
}
