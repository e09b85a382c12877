/*
 * Opens the equalizer from Now Playing and checks that the band bars, their dB labels, the saved
 * preferences and MusicController's static equalizer agree. The values are followed through a bar
 * touch, a freshly built screen, a track change and a preset. Bars are moved by touch events, so
 * the values they reach depend on the laid-out height.
 */
package com.fenberen.stylex.phonefree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.media.audiofx.Equalizer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fenberen.stylex.phonefree.until.MusicController;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowEqualizer;

import host.Host;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/** The equalizer screen, opened from Now Playing. */
@Config(shadows = SettingTest.ShadowPresetEqualizer.class)
public class SettingTest extends AppTestBase {

    /** Robolectric's equalizer has no presets: this one has two, Flat and Steps. */
    @Implements(Equalizer.class)
    public static class ShadowPresetEqualizer extends ShadowEqualizer {
        /**
         * The equalizer this shadow belongs to; usePreset sets its bands through it, so
         * getBandLevel then reads the preset's levels.
         */
        @RealObject
        private Equalizer equalizer;

        @Implementation
        protected short getNumberOfPresets() {
            return 2;
        }

        @Implementation
        protected String getPresetName(short preset) {
            return preset == 0 ? "Flat" : "Steps";
        }

        @Implementation
        protected void usePreset(short preset) {
            for (short band = 0; band < 5; band++) {
                // Preset 0 sets every band to 1500; preset 1 sets band b to 500 × b, i.e. 0, 500,
                // 1000, 1500, 2000.
                equalizer.setBandLevel(band, (short) (preset == 0 ? 1500 : 500 * band));
            }
        }
    }

    private static SeekBar bar(ActivitySetting setting, int band) {
        // Band 0 to 4 picks the bar; any other index throws ArrayIndexOutOfBoundsException.
        return (SeekBar) setting.findViewById(new int[]{R.id.sb_band0, R.id.sb_band1, R.id.sb_band2, R.id.sb_band3, R.id.sb_band4}[band]);
    }

    private static String label(ActivitySetting setting, int band) {
        return ((TextView) setting.findViewById(new int[]{R.id.tv_band0, R.id.tv_band1, R.id.tv_band2, R.id.tv_band3, R.id.tv_band4}[band]))
                .getText().toString();
    }

    /** Touches the bar at a fraction of its height from the top. */
    private static void touch(SeekBar bar, float fromTop) {
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Down and up at one spot and one time move the bar straight to that point of its
            // height.
            bar.dispatchTouchEvent(MotionEvent.obtain(now, now, action, bar.getWidth() / 2f, bar.getHeight() * fromTop, 0));
        }
        Host.idle();
    }

    @Test
    public void equalizerBarsSwitchAndPresetsReachThePlayingAndNextSong() {
        tap(((StickyListHeadersListView) tab(0).findViewById(R.id.lv_song)).getWrappedList(), 0);
        PlayActivity play = opened(PlayActivity.class).get();
        click(play.findViewById(R.id.im_setting));
        ActivitySetting setting = opened(ActivitySetting.class).get();
        // The label is (progress − 1500) / 100 dB: 1000 reads -5 dB, 2700 reads 12 dB, 300 reads
        // -12 dB.
        assertEquals(1000, bar(setting, 0).getProgress());
        assertEquals("-5 dB", label(setting, 0));

        click(setting.findViewById(R.id.sw_equalizer));
        assertTrue(myApp.enableEqualizer);
        assertTrue(MusicController.mEqualizer.getEnabled());

        touch(bar(setting, 0), 0.1f);
        touch(bar(setting, 4), 0.9f);
        // The bar runs with high values at the top: 0.1 of the height from the top gives 2700, 0.9
        // gives 300.
        assertEquals(2700, bar(setting, 0).getProgress());
        assertEquals("12 dB", label(setting, 0));
        assertEquals("-12 dB", label(setting, 4));
        // Each band is saved under its index followed by equalizer, e.g. 0equalizer, and the same
        // value is set on the live equalizer at once.
        assertEquals(2700, home.getPreferences().getInt("0equalizer", 0));
        assertEquals(300, home.getPreferences().getInt("4equalizer", 0));
        assertEquals(2700, MusicController.mEqualizer.getBandLevel((short) 0));
        assertEquals(300, MusicController.mEqualizer.getBandLevel((short) 4));

        setting.finish();
        // A newly built screen reads its bars from preferences, so the values outlive the finished
        // one.
        setting = Robolectric.buildActivity(ActivitySetting.class).setup().get();
        assertEquals(2700, bar(setting, 0).getProgress());
        assertEquals(300, bar(setting, 4).getProgress());

        Equalizer before = MusicController.mEqualizer;
        click(play.findViewById(R.id.im_next_song));
        // A track change brings a new equalizer, which takes the saved levels and the enabled
        // state.
        assertNotSame(before, MusicController.mEqualizer);
        assertEquals(2700, MusicController.mEqualizer.getBandLevel((short) 0));
        assertTrue(MusicController.mEqualizer.getEnabled());

        setting = Robolectric.buildActivity(ActivitySetting.class).setup().get();
        ListView presets = (ListView) setting.findViewById(R.id.lv_equalizer);
        assertEquals(2, presets.getCount());
        // Row 1 is Steps; the bars, preferences and live equalizer all follow it, and band 4 at
        // 2000 reads 5 dB.
        tap(presets, 1);
        for (int band = 0; band < 5; band++) {
            assertEquals(500 * band, bar(setting, band).getProgress());
            assertEquals(500 * band, home.getPreferences().getInt(band + "equalizer", -1));
            assertEquals(500 * band, MusicController.mEqualizer.getBandLevel((short) band));
        }
        assertEquals("5 dB", label(setting, 4));
    }
}
