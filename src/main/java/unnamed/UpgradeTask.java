/*
 * Tracks one firmware upgrade of a DeviceInfo2 device: its numeric state and result code, the
 * download task and package info used for progress, and the upgrade helper's result. A random id
 * of 32 hex characters, made at creation, identifies every report from the task. toUpgradeInfo
 * turns the current fields into a report with stage, percentage, firmware code and local
 * timestamp. clone and copy both return a shallow copy that shares the device, package, download
 * task and result objects.
 */
package unnamed;

import android.text.TextUtils;

import com.videogo.device.update.DeviceUpgradeHelper;
import com.videogo.pre.model.device.update.DeviceUpdatePackageInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

public class UpgradeTask implements Cloneable {

    private static final String TAG = "ano";
    DeviceInfo2 device;
    String serialNumber;
    public int state = 0;
    public int resultCode = 0;
    UpgradeManager.DownloadTask downloadTask;
    public DeviceUpdatePackageInfo packageInfo;
    DeviceUpgradeHelper.UpgradeResult upgradeResult;
    private String taskId;

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    public UpgradeTask(DeviceInfo2 device) {
        this.device = device;
        taskId = UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * Readiness depends only on the device being connected.
     */
    public final boolean canUpgrade() {
        return device.isConnected();

    }

    public final int getState() {
        return state;
    }

    /**
     * Sets state and result code together, so a report always pairs a state with the code given
     * alongside it.
     */
    public final void setState(int state, int rc) {
        Logger.verbose(TAG, "setState serial=" + device.getDeviceId()
                + " state=" + state + " rc=" + rc);
        this.state = state;
        this.resultCode = rc;
    }

    /**
     * Percentage is bytes downloaded over package size, computed as a long so large byte counts do
     * not overflow before the division. Example: 2,500,000 of 10,000,000 gives 25. Without a
     * download task or package info it is 0.
     */
    public final int getProgress() {
        if (downloadTask == null || packageInfo == null)
            return 0;
        return (int) (downloadTask.info.downloaded * 100L / packageInfo.getPackageSize());
    }

    public final int getUpgradeResultCode() {
        if (upgradeResult != null)
            return upgradeResult.code;
        return 0;
    }


    public final DevUpgradeReport toUpgradeInfo() {
        // State ranges map to stages: 1–5 to 1, 11–13 to 2, 21–23 to 3, and 31–99 to 4. Any other
        // value, including 0 and gaps such as 7, keeps stage 1. State 22, for example, gives stage
        // "3".
        int stage = 1;

        if (state > 0 && state <= 5) {
            stage = 1;
        } else if (state >= 11 && state <= 13) {
            stage = 2;
        } else if (state >= 21 && state <= 23) {
            stage = 3;
        } else if (state >= 31 && state <= 99) {
            stage = 4;
        }

        String firmwareVersion = "";
        if (packageInfo != null && !TextUtils.isEmpty(packageInfo.getFirmwareCode())) {
            firmwareVersion = packageInfo.getFirmwareCode();
        }
        // Uses the device's default time zone; the US locale keeps the digits ASCII.
        String dateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        return new DevUpgradeReport(taskId, getProgress(), dateTime, firmwareVersion, String.valueOf(stage), resultCode);
    }

    /**
     * super.clone succeeds because the class implements Cloneable, so the null branch only
     * satisfies the checked exception.
     */
    public final UpgradeTask copy() {
        try {
            return (UpgradeTask) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }
}
