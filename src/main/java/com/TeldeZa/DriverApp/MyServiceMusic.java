/*
 * Plays one audio resource inside a service driven by start Intents whose action extra is play,
 * stop or pause. Play creates the player from the int path extra when none exists, then starts it.
 * Bound clients get a Mybind to read the duration and position and to seek; each of these returns
 * 0 or does nothing when no player exists. After each command a completion listener is set that
 * releases the player when playback ends, so the next play builds a new one. onDestroy releases
 * whatever player remains.
 */
package com.TeldeZa.DriverApp;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;

public class MyServiceMusic extends Service {

    /**
     * Null whenever nothing is loaded; each path that releases the player also clears this field.
     */
    private MediaPlayer mediaPlayer;

    @Override
    public void onCreate() {
        super.onCreate();


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new Mybind();
    }

    public class Mybind extends Binder {
        //获取音乐的时长
        public int getMusicDuration() {
            int i = 0;
            if (mediaPlayer != null) {
                i = mediaPlayer.getDuration();
            }
            return i;
        }
        //获取音乐的播放位置
        public int getMusicCurrentPosition() {
            int i = 0;

            if (mediaPlayer != null) {
                i = mediaPlayer.getCurrentPosition();
            }
            return i;
        }
        //快进或者快退到指定的位置
        public void seekTo(int position) {
            if (mediaPlayer != null) {
                mediaPlayer.seekTo(position);
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
        String action = intent.getStringExtra("action");

            // A missing action extra makes the switch throw, and the outer catch then ends the
            // command quietly.
            switch (action) {
                case "play":
                    if (mediaPlayer == null) {
                        try {
                            // The path extra is read as a resource id, and defaults to -1 when
                            // absent.
                            int path = intent.getIntExtra("path", -1);
                            mediaPlayer = MediaPlayer.create(this, path);
                        } catch (Exception e) {
                        }
                    }
                    // An existing player is reused, so play after pause resumes from where it
                    // stopped.
                    mediaPlayer.start();
                    break;
                case "stop":
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        mediaPlayer.reset();
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                    break;
                case "pause":
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                    }
                    break;
            }
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        mediaPlayer.reset();
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                }
            });

        } catch (Exception e) {
        }
        // The START_STICKY passed as flags does not set the result; the base Service
        // implementation returns its own restart mode.
        return super.onStartCommand(intent, Service.START_STICKY, startId);
    }
}
