/*
 * Owns the MediaPlayer, its Equalizer and the foreground notification for ServiceMusic. The
 * current song is always arrPlay.get(arrIndex.get(pos)) from MyApp, which holds the list, play
 * order, position, isPlay flag, repeat mode and equalizer switch shared with the rest of the app.
 * loadMedia releases the old player, builds a new player and equalizer, starts playback and builds
 * or refreshes the notification. startMedia and pauseMedia keep isPlay, the notification icon and
 * a once-per-second "dru_song" position broadcast in step. Track changes go through next, pre or
 * onCompletion, and all three end in loadMedia.
 */
package com.fenberen.stylex.phonefree.until;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.audiofx.Equalizer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.fenberen.stylex.phonefree.MyApp;
import com.fenberen.stylex.phonefree.PlayActivity;
import com.fenberen.stylex.phonefree.R;
import com.fenberen.stylex.phonefree.item.ItemSong;
import com.fenberen.stylex.phonefree.service.ServiceMusic;

import java.io.File;

public class MusicController implements  MediaPlayer.OnCompletionListener {
    /**
     * The owning service, used for broadcasts, Toasts, the notification's pending intents and
     * startForeground.
     */
    private ServiceMusic context;
    /**
     * Created in the constructor, so it posts to that thread's Looper. It carries only the
     * position ticks.
     */
    private Handler handler;

    /**
     * Null until a loadMedia succeeds and null again after a failed create. stopMedia stops it but
     * keeps the reference.
     */
    private MediaPlayer mMediaPlayer;

    private MyApp myApp;
    private ShareUntil shareUntil;
    // Broadcasts the current position in seconds once per second while playing
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            Intent intent = new Intent("dru_song");
            intent.putExtra("data", getCurrent());
            context.sendBroadcast(intent);
            // Reposting itself keeps the tick going until removeCallbacks is called in pauseMedia,
            // stopMedia or destroy.
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * Static so other classes can reach the current player's equalizer. It is null before the
     * first load and after a stop, a reset or the end of the service.
     */
    public static Equalizer mEqualizer;
    public MusicController(ServiceMusic context, MyApp myApp, ChangeSongCallBack changeSongCallBack) {
        this.context = context;
        this.myApp = myApp;
        this.changeSongCallBack = changeSongCallBack;
        handler = new Handler();
        shareUntil = new ShareUntil(context);
    }

    /**
     * Fired by startMedia on every start and by pauseMedia only on a real change from playing to
     * paused.
     */
    private ChangeSongCallBack changeSongCallBack;
    public interface ChangeSongCallBack{
        void changeCallBack();
    }
    /************************************MEDIA PLAYER**********************************************/
    public void loadMedia() {
        // The old player is released, and the old equalizer's band levels are saved and it is
        // released, before new ones are built for the new audio session.
        resetMedia();
        // The song is found through the play order. For example, pos 2 with arrIndex [4, 0, 7]
        // opens the file of arrPlay element 7.
        mMediaPlayer =
                MediaPlayer.create(
                        context,
                        Uri.fromFile(
                                new File(myApp.arrPlay.get(myApp.arrIndex.get(myApp.pos)).getData())
                        )
                );
        // create returns null when the file cannot be opened or prepared. The old player was
        // already released, so nothing plays.
        if (mMediaPlayer == null) {
            Toast.makeText(context, "Load fail", Toast.LENGTH_SHORT).show();
            return;
        }
        // An equalizer is bound to one audio session, so each new player needs a new one. Priority
        // 0 is passed as given.
        mEqualizer = new Equalizer(0, mMediaPlayer.getAudioSessionId());
        mEqualizer.setEnabled(myApp.enableEqualizer);
        // Restores the band levels that resetMedia or stopMedia saved from the previous equalizer.
        shareUntil.setEqualizer(mEqualizer);

        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mMediaPlayer.setVolume(1, 1);
        mMediaPlayer.setOnCompletionListener(this);
        // startMedia sets isPlay and fires the callback before the notification exists on the
        // first load, which is why its own icon refresh is guarded.
        startMedia();
        // The notification is built once and reused. initNoty's icon starts as pause, which
        // matches the playback that just started.
        if (notification == null) {
            initNoty();
        }
        // Puts the new song's name and album into both layouts and re-posts the notification.
        updateNoti();
    }

    public void startMedia() {
        if (mMediaPlayer != null) {
            mMediaPlayer.start();

            // The flag is set only on a change, but the callback below fires on every start.
            if (!myApp.isPlay) {
                myApp.isPlay = true;
            }
            changeSongCallBack.changeCallBack();
        }
        // A pending tick is removed first, so a track change keeps one chain of ticks.
        handler.removeCallbacks(runnable);
        handler.post(runnable);
        if (notification != null) {
            pausePlayNoti();
        }
    }

    public void stopMedia() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            if (myApp.isPlay) {
                myApp.isPlay = false;
            }
            // Band levels are saved before the equalizer is released. The player is stopped, not
            // released, and the next loadMedia releases it.
            shareUntil.saveEqualizer(mEqualizer);
            mEqualizer.release();
            mEqualizer = null;
            handler.removeCallbacks(runnable);
        }
    }

    /**
     * After a pause the player keeps its position, so a later startMedia resumes where it stopped.
     */
    public void pauseMedia() {
        if (mMediaPlayer != null) {
            mMediaPlayer.pause();
            // Only a change from playing triggers the callback and the icon swap. The notification
            // exists here because a non-null player means loadMedia got past create and built it.
            if (myApp.isPlay) {
                myApp.isPlay = false;
                changeSongCallBack.changeCallBack();
                pausePlayNoti();
            }
        }

        handler.removeCallbacks(runnable);
    }

    private void resetMedia() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();

            shareUntil.saveEqualizer(mEqualizer);
            mEqualizer.release();
            mEqualizer = null;
        }

    }

    /**
     * Wraps to the start of the play order. With 3 entries, pos 2 becomes 3 and is reset to 0.
     */
    public void next() {

        myApp.pos = myApp.pos + 1;
        if (myApp.pos >= myApp.arrIndex.size()) {
            myApp.pos = 0;
        }
        loadMedia();
    }

    /**
     * Does not wrap. At pos 0 it becomes -1, is clamped back to 0, and the first song reloads from
     * the start.
     */
    public void pre() {
        myApp.pos = myApp.pos - 1;
        if (myApp.pos < 0) {
            myApp.pos = 0;
        }
        loadMedia();
    }

    /**
     * Integer division drops the milliseconds, so 65400 ms reports 65.
     */
    private int getCurrent() {
        if (mMediaPlayer != null) {
            return mMediaPlayer.getCurrentPosition() / 1000;
        } else {
            return 0;
        }
    }

    public void setCurrent(int progress) {
        if (mMediaPlayer != null) {
            mMediaPlayer.seekTo(progress * 1000);
        }
    }

    /**
     * Values of MyApp.rep that onCompletion switches on.
     */
    public static final int REP_OFF = 0;
    public static final int REP_ON = 1;
    public static final int REP_ONE = 2;

    @Override
    public void onCompletion(MediaPlayer mp) {
        switch (myApp.rep) {
            case REP_OFF:
                // With repeat off, playback moves on until the last entry of arrIndex and then
                // pauses there instead of wrapping.
                if (myApp.pos != myApp.arrIndex.size() - 1) {
                    next();
                } else {
                    pauseMedia();
                }
                break;
            case REP_ON:

                // With repeat on, next() wraps from the last entry back to 0, so the list loops.
                next();
                break;
            case REP_ONE:
                // step back so next() reloads the same song
                myApp.pos--;
                // For example, pos 4 goes to 3 and next() brings it back to 4. At pos 0 it goes to
                // -1, and next() gives 0 again.
                next();
                break;
        }

    }

    /********************************************************************************************/
    private RemoteViews notiSmall;
    /**
     * The collapsed and expanded layouts carry the same controls, so each change below is applied
     * to both.
     */
    private RemoteViews notiBig;
    private Notification notification;

    private void initNoty() {
        notiSmall = new RemoteViews(context.getPackageName(), R.layout.notifi_small);
        notiBig = new RemoteViews(context.getPackageName(), R.layout.notifi_big);

        //setOnclickIntent
        Intent activityIntent = new Intent(context, PlayActivity.class);
        activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // Request code 0 and flags 0 are shared by all of these. The service intents still stay
        // distinct because their actions differ, and action is part of PendingIntent matching.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, activityIntent, 0);

        Intent preIntent = new Intent(context, ServiceMusic.class);
        preIntent.setAction("pre");
        // Each button sends an action to ServiceMusic.onStartCommand, which runs the matching
        // controller call.
        PendingIntent pendingPreIntent = PendingIntent.getService(context, 0, preIntent, 0);

        Intent playIntent = new Intent(context, ServiceMusic.class);
        playIntent.setAction("play");
        PendingIntent pendingPlayIntent = PendingIntent.getService(context, 0, playIntent, 0);

        Intent nextIntent = new Intent(context, ServiceMusic.class);
        nextIntent.setAction("next");
        PendingIntent pendingNextIntent = PendingIntent.getService(context, 0, nextIntent, 0);

        Intent closeIntent = new Intent(context, ServiceMusic.class);
        closeIntent.setAction("close");
        PendingIntent pendingCloseIntent = PendingIntent.getService(context, 0, closeIntent, 0);


        notiSmall.setOnClickPendingIntent(R.id.im_noti_play, pendingPlayIntent);
        notiBig.setOnClickPendingIntent(R.id.im_noti_play, pendingPlayIntent);

        notiSmall.setOnClickPendingIntent(R.id.im_noti_next, pendingNextIntent);
        notiBig.setOnClickPendingIntent(R.id.im_noti_next, pendingNextIntent);

        notiSmall.setOnClickPendingIntent(R.id.im_noti_pre, pendingPreIntent);
        notiBig.setOnClickPendingIntent(R.id.im_noti_pre, pendingPreIntent);

        notiSmall.setOnClickPendingIntent(R.id.im_noti_close, pendingCloseIntent);
        notiBig.setOnClickPendingIntent(R.id.im_noti_close, pendingCloseIntent);

        notiSmall.setImageViewResource(R.id.im_noti_play, R.drawable.ic_pause);
        notiBig.setImageViewResource(R.id.im_noti_play, R.drawable.ic_pause);

        //show on notifi
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        notification = builder.build();

        notification.contentView = notiSmall;
        // The expanded layout is only attached on API 16 and above.
        if (Build.VERSION.SDK_INT >= 16) {
            notification.bigContentView = notiBig;
        }

        // Ongoing flag: the user cannot swipe the notification away while the service runs.
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        notification.icon = R.drawable.ic_noti;
        notification.contentIntent = contentIntent;

        // The same id is used by every startForeground call here, so later calls replace this
        // notification instead of adding new ones.
        context.startForeground(5657, notification);
    }

    private void updateNoti() {

        // Uses the same arrPlay/arrIndex/pos lookup as loadMedia, so the text matches the file
        // that was loaded.
        ItemSong itemSong = myApp.arrPlay.get(myApp.arrIndex.get(myApp.pos));
        notiSmall.setTextViewText(R.id.tv_noti_name, itemSong.getName());
        notiBig.setTextViewText(R.id.tv_noti_name, itemSong.getName());

        notiSmall.setTextViewText(R.id.tv_noti_album, itemSong.getAlbum());
        notiBig.setTextViewText(R.id.tv_noti_album, itemSong.getAlbum());
        context.startForeground(5657, notification);
    }

    private void pausePlayNoti() {
        // The icon shows the action a tap will take: pause while playing, play while paused.
        if (myApp.isPlay) {
            notiSmall.setImageViewResource(R.id.im_noti_play, R.drawable.ic_pause);
            notiBig.setImageViewResource(R.id.im_noti_play, R.drawable.ic_pause);

        } else {
            notiSmall.setImageViewResource(R.id.im_noti_play, R.drawable.ic_play);
            notiBig.setImageViewResource(R.id.im_noti_play, R.drawable.ic_play);
        }
        context.startForeground(5657, notification);
    }
    /********************************************************************************************/



    public void destroy(){
        // Stops the position ticks and releases the player and its equalizer.
        handler.removeCallbacks(runnable);
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }
        if (mEqualizer != null) {
            mEqualizer.release();
            mEqualizer = null;
        }
    }
}
