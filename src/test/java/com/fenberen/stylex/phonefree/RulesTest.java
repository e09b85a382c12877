/*
 * Checks two rules on their own: playback of a song the media player cannot open, and how a
 * duration in seconds is written.
 */
package com.fenberen.stylex.phonefree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.fenberen.stylex.phonefree.item.ItemSong;
import com.fenberen.stylex.phonefree.until.OtherUntil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;

import host.Host;

/** Rules and error paths that playback and the song list rest on. */
public class RulesTest extends AppTestBase {

    @Test
    public void aSongThatCannotBeOpenedShowsLoadFailAndPlaysNothing() {
        myApp.posStart = 0;
        // This path is not in the catalog, so no media info exists for it and the player cannot
        // open it.
        myApp.resetArr(new ArrayList<>(Collections.singletonList(
                new ItemSong(99, "/music/missing.mp3", "Missing", "Nobody", "None", 60, 9, 9))));
        home.startPlaySong();
        Host.idle();
        assertEquals("Load fail", ShadowToast.getTextOfLatestToast());
        assertFalse(myApp.isPlay);
    }

    @Test
    public void durationsShowAsMinutesAndSecondsAndHoursFromAnHourOn() {
        assertEquals("00:59", OtherUntil.longToString(59));
        assertEquals("10:05", OtherUntil.longToString(605));
        // 3725 s is 1 h 2 min 5 s; the hour is not padded, while minutes and seconds always have
        // two digits.
        assertEquals("1:02:05", OtherUntil.longToString(3725));
    }
}
