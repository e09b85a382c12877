/*
 * Shows and edits the equalizer. A switch toggles MyApp's flag and the live Equalizer, and five
 * vertical bars store their levels through ShareUntil and push them to MusicController.mEqualizer.
 * A list applies the live equalizer's presets. showLevels is the one path that moves the bars in
 * code.
 */
package com.fenberen.stylex.phonefree;

import android.media.audiofx.Equalizer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.fenberen.stylex.phonefree.adapter.AdapterListEqualizer;
import com.fenberen.stylex.phonefree.custom.VerticalSeekBar;
import com.fenberen.stylex.phonefree.until.MusicController;
import com.fenberen.stylex.phonefree.until.ShareUntil;

import java.util.ArrayList;

/**
 * Equalizer screen: the enable switch, five band bars with their dB labels and the presets of the
 * playing sound's equalizer. The levels are stored by ShareUntil and applied to
 * MusicController.mEqualizer when a song is loaded.
 */
public class ActivitySetting extends BaseActivity implements SeekBar.OnSeekBarChangeListener {
    /**
     * One bar and one label per band; the layout must provide exactly the five ids listed in
     * onCreate.
     */
    private VerticalSeekBar[] sbBand = new VerticalSeekBar[5];
    private TextView[] tvBand = new TextView[5];
    private ShareUntil shareUntil;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        shareUntil = new ShareUntil(this);

        Switch swEqualizer = (Switch) findViewById(R.id.sw_equalizer);
        // The switch starts from MyApp's flag, which the listener below keeps in step.
        swEqualizer.setChecked(getMyApp().enableEqualizer);
        swEqualizer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                getMyApp().enableEqualizer = checked;
                // With no equalizer yet, only the flag changes.
                if (MusicController.mEqualizer != null) {
                    MusicController.mEqualizer.setEnabled(checked);
                }
            }
        });

        int[] idSb = {R.id.sb_band0, R.id.sb_band1, R.id.sb_band2, R.id.sb_band3, R.id.sb_band4};
        int[] idTv = {R.id.tv_band0, R.id.tv_band1, R.id.tv_band2, R.id.tv_band3, R.id.tv_band4};
        for (int i = 0; i < 5; i++) {
            sbBand[i] = (VerticalSeekBar) findViewById(idSb[i]);
            tvBand[i] = (TextView) findViewById(idTv[i]);
        }
        showLevels();

        // The presets come from the equalizer present when the screen opens. With none, the list
        // stays empty for as long as the screen is open.
        ArrayList<String> arrPreset = new ArrayList<>();
        Equalizer equalizer = MusicController.mEqualizer;
        if (equalizer != null) {
            for (short i = 0; i < equalizer.getNumberOfPresets(); i++) {
                arrPreset.add(equalizer.getPresetName(i));
            }
        }
        ListView lvEqualizer = (ListView) findViewById(R.id.lv_equalizer);
        lvEqualizer.setAdapter(new AdapterListEqualizer(this, R.layout.item_equalizer, arrPreset));
        lvEqualizer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The equalizer of the song playing now: the one listed may be released since.
                if (MusicController.mEqualizer != null) {
                    // Row i maps to preset i because the names were added in index order; the
                    // levels the preset sets are then stored and shown.
                    MusicController.mEqualizer.usePreset((short) i);
                    shareUntil.saveEqualizer(MusicController.mEqualizer);
                    showLevels();
                }
            }
        });
    }

    /**
     * Moves the bars and labels to the stored levels. The bars' listener is off meanwhile, so
     * that a bar moved here does not store the others' old levels over the new ones.
     */
    private void showLevels() {
        for (SeekBar sb : sbBand) {
            sb.setOnSeekBarChangeListener(null);
        }
        shareUntil.setProgressSb(sbBand, tvBand);
        for (SeekBar sb : sbBand) {
            sb.setOnSeekBarChangeListener(this);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // All five bars are stored together, not only the one moved, then copied into the live
        // equalizer if one exists.
        shareUntil.saveEqualizer(sbBand);
        if (MusicController.mEqualizer != null) {
            shareUntil.setEqualizer(MusicController.mEqualizer);
        }
        // Redraws the bars and labels from what was just stored, so the labels follow the drag.
        // Because the listeners are detached meanwhile, this call does not re-enter
        // onProgressChanged.
        showLevels();
    }

    /**
     * Only progress changes matter; the start and end of a drag need no work.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
