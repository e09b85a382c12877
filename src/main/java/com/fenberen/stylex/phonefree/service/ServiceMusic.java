/*
 * Runs playback as a started, unbound service that turns intent actions into MusicController
 * calls. The controller is built once in onCreate, with a callback that broadcasts "action_update"
 * whenever playback starts or pauses. "start" loads the song chosen by MyApp's shared position;
 * every other action works on whatever that load produced. "close" stops the player, broadcasts
 * "close" and stops the service, and onDestroy then releases the player.
 */
package com.fenberen.stylex.phonefree.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.fenberen.stylex.phonefree.MyApp;
import com.fenberen.stylex.phonefree.until.MusicController;

public class ServiceMusic extends Service {

    private MyApp myApp;
    private MusicController musicController;

    @Override
    public void onCreate() {
        super.onCreate();
        myApp  = (MyApp) getApplication();
        musicController = new MusicController(this, myApp, new MusicController.ChangeSongCallBack() {
            @Override
            public void changeCallBack() {
                Intent intent = new Intent("action_update");
                sendBroadcast(intent);
            }
        });

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Intents without an action, including a null intent from a system restart, are ignored.
        if (intent != null && null != intent.getAction()){
            switch (intent.getAction()){
                case "start":
                    musicController.loadMedia();
                    break;
                case "play":
                    // "play" is a toggle: the shared isPlay flag decides whether it pauses or
                    // resumes.
                    if (myApp.isPlay){
                        musicController.pauseMedia();
                    }else {
                        musicController.startMedia();
                    }
                    break;
                case "next":
                    musicController.next();
                    // next and pre go through loadMedia, which already fires the callback through
                    // startMedia, so listeners may get "action_update" twice.
                    sendBroadcast(new Intent("action_update"));
                    break;
                case "pre":
                    musicController.pre();
                    sendBroadcast(new Intent("action_update"));
                    break;
                case "seek_to":
                    // The extra is in seconds, and setCurrent multiplies it by 1000. A missing
                    // extra seeks to 0.
                    int seek = intent.getIntExtra("seek_to", 0);
                    musicController.setCurrent(seek);
                    break;
                case "close":
                    musicController.stopMedia();
                    sendBroadcast(new Intent("close"));
                    stopSelf();
                    break;
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        musicController.destroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
