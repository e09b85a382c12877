/*
 * Stores equalizer band levels in the "preferences" SharedPreferences file and moves them between
 * a live Equalizer, the equalizer seek bars and their dB labels. Every method loops over bands 0
 * to 4, under keys "0equalizer" to "4equalizer".
 */
package com.fenberen.stylex.phonefree.until;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.audiofx.Equalizer;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fenberen.stylex.phonefree.custom.VerticalSeekBar;

public class ShareUntil {
    private SharedPreferences preferences;
    public ShareUntil(Context context){
        preferences = context.getSharedPreferences("preferences", Context.MODE_PRIVATE);

    }

    public void saveEqualizer(Equalizer equalizer){
        for (int i = 0; i< 5; i++){
            // Each band is saved as its offset above the range minimum, so the stored value is
            // never negative. For example, level 300 with minimum -1500 stores 1800.
            int level = equalizer.getBandLevel((short) i) - equalizer.getBandLevelRange()[0];
            preferences.edit().putInt(i+ "equalizer", level).apply();
        }
    }
    public void saveEqualizer(SeekBar[] sb){
        for (int i = 0; i< 5; i++){
            // Seek bar progress is written under the same keys, so bar progress must use the same
            // offset-from-minimum scale as the Equalizer overload.
            preferences.edit().putInt(i+ "equalizer", sb[i].getProgress()).apply();
        }
    }
    public void setEqualizer(Equalizer equalizer){
        for (int i = 0; i< 5; i++){
            // Adds the range minimum back to the stored offset. A band with nothing saved uses
            // 1000 as its offset.
            int level = preferences.getInt(i+ "equalizer",1000) + equalizer.getBandLevelRange()[0];
            equalizer.setBandLevel((short) i,(short) level );
        }
    }
    public void setProgressSb(VerticalSeekBar[] sb, TextView[] tv){
        for (int i = 0; i< 5; i++){
            sb[i].setProgressAndThumb(preferences.getInt(i+ "equalizer",1000));
            // The label shows the stored value minus half the bar's maximum, divided by 100 with
            // truncation. With maximum 2000, a stored 1500 gives 500 and "5 dB", and a stored 750
            // gives -250 and "-2 dB".
            int a = preferences.getInt(i+ "equalizer",1000) - sb[i].getMax()/2;
            tv[i].setText((a/100 +" dB").trim());
        }
    }
}
