/*
 * Creates, edits and plays playlists through the Playlists tab and ActivityAddPlaylist, then reads
 * what the tab lists and what the app queues. Home is paused before each editor opens and resumed
 * and idled after saving, before the tab's list is read again; an unnamed save is refused and
 * stores nothing.
 */
package com.fenberen.stylex.phonefree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import host.Host;

/** The Playlists tab and ActivityAddPlaylist. */
public class PlaylistTest extends AppTestBase {

    private ActivityAddPlaylist openEditor(View button) {
        // Pausing home as the editor covers it pairs with the resume in saveAndReturn; the two
        // must be used together.
        homeController.pause();
        click(button);
        return opened(ActivityAddPlaylist.class).get();
    }

    private ListView saveAndReturn(ActivityAddPlaylist editor) {
        click(editor.findViewById(R.id.tv_save_playlist));
        assertTrue(editor.isFinishing());
        homeController.resume();
        Host.idle();
        return (ListView) tab(3).findViewById(R.id.lv_playlist);
    }

    private static String column(ListView list, int id) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < list.getCount(); i++) {
            // Builds each row through the adapter's getView rather than visible children, so rows
            // off screen count too; values join with commas, e.g. 2,3.
            s.append(i == 0 ? "" : ",").append(((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText());
        }
        return s.toString();
    }

    @Test
    public void playlistsAreAddedShownEditedAndPlayed() {
        ActivityAddPlaylist editor = openEditor(tab(3).findViewById(R.id.tv_add_playlist));
        ListView songs = (ListView) editor.findViewById(R.id.lv_add_playlist);
        tap(songs, 0);
        click(editor.findViewById(R.id.tv_save_playlist));
        // Saving without a name shows the empty_name toast, keeps the editor open and leaves
        // key_playlist empty.
        assertEquals(editor.getString(R.string.empty_name), ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
        assertEquals("", home.getPreferences().getString("key_playlist", ""));
        ((EditText) editor.findViewById(R.id.edt_name_playlist)).setText("Morning");
        tap(songs, 1);
        saveAndReturn(editor);

        editor = openEditor(tab(3).findViewById(R.id.tv_add_playlist));
        songs = (ListView) editor.findViewById(R.id.lv_add_playlist);
        ((EditText) editor.findViewById(R.id.edt_name_playlist)).setText("Evening");
        tap(songs, 2);
        tap(songs, 3);
        tap(songs, 6);
        // Tapping a row twice unselects it, so Evening keeps rows 2 and 3 only, a count of 2.
        tap(songs, 6);
        ListView playlists = saveAndReturn(editor);
        assertEquals("Morning,Evening", column(playlists, R.id.tv_item_name_playlist));
        assertEquals("2,2", column(playlists, R.id.tv_item_count_playlist));
        ImageView image = (ImageView) playlists.getChildAt(0).findViewById(R.id.im_item_playlist);
        // Morning shows ic_no_album as its image.
        assertEquals(R.drawable.ic_no_album, shadowOf(image.getDrawable()).getCreatedFromResId());

        editor = openEditor(playlists.getChildAt(1).findViewById(R.id.tv_edit));
        songs = (ListView) editor.findViewById(R.id.lv_add_playlist);
        assertEquals("Evening", ((EditText) editor.findViewById(R.id.edt_name_playlist)).getText().toString());
        // The editor reopens with Evening's songs marked: row 2 shows im_love, row 1 does not.
        assertEquals(View.GONE, songs.getAdapter().getView(1, null, songs).findViewById(R.id.im_love).getVisibility());
        assertEquals(View.VISIBLE, songs.getAdapter().getView(2, null, songs).findViewById(R.id.im_love).getVisibility());
        tap(songs, 2);
        tap(songs, 4);
        tap(songs, 5);
        // Evening held rows 2 and 3; tapping 2 drops it and 4 and 5 add, leaving 3, 4, 5, a count
        // of 3.
        playlists = saveAndReturn(editor);
        assertEquals("Morning,Evening", column(playlists, R.id.tv_item_name_playlist));
        assertEquals("2,3", column(playlists, R.id.tv_item_count_playlist));

        // Tapping a playlist row replaces the queue with its songs in library order.
        tap(playlists, 1);
        assertEquals("Dust Devil,glacier,Mirage", names(myApp.arrPlay));
        opened(PlayActivity.class);
        // Morning holds rows 0 and 1, and playback starts at its first song, Afterhours.
        tap(playlists, 0);
        assertEquals("Afterhours,Aurora", names(myApp.arrPlay));
        assertEquals("Afterhours", current());
    }
}
