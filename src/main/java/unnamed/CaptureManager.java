/*
 * Manages capture image files kept under a storage directory. deleteOldCaptures finds every cached
 * camera of a device and deletes both the "_1" and "_2" files for each one. A single instance is
 * created lazily under the class lock, along with an image loader and a map of loading tasks.
 */
package unnamed;

import com.videogo.camera.CameraInfoEx;
import com.videogo.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Future;

/* 截图管理类 */
public final class CaptureManager {
	private static CaptureManager instance = null;
	private ImageLoader imageLoader = null;
	//截图目录
	public static final String captureDir = LocalInfo.getInstance().storageDir + "/CaptureImage";
	//加载任务映射表
	private HashMap<String, Future<?>> loadingTasks = null;

	private CaptureManager() {
		imageLoader = ImageLoader.getInstance();
	}

	public static synchronized CaptureManager getInstance() {
		if (instance == null) {
			instance = new CaptureManager();
			instance.loadingTasks = new HashMap<String, Future<?>>();
		}
		return instance;
	}

	private static String getCapturePath(CameraInfoEx cameInfo) {
		// For example, serial X and channel 2 give captureDir/X_2_1.
		return captureDir + "/" + cameInfo.getDeviceSerial() + "_" + cameInfo.getChannelNo() + "_1";
	}

	/* 删除老的截图 */
	public static void deleteOldCaptures(String deviceSerial) {
		List<CameraInfoEx> camerasInfo = CameraManager.getInstance().
				getCameraListBySerial(deviceSerial);
		for (int i = 0; i < camerasInfo.size(); i++) {
			CameraInfoEx info = camerasInfo.get(i);
			File delFile = new File(getCapturePath(info));
			// A file is deleted only if it exists, and the log line is written only when the
			// delete succeeds.
			if (delFile.exists() && delFile.delete())
				Logger.info("CaptureManager",
						"删除旧图文件成功.path = " + getCapturePath(info));
			File delNewFile = new File(captureDir + "/"
					+ info.getDeviceSerial() + "_" + info.getChannelNo() + "_2");
			if (delNewFile.exists() && delNewFile.delete())
				Logger.info("CaptureManager",
						"删除新图文件成功.path = " + getCapturePath(info));
		}
	}
}
