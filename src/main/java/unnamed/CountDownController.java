/*
 * Runs per-output countdown timers for a Pyronix panel and copies their values into the panel's
 * output info. startCountDown records an output id with its remaining seconds and starts a
 * once-a-second Handler chain if no countdown was running. Each tick decrements every entry,
 * copies the value into the matching PyroOutputInfo, sets outputs that reached zero to "Off" and
 * removes them, then posts a CountDownEvent carrying the task id. The chain stops when the map is
 * empty. Output lookups go through the PyronixController, so after release they find nothing.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.videogo.pyronix.bean.PyroOutputInfo;
import com.videogo.pyronix.bean.PyronixInfo;

import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Controller for local countdown timers of outputs
 */
public class CountDownController {

    public static final String TAG = "arf";

    /**
     * Store countdown for each output
     **/
    public HashMap<Integer, Integer> countDowns = new HashMap<>();

    public String token;

    public PyronixController pyronixController;

    public String deviceSerial;

    public boolean enabled;

    public String taskId;

    public String ip;

    public CountDownController(Context context, String taskId, String deviceSerial,
                               String token, String ip, boolean enabled, Handler handler) throws URISyntaxException {
        pyronixController = new PyronixController(context, handler);
        this.deviceSerial = deviceSerial;
        this.token = token;
        this.taskId = taskId;
        this.ip = ip;
        this.enabled = enabled;
    }

    /**
     * After this, getPyroInfo returns null and findOutput finds nothing. applyOutput and
     * applyOutputMode dereference the controller, so they must be called before release.
     */
    public final void release() {
        pyronixController.release();
        pyronixController = null;
    }

    public final void applyOutput(int outputId, int state) {
        pyronixController.applyOutput(outputId, state);
    }

    public final void applyOutputMode(int outputId, int mode) {
        pyronixController.applyOutputMode(outputId, mode);
    }

    public final PyronixInfo getPyroInfo() {
        return pyronixController != null ? pyronixController.pyronixInfo : null;
    }

    // start a countdown for a specific output
    public final void startCountDown(int outputId, int count) {
        // A second start for an output that is already counting is ignored, so the running value
        // is kept.
        if (countDowns.containsKey(outputId)) {
            return;
        }
        // Only the first countdown starts the timer; later ones join the running chain.
        // removeMessages drops any pending tick so that only one chain runs. The message is queued
        // rather than handled inline.
        if (countDowns.size() == 0) {
            timer.removeMessages(0);
            timer.sendEmptyMessage(0);
        }
        PyroOutputInfo output = findOutput(outputId);
        if (output != null) {
            output.countDown = count;
        }
        countDowns.put(outputId, count);
    }

    // count down all records in countDowns once a second
    private Handler timer = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            // iterate over a copy, finished entries are removed from countDowns
            for (Map.Entry<Integer, Integer> entry : new HashMap<>(countDowns).entrySet()) {
                int outputId = entry.getKey();
                int currentCount = entry.getValue();
                if (currentCount == 0) {
                    PyroOutputInfo output = findOutput(outputId);
                    if (countDowns.containsKey(outputId)) countDowns.remove(outputId);
                    if (output != null) {
                        output.state = "Off";
                    }
                } else {
                    // Example: started with 3, successive ticks store 2, 1 and 0, and the fourth
                    // tick takes the zero branch. Because the first tick is queued at once, the
                    // output turns "Off" about three seconds after the start.
                    countDowns.put(outputId, --currentCount);
                    PyroOutputInfo output = findOutput(outputId);
                    if (output != null) {
                        output.countDown = currentCount;
                        Logger.debug(TAG, "count down = " + currentCount);
                    }
                }
            }
            // notify listeners of the updated countdowns
            EventBus.getDefault().post(new CountDownEvent(taskId));
            // Rescheduling only while entries remain ends the chain; the next startCountDown on an
            // empty map starts it again.
            if (countDowns.size() != 0) {
                timer.sendEmptyMessageDelayed(0, 1000);
            }
        }
    };

    // find specific output info from PyronixInfo instance
    private PyroOutputInfo findOutput(int outputId) {
        // Scans the panel's outputs linearly and returns the first id match. Returns null when
        // there is no panel info or no match.
        PyronixInfo pyroInfo = getPyroInfo();
        if (pyroInfo != null) {
            for (PyroOutputInfo output : pyroInfo.outputs) {
                if (output.id == outputId) {
                    return output;
                }
            }
        }
        return null;
    }
}
