/*
 * Loads the account's device list page by page, own devices first and shared ones after, and
 * merges each page into the device and camera caches while reusing device objects that already
 * exist. getAllCameraList restarts at page zero and chains the following pages on the thread pool.
 * getMoreCameraList loads one own page per call and then chains through the shared pages. The
 * volatile pageStatus coordinates the work: it is LOAD while a chain runs, and RESTART asks the
 * chain to stop at its next check, where the chain resets it to IDLE. Devices with more than one
 * channel are queued, and a single background thread fetches their cameras one at a time, posting
 * events as each device and then the whole set finish.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.hikvision.hikconnect.player.PreconnectManager;
import com.videogo.camera.CameraInfoEx;
import com.videogo.cameralist.CameraMgtCtrl;
import com.videogo.device.DeviceInfoEx;
import com.videogo.eventbus.CameraDoneEvent;
import com.videogo.eventbus.MultiCameraDoneEvent;
import com.videogo.eventbus.UpdateDeviceListEvent;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.util.ThreadManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/* Helper for camera list */
public final class CameraListHelper {
    private DeviceManager3 cameraRemoteLoader = null;//相机远程获取
    private CameraManager cameraCache = null;//相机缓存
    private DeviceManager2 deviceManager = null;//设备管理

    private static final String TAG = "CameraListHelper";   //日志标识
    private static CameraListHelper instance = null;    //单例

    /**
     * This is volatile because pool threads, the multi-camera thread and callers all read and
     * write it.
     */
    private volatile int pageStatus = PAGE_STATUS_IDLE;  //页面状态
    /**
     * It is set only while a remote page request blocks and is cleared in a finally block. This
     * lets waitPageIdle detect that it was called from that same request.
     */
    private volatile Thread pageRequestThread = null;   // the thread inside a page's request
    private static final int PAGE_STATUS_IDLE = 0;      //页面空闲
    private static final int PAGE_STATUS_LOAD = 1;      //页面加载
    private static final int PAGE_STATUS_RESTART = 10;  //页面重新启动

    /**
     * The count of own pages already fetched, also used as the index of the next page to request.
     */
    private int myPageSize = 0;     //我的设备已获取页数
    private boolean myListDone = false;     //我的设备列表加载完成
    private int sharePageSize = 0;      //分享设备已获取页数
    private boolean shareListDone = false;      //分享设备列表加载完成标识

    Thread multiCameraThread = null;    //多相机线程，根据设备ID获取多相机信息。设置为空时，线程会停止
    /**
     * Guarded by synchronizing on the list itself, both here and in the worker thread.
     */
    List<String> pendingDeviceIds = null;   //待执行多相机设备ID列表

    /* 设置页面状态 */
    private void setPageStatus(int pageStatus) {
        Logger.info(TAG, "setPageStatus pageStatus:" + this.pageStatus + " to " + pageStatus);
        this.pageStatus = pageStatus;
    }

    /* 单例 — 相机列表助手 */
    public static CameraListHelper getInstance() {

        if (instance == null) {
            instance = new CameraListHelper();
        }

        return instance;
    }

    /* 等待页面空闲 */
    public final synchronized void waitPageIdle() {
        // Waits until pageStatus is IDLE; a LOAD is turned into RESTART so the running page loop
        // sees it at its next check and resets to IDLE itself.
        while(pageStatus != PAGE_STATUS_IDLE) {
            if (pageStatus == PAGE_STATUS_LOAD) {
                pageStatus = PAGE_STATUS_RESTART;
            }
            // Called from inside this thread's own page request (a logout when the session can't be
            // refreshed): the page loop stops at RESTART once the request returns.
            if (pageRequestThread == Thread.currentThread()) {
                return;
            }
            // Logs which of the two lists is still loading while waiting.
            if (!myListDone) {
                Logger.info(TAG, "stopStartPage wait stop, myPgeSize:" + myPageSize);
            } else if (!shareListDone) {
                Logger.info(TAG, "stopStartPage wait stop, sharePgeSize:" + sharePageSize);
            }
            try {
                // This polls while holding the helper's lock. The page chain runs in private,
                // unsynchronized methods, so it can still reach its RESTART check and set IDLE.
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and returns without waiting for IDLE.
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /*
    获取相机列表。
    从第一页重新获取相机列表，失败时恢复之前的分页状态。
    调用前会等待上次加载停止。
    */
    public final synchronized void getAllCameraList() throws VideoGoNetSDKException {
        Logger.info(TAG, "getAllCameraList: my " + myPageSize + ", share " + sharePageSize);

        //上次未加载完成，等待停止
        waitPageIdle();

        // The previous pagination is saved so that a failure on the first page leaves the old
        // state unchanged. For example, myPageSize 3 and myListDone true are restored if the page
        // 0 request throws.
        boolean lastMyListDone = this.myListDone;
        int lastMyPageSize = this.myPageSize;
        this.myListDone = false;
        this.myPageSize = 0;
        boolean lastShareListDone = this.shareListDone;
        int lastSharePageSize = this.sharePageSize;
        this.shareListDone = false;
        this.sharePageSize = 0;

        // LOAD must be set before the chain starts, because the multi-camera thread only starts
        // while the status is LOAD.
        setPageStatus(PAGE_STATUS_LOAD);
        try {
            // oneTime is false, so later pages load in the background. Their failures are handled
            // inside the pool tasks and never reach this catch.
            getMyCameraList(false);
        } catch (VideoGoNetSDKException ex) {
            this.myListDone = lastMyListDone;
            this.myPageSize = lastMyPageSize;
            this.shareListDone = lastShareListDone;
            this.sharePageSize = lastSharePageSize;
            setPageStatus(PAGE_STATUS_IDLE);
            // Posts the list state so listeners see that loading stopped.
            notifyListState();
            throw ex;
        }
    }

    /*
    加载下一页相机列表。
    先获取我的设备，完成后再获取分享设备。
    */
    public final synchronized void getMoreCameraList() throws VideoGoNetSDKException {
        Logger.info(TAG, "getMoreCameraList: my " + myPageSize + ", share " + sharePageSize);

        //加载完成，确认多相机信息完成
        if (isAllListLoaded()) {
            waitMultiCameraDone();
            return;
        }

        //正在加载，忽略重复请求
        if (pageStatus != PAGE_STATUS_IDLE) {
            return;
        }

        //获取我的相机列表
        if (!myListDone) {
            setPageStatus(PAGE_STATUS_LOAD);
            try {
                // With oneTime true, one page is loaded and the status returns to IDLE. If that
                // page was the last one, the call continues straight into the shared list.
                getMyCameraList(true);
            } catch (VideoGoNetSDKException e) {
                setPageStatus(PAGE_STATUS_IDLE);
                notifyListState();
                throw e;
            }
        }
        //获取分享的相机列表
        else if (!shareListDone) {
            setPageStatus(PAGE_STATUS_LOAD);
            //获取分享相机列表
            try {
                // The shared list chains itself until its last page or a RESTART.
                getShareCameraList();
            } catch (VideoGoNetSDKException e) {
                setPageStatus(PAGE_STATUS_IDLE);
                notifyListState();
                throw e;
            }
        }
    }

    /* 等待多相机完成 */
    private void waitMultiCameraDone()
    {
        // Returns at once when both lists are done and the queue is empty.
        if (isMultiCameraDone()) {
            return;
        }

        //该循环会阻塞调用者的线程，直到待处理设备数量发生变化。
        for (int deviceNum = pendingDeviceIds.size() ; deviceNum == pendingDeviceIds.size();) {
            Logger.info(TAG, "waitMultiCameraDone wait camera done");
            try {
                Thread.sleep(200);  // 等待 200ms
            } catch (InterruptedException e) {
                // An interrupt is logged and the wait continues.
                e.printStackTrace();
            }
        }
    }

    /*
    1.设备分页
    2.刷新缓存列表。
      如果本次获取的设备列表在之前缓存的设备列表中存在，直接使用之前的实例。
    3.submit获取相机列表
    4.通知设备列表更新。
    5.判断结束，获取分享设备列表
    */
    private void getMyCameraList(boolean oneTime) throws VideoGoNetSDKException {
        Logger.info(TAG, "getMyCameraList:" + myPageSize);

        //重新启动
        if (pageStatus == PAGE_STATUS_RESTART) {
            setPageStatus(PAGE_STATUS_IDLE);
            Logger.info(TAG, "getMyCameraList restart1:" + myPageSize);
            return;
        }

        //分页获取相机列表
        ArrayList<CameraInfoEx> cameras = new ArrayList<>();
        ArrayList<DeviceInfoEx> devices = new ArrayList<>();
        boolean listDone;
        pageRequestThread = Thread.currentThread();
        try {
            // The page index is myPageSize. The call fills cameras and devices and returns true on
            // the last page.
            listDone = cameraRemoteLoader.getDevicePageList("", myPageSize, cameras, devices);
        } finally {
            pageRequestThread = null;
        }

        //给设备列表添加相机列表，相机与设备间建立关系
        CameraListController.bindCamerasToDevices(cameras, devices);

        //重新启动
        if (pageStatus == PAGE_STATUS_RESTART) {
            setPageStatus(PAGE_STATUS_IDLE);
            Logger.info(TAG, "getMyCameraList restart2:" + myPageSize);
            return;
        }

        //复用缓存中已有的设备实体
        List<DeviceInfoEx> reusedDevices = this.reuseDeviceInstances(devices);

        //保存相机列表
        cameraCache.saveCameras(cameras);

        //累加设备列表
        deviceManager.addDeviceList(reusedDevices, false, (myPageSize) == 0);

        //保存设备状态
        List<String> deviceIds = new ArrayList<>();
        for (DeviceInfoEx device : reusedDevices) {
            deviceIds.add(device.getDeviceSerial());
            DeviceStatusStore.getInstance().saveStatus(device);
            CameraMgtCtrl.markDoorStatus(device);
        }
        // The remote status request is skipped for an empty page.
        if (deviceIds.size() > 0) {
            RemoteDeviceRequest.forSerials(deviceIds).asyncRemote(null);
        }

        //提交多相机信息列表
        submitMultiCameraInfo(reusedDevices);

        //分页数+1
        myPageSize++;
        Logger.info(TAG, "getMyCameraList get:" + myPageSize);

        //重新启动
        if (pageStatus == PAGE_STATUS_RESTART) {
            setPageStatus(PAGE_STATUS_IDLE);
            Logger.info(TAG, "getMyCameraList restart3:" + myPageSize);
            return;
        }

        //结束
        if (listDone) {
            // On the last page the code marks the list done and moves on to the shared list on the
            // same thread.
            onMyListFinished();
        } else {
            if (oneTime) {
                setPageStatus(PAGE_STATUS_IDLE);
                EventBus.getDefault().post(new CameraListStateEvent(false));
            }
            //在后台继续获取我的列表
            else {
                // The next page is requested on the pool. UpdateDeviceListEvent is posted before
                // each request so listeners can refresh with the pages loaded so far.
                ThreadManager.getThreadPool().execute(new Runnable() {
                    public void run() {
                        try {
                            EventBus.getDefault().post(new UpdateDeviceListEvent());
                            getMyCameraList(false);
                        } catch (VideoGoNetSDKException e) {
                            e.printStackTrace();
                            setPageStatus(PAGE_STATUS_IDLE);
                            notifyListState();
                        }
                    }
                });
            }
        }
    }

    /* 继续获取下一页分享设备列表 */
    private void scheduleShareCameraList(List<DeviceInfoEx> deviceInfoExes)
            throws VideoGoNetSDKException {
        //第一页不足10个设备时，直接在当前线程获取下一页
        if (sharePageSize == 1 && deviceInfoExes.size() < 10) {
            try {
                EventBus.getDefault().post(new UpdateDeviceListEvent());
                getShareCameraList();
            } catch (VideoGoNetSDKException e) {
                notifyListState();
                setPageStatus(PAGE_STATUS_IDLE);
                throw e;
            }
        } else {
            ThreadManager.getThreadPool().execute(new Runnable() {
                public void run() {
                    try {
                        EventBus.getDefault().post(new UpdateDeviceListEvent());
                        getShareCameraList();
                    } catch (VideoGoNetSDKException e) {
                        e.printStackTrace();
                        setPageStatus(PAGE_STATUS_IDLE);
                        notifyListState();
                    }
                }
            });
        }
    }

    /**
     * 1.第一页时，把当前设备列表移入缓存
     * 2.使用缓存实体替换新获取的设备
     * 3.从缓存中移除已复用的实体
     */
    private List<DeviceInfoEx> reuseDeviceInstances(List<DeviceInfoEx> newDeviceList) {
        //第一次缓存，自己管理缓存
        if (myPageSize == 0) {
            // On the first own page, the current devices are snapshotted into deviceListCache and
            // the live list is cleared, so the pages rebuild it.
            deviceManager.deviceListCache = new ArrayList<>(deviceManager.getDeviceList());
            deviceManager.clearDeviceList(false);
        }
        //获取老的设备实体列表
        List<DeviceInfoEx> oldDeviceList = deviceManager.deviceListCache;
        //使用缓存实体替换
        if ((oldDeviceList != null) && (oldDeviceList.size() > 0)) {
            List<DeviceInfoEx> outDeviceList = new ArrayList<>();
            //遍历新设备集合
            for (DeviceInfoEx device : newDeviceList) {
                //老设备列表中是否存在（设备ID）
                DeviceInfoEx findDevice = deviceManager.getCachedDeviceBySerial(device.getDeviceSerial());
                //老设备集合找不到新设备（缓存没命中）
                if (findDevice == null) {
                    outDeviceList.add(device);//将新设备添加到结果集中
                } else {
                    //通道数不超过1时，清除相机
                    if (findDevice.getChannelCount() <= 1) {
                        findDevice.clearCameraList();
                        cameraCache.deleteCamerasOfDevice(findDevice.getDeviceSerial());//删除对应相机缓存
                    }
                    //用新数据更新缓存实体
                    findDevice.copyFrom(device);
                    //从缓存中删除，剩余的将在后续关闭
                    oldDeviceList.remove(findDevice);
                    outDeviceList.add(findDevice);//使用缓存实体
                }
            }
            newDeviceList = outDeviceList;
        }
        return newDeviceList;
    }

    private void onMyListFinished() {
        myListDone = true;
        Logger.info(TAG, "分页获取设备完成");

        //清理已不存在的相机对应的告警记录
        AlarmLogManager alarmLogs = AlarmLogManager.getInstance();
        Context context = LocalInfo.getInstance().context;

        boolean alarmListChanged = false;
        //告警消息
        if (alarmLogs.messageLogs.size() > 0) {
            for (int i = 0; i < alarmLogs.messageLogs.size(); i++) {
                if (CameraManager.getInstance().getCamera(
                        alarmLogs.messageLogs.get(i).deviceSerial,
                        alarmLogs.messageLogs.get(i).channelNo) == null) {
                    alarmLogs.messageLogs.remove(i);
                    // Steps back so the entry that shifted into index i is checked too.
                    i--;
                    alarmListChanged = true;//指示设备告警列表改变
                }
            }
        }
        //最近告警
        if (alarmLogs.recentLogs.size() > 0) {
            for (int i = 0; i < alarmLogs.recentLogs.size(); i++) {
                if (CameraManager.getInstance().getCamera(
                        alarmLogs.recentLogs.get(i).deviceSerial,
                        alarmLogs.recentLogs.get(i).channelNo) == null) {
                    alarmLogs.recentLogs.remove(i);
                    i--;
                    alarmListChanged = true;//指示设备告警列表改变
                }
            }
        }
        //更新UI，广播
        if ((context != null) && alarmListChanged) {
            Intent intent = new Intent();
            intent.setAction("com.vedeogo.action.NOTIFIER_ALARM_LIST_CHANGE_ACTION");
            context.sendBroadcast(intent);
        }

        EventBus.getDefault().post(new UpdateDeviceListEvent());

        //获取分享的
        try {
            // A failure here ends the chain with IDLE instead of propagating.
            getShareCameraList();
        } catch (VideoGoNetSDKException e) {
            e.printStackTrace();
            notifyListState();
            setPageStatus(PAGE_STATUS_IDLE);
        }
    }

    public final synchronized void clearCacheData() {
        // The worker loop checks this field and stops at its next pass once it is null.
        multiCameraThread = null;

        //待执行多相机设备ID列表
        Logger.info(TAG, "clearExecuteDevice size:" + pendingDeviceIds.size());
        // Takes the same lock as the worker, so the queue is not cleared while a device is being
        // fetched.
        synchronized (pendingDeviceIds){
            pendingDeviceIds.clear();
        }

        // These resets make the next load start from page 0 for both lists.
        myListDone = false;
        myPageSize = 0;
        shareListDone = false;
        sharePageSize = 0;

        setPageStatus(PAGE_STATUS_IDLE);
        Logger.info(TAG, "clearCacheData");
    }

    /* 获取分享设备列表 */
    private void getShareCameraList() throws VideoGoNetSDKException
    {
        Logger.info(TAG, "getShareCameraList:" + sharePageSize);

        //重新启动
        if (pageStatus == PAGE_STATUS_RESTART) {
            setPageStatus(PAGE_STATUS_IDLE);
            Logger.info(TAG, "getShareCameraList restart1:" + sharePageSize);
            return;
        }

        ArrayList<CameraInfoEx> cameras = new ArrayList();
        List<DeviceInfoEx> devices = new ArrayList();
        boolean listDone;
        pageRequestThread = Thread.currentThread();
        try {
            // The page index is sharePageSize.
            listDone = cameraRemoteLoader.getSharedDevicePageList(sharePageSize, cameras, devices);
        } finally {
            pageRequestThread = null;
        }

        //绑定相机到设备
        CameraListController.bindCamerasToDevices(cameras, devices);

        //重新启动
        if (pageStatus == PAGE_STATUS_RESTART) {
            setPageStatus(PAGE_STATUS_IDLE);
            Logger.info(TAG, "getShareCameraList restart2:" + sharePageSize);
            return;
        }

        //整理设备缓存（返回值不使用）
        reuseDeviceInstances(devices);

        //标记所有为分享设备，移除分享设备信息
        for (int i = 0; i < devices.size(); i++) {
            DeviceInfoEx device = devices.get(i);
            //标记为分享设备
            device.setShared(true);
            //删除给定设备序列号的所有相机（本地）
            cameraCache.deleteCamerasOfDevice(device.getDeviceSerial());
            CameraMgtCtrl.markDoorStatus(device);
        }

        //保存最新相机列表
        cameraCache.saveCameras(cameras);

        //保存最新设备列表
        deviceManager.addDeviceListSimple(devices);

        //submit获取多相机信息
        submitMultiCameraInfo(devices);

        sharePageSize = sharePageSize + 1;
        Logger.info(TAG, "getShareCameraList get:" + sharePageSize);

        //重新启动
        if (pageStatus == PAGE_STATUS_RESTART) {
            setPageStatus(PAGE_STATUS_IDLE);
            Logger.info(TAG, "getShareCameraList restart3:" + sharePageSize);
            return;
        }

        if (listDone) {
            onShareListFinished();
        } else {
            scheduleShareCameraList(devices);
        }
    }

    /* 分享设备列表完成 */
    private void onShareListFinished()
    {
        //对剩余的旧设备预连接，关闭
        PreconnectManager.getInstance().stopPreconnectDevices(deviceManager.deviceListCache);
        DeviceManager2.closeDevices(deviceManager.deviceListCache);

        //清空缓存实体
        DeviceManager2 manager = deviceManager;
        if (manager.deviceListCache != null) {
            synchronized (manager) {
                for (DeviceInfoEx device : manager.deviceListCache) {
                    if (device.getChannelCount() > 1) {
                        device.clearCameraList();
                        CameraManager.getInstance().deleteCamerasOfDevice(device.getDeviceSerial());
                    }
                }
                for (DeviceInfoEx device : new ArrayList<DeviceInfoEx>(manager.deviceListCache)) manager.deleteDevice(device.getDeviceSerial());
                Logger.info("DeviceManager", "mOldDeviceList.clear");
                manager.deviceListCache.clear();
                // Null means no snapshot exists. The next page 0 load creates a new one.
                manager.deviceListCache = null;
            }
        }

        // The list is marked done and the status set to IDLE before notifying, so the event
        // reports everything as loaded.
        shareListDone = true;
        setPageStatus(PAGE_STATUS_IDLE);

        Logger.info(TAG, "分页获取分享设备完成");
        notifyListState();
    }

    /*
    提交多相机信息列表
    1.添加到待执行设备ID列表，
    2.创建线程，分别启动多相机信息获取
    */
    private void submitMultiCameraInfo(List<DeviceInfoEx> devices) {
        //添加到待执行设备ID列表
        boolean done = false;
        for (DeviceInfoEx device : devices) {
            //通道数不超过1，忽略设备
            if (device == null || device.getChannelCount() <= 1) {
                continue;
            }

            //同步（待处理设备ID）
            synchronized (pendingDeviceIds) {
                //查找设备ID，是否存在（大小写不敏感）
                done = false;
                // Duplicates are found without regard to case, so "ab1" and "AB1" make one entry.
                for (String deviceId : pendingDeviceIds) {
                    if (deviceId.equalsIgnoreCase(device.getDeviceSerial())) {
                        done = true;
                        break;
                    }
                }
                //如果待处理列表中没有找到ID。提交给待处理设备列表
                if (!done) {
                    //标记为待获取多相机信息
                    device.checkStatus = 2;
                    //添加到待执行列表
                    pendingDeviceIds.add(device.getDeviceSerial());
                    Logger.info(
                        TAG,
                        "submitGetMultiCameraInfoList submit deviceID:" + device.getDeviceSerial()
                            + ", size:" + pendingDeviceIds.size()
                    );
                }
            }
        }
        //启动线程，逐个获取多相机信息；列表为空或multiCameraThread置空时线程结束
        if ((pendingDeviceIds.size() > 0) && (multiCameraThread == null) && (pageStatus == PAGE_STATUS_LOAD)) {
            multiCameraThread = new Thread() {
                public void run() {
                    while (multiCameraThread != null) {
                        // The queue lock is held for each device's remote fetch, so submit and
                        // clearCacheData wait until that fetch ends.
                        synchronized (pendingDeviceIds) {
                            //待获取多相机设备ID列表为空将跳出循环,线程会停止
                            if (pendingDeviceIds.size() == 0) {
                                multiCameraThread = null;
                                break;
                            }
                            //获取第一个检测设备id
                            DeviceInfoEx execDevice = null;
                            String execDeviceId = pendingDeviceIds.get(0);
                            execDevice = DeviceManager2.getInstance().getDeviceBySerial(execDeviceId);
                            // A device that the manager no longer has is removed without posting
                            // an event.
                            if (execDevice == null) {
                                //设备不存在，跳过
                                pendingDeviceIds.remove(0);
                                continue;
                            }
                            try {
                                CameraListController.getCamerasOfDevice(execDevice);
                            } catch (VideoGoNetSDKException e) {
                                e.printStackTrace();
                            }
                            //删除设备ID为第一个ID
                            if (pendingDeviceIds.size() != 0) {
                                pendingDeviceIds.remove(0);
                            }
                            //通知多相机完成
                            EventBus.getDefault().post(new MultiCameraDoneEvent(execDeviceId));
                            Logger.info(TAG, "updateCameraAndDeviceList getMultiCameraInfoList:" + execDeviceId);
                        }
                    }
                    //多相机加载完成，通知加载完成
                    if (isMultiCameraDone()) {
                        EventBus.getDefault().post(new CameraDoneEvent((byte) 0));
                    }
                }
            };
            multiCameraThread.start();
        }
    }

    /* 是否所有设备的列表加载完成 */
    private boolean isAllListLoaded() {
        return myListDone && shareListDone;
    }

    /* 多相机info是否加载完成 */
    public final boolean isMultiCameraDone() {
        return myListDone && shareListDone && (pendingDeviceIds.size() == 0);
    }

    /* 通知列表状态改变 */
    final void notifyListState() {
        // The state event is posted with true only when both lists are loaded.
        EventBus.getDefault().post(new CameraListStateEvent(isAllListLoaded()));
        if (isMultiCameraDone()) {
            EventBus.getDefault().post(new CameraDoneEvent((byte) 0));
        }
    }

    /* 相机检测列表助手 */
    private CameraListHelper()
    {
        // pendingDeviceIds is created here, before any method that locks on it can run.
        cameraRemoteLoader = DeviceManager3.getInstance();
        cameraCache = CameraManager.getInstance();
        deviceManager = DeviceManager2.getInstance();
        pendingDeviceIds = new ArrayList();
    }

}
