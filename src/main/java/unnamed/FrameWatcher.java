/*
 * A frame callback that logs the time from its start to the frame, converted to milliseconds;
 * 33,400,000 ns logs as 33 ms, since integer division truncates.
 */
package unnamed;

import android.view.Choreographer;

/** Logs how long after its start (a System.nanoTime) the next frame was drawn. */
public class FrameWatcher implements Choreographer.FrameCallback {

    private final long startNanos;

    public FrameWatcher(long startNanos) {
        this.startNanos = startNanos;
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        Logger.info("FrameWatcher", "frame after " + (frameTimeNanos - startNanos) / 1000000L + " ms");
    }
}
