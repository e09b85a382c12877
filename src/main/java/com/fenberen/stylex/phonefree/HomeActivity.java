/*
 * Reads the favorite ids from preferences, then builds a ViewPager of five tab fragments titled
 * from R.array.tabs. The fragments can reach the shared song list and favorites through the
 * getters. startPlaySong hands playback of MyApp's current song to ServiceMusic.
 */
package com.fenberen.stylex.phonefree;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenberen.stylex.phonefree.fragment.FragmentAlbum;
import com.fenberen.stylex.phonefree.fragment.FragmentArtist;
import com.fenberen.stylex.phonefree.fragment.FragmentFavorite;
import com.fenberen.stylex.phonefree.fragment.FragmentPlaylist;
import com.fenberen.stylex.phonefree.fragment.FragmentSong;
import com.fenberen.stylex.phonefree.item.ItemSong;
import com.fenberen.stylex.phonefree.service.ServiceMusic;

import java.util.ArrayList;

/**
 * Launcher screen: the Songs, Albums, Artists, Playlists and Favorites tabs. It holds the full
 * song list that the Songs tab loads, and the favorite song ids.
 */
public class HomeActivity extends BaseActivity {
    /**
     * Starts empty. setArrAllSong swaps in another list, so a reference a caller took earlier is
     * not updated.
     */
    private ArrayList<ItemSong> arrAllSong = new ArrayList<>();
    private ArrayList<Long> arrFavorite;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Read before super.onCreate, which may already create the restored fragments.
        arrFavorite = new Gson().fromJson(getPreferences().getString("key_favorite", ""),
                new TypeToken<ArrayList<Long>>() {
                }.getType());
        // Gson yields null for the empty default when nothing was saved.
        if (arrFavorite == null) {
            arrFavorite = new ArrayList<>();
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        // New fragments are made on every onCreate, but FragmentPagerAdapter calls getItem only
        // for positions with no fragment under its tag. After a recreation, the restored fragments
        // are shown and these go unused.
        final Fragment[] fragments = {new FragmentSong(), new FragmentAlbum(), new FragmentArtist(),
                new FragmentPlaylist(), new FragmentFavorite()};
        // The array must hold at least five titles, one per fragment, or getPageTitle fails.
        final String[] titles = getResources().getStringArray(R.array.tabs);
        ViewPager vpHome = (ViewPager) findViewById(R.id.vp_home);
        vpHome.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
    }

    public ArrayList<ItemSong> getArrAllSong() {
        return arrAllSong;
    }

    public void setArrAllSong(ArrayList<ItemSong> arrAllSong) {
        this.arrAllSong = arrAllSong;
    }

    public ArrayList<Long> getArrFavorite() {
        return arrFavorite;
    }

    /**
     * Asks ServiceMusic to load and play the current song of MyApp.
     */
    public void startPlaySong() {
        Intent intent = new Intent(this, ServiceMusic.class);
        // The action is the only thing sent; the song to play is read from MyApp, not from the
        // intent.
        intent.setAction("start");
        startService(intent);
    }
}
