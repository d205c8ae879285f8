package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.SurfaceView;

import butterknife.ButterKnife;

import com.oblatix.ezvizlog.OblatixLog;
import com.hikvision.hikconnect.playback.manager.BasePlayBackControl;
import com.hikvision.hikconnect.playback.manager.PLAYBACK_SPEED;
import com.hikvision.hikconnect.playback.manager.PlayBackEnum;
import com.hikvision.hikconnect.playback.manager.PlayBackSearchEnum;
import com.hikvision.hikconnect.playback.realplay.ScreenFrameLayout;
import com.hikvision.hikconnect.playback.ui.PlayBackAgent;
import com.elvoro.iVMS.business.play.command.PCCmd;
import com.elvoro.iVMS.entity.LocalDevice;
import com.elvoro.iVMS.entity.channel.LocalChannel;
import com.videogo.deviceability.ConvertStreamPara;
import com.videogo.log.AppLocalPlayEvent;
import com.videogo.remoteplayback.RemoteFileInfo;
import com.videogo.remoteplayback.RemoteFileSearch;
import com.videogo.util.DateTimeUtil;
import com.videogo.util.StorageUtils;
import com.videogo.util.Utils;
import com.videogo.widget.CustomRect;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public final class LocalPlayBackControl extends BasePlayBackControl {
    // Device and channel information
    public LocalDevice device;
    public LocalChannel channel;

    // Context for UI-related interactions
    private Context context2;

    // Playback commander to handle playback actions
    private PlayBackCommander commander;

    // Record event for tracking playback events
    private AppLocalPlayEvent recordEvent;

    // Playback quality setting (default is CLEAR)
    public PLAYBACK_QUALITY quality = PLAYBACK_QUALITY.CLEAR;

    /**
     * Constructor for LocalPlayBackControl that initializes the playback frame layout, local device, and channel.
     */
    public LocalPlayBackControl(Activity activity, ScreenFrameLayout playBackScreenFrameLayout,
                                LocalDevice localDevice, LocalChannel localChannel) {
        // Initialize the PlayBackAgent
        this.statusView = new PlayBackAgent(activity, playBackScreenFrameLayout, this);

        // Initialize the PlayBackCommander with a handler
        this.commander = new PlayBackCommander(handler);

        // Get the sound manager for the application context
        this.playbackInfo = SoundManager.getInstance(activity.getApplication());

        // Store device and channel information
        this.device = localDevice;
        this.channel = localChannel;
        this.context2 = activity;

        // Set playback quality based on the channel's configuration
        if (channel.streamPara != null) {
            this.quality = PLAYBACK_QUALITY.CUSTOM; // Channel has custom stream settings
        } else {
            this.quality = PLAYBACK_QUALITY.CLEAR;  // Default to clear quality
        }

        // Set up the playback commander callback handler
        this.commander.startCallback = new BaseCommander.UiCallback() {
            @Override
            public final void onStartFinishUI(boolean success, int errorCode) {
                Logger.log("LocalPlayBackControl", "onStartFinishUI "
                        + " isSucc : " + success + " lastErrorCode : " + errorCode
                        + " lastErrorString : " + ErrorCodeManager.getInstance().getErrorString(errorCode));

                // Ignore if playback has been stopped externally
                if (getPlayBackStatus() == PlayBackEnum.PLAYBACK_EXTRA_STOP_STATUS) {
                    return;
                }

                if (success) {
                    if (recordEvent != null) {
                        recordEvent.b(System.currentTimeMillis());
                    }

                    // Show playback status as playing
                    statusView.onPlaySuccess();

                    if (playerControl != null) {
                        playerControl.onPlayStarted(statusView.getScreenIndex());
                    }

                    // Retrieve the picture resolution
                    PCCmd pCommander = commander.getCommand(statusView.getSurfaceView());
                    VideoResolution resolution = null;
                    if (pCommander != null) {
                        Logger.log("getPictureData", "分辨率---------");

                        resolution = pCommander.command.getResolution();
                    }

                    // Store the resolution in the play event
                    if (null != recordEvent && null != resolution && resolution.width > 0 && resolution.height > 0) {
                        recordEvent.g = resolution.width + "*" + resolution.height;
                    }

                    // Clear the cover image once the video starts playing
                    statusView.setFontConvertBitmap((Bitmap) null);
                } else {
                    if (null != recordEvent) {
                        // Log the error and set the failure status
                        recordEvent.d = 1;
                        recordEvent.e = errorCode;
                    }

                    // Handle custom error codes
                    if (errorCode == 1001 || errorCode == 5300 || errorCode == 380067
                            || errorCode == 380070) {
                        statusView.onNoRecordFile();
                        if (playerControl != null) {
                            playerControl.onPlayStopped(statusView.getScreenIndex());
                        }
                    } else {
                        // Error code 7 resets the search status
                        if (errorCode == 7) {
                            searchStatus = PlayBackSearchEnum.PLAYBACK_SEARCH_INIT;
                        }
                        statusView.onPlayFail(ErrorCodeManager.getInstance().getErrorString(errorCode));
                        if (playerControl != null) {
                            playerControl.onPlayError(statusView.getScreenIndex());
                        }
                    }

                    // Only the failure path finishes the event; on success it stays open until a
                    // stop or an exception.
                    finishRecordEvent();
                }
            }

            @Override
            public final void onStopFinishUI() {
                // Called when playback has stopped
                Logger.log("LocalPlayBackControl", "onStopFinishUI ");
                finishRecordEvent();
            }

            @Override
            public final void onReStartUI() {
                Logger.log("LocalPlayBackControl", "onReStartUI ");
            }

            @Override
            public final void onPlayFinishedUI() {
                // Called when playback has finished
                Logger.log("LocalPlayBackControl", "onPlayFinishedUI ");

                // Reset to the start of the day
                getCalendar().set(getCalendar().get(Calendar.YEAR), getCalendar().get(Calendar.MONTH),
                        getCalendar().get(Calendar.DAY_OF_MONTH), 0, 0, 0);
                playTime = getCalendar().getTimeInMillis();
                stopPlay();
            }

            @Override
            public final void onPlayExceptionUI() {
                // Called when a playback exception occurs
                Logger.log("LocalPlayBackControl", "onPlayExceptionUI ");
                statusView.onPlayFail(ErrorCodeManager.getInstance().getErrorString(ErrorCodeManager.getInstance().getLastError()));
                if (playerControl != null) {
                    playerControl.onPlayError(statusView.getScreenIndex());
                }
                finishRecordEvent();
            }
        };

        // Set up the OSD time callback for playback time updates
        this.commander.osdCallback = new PlayCommand.OsdTimeCallback() {
            @Override
            public void osdTimeUi(PlayCommand eUIMessage) {
                Logger.log("LocalPlayBackControl", "osdTimeUi");
                updateTimeDisplay();
                // Retrieve the updated playback time
                long time = eUIMessage.getState().osdTime;
                // An OSD time of 0 is ignored, and playTime only follows the OSD while playing, so
                // paused or loading windows keep their time.
                if (time != 0 && playerControl != null) {
                    if (getPlayBackStatus() == PlayBackEnum.PLAYBACK_PLAYING_STATUS) {
                        playTime = time;
                        playerControl.onPlayTimeUpdated(remoteFileSearch, statusView.getScreenIndex());
                    }
                }
            }
        };

        // Inject dependencies using ButterKnife (for UI components)
        ButterKnife.bind(this, playBackScreenFrameLayout);
    }

    @Override
    public final void startPlayback(String totken, Calendar selectTime) {
        // Log the start of playback without the password
        Logger.log("LocalPlayBackControl", String.format("startPlayBack  selectTime : %s status : %s",
                DateTimeUtil.formatDateTime(selectTime), getPlayBackStatus()));

        // Reset playback speed to normal
        setSpeed2(PLAYBACK_SPEED.ONE);

        // Check if playback is already in progress, prevent starting a new one
        if (PlayBackEnum.PLAYBACK_PLAYING_STATUS == getPlayBackStatus()
                || PlayBackEnum.PLAYBACK_READY_STATUS == getPlayBackStatus()) {
            return;
        }

        // Determine the selected time, defaulting to the start of today if none provided
        Calendar selected = selectTime;
        // A null selectTime means midnight of the current day, so the search and the play time
        // cover the whole day.
        if (selected == null) {
            selected = Calendar.getInstance();
            selected.set(selected.get(Calendar.YEAR), selected.get(Calendar.MONTH),
                    selected.get(Calendar.DATE), 0, 0, 0);
        }

        // Create a new RemoteFileSearch instance with the selected time
        RemoteFileSearch remoteFileSearch = new RemoteFileSearch();
        remoteFileSearch.setSearchDate(selected);

        // Update playback time and start time indicators
        calendar = selected;
        playTime = selected.getTimeInMillis();

        // Check if the search was already successful for the current playback time
        boolean firstPlay = true;
        // A prior search is reused only if it finished and its start time is within 1000 ms of the
        // new one, e.g. 10:00:00.400 against 10:00:00.000; firstPlay then goes false and no
        // search-started event fires.
        if (this.remoteFileSearch != null && this.remoteFileSearch.searched
                && Math.abs(this.remoteFileSearch.startTime.getTimeInMillis()
                - remoteFileSearch.startTime.getTimeInMillis()) < 1000) {
            // If the current search result exists and is within 1 second, continue using it
            this.remoteFileSearch.setSearchDate(selected);
            firstPlay = false;
        } else {
            // Start a new search if no previous search result exists or it's outdated
            this.remoteFileSearch = remoteFileSearch;
            searchStatus = PlayBackSearchEnum.PLAYBACK_SEARCHING;
            // Notify the playerControl that a search has started
            if (playerControl != null) {
                playerControl.onSearchStarted(statusView.getScreenIndex());
            }
        }

        // Update the UI to show the loading state
        statusView.onPlayStart();

        // Notify the player that playback has started
        if (playerControl != null) {
            playerControl.onPlayStartRequested(statusView.getScreenIndex());
        }

        // Open sound on play only when sound is enabled
        channel.openSound = LocalInfo.getInstance().soundOpen && statusView.isCurrentWindow();

        // Track the playback event using AppLocalPlayEvent
        recordEvent = new AppLocalPlayEvent(2,
                device.getSerial(), channel.getChannelNo(),
                statusView.getWindowMode() != 1 ? 4 : 1);

        // Send playback command using PlayBackCommander
        PlayBackCommander playBackCommander2 = commander;
        SurfaceView surfaceView = statusView.getSurfaceView();
        LocalDevice localDevice = device;
        LocalChannel localChannel = channel;
        Calendar stopTime = remoteFileSearch.stopTime;
        // stopTime comes from the new local search object even when the earlier search is kept.
        PlayCommand localCommand = new LocalPlayBackCommand(surfaceView, localDevice, localChannel, selected, stopTime, firstPlay,
                playBackCommander2.playConfig);
        // Assign callback handlers for playback events
        localCommand.recordCallback = playBackCommander2.recordCallback;
        localCommand.captureCallback = playBackCommander2.captureCallback;
        localCommand.searchCallback = playBackCommander2.searchCallback;
        localCommand.bufferCallback = playBackCommander2.bufferCallback;

        playBackCommander2.sendCommand(new PCCmd(localCommand));

        // Set playback speed to normal
        setSpeed(PLAYBACK_SPEED.ONE);
    }

    @Override
    public final void startPlay() {
        // Only proceed if the playback status is "PLAYBACK_PLAYING_STATUS"
        if (getPlayBackStatus() != PlayBackEnum.PLAYBACK_PLAYING_STATUS) {
            return;
        }

        // Stop recording if a record file is in progress
        if (this.fileName != null) {
            fastForward();
        }

        // Stop the timer while playback is paused
        stopTimer();

        // Update UI to reflect paused status
        statusView.onPlayPause();

        // Show the last frame from the commander as the cover image
        statusView.setFontConvertBitmap(this.commander.getLastFrame(statusView.getSurfaceView()));

        // Get the current PCCmd and handle pause logic
        PCCmd pCommander = commander.getCommand(statusView.getSurfaceView());
        if (pCommander != null) {
            pCommander.command.pause();  // Pause playback
        }

        // Notify the player control that playback is paused
        if (playerControl != null) {
            playerControl.onPlayPaused(statusView.getScreenIndex());
        }
    }

    @Override
    public final void pausePlay() {
        // Log the action to recover playback
        Logger.info("LocalPlayBackControl", "recoverPlayBack");

        // Check if the playback is currently paused
        if (isPaused()) {
            // Start the timer again, as playback is resuming
            startTimer();

            // Retrieve the current PCCmd for the playback control
            PCCmd pCommander = commander.getCommand(statusView.getSurfaceView());
            if (pCommander != null) {
                pCommander.command.resume();  // Resume playback
            }

            // Update the status view to indicate the playback is now running
            statusView.onPlaySuccess();

            // Notify the player control that playback has started again
            if (playerControl != null) {
                playerControl.onPlayStarted(statusView.getScreenIndex());
            }
        }
    }

    @Override
    public final void stopPlay() {
        // Log the action to stop the playback
        Logger.info("LocalPlayBackControl", "LocalStopPlayBack");

        // Reset playback speed to normal when stopping the playback
        setSpeed2(PLAYBACK_SPEED.ONE);

        // If the playback status is already stopped, return
        if (getPlayBackStatus() == PlayBackEnum.PLAYBACK_STOP_STATUS) {
            return;
        }

        // Reset the zoom of the playback view
        captureFrame();

        // Show the last frame from the commander as the cover image
        statusView.setFontConvertBitmap(commander.getLastFrame(statusView.getSurfaceView()));

        // Stop playback in the commander
        commander.stopPlay(statusView.getSurfaceView());

        // Stop recording if a record file is in progress
        if (fileName != null) {
            fastForward();
        }

        // Update the status view to show stopped state
        statusView.onPlayStop();

        // Notify the player control that playback is stopping
        if (playerControl != null) {
            playerControl.onPlayStopping(statusView.getScreenIndex());
        }

        // If search status is in progress, reset to initial search state
        if (searchStatus == PlayBackSearchEnum.PLAYBACK_SEARCHING) {
            searchStatus = PlayBackSearchEnum.PLAYBACK_SEARCH_INIT;
        }

        // If the playback was set to "ready", mark the event as failed
        if (getPlayBackStatus() == PlayBackEnum.PLAYBACK_READY_STATUS) {
            recordEvent.d = 1;
            recordEvent.e = -2;  // Error code for playback stopped before start
        }

        // Finish the event and clean up
        finishRecordEvent();
    }

    @Override
    public final void resumePlay() {
        // If a recording is in progress, stop it
        if (fileName != null) {
            fastForward();
            return;
        }

        // Check if the SD card is available before proceeding
        if (!StorageUtils.isSdCardAvailable()) {
            Utils.showToast(context2, R.string.remoteplayback_SDCard_disable_use);
            return;  // Exit if SD card is not available
        }

        // Check if there is enough free memory to start recording
        if (StorageUtils.getAvailableSize() < 1024 * 1024 * 20) {  // Minimum of 20MB required
            Utils.showToast(context2, R.string.remoteplayback_capture_fail_for_memory);
            return;  // Exit if not enough memory
        }

        // Attempt to start recording
        PCCmd iVmsLc = commander.getCommand(statusView.getSurfaceView());
        boolean isSuccess;
        if (iVmsLc != null) {
            isSuccess = iVmsLc.command.startRecord();  // Start recording and get success status
        } else {
            isSuccess = false;  // No command means recording cannot start
        }

        // If recording fails, display an error message
        if (!isSuccess) {
            Utils.showToast(context2, context2.getResources().getString(R.string.remoteplayback_record_fail) +
                    " " + ErrorCodeManager.getInstance().getErrorString(ErrorCodeManager.getInstance().getLastError()));

            // Stop recording if a record file was started
            if (fileName != null) {
                fastForward();
            }
        }
    }

    @Override
    public final void fastForward() {
        // Stop recording on the current playback surfaceView
        if (!commander.stopRecord(statusView.getSurfaceView())) {
            // If stopping fails, display an error message
            Utils.showToast(context2, context2.getResources().getString(R.string.operational_fail) + " " +
                    ErrorCodeManager.getInstance().getErrorString(ErrorCodeManager.getInstance().getLastError()));
        }

        // Reset start offset and play the record sound
        startOffset = 0;
        playbackInfo.playSound(SoundManager.RECORD_SOUND);

        // Notify the status view that recording has stopped
        statusView.hideRecordTip();

        // Notify the user control that the recording has finished
        if (playerControl != null) {
            // The recording's file name is passed out before fileName is cleared, so the listener
            // receives the path.
            playerControl.onCaptureFinished(fileName);
        }

        // Clear the filename as the recording has stopped
        fileName = null;
    }

    @Override
    public final void slowDown() {
        // Check if capture and enlarge operations are supported by the current surfaceView
        if (statusView.getSurfaceView() != null) {
            if (commander.isFisheye(statusView.getSurfaceView())) {
                // Display an error message if the operations are not supported
                Utils.showToast(context2, R.string.kNotSupportCaptureAndEnlargeAndFisheye);
                return;  // Exit early if the feature is unsupported
            }
        }

        // Attempt to capture a picture from the playback
        PCCmd iVmsLc = commander.getCommand(statusView.getSurfaceView());
        boolean isSuccess;

        if (iVmsLc != null) {
            isSuccess = iVmsLc.command.capturePicture();  // Capture the picture
        } else {
            isSuccess = false;  // No command means the capture cannot be done
        }

        // If the capture fails, notify the user control and show an error message
        if (!isSuccess) {
            if (playerControl != null) {
                playerControl.onCaptureFailed();  // Inform about the capture failure
            }

            // Display an error message with details of the problem
            Utils.showToast(context2, ErrorCodeManager.getInstance().getErrorString(ErrorCodeManager.getInstance().getLastError()));
        }
    }

    @Override
    public final void clearBuffer() {
        // Check if sound is currently enabled
        if (LocalInfo.getInstance().soundOpen) {
            LocalInfo.getInstance().soundOpen = false;  // Disable sound
            commander.closeSound(statusView.getSurfaceView());  // Inform the commander to handle sound change
        } else {
            LocalInfo.getInstance().soundOpen = true;  // Enable sound
            commander.openSound(statusView.getSurfaceView());  // Inform the commander to handle sound change
        }

        // Notify the user control that sound has been toggled
        if (playerControl != null) {
            playerControl.onSoundToggled();
        }
    }

    /**
     * Switches between custom and default clear-quality stream settings.
     *
     * @param isCustom True to enable custom quality settings, false to use default clear quality.
     */
    public final void setCustomQuality(final boolean isCustom) {
        // The switch is sent first; with null it only clears the saved stream settings if the
        // switch worked.
        boolean isSuccess; // Track whether the quality switch was successful

        // If requesting a custom stream
        if (isCustom) {
            // Configure the stream with the current channel's stream parameters
            ConvertStreamPara streamPara = channel.streamPara;
            isSuccess = commander.switchStream(statusView.getSurfaceView(), streamPara);
        } else {
            // Reset to default clear-quality stream
            if (commander.switchStream(statusView.getSurfaceView(), null)) {
                // If successful, reset the custom stream settings for the channel
                channel.streamPara = null;
                ChannelStreamManager.getInstance().saveStreamPara(channel, null);
                isSuccess = true; // Operation was successful
            } else {
                // Operation failed
                isSuccess = false;
            }
        }

        // Notify the player control of the quality change success
        if (playerControl != null) {
            playerControl.onQualityChanged(isSuccess);
        }

        // If the quality switch was successful
        if (isSuccess) {
            // Update the quality setting based on whether a custom stream is set
            if (this.channel.streamPara != null) {
                this.quality = PLAYBACK_QUALITY.CUSTOM; // Custom stream is active
            } else {
                this.quality = PLAYBACK_QUALITY.CLEAR; // Default clear-quality stream is active
            }

            // Restart playback from the current playback time
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(playTime);

            this.stopPlay(); // Stop the current playback
            this.startPlayback(null, calendar); // Start with new quality settings
        } else {
            // Handle failure and display an error message
            StringBuffer errorMessage = new StringBuffer()
                    .append(device.getName())
                    .append("-").append(channel.name)
                    .append(" [").append(ErrorCodeManager.getInstance().getErrorString(ErrorCodeManager.getInstance().getLastError()))
                    .append("]");
            Utils.showToast(context2, errorMessage.toString());
        }
    }

    @Override
    public final boolean setSpeed(PLAYBACK_SPEED playSpeed) {
        // If the new speed is greater than the current speed, increase speed
        if (playSpeed.index > this.playSpeed.index) {
            int offset = playSpeed.index - this.playSpeed.index;  // Calculate the speed difference
            // Determine if it's fast or slow speed (based on the playSpeed)
            boolean fast = playSpeed.index < PLAYBACK_SPEED.FOURFOLD.index ? false : true;
            for (int i = 0; i < offset; i++) {
                // Get the current playback control and increase speed
                PCCmd pCommander = commander.getCommand(statusView.getSurfaceView());
                if (pCommander != null) {
                    pCommander.command.increaseSpeed(fast ? 1 : 0);  // Set speed as fast (1) or slow (0)
                }
            }
            // Log the speed change (additive)
            Logger.debug("LocalPlayBackControl", "add  " + offset);
        } else {
            // If the new speed is less than the current speed, decrease speed
            int offset = this.playSpeed.index - playSpeed.index;  // Calculate the speed difference
            // Determine if it's fast or slow speed (based on the playSpeed)
            boolean fast = playSpeed.index < PLAYBACK_SPEED.FOURFOLD.index ? false : true;
            for (int i = 0; i < offset; i++) {
                // Get the current playback control and decrease speed
                PCCmd pCommander = commander.getCommand(statusView.getSurfaceView());
                if (pCommander != null) {
                    pCommander.command.decreaseSpeed(fast ? 1 : 0);  // Set speed as fast (1) or slow (0)
                }
            }
            // Log the speed change (subtractive)
            Logger.debug("LocalPlayBackControl", "munise  " + offset);
        }

        // Set the new playback speed
        setSpeed2(playSpeed);
        // Always returns false.
        return false;
    }

    @Override
    public final Object getPlayData() {
        // Return the channel data associated with the playback control
        return channel;
    }

    @Override
    public final String getFileName() {
        // If both channel and device are available, return the formatted filename
        if (channel == null || device == null) {
            return "";  // Return empty string if data is not available
        } else {
            // Return the formatted filename as "deviceName-channelName"
            return device.getName() + "-" + channel.name;
        }
    }

    @Override
    public final void setDisplayRects(float startScaleFinal, CustomRect srcRect, CustomRect screenRect) {
        // If the required rectangles or commander are null, or playback status is not playing, return
        if (srcRect == null || screenRect == null || commander == null) {
            return;
        }
        PlayBackEnum curStatus = getPlayBackStatus();
        if (curStatus != PlayBackEnum.PLAYBACK_PLAYING_STATUS) {
            return;  // Exit if not in playing status
        }

        // Check if capture and enlarge operations are supported by the current surfaceView
        if (statusView.getSurfaceView() != null) {
            if (commander.isFisheye(statusView.getSurfaceView())) {
                // Display a message if the features are not supported
                Utils.showToast(context2, R.string.kNotSupportCaptureAndEnlargeAndFisheye);
                return;  // Exit if features are not supported
            }
        }

        // Log the zoom and rectangle changes
        Logger.info("onZoomChange", String.valueOf(startScaleFinal));
        Logger.info("onZoomChange", srcRect.left + " " + srcRect.top + "  " + srcRect.right + "  " + srcRect.bottom);
        Logger.info("onZoomChange", screenRect.left + " " + screenRect.top + "  " + screenRect.right + "  " + screenRect.bottom);

        // Update the zoom scale
        zoomScale = startScaleFinal;
        statusView.showScale(zoomScale);

        // Convert the source and screen rectangles to device-specific rectangles
        final com.elvoro.iVMS.business.play.CustomRect tempSrcRect = new com.elvoro.iVMS.business.play.CustomRect();
        tempSrcRect.setValue(srcRect.left, srcRect.top, srcRect.right, srcRect.bottom);

        final com.elvoro.iVMS.business.play.CustomRect tempScreenRect = new com.elvoro.iVMS.business.play.CustomRect();
        tempScreenRect.setValue(screenRect.left, screenRect.top, screenRect.right, screenRect.bottom);

        // Apply the new display rectangles to the playback view
        commander.setDisplayRegion(
                statusView.getSurfaceView(),// The current playback surfaceView
                true,  // Indicate that the display rectangle is being applied
                tempSrcRect,  // The source rectangle for display
                tempScreenRect  // The screen rectangle to display within
        );
    }

    @Override
    public final void captureFrame() {
        // Reset zoom scale to 1 (no zoom)
        zoomScale = 1;
        statusView.showScale(zoomScale);

        // Reset the display region of the playback view
        commander.setDisplayRegion(statusView.getSurfaceView(),
                false, // Indicate that the display rectangle is not applied
                null,  // No source rectangle
                null   // No screen rectangle
        );
    }

    @Override
    public final void onPlayStart() {
        // Open the sound of the playback
        commander.openSound(statusView.getSurfaceView());
    }

    @Override
    public final void onPlayStop() {
        // Close the sound of the playback
        commander.closeSound(statusView.getSurfaceView());
    }

    @Override
    public final boolean isPlaying() {
        return statusView.isRecording();
    }

    @Override
    public final PLAYBACK_SPEED getPlaySpeed() {
        // Returns the current playback speed
        return playSpeed;
    }

    /**
     * Sets the playback speed and notifies the player control.
     *
     * @param p The new playback speed to be set.
     */
    private void setSpeed2(PLAYBACK_SPEED p) {
        // Set the playback speed to the given value
        playSpeed = p;

        // If the player control is initialized, notify it of the speed change
        if (playerControl != null) {
            playerControl.onSpeedChanged(statusView.getScreenIndex());
        }
    }

    /**
     * Starts a timer that updates the counters and the UI every second.
     */
    private void startTimer() {
        // Stop any existing timer to avoid duplicates
        stopTimer();

        // Initialize a new Timer and TimerTask
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // Check if the file name is not null (indicating valid recording)
                if (LocalPlayBackControl.this.fileName != null) {
                    // Get the current playback time from the timestamp
                    Calendar calendar = DateTimeUtil.toCalendar(LocalPlayBackControl.this.playTime);
                    // If the calendar is valid, format it to a string
                    if (calendar != null) {
                        String str = DateTimeUtil.formatTime(calendar);
                        // Check if the time has changed since the last update
                        if (!TextUtils.equals(str, LocalPlayBackControl.this.timeText)) {
                            LocalPlayBackControl.this.elapsedSeconds++;  // Increment elapsed time in seconds
                            LocalPlayBackControl.this.timeText = str;  // Update the time text
                        }
                    }
                }

                // Increment the start offset
                LocalPlayBackControl.this.startOffset++;

                // Update the UI with the new playback time
                Utils.notifyHandler(LocalPlayBackControl.this.handler);
            }
        };

        // Schedule the TimerTask to run every second (starting after 1 second delay)
        timer.schedule(timerTask, 1000, 1000);
    }

    /**
     * Stops the timer and the associated task.
     * This cleans up the resources and stops the periodic update.
     */
    private void stopTimer() {
        // Cancel the timer if it exists
        if (timer != null) {
            timer.cancel();
            timer = null;  // Reset the timer to prevent further usage
        }

        // Cancel the timer task if it exists
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;  // Reset the task to prevent further usage
        }
    }

    /**
     * Sets the end time of the play event, logs it and clears it.
     */
    private synchronized void finishRecordEvent() {
        if (recordEvent != null) {
            recordEvent.a(System.currentTimeMillis());
            OblatixLog.log(recordEvent);
            recordEvent = null;
        }
    }

    /**
     * Handler for processing messages related to playback actions and state changes.
     * It listens for specific messages and updates the UI or handles events accordingly.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public final void handleMessage(Message message) {
            super.handleMessage(message);

            // Switch between the different message types that may be received
            switch (message.what) {
                // MSG_START_RECORD_SUCCESS: start the timer and store the record file
                case 107:
                    Logger.log("LocalPlayBackControl", "mPlayBackCallBack  MSG_START_RECORD_SUCCESS");
                    // When a recording starts, the offset is reset and the timer started before
                    // the file name is stored.
                    startOffset = 0;  // Reset start offset
                    startTimer();  // Start the timer to update the playback time
                    setPlaybackFile((String) message.obj);  // Set the playback file
                    break;

                // MSG_CAPTURE_PICTURE_SUCCESS: restart the timer and notify about the picture
                case 109:
                    Logger.log("LocalPlayBackControl", "mPlayBackCallBack  MSG_CAPTURE_PICTURE_SUCCESS");
                    startTimer();  // Start the timer again
                    String destFileName = (String) message.obj;  // Get the captured file name
                    // An empty capture path returns with no sound and no callback, but the timer
                    // has already been restarted.
                    if (TextUtils.isEmpty(destFileName)) {
                        return;  // If the file name is empty, do nothing
                    } else {
                        playbackInfo.playSound(SoundManager.CAPTURE_SOUND);  // Play capture sound
                        if (playerControl != null) {
                            playerControl.onRecordFinished(destFileName);  // Notify player control
                        }
                    }
                    break;

                // MSG_PLAY_UI_UPDATE: update the time display
                case 100:
                    Logger.log("LocalPlayBackControl", "mPlayBackCallBack  MSG_PLAY_UI_UPDATE");
                    updateTimeDisplay();  // Update the timer display
                    break;

                // Buffering progress update
                case 214:
                    // Buffering sets the loading progress to 25 and a finished search sets it to
                    // 40.
                    statusView.onLoading(25);
                    break;

                // MSG_REMOTEPLAYBACK_SEARCH_FILE_SUCCUSS: store the found files
                case 211:
                    Logger.log("LocalPlayBackControl", "mPlayBackCallBack  MSG_REMOTEPLAYBACK_SEARCH_FILE_SUCCUSS");
                    statusView.onLoading(40);
                    remoteFileSearch.searched = true;  // Mark search as completed successfully

                    // The channel's record list is cloned, so later changes to it do not affect
                    // this list. Every entry gets fileType 1.
                    LinkedList<LocalRecordInfo> temp = (LinkedList<LocalRecordInfo>) channel.recordList.clone();  // Clone file list
                    List<RemoteFileInfo> tempList = new ArrayList<RemoteFileInfo>();  // Prepare to store file info

                    // Iterate through the temp list and create RemoteFileInfo objects
                    for (LocalRecordInfo localRecordInfo : temp) {
                        RemoteFileInfo remoteFileInfo = new RemoteFileInfo();
                        remoteFileInfo.startTime = localRecordInfo.startTime;
                        remoteFileInfo.stopTime = localRecordInfo.stopTime;
                        remoteFileInfo.fileType = 1;
                        tempList.add(remoteFileInfo);
                    }

                    // Update the remote file search with the new file info list
                    remoteFileSearch.fileList = tempList;

                    // Notify player control that the search has finished
                    if (playerControl != null) {
                        playerControl.onSearchFinished(statusView.getScreenIndex());
                    }
                    break;

                // MSG_REMOTEPLAYBACK_SEARCH_FILE_FAIL: handle the error and update the UI
                case 212:
                    Logger.log("LocalPlayBackControl", "mPlayBackCallBack  MSG_REMOTEPLAYBACK_SEARCH_FILE_FAIL");
                    // On search failure the device is released and the status is marked FAIL; code
                    // 7 then sets it back to INIT.
                    DeviceManager.getInstance().releaseDevice(device);
                    searchStatus = PlayBackSearchEnum.PLAYBACK_SEARCH_FAIL;  // Mark search as failed
                    int errorCode2 = message.arg1;

                    // Handle specific error codes to update UI
                    if (errorCode2 == 1001 || errorCode2 == 5300 || errorCode2 == 380067
                            || errorCode2 == 380070) {
                        statusView.onNoRecordFile();
                        if (playerControl != null) {
                            playerControl.onPlayStopped(statusView.getScreenIndex());  // Notify stop
                        }
                    } else {
                        // Error code 7 resets the search status
                        if (errorCode2 == 7) {
                            searchStatus = PlayBackSearchEnum.PLAYBACK_SEARCH_INIT;  // Reset status
                        }
                        statusView.onPlayFail(ErrorCodeManager.getInstance().getErrorString(errorCode2));  // Update status view with error message
                        if (playerControl != null) {
                            playerControl.onPlayError(statusView.getScreenIndex());  // Notify error
                        }
                    }

                    // Notify the player control about the failure
                    if (playerControl != null) {
                        playerControl.onSearchFailed(statusView.getScreenIndex());
                    }
                    break;

                // Default case: do nothing for unhandled messages
                default:
                    break;
            }
        }
    };
}
