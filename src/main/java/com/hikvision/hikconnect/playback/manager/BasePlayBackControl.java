/*
 * Abstract base for a playback controller: subclasses implement the player actions (start, pause,
 * speed, capture and so on), while this class holds the state they share plus a few final helpers
 * built on those actions. Playback status is not stored here. getPlayBackStatus and
 * setContentStatus read and write it on statusView, so statusView must be set before calling any
 * status-based method such as stop, isPaused or isStopped. stop and seekToStart go through the
 * abstract stopPlay and startPlayback. setPlaybackFile resets the per-file counters and tells
 * playerControl which screen index was reset.
 */
package com.hikvision.hikconnect.playback.manager;

import android.content.Context;

import com.videogo.remoteplayback.RemoteFileSearch;
import com.videogo.util.DateTimeUtil;
import com.videogo.widget.CustomRect;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.PlayBackCallback;
import unnamed.PlayBackWindowView;
import unnamed.SoundManager;
import unnamed.Logger;

/**
 * 回放功能的基础操作类
 *
 */
public abstract class BasePlayBackControl {
    /**
     * 上下文环境
     */
    public Context context;
    /**
     * 回放状态管理类
     */
    public PlayBackWindowView statusView;
    /**
     * 回放远程搜索状态枚举
     */
    public PlayBackSearchEnum searchStatus=PlayBackSearchEnum.PLAYBACK_SEARCH_INIT;

    /**
     * May be null until getCalendar is first called, which creates it.
     */
    protected Calendar calendar;

    /**
     * 播放的时间点
     */
    public long playTime=0;

    protected Timer timer=null;
    protected TimerTask timerTask=null;

    /**
     * 回放的控制接口
     */
    public PlayBackCallback playerControl;
    /**
     * 回放的文件名
     */
    public String fileName=null;

    /**
     * 回放的当前时间
     */
     public int elapsedSeconds=0;

    /**
     * 当前的播放时间
     */
    public String timeText="";

    /**
     * Reset to 0 by setPlaybackFile together with elapsedSeconds.
     */
    public int startOffset;
    /**
     * 放大的倍数
     */
    protected float zoomScale=1.0f;

    /**
     * 回放的速度
     */
    public PLAYBACK_SPEED playSpeed=PLAYBACK_SPEED.ONE;
    /**
     * 声音可以使用
     */
    protected boolean soundEnabled=true;

    /**
     * 是否可以控制回放控制
     */
    public boolean controlEnabled=true;
    public SoundManager playbackInfo;
    /**
     * 远程端的录像搜索
     */
    public RemoteFileSearch remoteFileSearch;

    /**
     * 远程的高清和非高清
     */
    public enum PLAYBACK_QUALITY{
        /**
         * 远程回放清晰
         */
        CLEAR,
        /**
         * 远程回放均衡
         */
        BALANCED,
        /**
         * 远程回放流畅
         */
        FLUENT,
        /**
         * 用户自定义设置
         */
        CUSTOM
    }

    public final boolean isControlEnabled(){
        return controlEnabled;
    }

    public final void setSoundEnabled(boolean enable) {
        soundEnabled = enable;
    }

    public final boolean isSoundEnabled() {
        return soundEnabled;
    }

    public final boolean isPaused(){
        return getPlayBackStatus()==PlayBackEnum.PLAYBACK_PAUSE_STATUS;
    }


    /**停止播放
     *
     */
    public final void stop(){
        // Only a playing, ready or paused session is stopped; in any other status the call does
        // nothing, so a second stop call is ignored once the status is EXTRA_STOP.
        if (getPlayBackStatus() == PlayBackEnum.PLAYBACK_PLAYING_STATUS || getPlayBackStatus() == PlayBackEnum.PLAYBACK_READY_STATUS
                || getPlayBackStatus() == PlayBackEnum.PLAYBACK_PAUSE_STATUS) {
            stopPlay();
            // Marks the view as stopped, which is the status isStopped checks.
            setContentStatus(PlayBackEnum.PLAYBACK_EXTRA_STOP_STATUS);
        }
    }
    /**
     * 从指定时间点开始播放
     *
     */
    public final void seekToStart(){
        // A null file name selects time-based playback, starting from playTime converted to a
        // Calendar.
        startPlayback(null, DateTimeUtil.toCalendar(playTime));
    }

    public final boolean isStopped() {
        return getPlayBackStatus() == PlayBackEnum.PLAYBACK_EXTRA_STOP_STATUS;
    }

    public final boolean isEncrypted() {
        return getPlayBackStatus() == PlayBackEnum.PLAYBACK_ENCTYPT_STATUS;
    }



    /**
     * 播放启动
     * @param fileName
     *            回放文件名，如果为空，则表示从时间进行回放，否则表示根据文件名进行回放
     * @param calendar
     *            指定从那个时间进行回放
     */
    public abstract void startPlayback(String fileName, Calendar calendar);

    /**
     * 设置回放的速度
     */
    public abstract boolean setSpeed(PLAYBACK_SPEED speed);

    /**
     * 开始回放
     */
    public abstract void startPlay();

    /**
     * 暂停播放
     */
    public abstract void pausePlay();

    /**
     * 停止播放
     */
    public abstract void stopPlay();

    /**
     *  恢复播放
     */
    public abstract void resumePlay();

    /**
     * 倍速播放
     */
    public abstract void fastForward();

    /**
     * 慢速播放
     */
    public abstract void slowDown();

    public abstract void clearBuffer();

    public abstract Object getPlayData();


    public abstract String getFileName();

    protected abstract void setDisplayRects(float zoom, CustomRect displayRect, CustomRect clipRect);



    /**
     * 播放状态枚举
     */
    public final PlayBackEnum getPlayBackStatus(){
        return statusView.getContentStatus();
    }

    /**
     * 更新界面状态
     */
    public final void setContentStatus(PlayBackEnum status){
        Logger.log("BasePlayBackControl", "setContentStatus : " + status);
        statusView.setContentStatus(status);
    }


    /**
     * 播放时进行画面的截图
     */
    public abstract void captureFrame();


    /**
     * 播放处理前的处理
     */
    protected abstract void onPlayStart();

    /**
     * 播放后的处理
     */
    protected abstract void onPlayStop();

    /**
     * 更新播放时间显示（分:秒）
     */
    public final  void updateTimeDisplay() {
        // No time is shown until a file has been set through setPlaybackFile.
        if (fileName == null) {
            return;
        }
        // Hours are dropped: for 3725 seconds, 3725 % 3600 = 125, then 125 % 60 = 5 seconds and
        // 125 / 60 = 2 minutes, shown as "02:05".
        int min = elapsedSeconds % 3600;
        int second = min % 60;
        min = min / 60;
        String text = String.format("%02d:%02d", min, second);
        statusView.setRecordTime(text);
    }

    public final Calendar getCalendar() {
        // Created on first call with the current time; later calls return the same instance.
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }
        return calendar;
    }

    /**
     * 设置当前播放的录像文件名
     */
    public final void setPlaybackFile(String fileName)
    {
        this.fileName = fileName;
        // The counters are reset so the time display starts again from 00:00 for the new file, and
        // the callback, when set, is told which screen was reset.
        statusView.showRecordTip();
        startOffset = 0;
        elapsedSeconds=0;
        if (playerControl != null) {
            playerControl.onPlayStateReset(statusView.getScreenIndex());
        }

    }
    /**
     * 判断是否处于播放状态
     */
    public abstract boolean isPlaying();

    /**
     * 播放速度
     */
    public abstract   PLAYBACK_SPEED getPlaySpeed();
}
