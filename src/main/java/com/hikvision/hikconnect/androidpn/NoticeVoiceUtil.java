/*
 * Plays a notification alert as either a vibration or a sound, depending on the device ringer
 * mode, and stops it again. One Vibrator and one MediaPlayer are held in static fields shared by
 * every call. playNotice and stopNotice are synchronized on the class. Each new sound releases the
 * previous player before it creates another. The sound source is chosen by level, and for level 2
 * it also depends on the alarm type.
 */
package com.hikvision.hikconnect.androidpn;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;

import com.hikvision.hikconnect.R;
import com.videogo.alarm.AlarmType;

import unnamed.ClientVersionConfig;

public class NoticeVoiceUtil {
    private static Vibrator vibrator;

    private static MediaPlayer mediaPlayer;

    /**
     * The vibrator reference is cleared so that the next vibrate call fetches the system service
     * again.
     */
    public synchronized static void stopNotice() {
        if (vibrator != null) {
            vibrator.cancel();
            vibrator = null;
        }

        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        mediaPlayer = null;
    }

    /**
     * Silent mode plays nothing, vibrate mode only vibrates, and any other mode plays a sound.
     */
    public synchronized static void playNotice(final Context context, final int type, final int level) {
        // ---------- judge ringer mode
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        final int ringerMode = audioManager.getRingerMode();
        if (ringerMode == AudioManager.RINGER_MODE_SILENT) {
            return;
        }

        //----------- vibrate or play sound
        if (ringerMode == AudioManager.RINGER_MODE_VIBRATE) { // vibrate
            if (vibrator == null) {
                vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            } else {
                // Any vibration still running is cancelled before the new pattern starts.
                vibrator.cancel();
            }

            long[] pattern = {200, 1000}; // 停止 开启
            if (level == 2) {
                // The first value is the delay and the second is the on time, so level 2 gives
                // three one-second pulses; a repeat index of -1 plays the pattern once.
                pattern = new long[]{200, 1000, 200, 1000, 200, 1000};
            }
            vibrator.vibrate(pattern, -1);
        } else {//声音
            if (mediaPlayer != null) {
                // The previous player is released before it is replaced, so its native resources
                // are not held after the field is overwritten.
                mediaPlayer.release();
            }
            try {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_NOTIFICATION);
                if (level == 2) {
                    AssetFileDescriptor fd = context.getResources().openRawResourceFd
                            (getNoticeRawRes(type));
                    mediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
                    // MediaPlayer lets the caller close the descriptor once setDataSource returns.
                    fd.close();
                } else if(level == 3) {
                    mediaPlayer.setDataSource(context, Uri.parse(ClientVersionConfig.noticeSoundUri.getValue()));
                } else {
                    // Any level other than 2 or 3 falls back to the system default notification
                    // sound.
                    mediaPlayer.setDataSource(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
                }

                mediaPlayer.prepare();
                mediaPlayer.start();
            } catch (Exception e) {
                // Failures are only printed, so a failed call leaves mediaPlayer pointing at the
                // new, unstarted player.
                e.printStackTrace();
            }
        }
    }

    public static void playNoticeByType(Context mContext, int type) {
        // The argument is passed as the level and the type is fixed at 0, so level 2 plays
        // whatever raw sound getNoticeRawRes maps 0 to.
        playNotice(mContext, 0, type);
    }


    /**
     * Replaces the shared player the same way playNotice does, but it skips the ringer-mode check
     * and plays the given URI directly.
     */
    public static void playNoticeUri(Context context, String noticeUri) {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }

        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_NOTIFICATION);

            mediaPlayer.setDataSource(context, Uri.parse(noticeUri));

            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Door, magnetometer-movement and body alarms share the same sound, and any type that is not
     * listed gets the strong default notice.
     */
    public static int getNoticeRawRes(int type) {
        int res;
        if (type == AlarmType.URGENT_BUTTON_ALARM.getId()) {
            res = R.raw.help;
        } else if (type == AlarmType.DOOR_ALARM.getId()
                || type == AlarmType.MOVE_MAGNETOMETER_ALARM.getId()
                || type == AlarmType.BODY_ALARM.getId()) {
            res = R.raw.burst;
        } else if (type == AlarmType.SMOKE_ALARM.getId()) {
            res = R.raw.smokealarm;
        } else {
            res = R.raw.notice_strong;
        }
        return res;
    }
}
