package unnamed;

import com.videogo.remoteplayback.RemoteFileSearch;

/**
 * Callbacks from a playback control. Most pass the window index of the view that raised them.
 */
public interface PlayBackCallback {
    // Playback actions (start, pause, stop)
    void onPlayStartRequested(int position); // Notify when play starts
    void onPlayPaused(int position);          // Notify when play is paused
    void onPlayStopping(int position);        // Notify when play is stopping
    void onStopFinished();

    // File and search events
    void onFileDeleted(String filePath);
    void onSearchStarted(int position);         // Notify when search starts
    void onSearchFinished(int position);        // Notify when search finishes
    void onSearchFailed(int position);          // Notify when search fails

    // Playback states (status updates or errors)
    void onPlayStopped(int position);   // Notify when playback is stopped
    void onPlayError(int position);     // Notify when playback error occurs
    void onPlayStarted(int position);   // Notify when playback starts
    void onPlayTimeUpdated(RemoteFileSearch remoteFileSearch, int position);        // Notify when playback time updates

    // Quality-related callbacks
    void onQualityChanged(boolean success); // Notify when video quality changes

    // Other actions
    void onSoundToggled();                   // Notify when sound is toggled
    /**
     * The argument is the path of the recording file that just closed.
     */
    void onCaptureFinished(String destPath); // Notify when recording stops
    void onCaptureFailed();                  // Notify when screen capture fails
    /**
     * The argument is the path of the captured picture.
     */
    void onRecordFinished(String destPath);  // Notify when a picture has been captured

    // Speed change notification
    void onSpeedChanged(int playSpeed2); // Notify when playback speed changes

    /**
     * Takes a window value and a flag for fast finishing.
     */
    void onFastForwardChanged(int window, boolean fastFinish);

    /**
     * Takes the play direction and a flag for slow playback.
     */
    void onDirectionChanged(int playDirection, boolean slow);

    void onPlayStateReset(int position);
}
