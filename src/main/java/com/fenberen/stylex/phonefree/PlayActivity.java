/*
 * Drives the now-playing screen: it draws the current track from shared MyApp state, sends each
 * user command to ServiceMusic as an Intent action, and redraws when the service broadcasts back.
 * Buttons, list taps and the track seek bar only call startService with an action string. Results
 * arrive through the "action_update", "dru_song" and "close" broadcasts, which end up in updateUi
 * or in the position bar. MyApp's pos, arrIndex, arrPlay, isPlay, random and rep are read directly
 * and changed here through setPos, setRandom and rep. The volume bar works on AudioManager's music
 * stream without going through the service.
 */
package com.fenberen.stylex.phonefree;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.fenberen.stylex.phonefree.adapter.AdapterSongPlay;
import com.fenberen.stylex.phonefree.service.ServiceMusic;
import com.fenberen.stylex.phonefree.until.MusicController;
import com.fenberen.stylex.phonefree.until.OtherUntil;
import com.fenberen.stylex.phonefree.until.UntilReadMusic;

public class PlayActivity extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    private TextView tvArtist, tvName, tvTitle, tvDru, tvCount;
    private SeekBar sbDru, sbVol;
    private ImageView imShuffle, imRep, imPlay, imLarge;
    private ListView lvSong;
    private AudioManager audio;

    private AdapterSongPlay adapterSongPlay;
    /**
     * Application-wide playback state that this screen reads and changes.
     */
    private MyApp myApp;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play);

        // The cast needs the manifest's application class to be MyApp.
        myApp = (MyApp) getApplication();
        audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        // Views are looked up before the receivers are registered, because brVol sets sbVol
        // without a null check.
        initView();
        initBroadcast();

        //banner
        AdView mAdView = new AdView(this);
        // The banner is built in code, takes its unit id from the bn string resource, and is
        // appended after any views already inside the ll layout.
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(getResources().getString(R.string.bn));
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        LinearLayout ll = (LinearLayout) findViewById(R.id.ll);
        ll.addView(mAdView);
    }

    private void initView() {
        findViewById(R.id.im_back).setOnClickListener(this);
        findViewById(R.id.im_song_list).setOnClickListener(this);
        findViewById(R.id.im_setting).setOnClickListener(this);

        imPlay = (ImageView) findViewById(R.id.im_play_song);
        imPlay.setOnClickListener(this);
        findViewById(R.id.im_pre_song).setOnClickListener(this);
        findViewById(R.id.im_next_song).setOnClickListener(this);
        imLarge = (ImageView) findViewById(R.id.im_song_play);

        imRep = (ImageView) findViewById(R.id.im_repeat);
        imRep.setOnClickListener(this);
        imShuffle = (ImageView) findViewById(R.id.im_shuffle);
        imShuffle.setOnClickListener(this);

        tvTitle = (TextView) findViewById(R.id.tv_number);
        tvCount = (TextView) findViewById(R.id.tv_count);
        tvDru = (TextView) findViewById(R.id.tv_dru);
        tvArtist = (TextView) findViewById(R.id.tv_artist_play);
        tvName = (TextView) findViewById(R.id.tv_name_play);
        sbDru = (SeekBar) findViewById(R.id.sb_play);
        sbDru.setOnSeekBarChangeListener(this);
        sbVol = (SeekBar) findViewById(R.id.sb_vol);
        // The bar's range is 0 to the stream's maximum index, so each progress step is one volume
        // step on the device.
        sbVol.setMax(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        sbVol.setProgress(audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        sbVol.setOnSeekBarChangeListener(this);
        lvSong = (ListView) findViewById(R.id.lv_song_play);
        lvSong.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row's position becomes pos, and "start" asks the service to play from
                // there. updateUi later reads arrIndex at this pos.
                myApp.setPos(position);
                playPreNextSong("start");
            }
        });
        // updateUi, setRandom and setRep run once here so the icons and text match the state when
        // the screen opens.
        updateUi();
        setRandom();
        setRep();
    }

    public void updateUi() {
        // pos indexes arrIndex, and the value found there picks the song in arrPlay. For example,
        // with pos 0, arrIndex[0] = 4 and nine songs, the title reads "5 Of 9". pos must be valid
        // and arrPlay must hold that index, or get throws.
        int numSong = myApp.arrIndex.get(myApp.pos);
        tvTitle.setText((numSong + 1 + " Of " + myApp.arrPlay.size()).trim());
        // The adapter is made only on the first call. Later calls only pass the current song id
        // through setIdSong.
        if (adapterSongPlay == null) {
            adapterSongPlay = new AdapterSongPlay(this, R.layout.item_list_play, myApp.arrPlay);
            lvSong.setAdapter(adapterSongPlay);
        }
        adapterSongPlay.setIdSong(myApp.arrPlay.get(numSong).getIdSong());
        tvDru.setText(OtherUntil.longToString(myApp.arrPlay.get(numSong).getDru()));
        // The bar's maximum is the track's dru, so the positions sent by "dru_song" broadcasts
        // fall on the same scale.
        sbDru.setMax(myApp.arrPlay.get(numSong).getDru());
        tvArtist.setText(myApp.arrPlay.get(numSong).getArtist());
        tvName.setText(myApp.arrPlay.get(numSong).getName());
        if (myApp.isPlay) {
            imPlay.setImageResource(R.drawable.ic_pause);
        } else {
            imPlay.setImageResource(R.drawable.ic_play);
        }
        String path = UntilReadMusic.getAlbumImage(this, myApp.arrPlay.get(numSong).getAlbumId());
        // A null or empty album-art path falls back to the bundled large image.
        if (path != null && !path.isEmpty()) {
            Glide.with(this).load(path).into(imLarge);
        } else {
            imLarge.setImageResource(R.drawable.im_large_play);
        }
    }

    public void setRandom() {
        if (!myApp.random) {
            imShuffle.setImageResource(R.drawable.ic_shuffle_off);
        } else {
            imShuffle.setImageResource(R.drawable.ic_shuffle);
        }
    }

    public void setRep() {
        // A rep value matching none of the three constants leaves the icon as it was.
        switch (myApp.rep) {
            case MusicController.REP_OFF:
                imRep.setImageResource(R.drawable.ic_repeat_off);
                break;
            case MusicController.REP_ON:
                imRep.setImageResource(R.drawable.ic_repeat_on);
                break;
            case MusicController.REP_ONE:
                imRep.setImageResource(R.drawable.ic_repeat_one);
                break;
        }
    }

    /**
     * Toggles between the album art and the song list and fades both. The view being hidden is
     * animated after it is already set to GONE.
     */
    private void swith() {
        if (imLarge.getVisibility() == View.VISIBLE) {
            lvSong.setVisibility(View.VISIBLE);
            imLarge.setVisibility(View.GONE);
            imLarge.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_out));
            lvSong.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_in));
        } else {
            imLarge.setVisibility(View.VISIBLE);
            lvSong.setVisibility(View.GONE);
            imLarge.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_in));
            lvSong.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_out));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.im_song_list:
                swith();
                break;
            case R.id.im_setting:
                startActivity(new Intent(this, ActivitySetting.class));
                break;
            case R.id.im_play_song:
                // The icon is flipped from the current isPlay before the service acts. A later
                // "action_update" redraws it from isPlay.
                if (!myApp.isPlay) {
                    imPlay.setImageResource(R.drawable.ic_pause);
                } else {
                    imPlay.setImageResource(R.drawable.ic_play);
                }
                playPreNextSong("play");
                break;
            case R.id.im_pre_song:
                playPreNextSong("pre");
                break;
            case R.id.im_next_song:
                playPreNextSong("next");
                break;
            case R.id.im_shuffle:
                myApp.setRandom();
                setRandom();
                break;
            case R.id.im_repeat:
                // rep steps through 0, 1, 2 and wraps: for example, 2 becomes 3, then 3 % 3 gives
                // 0.
                myApp.rep++;
                myApp.rep = myApp.rep % 3;
                setRep();
                break;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is not checked, so the setProgress call in brVol also lands here and writes
        // back the volume it just read. Flags 0 means no system volume panel is shown.
        if (seekBar.getId() == R.id.sb_vol) {
            audio.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // A seek goes out once, when the finger lifts from the track bar, not on every progress
        // step. The value is on the dru scale set in updateUi.
        if (seekBar.getId() == R.id.sb_play) {
            Intent intent = new Intent(this, ServiceMusic.class);
            intent.setAction("seek_to");
            intent.putExtra("seek_to", seekBar.getProgress());
            startService(intent);
        }
    }

    /**
     * The action string is the command the service reads; this activity sends "play", "pre",
     * "next" and "start".
     */
    private void playPreNextSong(String chose) {
        Intent intent = new Intent(this, ServiceMusic.class);
        intent.setAction(chose);
        startService(intent);
    }

    /**
     * Two receivers are used: one for the service's own actions and one for the system
     * volume-changed action string.
     */
    private void initBroadcast() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_update");
        filter.addAction("dru_song");
        filter.addAction("close");
        registerReceiver(receiver, filter);
        IntentFilter intentFilter = new IntentFilter("android.media.VOLUME_CHANGED_ACTION");
        registerReceiver(brVol, intentFilter);
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // Both "action_update" and "close" just redraw the whole screen from MyApp state.
                switch (intent.getAction()) {
                    case "action_update":
                        updateUi();
                        break;
                    case "dru_song":
                        if (sbDru != null) {
                            // A broadcast without a "data" extra moves the bar and the counter
                            // back to 0.
                            int timeCount = intent.getIntExtra("data", 0);
                            sbDru.setProgress(timeCount);
                            tvCount.setText(OtherUntil.longToString(timeCount));
                        }
                        break;
                    case "close":
                        updateUi();
                        break;
                }
            }
        }
    };

    private BroadcastReceiver brVol = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The volume is read again from AudioManager instead of from the intent's extras.
            sbVol.setProgress(audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // These calls must match the registrations in initBroadcast. Unregistering a receiver that
        // was never registered throws IllegalArgumentException.
        unregisterReceiver(receiver);
        unregisterReceiver(brVol);
    }
}
