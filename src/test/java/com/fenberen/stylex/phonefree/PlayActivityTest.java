/*
 * Drives Now Playing from a song or album tap and checks what the screen, the playback service's
 * notification and the service's MediaPlayer show afterwards. Each test starts playback, then
 * clicks controls on PlayActivity or on views inflated from the service's last foreground
 * notification. Host's idle methods let simulated time pass and run the service starts that clicks
 * lead to. The helpers read the service's player by reflection and count the position broadcasts
 * it sends while time passes.
 */
package com.fenberen.stylex.phonefree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fenberen.stylex.phonefree.until.MusicController;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import host.Host;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/** Now Playing, the playback service and its notification, the banner. */
public class PlayActivityTest extends AppTestBase {
    /**
     * Set by playRow or by the album tap; text and image read from it, so they can only run after
     * a song has been opened.
     */
    private PlayActivity play;

    /** Plays row i of the Songs tab (the whole library, by name) and opens Now Playing. */
    private void playRow(int i) {
        // The sticky-header list wraps a plain ListView, and the tap goes to that inner list;
        // opened then yields the PlayActivity the tap started.
        tap(((StickyListHeadersListView) tab(0).findViewById(R.id.lv_song)).getWrappedList(), i);
        play = opened(PlayActivity.class).get();
    }

    private String text(int id) {
        return ((TextView) play.findViewById(id)).getText().toString();
    }

    private int image(int id) {
        // Compares images by the resource id the shadow records for the drawable, since two
        // drawables of one resource are not equal objects.
        return shadowOf(((ImageView) play.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static MediaPlayer player() {
        // Reaches two private fields by name, musicController in the running service and
        // mMediaPlayer inside it, so renaming either breaks every test that calls this; the
        // service must still be running.
        return ReflectionHelpers.getField(ReflectionHelpers.getField(Host.service(), "musicController"), "mMediaPlayer");
    }

    /** The position ticks that the service broadcasts while time passes. */
    private static int ticksIn(Duration duration) {
        // Clearing first means only broadcasts sent during this call are counted, not those of
        // earlier steps.
        shadowOf(RuntimeEnvironment.getApplication()).clearBroadcastIntents();
        Host.idleFor(duration);
        int ticks = 0;
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            // Only the dru_song action counts, and other broadcasts in the same span are skipped:
            // at one tick a second, two seconds of playing give 2.
            ticks += "dru_song".equals(intent.getAction()) ? 1 : 0;
        }
        return ticks;
    }

    private static View notificationView() {
        Notification notification = shadowOf(Host.service()).getLastForegroundNotification();
        // Inflates the notification's RemoteViews into real views so their texts can be read and
        // their buttons clicked; a running service that has posted a foreground notification is
        // needed.
        return notification.contentView.apply(Host.service(), null);
    }

    @Test
    public void playingASongShowsItOnTheNotificationAndNowPlaying() {
        playRow(1);
        assertTrue(player().isPlaying());
        View noti = notificationView();
        assertEquals("Aurora", ((TextView) noti.findViewById(R.id.tv_noti_name)).getText());
        assertEquals("Northern Lights", ((TextView) noti.findViewById(R.id.tv_noti_album)).getText());

        // Row 1 of the 12 songs sorted by name shows as 2 Of 12, so the number counts from one.
        assertEquals("2 Of 12", text(R.id.tv_number));
        assertEquals("Aurora", text(R.id.tv_name_play));
        assertEquals("Mira Vale", text(R.id.tv_artist_play));
        // 215 s is 3 min 35 s, shown as 03:35, and is also the bar's maximum, so the bar counts in
        // seconds.
        assertEquals("03:35", text(R.id.tv_dru));
        assertEquals(215, ((SeekBar) play.findViewById(R.id.sb_play)).getMax());
        assertEquals(R.drawable.im_large_play, image(R.id.im_song_play));
        assertEquals(R.drawable.ic_pause, image(R.id.im_play_song));
    }

    @Test
    public void transportControlsPauseStepSeekAndPlayFromTheQueue() {
        playRow(0);
        click(play.findViewById(R.id.im_play_song));
        assertFalse(myApp.isPlay);
        assertFalse(player().isPlaying());
        assertEquals(R.drawable.ic_play, image(R.id.im_play_song));
        click(play.findViewById(R.id.im_play_song));
        assertTrue(player().isPlaying());
        assertEquals(R.drawable.ic_pause, image(R.id.im_play_song));

        MediaPlayer first = player();
        // Row 0 is Afterhours, so next moves to the second song by name, Aurora.
        click(play.findViewById(R.id.im_next_song));
        assertEquals("Aurora", text(R.id.tv_name_play));
        assertEquals("2 Of 12", text(R.id.tv_number));
        // A track change releases the old MediaPlayer, which the shadow reports as END, and a new
        // one plays, so player() must be read again after each change.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        click(play.findViewById(R.id.im_pre_song));
        // From row 1, two steps back end on row 0, 1 Of 12: previous on the first song stays there
        // rather than wrapping to the last.
        click(play.findViewById(R.id.im_pre_song));
        assertEquals("1 Of 12", text(R.id.tv_number));
        // one tick a second after the track changes, and none once paused
        assertEquals(2, ticksIn(Duration.ofSeconds(2)));
        // Pausing here makes the next two seconds send no ticks; the click after that resumes
        // playback.
        click(play.findViewById(R.id.im_play_song));
        assertEquals(0, ticksIn(Duration.ofSeconds(2)));
        click(play.findViewById(R.id.im_play_song));

        SeekBar songBar = (SeekBar) play.findViewById(R.id.sb_play);
        songBar.setProgress(100);
        // Setting progress alone does not seek; the listener's onStopTrackingTouch does, turning
        // progress 100 (seconds) into position 100000 ms.
        shadowOf(songBar).getOnSeekBarChangeListener().onStopTrackingTouch(songBar);
        Host.idle();
        assertEquals(100000, player().getCurrentPosition());

        // The list button swaps the cover image for the queue; the second press at the end swaps
        // them back.
        click(play.findViewById(R.id.im_song_list));
        ListView queue = (ListView) play.findViewById(R.id.lv_song_play);
        assertEquals(View.VISIBLE, queue.getVisibility());
        assertEquals(View.GONE, play.findViewById(R.id.im_song_play).getVisibility());
        // Index 11 is the last of 12 songs, so the number reads 12 Of 12.
        tap(queue, 11);
        assertEquals("Tundra", text(R.id.tv_name_play));
        assertEquals("12 Of 12", text(R.id.tv_number));
        View marked = queue.getAdapter().getView(11, null, queue);
        // Only the playing row gets the mark colour as background; the row above it has none.
        assertEquals(play.getResources().getColor(R.color.mark), ((android.graphics.drawable.ColorDrawable) marked.getBackground()).getColor());
        assertNull(queue.getAdapter().getView(10, null, queue).getBackground());
        // Next on the last song wraps round to the first, 1 Of 12.
        click(play.findViewById(R.id.im_next_song));
        assertEquals("1 Of 12", text(R.id.tv_number));
        click(play.findViewById(R.id.im_song_list));
        assertEquals(View.VISIBLE, play.findViewById(R.id.im_song_play).getVisibility());
    }

    @Test
    public void volumeShuffleRepeatSettingAndBack() {
        playRow(2);
        AudioManager audio = (AudioManager) play.getSystemService(Context.AUDIO_SERVICE);
        SeekBar volume = (SeekBar) play.findViewById(R.id.sb_vol);
        volume.setProgress(3);
        // The bar's progress is written straight to the music stream, so progress 3 is volume
        // index 3.
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 6, 0);
        // The other direction: a change made outside the app reaches the bar only through the
        // VOLUME_CHANGED_ACTION broadcast, after idling.
        play.sendBroadcast(new Intent("android.media.VOLUME_CHANGED_ACTION"));
        Host.idle();
        assertEquals(6, volume.getProgress());

        click(play.findViewById(R.id.im_shuffle));
        assertTrue(myApp.random);
        assertEquals(R.drawable.ic_shuffle, image(R.id.im_shuffle));
        // Turning shuffle on keeps row 2, Cactus Bloom, as the current song.
        assertEquals("Cactus Bloom", current());
        click(play.findViewById(R.id.im_shuffle));
        assertFalse(myApp.random);
        assertEquals(R.drawable.ic_shuffle_off, image(R.id.im_shuffle));

        // Icons after each click in turn; the mode steps 1, 2, then back to 0, so three clicks
        // return to the start.
        int[] icons = {R.drawable.ic_repeat_on, R.drawable.ic_repeat_one, R.drawable.ic_repeat_off};
        for (int i = 0; i < 3; i++) {
            click(play.findViewById(R.id.im_repeat));
            assertEquals((i + 1) % 3, myApp.rep);
            assertEquals(icons[i], image(R.id.im_repeat));
        }

        click(play.findViewById(R.id.im_setting));
        opened(ActivitySetting.class);
        click(play.findViewById(R.id.im_back));
        // Back finishes Now Playing itself.
        assertTrue(play.isFinishing());
    }

    @Test
    public void serviceTicksAndGoesOnAtASongsEndByRepeatMode() {
        // Tapping an album row both queues that album and starts playback, opening Now Playing.
        tap((ListView) tab(1).findViewById(R.id.lv_album), 1);
        play = opened(PlayActivity.class).get();
        // Desert Roads: Cactus Bloom 3:05, Dust Devil 2:47, Mirage 3:14, Oasis 3:41
        Host.idleFor(Duration.ofSeconds(3));
        // Three seconds of ticks move the bar to 3 and the counter to 00:03.
        assertEquals(3, ((SeekBar) play.findViewById(R.id.sb_play)).getProgress());
        assertEquals("00:03", text(R.id.tv_count));

        // 3 + 183 = 186 s passes Cactus Bloom's 185 s, so the service has moved on to Dust Devil.
        Host.idleFor(Duration.ofSeconds(183));
        assertEquals("Dust Devil", text(R.id.tv_name_play));
        myApp.rep = MusicController.REP_ONE;
        // Dust Devil is 167 s long; 168 s later it has ended and, under REP_ONE, starts again
        // instead of moving to Mirage.
        Host.idleFor(Duration.ofSeconds(168));
        assertEquals("Dust Devil", text(R.id.tv_name_play));
        assertTrue(player().isPlaying());

        myApp.rep = MusicController.REP_ON;
        click(play.findViewById(R.id.im_song_list));
        ListView queue = (ListView) play.findViewById(R.id.lv_song_play);
        // Queue index 3 is Oasis, 221 s; after 222 s it has ended, and REP_ON wraps to the first
        // song of the album.
        tap(queue, 3);
        Host.idleFor(Duration.ofSeconds(222));
        assertEquals("Cactus Bloom", text(R.id.tv_name_play));

        myApp.rep = MusicController.REP_OFF;
        tap(queue, 3);
        // Under REP_OFF the last song ends without moving on: Oasis stays shown, playback stops,
        // the icon returns to play and ticks cease.
        Host.idleFor(Duration.ofSeconds(222));
        assertEquals("Oasis", text(R.id.tv_name_play));
        assertFalse(player().isPlaying());
        assertFalse(myApp.isPlay);
        assertEquals(R.drawable.ic_play, image(R.id.im_play_song));
        assertEquals(0, ticksIn(Duration.ofSeconds(2)));
    }

    @Test
    public void notificationButtonsReachTheServiceAndCloseStopsIt() {
        playRow(0);
        // Each click inflates the latest notification anew, so the views and the play icon checked
        // below come from the current one.
        click(notificationView().findViewById(R.id.im_noti_next));
        assertEquals("Aurora", text(R.id.tv_name_play));
        click(notificationView().findViewById(R.id.im_noti_pre));
        assertEquals("Afterhours", text(R.id.tv_name_play));
        click(notificationView().findViewById(R.id.im_noti_play));
        assertFalse(myApp.isPlay);
        assertEquals(R.drawable.ic_play, shadowOf(((ImageView) notificationView().findViewById(R.id.im_noti_play))
                .getDrawable()).getCreatedFromResId());
        click(notificationView().findViewById(R.id.im_noti_play));
        assertTrue(myApp.isPlay);

        // Kept before closing, because Host.service gives null once the service has stopped itself
        // and player() could no longer reach it.
        MediaPlayer player = player();
        click(notificationView().findViewById(R.id.im_noti_close));
        // Close makes the service stop itself, which Host detects and answers by destroying it.
        assertNull(Host.service());
        assertFalse(myApp.isPlay);
        assertFalse(player.isPlaying());
        assertEquals(R.drawable.ic_play, image(R.id.im_play_song));
    }

    @Test
    public void bannerStandInFillsTheAdArea() {
        playRow(0);
        LinearLayout ll = (LinearLayout) play.findViewById(R.id.ll);
        AdView banner = (AdView) ll.getChildAt(0);
        // 50 dp converted with the display density and truncated by the int cast, as AdView
        // measures itself.
        assertEquals((int) (50 * play.getResources().getDisplayMetrics().density), banner.getMeasuredHeight());
    }
}
