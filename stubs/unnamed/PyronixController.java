// Stand-in for the Pyronix alarm panel's controller (named unnamed.PyronixController by the code): the panel is a device and its protocol is not rebuilt; this keeps the panel's state (pyronixInfo) and applies the output commands that the app sends to it.
package unnamed;

import android.content.Context;
import android.os.Handler;

import com.videogo.pyronix.bean.PyroOutputInfo;
import com.videogo.pyronix.bean.PyronixInfo;

public class PyronixController {

    public PyronixInfo pyronixInfo = new PyronixInfo();

    public PyronixController(Context context, Handler handler) {
    }

    public void release() {
        pyronixInfo = null;
    }

    /** Switches the output: 1 on, any other state off. */
    public void applyOutput(int outputId, int state) {
        PyroOutputInfo output = pyronixInfo.find(outputId);
        if (output != null) {
            output.state = state == 1 ? "On" : "Off";
        }
    }

    public void applyOutputMode(int outputId, int mode) {
        PyroOutputInfo output = pyronixInfo.find(outputId);
        if (output != null) {
            output.mode = mode;
        }
    }
}
