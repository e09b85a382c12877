/*
 * Checks the tabs of HomeActivity against the sample catalog: the Songs tab's order, headers and
 * search, and favorites kept across restarts. It also covers the shuffle-all queue, the album and
 * artist lists with their search, and loads that finish after the screen is recreated. Each play
 * test checks MyApp's queue and current song, then that PlayActivity was started.
 */
package com.fenberen.stylex.phonefree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fenberen.stylex.phonefree.adapter.AdapterSongs;
import com.fenberen.stylex.phonefree.item.ItemSong;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import host.Host;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/** The browsing tabs of HomeActivity. */
public class HomeActivityTest extends AppTestBase {

    private StickyListHeadersListView songList() {
        // The sticky-header list; getWrappedList gives the inner ListView that tap needs.
        return (StickyListHeadersListView) tab(0).findViewById(R.id.lv_song);
    }

    private static String rows(ListAdapter adapter, int id) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Binds every row with no recycled view and reads the TextView with the given id, so
            // rows off screen are read too.
            s.append(i == 0 ? "" : ",").append(((TextView) adapter.getView(i, null, null).findViewById(id)).getText());
        }
        return s.toString();
    }

    @Test
    public void startListsEverySongByNameUnderLetterHeaders() {
        AdapterSongs songs = (AdapterSongs) songList().getAdapter();
        // The name order ignores case: "glacier" sits between Dust Devil and Mirage, and its
        // header is the upper-case G.
        assertEquals("Afterhours,Aurora,Cactus Bloom,Dust Devil,glacier,Mirage,Neon Streets,Oasis,"
                + "Polar Night,Rooftop,Subway Echo,Tundra", names(songs.getArrFilter()));
        // Row 1 is Aurora and row 4 is glacier.
        assertEquals('A', songs.getHeaderId(1));
        assertEquals('G', songs.getHeaderId(4));
        assertEquals("G", ((TextView) songs.getHeaderView(4, null, songList())).getText());
        assertEquals(12, home.getArrAllSong().size());
    }

    @Test
    public void loadsThatFinishAfterARotationLeaveTheOldScreenAlone() {
        // on Albums, so that Songs, Albums and Artists all load again
        tab(1);
        List<Runnable> loads = new ArrayList<>();
        // The loads started by the two recreations are held instead of run; the first screen's
        // loads already ran in launch.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        homeController.recreate();
        homeController.recreate();
        // Back to running tasks at once, so the held loads finish here, after the newest screen
        // exists.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        for (Runnable load : loads) {
            load.run();
        }
        Host.idle();
        // The controller now holds the newest activity, so home is refreshed before its tabs are
        // read.
        home = homeController.get();
        assertEquals(12, songList().getAdapter().getCount());
        assertEquals(3, ((ListView) tab(1).findViewById(R.id.lv_album)).getAdapter().getCount());
        // The Artists tab's list also uses the id lv_album.
        assertEquals(3, ((ListView) tab(2).findViewById(R.id.lv_album)).getAdapter().getCount());
    }

    @Test
    public void searchPlaysTheFilteredListFromTheTappedRow() {
        EditText search = (EditText) tab(0).findViewById(R.id.edt_search);
        // No name starts with "zz", so the list empties; the empty string brings back all 12.
        search.setText("zz");
        assertEquals(0, songList().getAdapter().getCount());
        search.setText("");
        assertEquals(12, songList().getAdapter().getCount());

        search.setText("a");
        // Row 1 of the "a" filter is Aurora; the queue becomes the two filtered songs, with Aurora
        // current.
        tap(songList().getWrappedList(), 1);
        assertEquals("Afterhours,Aurora", names(myApp.arrPlay));
        assertEquals("Aurora", current());
        assertTrue(myApp.isPlay);
        opened(PlayActivity.class);
        // the queue is a copy: searching on does not change it
        search.setText("");
        assertEquals(2, myApp.arrPlay.size());
    }

    @Test
    public void heartSavesFavoritesThatTheFavoritesTabPlaysAndARestartKeeps() {
        View row = songList().getListChildAt(1);
        click(row.findViewById(R.id.im_love));
        click(songList().getListChildAt(2).findViewById(R.id.im_love));
        // Rows 1 and 2 are Aurora and Cactus Bloom; the stored values are their song ids, 1 and
        // 12, not row positions.
        assertEquals("[1,12]", home.getPreferences().getString("key_favorite", ""));

        ListView favorites = (ListView) tab(4).findViewById(R.id.lv_favorite);
        // The Favorites tab lists both; tapping its row 1 queues both with Cactus Bloom current.
        assertEquals("Aurora,Cactus Bloom", rows(favorites.getAdapter(), R.id.tv_name_song));
        tap(favorites, 1);
        assertEquals("Aurora,Cactus Bloom", names(myApp.arrPlay));
        assertEquals("Cactus Bloom", current());
        opened(PlayActivity.class);

        // A second tap on Aurora's heart removes its id, and a new HomeActivity reads [12] back
        // from preferences.
        click(songList().getListChildAt(1).findViewById(R.id.im_love));
        assertEquals("[12]", home.getPreferences().getString("key_favorite", ""));
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Host.idle();
        assertEquals(Collections.singletonList(12L), again.getArrFavorite());
    }

    @Test
    public void shuffleAllQueuesTheLibraryInRandomOrder() {
        click(tab(0).findViewById(R.id.ll_shuffle));
        assertTrue(myApp.random);
        assertEquals(12, myApp.arrPlay.size());
        ArrayList<Integer> order = new ArrayList<>(myApp.arrIndex);
        // Sorting the shuffled order must give 0 to 11, so every song appears exactly once.
        Collections.sort(order);
        for (int i = 0; i < 12; i++) {
            assertEquals(i, (int) order.get(i));
        }
        assertTrue(myApp.isPlay);
        opened(PlayActivity.class);
    }

    @Test
    public void albumsShowArtistCountAndArtAndPlayTheTappedAlbum() {
        ListView albums = (ListView) tab(1).findViewById(R.id.lv_album);
        assertEquals("City Pulse,Desert Roads,Northern Lights", rows(albums.getAdapter(), R.id.tv_item_name_album));
        assertEquals("The Signals,Juno Reyes,Mira Vale", rows(albums.getAdapter(), R.id.tv_item_artist_album));
        // Each album of the catalog has four songs.
        assertEquals("4,4,4", rows(albums.getAdapter(), R.id.tv_item_count_album));

        ((EditText) tab(1).findViewById(R.id.edt_search)).setText("de");
        // "de" matches only Desert Roads by prefix; tapping it queues its songs in name order with
        // the first one current.
        assertEquals("Desert Roads", rows(albums.getAdapter(), R.id.tv_item_name_album));
        tap(albums, 0);
        assertEquals("Cactus Bloom,Dust Devil,Mirage,Oasis", names(myApp.arrPlay));
        assertEquals("Cactus Bloom", current());
        opened(PlayActivity.class);
    }

    @Test
    public void artistsFilterByPrefixAndPlayTheTappedArtist() {
        View view = tab(2);
        ListView artists = (ListView) view.findViewById(R.id.lv_album);
        // Artists are not sorted by name here.
        assertEquals("Mira Vale,The Signals,Juno Reyes", rows(artists.getAdapter(), R.id.tv_item_name_artist));
        ((EditText) view.findViewById(R.id.edt_search)).setText("the");
        // The prefix "the" keeps The Signals, so case is ignored.
        assertEquals("The Signals", rows(artists.getAdapter(), R.id.tv_item_name_artist));
        tap(artists, 0);
        assertEquals("Afterhours,Neon Streets,Rooftop,Subway Echo", names(myApp.arrPlay));
        // The artist's songs are queued in name order, and random stays off.
        assertFalse(myApp.random);
        opened(PlayActivity.class);
    }
}
