/*
 * Lists all songs in a sticky-header list, with search, a favorite toggle, shuffle and
 * tap-to-play. An async music load returns songs through a callback. The callback passes them to
 * HomeActivity.setArrAllSong, whose getArrAllSong list the other fragments read, and builds the
 * adapter with the favorite ids. The fragment itself handles the shuffle button click and row
 * taps. Shuffle sets random and queues the full list. A tap queues the adapter's getArrFilter
 * list, starting at the index its getPos gives for the row.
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

import com.google.gson.Gson;
import com.fenberen.stylex.phonefree.HomeActivity;
import com.fenberen.stylex.phonefree.PlayActivity;
import com.fenberen.stylex.phonefree.R;
import com.fenberen.stylex.phonefree.adapter.AdapterSongs;
import com.fenberen.stylex.phonefree.asynctask.AsyncTaskLoadMusic;
import com.fenberen.stylex.phonefree.custom.EdtCustom;
import com.fenberen.stylex.phonefree.item.ItemSong;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class FragmentSong extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    private AdapterSongs adapterSongs;
    /**
     * Captured in onCreate. The load callback instead checks getActivity() for null first, since
     * it may arrive after detaching.
     */
    private HomeActivity activity;
    /**
     * Kept as a field so the load callback can attach the adapter once songs arrive.
     */
    private StickyListHeadersListView lvSong;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (HomeActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_song, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.ll_shuffle).setOnClickListener(this);
        EdtCustom edtSearch = (EdtCustom) view.findViewById(R.id.edt_search);
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (adapterSongs != null) {
                    adapterSongs.filter(charSequence.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        lvSong = (StickyListHeadersListView) view.findViewById(R.id.lv_song);
        lvSong.setOnItemClickListener(this);
        new AsyncTaskLoadMusic(getContext(), new AsyncTaskLoadMusic.LoadComplete() {
            @Override
            public void readCallBack(final ArrayList<ItemSong> arrSong) {
                // On a null or empty result, neither HomeActivity's list nor the adapter is set.
                // Search then does nothing. Nor are they set when the fragment was detached
                // (screen left or rotated) before the load finished.
                if (arrSong != null && arrSong.size() > 0 && getActivity() != null) {
                    ((HomeActivity) getActivity()).setArrAllSong(arrSong);
                    // The adapter is given HomeActivity's favorite id list so rows can show
                    // favorite state.
                    adapterSongs = new AdapterSongs(getContext(), arrSong, activity.getArrFavorite(), new AdapterSongs.ClickCallBack() {
                        @Override
                        public void onClickFavorite(int posSong) {
                            // Toggles one id: it removes the first match if present, or appends it
                            // otherwise. With favorites [3, 8], tapping song 8 gives [3], and
                            // tapping song 5 gives [3, 5]. posSong indexes the full loaded
                            // arrSong.
                            boolean addFavorite = true;
                            for (int i = 0; i < activity.getArrFavorite().size(); i++) {
                                if (arrSong.get(posSong).getIdSong() == activity.getArrFavorite().get(i)) {
                                    addFavorite = false;
                                    activity.getArrFavorite().remove(i);
                                    break;
                                }
                            }
                            if (addFavorite) {
                                activity.getArrFavorite().add(arrSong.get(posSong).getIdSong());
                            }
                            // The whole list is saved as JSON under "key_favorite". apply updates
                            // the in-memory preferences at once and writes to disk in the
                            // background.
                            activity.getPreferences().edit().putString("key_favorite", new Gson().toJson(activity.getArrFavorite())).apply();
                            // Redraws the rows so the changed favorite state shows.
                            adapterSongs.notifyDataSetChanged();
                        }
                    });
                    lvSong.setAdapter(adapterSongs);
                }
            }
        }).execute();
    }

    @Override
    public void onClick(View view) {
        // Shuffle mode is set before the queue is reset and playback starts.
        activity.getMyApp().random = true;
        // Queues whatever HomeActivity currently holds as the full song list.
        activity.getMyApp().resetArr(activity.getArrAllSong());
        activity.startPlaySong();
        startActivity(new Intent(getContext(), PlayActivity.class));
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        HomeActivity homeActivity = (HomeActivity) getActivity();
        // Both the queue, from getArrFilter, and the start index, from getPos(i), come from the
        // adapter's current state, so the index refers to that list.
        homeActivity.getMyApp().posStart = adapterSongs.getPos(i);
        homeActivity.getMyApp().resetArr(adapterSongs.getArrFilter());
        homeActivity.startPlaySong();
        startActivity(new Intent(getContext(), PlayActivity.class));
    }

}
