/*
 * Plays a camera's remote recordings onto a SurfaceView. startPlayback builds a PlayBackSession
 * wired to this class's handler and surface, then passes it to RemotePlayBackHelper. The session
 * and a one-second timer report back through messageHandler, which moves the PlayBackAgent status
 * view through its loading, playing and failure states and forwards each event to the optional
 * playerControl listener. The public controls and the handler share the inherited fields playTime,
 * fileName, searchStatus, playSpeed and the timer fields. Several overrides act differently from
 * their names: startPlay pauses, pausePlay resumes, resumePlay toggles recording, fastForward ends
 * recording, slowDown captures a picture and clearBuffer toggles sound.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.hikvision.hikconnect.playback.manager.BasePlayBackControl;
import com.hikvision.hikconnect.playback.manager.PLAYBACK_SPEED;
import com.hikvision.hikconnect.playback.manager.PlayBackEnum;
import com.hikvision.hikconnect.playback.manager.PlayBackSearchEnum;
import com.hikvision.hikconnect.playback.realplay.ScreenFrameLayout;
import com.hikvision.hikconnect.playback.ui.PlayBackAgent;
import com.videogo.arouter.ActivityUtilsService;
import com.videogo.arouter.IHcCommonService;
import com.videogo.camera.CameraInfoEx;
import com.videogo.device.DeviceInfoEx;
import com.videogo.exception.BaseException;
import com.videogo.exception.InnerException;
import com.videogo.remoteplayback.RemoteFileSearch;
import com.videogo.remoteplayback.RemotePlayBackHelper;
import com.videogo.util.DateTimeUtil;
import com.videogo.util.StorageUtils;
import com.videogo.util.Utils;
import com.videogo.widget.CustomRect;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

/**
 * <p>
 * Play back manager
 */
public final class RemotePlayBackControl extends BasePlayBackControl implements
		SurfaceHolder.Callback  {
	/**
	 * log tag
	 */
	public String logTag = "HcPlayBackControl";
	private SurfaceView surfaceView;
	/**
	 * Replaced in surfaceCreated and handed to each new session, so a session made after a surface
	 * recreation gets the current holder.
	 */
	private SurfaceHolder surfaceHolder;
	private RemotePlayBackHelper remotePlayBackHelper = null;
	/**
	 * Null until the first startPlayback; each start replaces it and carries over the previous
	 * file search only when that search can be reused.
	 */
	private PlayBackSession playBackSession = null;


	/**
	 * Rebuilt with each password dialog; the dialog's confirm button reads its text as the new
	 * verify code.
	 */
	private EditText passwordInput;
	/**
	 * When true, the password dialog hides the forgot-password link, drops its title and shows the
	 * parse-failure message in the first text line.
	 */
	private boolean isPwdParseFailed = false;
	/**
	 * At most one dialog is kept; any shown one is dismissed before a new one is built.
	 */
	private AlertDialog passwordDialog = null;


	/**
	 * CUSTOM when the camera has stream info with a non-null streamPara, otherwise CLEAR; the
	 * constructor and switchQuality apply the same rule.
	 */
	public BasePlayBackControl.PLAYBACK_QUALITY playbackQuality = BasePlayBackControl.PLAYBACK_QUALITY.CLEAR;
	/**
	 * device info
	 */
	public DeviceInfoEx deviceInfo;

	public CameraInfoEx cameraInfo;

	/**
	 * Created during construction without a looper argument, so it runs on the constructing
	 * thread's looper; timer ticks from the timer thread are delivered here too, so all view
	 * updates happen on that thread.
	 */
	@SuppressLint("HandlerLeak")
	private Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 201:
				Logger.debug(logTag,
						"mPlayBackCallBack MSG_REMOTEPLAYBACK_PLAY_FINISH");
				// Moves the calendar back to midnight of its own day, so 14:32:10 becomes 00:00:00
				// on the same date and playTime then points at the start of that day; the
				// six-field set leaves milliseconds as they were.
				getCalendar().set(getCalendar().get(Calendar.YEAR),
						getCalendar().get(Calendar.MONTH),
						getCalendar().get(Calendar.DAY_OF_MONTH), 0, 0, 0);
				playTime = getCalendar().getTimeInMillis();
				stopPlay();
				break;
			case 202:
				Logger.debug(logTag, "mPlayBackCallBack  MSG_CAPTURE_PICTURE_SUCCESS");
				String filePath = (String) msg.obj;
				// An empty or null path is ignored, with no sound, no offset reset and no listener
				// call.
				if (!TextUtils.isEmpty(filePath)) {
					startOffset = 0;
					playbackInfo.playSound(SoundManager.CAPTURE_SOUND);
					if(playerControl != null){
						playerControl.onRecordFinished(filePath);
					}
				}
				break;
			case 203:
				Logger.debug(logTag, "mPlayBackCallBack  MSG_CAPTURE_PICTURE_FAIL");
				if(playerControl != null){
					playerControl.onCaptureFailed();
				}
				break;
			case 211:
				Logger.debug(logTag, "mPlayBackCallBack  MSG_REMOTEPLAYBACK_SEARCH_FILE_SUCCUSS");
				// video search result notify
				statusView.onLoading(40);
				remoteFileSearch = playBackSession.fileSearch;
				if(playerControl != null){
					playerControl.onSearchFinished(statusView.getScreenIndex());
				}
				break;
			case 212:
				Logger.debug(logTag, "mPlayBackCallBack  MSG_REMOTEPLAYBACK_SEARCH_FILE_FAIL");
				// Code 380070 takes the same path as the no-file case below; any other code marks
				// the search failed before the error is shown.
				if (msg.arg1 == 380070) {
					if(!handleDeviceStatusError()){
						statusView.onNoRecordFile();
						if(playerControl != null){
							playerControl.onPlayStopped(statusView.getScreenIndex());
						}
					}

				} else {
					searchStatus = PlayBackSearchEnum.PLAYBACK_SEARCH_FAIL;
					if(playerControl != null){
						playerControl.onSearchFailed(statusView.getScreenIndex());
					}
					showPlaybackError(msg.arg1);
				}
				break;
			case 213:
				Logger.debug(logTag, "mPlayBackCallBack  MSG_REMOTEPLAYBACK_SEARCH_NO_FILE");
				// not file remind
				if(!handleDeviceStatusError()){
					statusView.onNoRecordFile();
					if(playerControl != null){
						playerControl.onPlayStopped(statusView.getScreenIndex());
					}
				}
				break;
			case 215:
				// Loading progress moves in fixed steps: 40 after search success or play start, 60
				// at connection start, 80 at connection success.
				Logger.debug(logTag, "mPlayBackCallBack MSG_REMOTEPLAYBACK_CONNECTION_START");
				statusView.onLoading(60);
				break;
			case 216:
				Logger.debug(logTag, "mPlayBackCallBack MSG_REMOTEPLAYBACK_CONNECTION_SUCCESS");
				statusView.onLoading(80);
				break;
			case 214:
				Logger.debug(logTag,
						"mPlayBackCallBack MSG_REMOTEPLAYBACK_PLAY_START");
				statusView.onLoading(40);
				break;
			case 205:
				Logger.debug(logTag, "mPlayBackCallBack MSG_REMOTEPLAYBACK_PLAY_FAIL");
				int errorCode = msg.arg1;
				int fromWhere = msg.arg2;
				showPlaybackError(msg.arg1);
				// Stopping the timer here keeps further UI-update ticks from arriving after a
				// failure.
				stopProgressTimer();
				if(playerControl != null){
					playerControl.onPlayError(statusView.getScreenIndex());
				}
				break;
			case 204:
			case 206:
				Logger.debug(logTag,
						"mPlayBackCallBack MSG_REMOTEPLAYBACK_PLAY_SUCCUSS");
				statusView.onPlaySuccess();
				if(playerControl != null){
					playerControl.onPlayStarted(statusView.getScreenIndex());
				}
				// Clears the still frame that updateProgress put up during a pause or stop, so
				// live video shows again.
				statusView.setFontConvertBitmap((Bitmap) null);
				playBackSession.player.notifyPlaySuccess();
				startProgressTimer();
				// The flag passed to setSoundEnabled, later reported through onFastForwardChanged,
				// is true for types 6 and 7, and for type 1 only when the device capability
				// support_replay_speed equals 1. Type 1 with capability 0 gives false.
				int version = playBackSession.getPlayBackType();
				if (version == 6 || version == 7 || (version == 1 && deviceInfo.getCapability("support_replay_speed") == 1)) {
					Logger.verbose(logTag, "\u652f\u6301\u56de\u653e\u5feb\u8fdb\u6162\u653e");
					setSoundEnabled(true);
				} else {
					setSoundEnabled(false);
				}
				if (playerControl != null) {
					playerControl.onFastForwardChanged(statusView.getScreenIndex(), isSoundEnabled());
				}

				// Direction control is enabled only for types 6 and 7, whatever the device
				// capability says.
				controlEnabled = (version == 6 || version == 7);
				// Pushes the stored speed to the new session's player; startPlayback has already
				// set it to ONE, so this reapplies ONE unless the speed was changed since.
				setSpeed(playSpeed);
				if(playerControl != null){
					playerControl.onDirectionChanged(statusView.getScreenIndex(), controlEnabled);
				}
				break;
			case 100:
				Logger.debug(logTag, "mPlayBackCallBack  MSG_PLAY_UI_UPDATE");

				// playTime follows the stream's OSD time only when an OSD time exists and a
				// listener is attached; without a listener it keeps its last value.
				updateTimeDisplay();
				Calendar osdTime = playBackSession.getOsdTime();
				if (osdTime != null && playerControl != null) {
					long millisecond = osdTime.getTimeInMillis();
					playTime = millisecond;
					playerControl.onPlayTimeUpdated(playBackSession.fileSearch, statusView.getScreenIndex());
				}
				break;
			case 208:
				Logger.debug(logTag, "mPlayBackCallBack MSG_REMOTEPLAYBACK_PASSWORD_ERROR");
				// Both password cases go to the encryption dialog when a camera is set and the
				// device reports encryption; otherwise each case shows its own dialog.
				if (cameraInfo != null && deviceInfo.isEncrypted()) {
					showEncryptPasswordError();
				} else {
					showPasswordErrorDialog(
							R.string.realplay_password_error_title,
							R.string.realplay_password_error_message3,
							R.string.realplay_password_error_message1);
				}
				break;
			case 207:
				Logger.debug(logTag, "mPlayBackCallBack  MSG_REMOTEPLAYBACK_ENCRYPT_PASSWORD_ERROR");
				if (cameraInfo != null && deviceInfo.isEncrypted()) {
					showEncryptPasswordError();
				} else {
					showPasswordErrorDialog(R.string.enter_the_live_password, 0, 0);
				}
				break;
			case 209:
				Logger.debug(logTag, "mPlayBackCallBack  MSG_START_RECORD_SUCCESS");
				String recordFilePath = (String) msg.obj;
				setPlaybackFile(recordFilePath);

				break;
			case 210:
				Logger.debug(logTag, "mPlayBackCallBack  MSG_START_RECORD_FAIL");
				// The toast appends the raw numeric code straight after the message text, with no
				// separator.
				Toast.makeText(
						context,
						context.getResources().getString(
								R.string.remoteplayback_record_fail)
								+ msg.arg1, Toast.LENGTH_SHORT).show();
				// Ends the recording that is still open, so its file is closed and the listener is
				// told.
				if (fileName != null) {
					fastForward();
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Constructor
	 */
	public RemotePlayBackControl(Activity activity,
								 ScreenFrameLayout playBackScreenFrameLayout,
								 DeviceInfoEx deviceInfo,
								 CameraInfoEx cameraInfo) {
		// The status view and sound manager are set before the surface callback is registered,
		// because surfaceCreated may later run against this object.
		this.statusView = new PlayBackAgent(activity, playBackScreenFrameLayout, this);
		this.playbackInfo = SoundManager.getInstance(activity.getApplication());
		remotePlayBackHelper = new RemotePlayBackHelper(activity.getApplication());

		this.deviceInfo = deviceInfo;
		this.cameraInfo = cameraInfo;
		this.context = activity;

		this.surfaceView = (SurfaceView) playBackScreenFrameLayout.findViewById(
				R.id.surface_view);

		surfaceHolder = surfaceView.getHolder();
		// A transparent format lets views behind the surface show before video arrives.
		surfaceHolder.setFormat(PixelFormat.TRANSPARENT);
		surfaceHolder.addCallback(this);

		ButterKnife.bind(this, playBackScreenFrameLayout);
		if(hasConvertStreamPara() && cameraInfo.streamInfo.streamPara != null) {
			playbackQuality = BasePlayBackControl.PLAYBACK_QUALITY.CUSTOM;
		} else {
			playbackQuality = BasePlayBackControl.PLAYBACK_QUALITY.CLEAR;
		}
	}

	/**
	 * Start play back
	 */
	@SuppressLint("WrongConstant")
	@Override
	public void startPlayback(String verifyCode, Calendar selectTime) {
		// Logs only when both infos are present; a non-empty verify code is written as asterisks
		// and never in clear.
		if (deviceInfo!=null && cameraInfo!=null) {
			Logger.info(logTag,
				"startPlayBack  deviceId : " + deviceInfo.getDeviceSerial()
						+ " cameraName : "
						+ cameraInfo.getName() + "password : "
						+ (TextUtils.isEmpty(verifyCode) ? "" : "******") + " selectTime : "
						+ DateTimeUtil.formatDateTime(selectTime) + " status : "
						+ getPlayBackStatus());
		}
		// Repeated starts while playing or ready return here, so no second session is created over
		// a live one.
		if (PlayBackEnum.PLAYBACK_PLAYING_STATUS == getPlayBackStatus() ||
				PlayBackEnum.PLAYBACK_READY_STATUS == getPlayBackStatus()) {
			return;
		}

		// A null time becomes midnight today; the milliseconds of the current time are kept,
		// because the six-field set does not clear them.
		if (null == selectTime) {
			// 获取当前时间 如果没有回放调度时间
			Calendar now = Calendar.getInstance();
			now.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH),
					now.get(Calendar.DATE), 0, 0, 0);
			selectTime = now;

		}
		playTime = selectTime.getTimeInMillis();
		// Keeps the caller's Calendar object itself, not a copy, so later changes through it
		// change the caller's object too.
		this.calendar = selectTime;
		// The old session's search is saved before the session is replaced, so it can be reused
		// below.
		RemoteFileSearch remoteFileSearch = null;
		if (playBackSession != null) {
			remoteFileSearch = playBackSession.fileSearch;
		}
		// The session type is computed here and passed to the PlayBackSession constructor.
		int sessionType;
		// Session type 4 is used only when the device's CAS operation code and key are both known.
		// Otherwise type 0 is used.
		if (!TextUtils.isEmpty(deviceInfo.operationCode) && !TextUtils.isEmpty(deviceInfo.encryptKey)) {
			sessionType = 4;
		} else {
			sessionType = 0;
		}
		// The handler, camera, surface and search date must all be set on the session before the
		// helper receives it.
		playBackSession = new PlayBackSession(context, sessionType);
		playBackSession.setHandler(messageHandler);
		playBackSession.setCameraInfo(cameraInfo, deviceInfo);
		playBackSession.setSurfaceHolder(surfaceHolder);
		playBackSession.fileSearch.setSearchDate(selectTime);
		// Sound starts on only when the global sound flag is set and this window is the current
		// one; stream mode is 1 for window mode 1 and 4 for any other mode.
		playBackSession.player.setSoundOn(
				LocalInfo.getInstance().soundOpen && statusView.isCurrentWindow());
		playBackSession.player.setStreamMode(statusView.getWindowMode() != 1 ? 4 : 1);

		if (hasConvertStreamPara() && cameraInfo.streamInfo.streamPara != null) {
			playBackSession.player.setConvertStreamPara(cameraInfo.streamInfo.streamPara);
		}

		// 避免重复创建search对象
		this.remoteFileSearch = playBackSession.fileSearch;
		// The previous search is reused only when it exists, its searched flag is set and its start time
		// is within 1000 ms of the new one. Example: 10:00:00.000 against 10:00:00.900 reuses it;
		// against 10:00:01.000 it starts a new search.
		if (remoteFileSearch == null
				|| !remoteFileSearch.searched
				|| Math.abs(remoteFileSearch.startTime.getTimeInMillis()
				- playBackSession.fileSearch.startTime.getTimeInMillis()) >= 1000) {
			// A fresh search is announced to the listener; the search-result message later moves
			// the loading view on.
			searchStatus = PlayBackSearchEnum.PLAYBACK_SEARCHING;
			if (playerControl != null) {
				playerControl.onSearchStarted(statusView.getScreenIndex());
			}
		} else {
			// Reuse swaps the old search into the new session and moves its date to the requested
			// time, so the earlier results are not searched again.
			playBackSession.fileSearch = remoteFileSearch;
			playBackSession.fileSearch.setSearchDate(selectTime);
		}

		if (playerControl != null) {
			playerControl.onPlayStartRequested(statusView.getScreenIndex());
		}

		statusView.onPlayStart();
		// The helper receives the fully wired session, the verify code and the time; the speed is
		// reset to ONE afterwards, which also notifies the listener.
		remotePlayBackHelper.a(playBackSession, verifyCode, selectTime, null);
		setSpeed(PLAYBACK_SPEED.ONE);
		Logger.info(logTag, "startPlayBack");
	}

	/**
	 * Checks only that the camera and its stream info exist; callers test streamPara themselves.
	 */
	private boolean hasConvertStreamPara() {
		return cameraInfo != null && cameraInfo.streamInfo != null;
	}

	/**
	 * Pause play back
	 */
	@Override
	public void startPlay() {
		Logger.info(logTag, "pauseRemotePlayBack");

		// Pauses, and acts only while playing. The zoom reset, frozen frame and end of any
		// recording all happen before the session is handed to the helper.
		if (getPlayBackStatus() != PlayBackEnum.PLAYBACK_PLAYING_STATUS) {
			return;
		}
		stopProgressTimer();

		captureFrame();
		updateProgress();

		statusView.onPlayPause();
		if (fileName != null) {
			fastForward();
		}

		if (playBackSession != null) {
			remotePlayBackHelper.d(playBackSession);
		}
		if(playerControl != null){
			playerControl.onPlayPaused(statusView.getScreenIndex());
		}
	}

	/**
	 * Resume play back
	 */
	@Override
	public void pausePlay() {
		// Resumes only when a session exists and the control reports itself paused; the timer
		// restarts before the helper runs so UI ticks resume with the video.
		if (playBackSession == null || !isPaused())
			return;
		Logger.info(logTag, "resumeRemotePlayBack");
		startProgressTimer();

		statusView.onPlayStart();

		if (playBackSession != null) {
			remotePlayBackHelper.c(playBackSession);
		}
		if(playerControl != null){
			playerControl.onPlayStartRequested(statusView.getScreenIndex());
		}
	}

	/**
	 * Set speed
	 */
	@Override
	public boolean setSpeed(PLAYBACK_SPEED playSpeed) {

		// The speed is stored and the listener told before the player is asked, so both happen
		// even when the player rejects it; an InnerException returns false. playBackSession is
		// dereferenced here without a null check, so startPlayback must have run first.
		this.playSpeed = playSpeed;
		if (playerControl != null) {
			playerControl.onSpeedChanged(statusView.getScreenIndex());
		}
		try {
			return playBackSession.player.setPlaySpeed(
					playSpeed.speed);
		} catch (InnerException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * With smooth false the custom stream parameters are cleared on the shared camera info, so
	 * every later start also uses CLEAR. Playback then restarts at the current playTime with no
	 * verify code: a position of 10:15:30 resumes at 10:15:30.
	 */
	public void switchQuality(boolean smooth) {
		if(!smooth){
			cameraInfo.streamInfo.streamPara = null;
		}
		if(playerControl!=null){
			playerControl.onQualityChanged(true);
		}
		if (cameraInfo.streamInfo.streamPara != null) {
			playbackQuality = BasePlayBackControl.PLAYBACK_QUALITY.CUSTOM;
		} else {
			playbackQuality = BasePlayBackControl.PLAYBACK_QUALITY.CLEAR;
		}
		Calendar selectTime = Calendar.getInstance();
		selectTime.setTimeInMillis(playTime);
		stopPlay();
		RemotePlayBackControl.this.startPlayback(null, selectTime);
	}

	/**
	 * Stop play back
	 */
	@Override
	public void stopPlay() {
		// Does nothing when already stopped; otherwise it follows the same zoom reset, frame
		// freeze and recording end as the pause path.
		Logger.info(logTag, "stopRemotePlayBack status : " + getPlayBackStatus());
		if (getPlayBackStatus() == PlayBackEnum.PLAYBACK_STOP_STATUS) {
			return;
		}
		stopProgressTimer();

		captureFrame();
		updateProgress();

		if (fileName != null) {
			fastForward();
		}
		if (playBackSession != null) {
			remotePlayBackHelper.e(playBackSession);
		}
		statusView.onPlayStop();
		if(playerControl != null){
			playerControl.onPlayStopping(statusView.getScreenIndex());
		}
		// A search still running is reset to INIT so the next start does not see it as in
		// progress; a FAIL state is left as it is.
		if (searchStatus == PlayBackSearchEnum.PLAYBACK_SEARCHING) {
			searchStatus = PlayBackSearchEnum.PLAYBACK_SEARCH_INIT;
		}
	}

	/**
	 * Start recording, or stop it when already recording
	 */
	@Override
	public void resumePlay() {
		// Toggles recording: a non-null fileName ends the current one. A new recording needs an
		// available SD card and at least 20 MiB, which is 20,971,520 bytes, of free space.
		if (fileName != null) {
			fastForward();
		} else {
			if (!StorageUtils.isSdCardAvailable()) {
				Toast.makeText(
						context,
						R.string.remoteplayback_SDCard_disable_use,
						Toast.LENGTH_SHORT).show();
				return;
			}
			if (StorageUtils.getAvailableSize() < 20 * 1024 * 1024) {
				Toast.makeText(context,
						R.string.remoteplayback_capture_fail_for_memory,
						Toast.LENGTH_SHORT).show();
				return;
			}
			if (playBackSession != null) {
				playbackInfo.playSound(SoundManager.RECORD_SOUND);
				remotePlayBackHelper.a(playBackSession, context.getResources(), R.drawable.video_file_watermark);
			}
		}

	}

	/**
	 * Stop recording
	 */
	@Override
	public void fastForward() {
		// fileName is cleared only after the listener call, so the listener receives the name of
		// the file that just ended.
		startOffset = 0;
		playbackInfo.playSound(SoundManager.RECORD_SOUND);

		if (playBackSession != null) {
			remotePlayBackHelper.b(playBackSession);
		}

		statusView.hideRecordTip();
		if (playerControl != null) {
			playerControl.onCaptureFinished(fileName);
		}
		fileName = null;
	}

	/**
	 * Capture a picture
	 */
	@Override
	public void slowDown() {
		// Needs an available SD card and at least 10 MiB, which is 10,485,760 bytes, half the
		// threshold required to start recording.
		if (!StorageUtils.isSdCardAvailable()) {
			Toast.makeText(
					context,
					R.string.remoteplayback_SDCard_disable_use,
					Toast.LENGTH_SHORT).show();
			return;
		}
		if (StorageUtils.getAvailableSize() < 10 * 1024 * 1024) {
			Toast.makeText(context,
					R.string.remoteplayback_capture_fail_for_memory,
					Toast.LENGTH_SHORT).show();
			return;
		}

		if (playBackSession != null) {
			remotePlayBackHelper.a(playBackSession);
		}
	}

	/**
	 * Change sound status
	 */
	@Override
	public void clearBuffer() {
		// Flips the global sound flag held by LocalInfo, so other views reading it see the change;
		// playBackSession must be non-null here.
		if (LocalInfo.getInstance().soundOpen) {
			LocalInfo.getInstance().soundOpen = false;
			playBackSession.closeSound();
		} else {
			LocalInfo.getInstance().soundOpen = true;
			playBackSession.openSound();
		}
		if(playerControl != null){
			playerControl.onSoundToggled();
		}
	}

	/**
	 * Get play data
	 */
	@Override
	public Object getPlayData() {
		return cameraInfo;
	}

	/**
	 * Get camera name
	 */
	@Override
	public String getFileName() {
		// A missing camera gives an empty string rather than null.
		if(cameraInfo == null){
			return "";
		}
		return cameraInfo.getName();
	}

	/**
	 * Set display  rects.
	 */
	@Override
	public void setDisplayRects(float zoomRatio,CustomRect surfaceZoomRect, CustomRect zoomRect) {
		// Ignored unless both rects and a session exist and playback is in progress; zoomScale is
		// stored only after the helper has the rects.
		if (null == surfaceZoomRect || null == zoomRect
				|| playBackSession == null) {
			return;
		}
		if (getPlayBackStatus() != PlayBackEnum.PLAYBACK_PLAYING_STATUS) {
			return;
		}
		remotePlayBackHelper.a(playBackSession, true, surfaceZoomRect, zoomRect);
		zoomScale = zoomRatio;
		statusView.showScale(zoomScale);
	}


	@Override
	public void captureFrame() {
		if (playBackSession == null) {
			return;
		}
		// Resets the zoom to 1 and hands the helper false with null rects; pause and stop call
		// this before freezing the frame.
		zoomScale = 1f;
		remotePlayBackHelper.a(playBackSession,false,null,null);
		statusView.showScale(zoomScale);
	}

	/**
	 * Open sound
	 */
	@Override
	public void onPlayStart() {
		if (playBackSession != null) {
			playBackSession.openSound();
		}
	}

	/**
	 * Close sound
	 */
	@Override
	public void onPlayStop() {
		if (playBackSession != null) {
			playBackSession.closeSound();
		}
	}

	@Override
	public boolean isPlaying() {
		// Reports the status view's recording state, not whether video is playing.
		return statusView.isRecording();
	}

	@Override
	public PLAYBACK_SPEED getPlaySpeed() {
		return playSpeed;
	}

	/**
	 * Show the encryption password error dialog.
	 */
	public void showEncryptPasswordError() {
		// The title is always the encryption-error title; the extra message appears only when a
		// camera is set and the device reports encryption.
		if (cameraInfo != null && deviceInfo.isEncrypted()) {
			showPasswordErrorDialog(
					R.string.realplay_encrypt_password_error_title,
					R.string.realplay_password_error_message4,
					0);
		} else {
			showPasswordErrorDialog(
					R.string.realplay_encrypt_password_error_title, 0, 0);
		}
	}


	/**
	 * Any earlier timer is stopped first, so only one runs. The first tick comes after one second
	 * and the next ones every second on the timer thread. Each tick passes messageHandler to
	 * Utils.notifyHandler and adds one to startOffset.
	 */
	private void startProgressTimer() {
		stopProgressTimer();
		timer = new Timer();
		timerTask = new TimerTask() {
			@Override
			public void run() {
				// While recording, elapsedSeconds grows only when the formatted OSD time changes,
				// so ticks during a stalled stream are not counted.
				if (fileName != null) {
					Calendar calendar = playBackSession.getOsdTime();
					if (calendar != null) {
						String time = DateTimeUtil.formatTime(calendar);
						if (!TextUtils.equals(time,timeText)) {
							//增加序号
							++elapsedSeconds;
							timeText = time;
						}
					}
				}
				Utils.notifyHandler(messageHandler);
				startOffset+=1;
			}
		};
		timer.schedule(timerTask, 1000, 1000);
	}

	private void stopProgressTimer() {
		// Pending message 100, the handler's UI-update case, is removed so no late update runs
		// after the timer stops.
		messageHandler.removeMessages(100);
		if (timer!=null) {
			timer.cancel();
			timer = null;
		}
		if (timerTask!=null) {
			timerTask.cancel();
			timerTask = null;
		}
	}

	@SuppressLint("InflateParams")
	private void showPasswordErrorDialog(int title, int messageResId1,
										 int messageResId2) {
		// Playback is stopped before the dialog appears, so the retry from the confirm button
		// starts a new session.
		stopPlay();

		statusView.showEncryptStatus();

		dismissDialog(passwordDialog);
		passwordDialog = null;

		View view = LayoutInflater.from(context).inflate(
				R.layout.password_error_layout, null);
		passwordInput = (EditText) view.findViewById(R.id.new_password);
		// Caps the typed password at 16 characters.
		passwordInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});

		TextView message_text1 = (TextView) view.findViewById(R.id.message1);
		TextView message_text2 = (TextView) view.findViewById(R.id.message2);
		TextView forget_pwd_view = (TextView) view.findViewById(R.id.forget_pwd);


		// The forgot-password link shows only when the capability support_remote_auth_randcode
		// equals 1 and password parsing has not failed.
		if (deviceInfo.getCapability("support_remote_auth_randcode") != 1) {
			forget_pwd_view.setVisibility(View.GONE);
		} else if (isPwdParseFailed){
			forget_pwd_view.setVisibility(View.GONE);
		} else {
			forget_pwd_view.setVisibility(View.VISIBLE);
		}
		forget_pwd_view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ARouter.getInstance().navigation(IHcCommonService.class)
						.openDeviceSettingsBySerial((Activity)context, deviceInfo.getDeviceSerial());
				((Activity)context).overridePendingTransition(R.anim.fade_up,
						R.anim.alpha_fake_fade);
			}
		});

		// A resource id of 0 hides that message line instead of setting text.
		if (messageResId1 != 0) {
			message_text1.setText(messageResId1);
		} else {
			message_text1.setVisibility(View.GONE);
		}
		if (messageResId2 != 0) {
			message_text2.setText(messageResId2);
		} else {
			message_text2.setVisibility(View.GONE);
		}
		if (isPwdParseFailed) {
			message_text1.setText(R.string.parse_pwd_failure);
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		if (title != 0 && !isPwdParseFailed) {
			builder.setTitle(title);
		}
		builder.setView(view);
		// The positive button carries the cancel label and only hides the keyboard and dismisses
		// the dialog; the negative button carries the confirm label and retries.
		builder.setPositiveButton(R.string.cancel,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						((Activity) context).getWindow().setSoftInputMode(
								WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
						dismissDialog(passwordDialog);
						passwordDialog = null;
					}
				});

		builder.setNegativeButton(R.string.confirm,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						InputMethodManager imm = (InputMethodManager) context
								.getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(
								passwordInput.getWindowToken(), 0);

						dismissDialog(passwordDialog);
						passwordDialog = null;
						// Retries with the typed text as the verify code at the last playTime.
						startPlayback(
								passwordInput.getText().toString(),
								DateTimeUtil.toCalendar(playTime));
					}
				});
		// The dialog is built and shown only when a listener is attached and the activity is not
		// finishing; the keyboard is requested only in portrait.
		if (playerControl != null) {
			if (!((Activity) context).isFinishing()) {
				AlertDialog pwDialog = builder.create();
				passwordDialog = pwDialog;
				pwDialog.setCanceledOnTouchOutside(false);
				Window window = pwDialog.getWindow();
				window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
				pwDialog.show();
			}
			statusView.getScreenIndex();

			Configuration config = context.getResources().getConfiguration();
			if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
				// 竖屏
				InputMethodManager imm = (InputMethodManager) context
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(passwordInput,
						InputMethodManager.RESULT_SHOWN);
				imm.toggleSoftInput(InputMethodManager.RESULT_SHOWN,
						InputMethodManager.HIDE_IMPLICIT_ONLY);

			}
		}
	}

	/**
	 * Dismisses only a dialog that is showing in an activity that is not finishing; any exception
	 * from dismiss is swallowed.
	 */
	private void dismissDialog(AlertDialog dialog) {
		if (dialog != null && dialog.isShowing()) {
			if (!((Activity) context).isFinishing()) {
				try {
					dialog.dismiss();
				} catch (Exception e) {
				}
			}
		}
	}


	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// An existing session gets the new holder at once, and the field keeps it for sessions
		// created later.
		if (playBackSession != null) {
			playBackSession.setSurfaceHolder(holder);
		}

		surfaceHolder = holder;
		Logger.info(logTag, "surfaceCreated");
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		Logger.info(logTag, "surfaceChanged");
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		Logger.info(logTag, "surfaceDestroyed");
		// The session is left without a holder once the surface is gone.
		if (playBackSession != null) {
			playBackSession.setSurfaceHolder((SurfaceHolder) null);
		}
	}

	private boolean handleDeviceStatusError() {
		// Returns true when the device is offline: the offline view is shown, and callers skip their own
		// error display.
		if (!deviceInfo.isOnline()) {
			// Besides the offline view, the listener receives onPlayError.
			statusView.onPlayFail(context.getString(R.string.camera_not_online));
			if(playerControl != null){
				playerControl.onPlayError(statusView.getScreenIndex());
			}
			return true;
		}
		return false;
	}

	/**
	 * Grabs the current frame from the session and shows it as a still image; a capture failure is
	 * only logged and leaves the earlier bitmap in place.
	 */
	private void updateProgress() {
		try {
			if (playBackSession != null) {
				Bitmap frame = playBackSession.capturePicture();
				statusView.setFontConvertBitmap(frame);
			}
		} catch (BaseException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Checks for an offline device first. Codes 99997 and 380146 restart login, 106002 and 380128
	 * open an activity through ActivityUtilsService.start, and 330001 and 330002 open the
	 * encryption dialog; all six return early. Listed codes map to fixed messages, and unlisted
	 * ones get the generic text plus the number, so 123 gives the failure text followed by " 123".
	 */
	private void showPlaybackError(int errorCode){
		String errorStr = "";
		if (!handleDeviceStatusError()) {
			switch (errorCode) {
			case 99997:
			case 380146:
				ARouter.getInstance().navigation(ActivityUtilsService.class)
						.restartLogin((Activity)context, false);
				return;
			case 102003:
			case 340404:
			case 380121:
				errorStr = context.getString(R.string.realplay_fail_device_not_exist);
				break;
			case 102004:
				errorStr = context.getString(R.string.realplay_fail_connect_device);
				break;
			case 106002:
			case 380128:
				ARouter.getInstance().navigation(ActivityUtilsService.class)
						.start(context);
				return;
			case 245405:
				errorStr = context.getString(R.string.pyro_loading_fail);
				break;
			case 245410:
			case 380045:
				errorStr = context.getString(R.string.playback_max_link);
				break;
			case 245454:
				errorStr = context.getString(R.string.realplay_play_fail_becauseof_network);
				break;
			case 330001:
			case 330002:
				showEncryptPasswordError();
				return;
			case 330005:
			case 330426:
			case 340005:
			case 340410:
				errorStr = context.getString(R.string.remoteplayback_over_link);
				break;
			case 330007:
				errorStr = context.getString(R.string.remoteplayback_connect_device_error);
				break;
			case 330409:
			case 340409:
				errorStr = context.getString(R.string.realplay_set_fail_status);
				break;
			case 380209:
				errorStr = context.getString(R.string.remoteplayback_connect_server_error);
				break;
			case 400003:
				errorStr = context.getString(R.string.camera_not_online);
				break;
			default:
				errorStr = context.getString(R.string.remoteplayback_fail) + " " + errorCode;
			}

			// Only codes that produced a message reach here; playback stops before the failure
			// text is shown.
			stopPlay();
			statusView.onPlayFail(errorStr);
		}
	}


}
