/*
 * Static steps of a firmware upgrade on an UpgradeTask. checkPackage must run first, because it
 * sets the task's packageInfo from the server. upgrade then streams the package to a file,
 * counting bytes into the task's DownloadInfo. Only when the count equals the package size does it
 * pass the file to DeviceUpgradeHelper. Each step moves the task through its numbered states and
 * logs the task's upgrade info once at its end.
 */
package unnamed;

import com.oblatix.ezvizlog.OblatixLog;
import com.videogo.device.update.DeviceUpgradeHelper;
import com.videogo.pre.http.api.DeviceUpdateApi;
import com.videogo.pre.http.bean.device.update.DeviceUpdatePackageResp;
import com.videogo.pre.http.core.RetrofitFactory;
import com.videogo.restful.exception.VideoGoNetSDKException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Upgrades a device's firmware: asks the server for the package of its firmware code, downloads
 * it (the task's progress), hands it to the device, and logs each step's DevUpgradeReport.
 * Task states: 1 checking, 2 package found, 3 none or the check failed; 11 downloading,
 * 13 download failed; 21 upgrading, 22 the device refused it; 31 upgraded.
 */
public final class UpgradeManager {

    /** A package download and how many bytes of it have arrived. */
    public static final class DownloadTask {
        public final DownloadInfo info = new DownloadInfo();
        final File file;

        DownloadTask(File file) {
            this.file = file;
        }
    }

    public static final class DownloadInfo {
        /**
         * Volatile, so another thread reading progress sees each added chunk.
         */
        public volatile long downloaded;
    }

    private UpgradeManager() {
    }

    /** Asks for the package of firmwareCode for the task's device; true when one is offered. */
    public static boolean checkPackage(UpgradeTask task, String firmwareCode) {
        task.setState(1, 0);
        try {
            DeviceUpdatePackageResp resp = RetrofitFactory.getSecondaryDomainRetrofit().create(DeviceUpdateApi.class)
                    .getDeviceUpdatePackage(firmwareCode, task.device.getSerialNumber()).execute();
            task.packageInfo = resp.packageInfo;
            // A reply without packageInfo counts as no package (state 3), like a failed check. Its
            // error code is 0, so the two cases differ only by code.
            task.setState(task.packageInfo != null ? 2 : 3, 0);
        } catch (VideoGoNetSDKException e) {
            task.setState(3, e.getErrorCode());
        }
        OblatixLog.log(task.toUpgradeInfo());
        return task.state == 2;
    }

    /** Downloads the checked package into dir and hands it to the device; true when upgraded. */
    public static boolean upgrade(UpgradeTask task, File dir) {
        // Without a checked package, or when the task says it cannot upgrade, nothing changes and
        // false returns.
        if (task.packageInfo == null || !task.canUpgrade()) {
            return false;
        }
        // The file is named by firmware code and version, e.g. "F1_5.2" in dir; an existing file
        // of that name is overwritten.
        task.downloadTask = new DownloadTask(new File(dir, task.packageInfo.getFirmwareCode() + "_" + task.packageInfo.getVersion()));
        task.setState(11, 0);
        Request request = new Request.Builder().url(task.packageInfo.getPackageUrl()).build();
        try (Response response = HttpClientFactory.get(1).client.newCall(request).execute();
             InputStream in = response.body().byteStream();
             OutputStream out = new FileOutputStream(task.downloadTask.file)) {
            byte[] buffer = new byte[8192];
            // A non-success response writes nothing and leaves downloaded at 0, so the size check
            // below marks the download failed.
            for (int n; response.isSuccessful() && (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                task.downloadTask.info.downloaded += n;
            }
        } catch (IOException e) {
            // An I/O error is only logged; the byte count decides the outcome.
            Logger.warn("UpgradeManager", "package download failed: " + e);
        }
        // Success needs an exact byte match. For example, 1048576 expected and 1048000 received
        // gives state 13, and the device is never asked.
        if (task.downloadTask.info.downloaded != task.packageInfo.getPackageSize()) {
            task.setState(13, 0);
        } else {
            task.setState(21, 0);
            task.upgradeResult = DeviceUpgradeHelper.upgrade(task.device, task.downloadTask.file);
            // Result code 0 means upgraded (state 31); any other code is stored with state 22.
            task.setState(task.getUpgradeResultCode() == 0 ? 31 : 22, task.getUpgradeResultCode());
        }
        OblatixLog.log(task.toUpgradeInfo());
        return task.state == 31;
    }
}
