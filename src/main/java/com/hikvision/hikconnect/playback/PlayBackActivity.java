/*
 * Hosts a grid of playback windows, the child ScreenFrameLayouts of mFrameLayout, and keeps
 * controlMap as the one mapping from a window to the BasePlayBackControl playing in it; a window
 * with no entry is empty. Channels come from the launching intent in onCreate, from the list
 * activity through onActivityResult, or from the landscape date fragment. Every one of these paths
 * ends in addScreenControl, which builds a remote or local control and starts it. opControl shares
 * the same controlMap and is told which control is selected whenever the selected window changes.
 * onStop stops every control but keeps it mapped, and onResume restarts the stopped ones.
 */
package com.hikvision.hikconnect.playback;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.hikvision.hikconnect.playback.manager.BasePlayBackControl;
import com.hikvision.hikconnect.playback.manager.PlayBackEnum;
import com.hikvision.hikconnect.playback.manager.PlayBackOpControl;
import com.hikvision.hikconnect.playback.realplay.ScreenFrameLayout;
import com.hikvision.hikconnect.playback.widget.PlayBackFrameLayout;
import com.elvoro.iVMS.entity.LocalDevice;
import com.elvoro.iVMS.entity.channel.LocalChannel;
import com.videogo.arouter.CameraListService;
import com.videogo.camera.CameraInfoEx;
import com.videogo.constant.Constant;
import com.videogo.device.BaseDmInfo;
import com.videogo.device.DeviceInfoEx;
import com.videogo.main.RootActivity;
import com.videogo.pre.model.camera.SimpleDeviceCameraPair;
import com.videogo.util.DateTimeUtil;
import com.videogo.widget.TitleBar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import com.hikvision.hikconnect.R;
import unnamed.ChannelInfo;
import unnamed.CameraManager;
import unnamed.DeviceManager2;
import unnamed.LocalDeviceManager2;
import unnamed.LocalPlayBackControl;
import unnamed.Logger;
import unnamed.RemotePlayBackControl;

@Route( path = "/playback/playBackActivity" )
public class PlayBackActivity extends RootActivity implements CameraListService.OnDateSelectedListener {
    @BindView( R.id.playback_frame_layout )
    PlayBackFrameLayout mFrameLayout;
    @BindView( R.id.titla_bar )
    TitleBar mTitleBar;
    @BindView( R.id.landscape_title_bar )
    TitleBar mLandscapeTitleBar;
    @BindView( R.id.delete_layout )
    LinearLayout mDeleteLayout;
    @BindView( R.id.dele_image )
    ImageView mDeleImage;
    @BindView( R.id.container_layout )
    View mContainerLayout;
    @BindView( R.id.container_space )
    View mContainerSpace;
    @BindView( R.id.cover_bg_view )
    View mCoverBgView;
    private static final String logTag = PlayBackActivity.class.getName();
    private PlayBackOpControl opControl;
    private Fragment cameraListFragment = null;
    /**
     * Keys are window views, not indexes. An entry exists only when addScreenControl built a
     * control, and onScreenDragOut removes it. canDrag, double tap and the add-channel count all
     * depend on whether a window has an entry here.
     */
    private HashMap<ScreenFrameLayout, BasePlayBackControl> controlMap = new HashMap<>();
    /**
     * Replaced in onCreate by the intent's list, which is null when the activity is opened without
     * a channel list.
     */
    private ArrayList<BaseDmInfo> selectedChannels = new ArrayList<>();
    /**
     * One shared date handed to the channel pickers; addScreenControl clones it before giving it
     * to a control.
     */
    private Calendar playbackDate = null;
    /**
     * Main-looper handler, used only for the delayed orientation reset after a landscape back
     * press.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Orientation and keep-screen-on are requested before super.onCreate and setContentView,
        // so the window starts with them.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        // 保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_back);
        ButterKnife.bind(this);

        // A missing date falls back to now; a missing channel list stays null and is checked
        // below.
        playbackDate = (Calendar) getIntent().getSerializableExtra("com.videogo.EXTRA_PLAYBACK_DATE");
        selectedChannels = getIntent().getParcelableArrayListExtra("com.videogoEXTRA_CHANNEL_SELECT_CHANNELLIST");

        if (playbackDate == null) {
            playbackDate = DateTimeUtil.toCalendar(Calendar.getInstance().getTime());
        }

        // 初始化后端控制类
        opControl = new PlayBackOpControl(this, controlMap);
        mFrameLayout.setDragListener(new ScreenDragListener());

        // 给播放窗口添加控制按钮点击事件
        for (int i = 0; i < mFrameLayout.getChildCount(); i++) {
            ScreenFrameLayout screen = (ScreenFrameLayout) mFrameLayout.getChildAt(i);
            // Index i follows child order, which onDateSelected later sorts by. Every status view
            // starts tagged with the add state, so a tap on an empty window opens channel
            // selection.
            screen.setScreenIndex(i);

            TextView statusView = (TextView) screen.findViewById(R.id.control_status_tv);
            statusView.setTag(PlayBackEnum.PLAYBACK_ADD_STATUS);
            statusView.setOnClickListener(new ControlStatusClickListener(screen));
        }

        // 初始启动时，为传入的通道依次创建回放控制
        if (selectedChannels != null) {
            // Channel i goes to child window i. A channel whose device or camera can't be found
            // leaves that window without a control.
            for (int i = 0; i < selectedChannels.size(); i++) {
                ScreenFrameLayout screen = (ScreenFrameLayout) mFrameLayout.getChildAt(i);
                addScreenControl(selectedChannels.get(i), screen, playbackDate);
            }
        }

        // Mode 1 is used when there is no list or exactly one channel; any other count, an empty
        // list included, selects mode 2.
        if(selectedChannels == null || selectedChannels.size() == 1){
            opControl.setScreenMode(1);
        } else{
            opControl.setScreenMode(2);
        }

        // 当前选中并获取控制类
        mFrameLayout.setSelectView(0);
        mFrameLayout.postInvalidate();

        // The selected window's control can be null here when no channel was added to it.
        opControl.setPlayBackControl(this.controlMap.get(this.mFrameLayout.getScreenLayoutIndex()));
        opControl.refreshTouchListener();

        // 初始化Title
        mTitleBar.addBackButton();
        mLandscapeTitleBar.setBackListener(v -> onLandscapeBackClicked(v));

        // Pads call onConfigurationChanged once by hand, so the layout and side panel match the
        // current orientation from the start.
        if (Constant.IS_PAD) {
            Configuration configuration = this.getResources().getConfiguration();
            this.onConfigurationChanged(configuration);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        Iterator<Map.Entry<ScreenFrameLayout, BasePlayBackControl>> iterator = controlMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<ScreenFrameLayout, BasePlayBackControl> next = iterator.next();
            BasePlayBackControl replayControl = next.getValue();

            // Pairs with onStop, which stops every control but leaves it in controlMap; here each
            // stopped control is sent back through seekToStart.
            if (replayControl.isStopped()) {
                replayControl.seekToStart();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // 停止所有回放
        Iterator<Map.Entry<ScreenFrameLayout, BasePlayBackControl>> iterator = controlMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<ScreenFrameLayout, BasePlayBackControl> next = iterator.next();
            BasePlayBackControl control = next.getValue();
            control.stop();
        }
    }

    /**
     * 点击返回按钮<br>
     */
    private void onLandscapeBackClicked(View view) {
        // Pads close the screen directly; phones rotate to portrait instead of closing.
        if (Constant.IS_PAD) {
            finish();
            return;
        }

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // 切换为竖屏，2秒后恢复为感应屏幕方向
        handler.postDelayed(() -> setSensorOrientation(), 2000);
    }

    /**
     * 设置为感应屏幕方向
     */
    private void setSensorOrientation() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }

    /**
     * 屏幕方向修改时刷新播放布局<br>
     *
     * @param newConfig Configuration
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The frame layout learns the new orientation before the agent relays it along with the
        // selected control. The list is then closed, since its fragment is only ever opened in
        // landscape.
        mFrameLayout.setmOrientation(newConfig.orientation);
        opControl.playBackAgent.onConfigurationChanged(newConfig, opControl.playBackControl);
        updateContainerSpaceVisibility();
        hideCameraList();
        super.onConfigurationChanged(newConfig);
    }

    /**
     * 添加播放的实时控制类
     *
     * @param screenFrameLayout 播放窗口
     * @param calendar          实际播放该条需要的时间
     */
    private void addScreenControl(BaseDmInfo channel, ScreenFrameLayout screenFrameLayout, Calendar calendar) {
        BasePlayBackControl replayControl = null;
        // Type 35 looks up the camera by serial and channel number through CameraManager, then its
        // device through DeviceManager2, and builds a RemotePlayBackControl. Any other type looks
        // up the local device by localDeviceId and its channel by type and number. Both lookups
        // must succeed, or replayControl stays null.
        if (channel.type == 35) {
            CameraInfoEx cameraInfo = CameraManager.getInstance().getCamera(channel.serial, channel.channelNo);
            DeviceInfoEx deviceInfo = null;
            if(cameraInfo != null){
                deviceInfo = DeviceManager2.getInstance().getDeviceBySerial(cameraInfo.getDeviceSerial());
            }
            if (cameraInfo != null && deviceInfo != null) {
                replayControl = new RemotePlayBackControl(
                        this, screenFrameLayout, deviceInfo, cameraInfo);
            }
        } else {
            LocalDevice device = LocalDeviceManager2.getInstance().getDevice(channel.localDeviceId);
            LocalChannel camera = null;
            if(device != null){
                camera = device.findChannel(channel.channelType, channel.channelNo);
            }
            if (camera != null) {
                replayControl = new LocalPlayBackControl(
                        this, screenFrameLayout, device, camera);
            }
        }

        // 没成功创建BasePlayBackControl，则直接返回。
        if (replayControl == null) {
            // Nothing is put in controlMap, so the window stays empty and callers find no control
            // for it.
            return;
        }
        // 默认开始播放
        replayControl.startPlayback(null, (Calendar) calendar.clone());
        controlMap.put(screenFrameLayout, replayControl);
    }

    /**
     * 隐藏时间、通道选择列表
     */
    private void hideCameraList() {
        mContainerLayout.setAnimation(AnimationUtils.makeOutAnimation(this, true));
        mContainerLayout.setVisibility(View.GONE);
        if (cameraListFragment != null) {
            // commitAllowingStateLoss lets this run from onConfigurationChanged or after state has
            // been saved without throwing. Clearing cameraListFragment is what makes onBackPressed
            // fall through to its default again.
            getSupportFragmentManager().beginTransaction().remove(cameraListFragment).commitAllowingStateLoss();
            cameraListFragment = null;
        }
    }

    /**
     * Acts only while the list container is shown: portrait hides the clickable space beside it,
     * landscape shows it, and a tap on that space closes the list through onViewClicked. When the
     * container is hidden, the space keeps whatever visibility it had.
     */
    private void updateContainerSpaceVisibility() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (mContainerLayout.getVisibility() == View.VISIBLE) {
                mContainerSpace.setVisibility(View.GONE);
            }
        } else {
            if (mContainerLayout.getVisibility() == View.VISIBLE) {
                mContainerSpace.setVisibility(View.VISIBLE);
            }
        }
    }

    @OnClick( R.id.container_space )
    public void onViewClicked() {
        hideCameraList();
    }

    /**
     * 拖动删除播放窗口的监听<br>
     */
    class ScreenDragListener implements PlayBackFrameLayout.DragListener {
        @Override
        public boolean canDrag(ScreenFrameLayout layout) {
            // Only windows that hold a control can be dragged.
            return controlMap.get(layout) != null;
        }

        @Override
        public void onDragStart() {
            mDeleteLayout.setVisibility(View.VISIBLE);
            mDeleImage.setImageResource(R.drawable.dele_ico);
        }

        @Override
        public void onDragEnd() {
            mDeleteLayout.setVisibility(View.GONE);
        }

        @Override
        public void onScreenDragOut(ScreenFrameLayout layout) {
            mDeleteLayout.setVisibility(View.GONE);
            BasePlayBackControl replayControl = controlMap.get(layout);
            if (replayControl != null) {
                replayControl.stopPlay();
                replayControl.statusView.showAddStatus();
                if (replayControl.playerControl != null) {
                    replayControl.playerControl.onStopFinished();
                }
            }

            controlMap.remove(layout);

            // 删除了播放视频的同时也清除当前播放的实时类
            if (mFrameLayout.getScreenIndex() == layout.getScreenIndex()) {
                opControl.setPlayBackControl(null);
            }
        }

        @Override
        public void onDragUp() {
            // onDragUp and onDragDown only swap the delete icon between its two drawables.
            mDeleImage.setImageResource(R.drawable.dele_in_ico);
        }

        @Override
        public void onDragDown() {
            mDeleImage.setImageResource(R.drawable.dele_ico);
        }


        @Override
        public void onScreenClick(ScreenFrameLayout screenLayout) {
            Logger.debug(logTag, screenLayout.getScreenIndex() + "");

            mDeleteLayout.setVisibility(View.GONE);

            // When hideControlsIfLandscape returns true, the tap was spent hiding controls and the
            // selection does not change. Otherwise the tapped window becomes selected even if it
            // is empty, and opControl then gets null.
            if (!opControl.hideControlsIfLandscape()) {
                // 设置实时选中的播放类
                mFrameLayout.setSelectView(screenLayout.getScreenIndex());
                opControl.setPlayBackControl(controlMap.get(screenLayout));
            }
        }

        @Override
        public void onScreenDoubleTap(ScreenFrameLayout gridFrameLayout) {
            BasePlayBackControl replayControl = controlMap.get(gridFrameLayout);
            // A double tap on an empty window is ignored; on a playing window it selects that
            // window and toggles the screen mode.
            if (replayControl == null) {
                return;
            }

            mFrameLayout.setSelectView(gridFrameLayout.getScreenIndex());
            opControl.setPlayBackControl(controlMap.get(gridFrameLayout));
            opControl.toggleScreenMode();
        }
    }

    /**
     * Joins all local channels and all cameras, then drops each one whose isRecording is true.
     * After a removal, i is stepped back so the element shifted into slot i is tested too. For
     * example, with [A, B, C] and A recording, B moves to slot 0 and is tested next.
     */
    public static List<ChannelInfo> getSelectableChannels() {
        List<ChannelInfo> channelInfoList = new ArrayList<>();
        // 可以选择的 channel
        List<LocalChannel> localChannels = LocalDeviceManager2.getInstance().getChannelList();
        List<CameraInfoEx> cameraInfos = CameraManager.getInstance().getCameraList();

        channelInfoList.addAll(localChannels);
        channelInfoList.addAll(cameraInfos);

        for (int i = 0; i < channelInfoList.size(); i++) {
            ChannelInfo channelInfo = channelInfoList.get(i);
            if(channelInfo.isRecording()){
                channelInfoList.remove(channelInfo);
                i--;
            }
        }

        return channelInfoList;
    }


    @Override
    public void onBackPressed() {
        // An open landscape list is closed first; only a second back press leaves the screen.
        if (cameraListFragment != null) {
            hideCameraList();
            return;
        }
        super.onBackPressed();
    }

    /**
     * 控制按钮点击事件<br>
     */
    class ControlStatusClickListener implements View.OnClickListener {
        private ScreenFrameLayout layout;

        ControlStatusClickListener(ScreenFrameLayout layout) {
            this.layout = layout;
        }

        @Override
        public void onClick(View v) {
            BasePlayBackControl replayControl = controlMap.get(layout);

            // 当前有多个播放，设置当前播放选中的播放类
            if (mFrameLayout.getScreenIndex() != layout.getScreenIndex()) {
                mFrameLayout.setSelectView(layout.getScreenIndex());
                opControl.setPlayBackControl(replayControl);
            }

            Object obj = v.getTag();
            if (!(obj instanceof PlayBackEnum)) {
                return;
            }

            switch ((PlayBackEnum) obj) {
                case PLAYBACK_STOP_STATUS:
                case PLAYBACK_EXTRA_STOP_STATUS:
                case PLAYBACK_FAIL_STATUS:
                case PLAYBACK_ENCTYPT_STATUS:
                    //播放
                    if (replayControl != null) {
                        // Stopped, extra-stopped, failed and encrypted states all restart playback
                        // from the control's playTime.
                        Calendar startTime = DateTimeUtil.toCalendar(replayControl.playTime);
                        replayControl.startPlayback(null, startTime);
                    }
                    break;
                case PLAYBACK_PAUSE_STATUS:
                    // 暂停
                    if (replayControl != null) {
                        replayControl.pausePlay();
                    }

                    break;
                case PLAYBACK_ADD_STATUS:
                    // 选择通道
                    ArrayList<ChannelInfo> selectChannelInfo = new ArrayList<>();
                    for (Map.Entry<ScreenFrameLayout, BasePlayBackControl> entry : controlMap.entrySet()) {
                        BasePlayBackControl control = entry.getValue();
                        // Each control in the map contributes its play data as a ChannelInfo,
                        // which gives the list of channels already on screen.
                        selectChannelInfo.add((ChannelInfo) control.getPlayData());
                    }

                    List<ChannelInfo> channelInfoList = getSelectableChannels();
                    // Only counts are compared: equal sizes are taken to mean every selectable
                    // channel is already showing. For example, 4 selectable channels and 4
                    // controls show the toast and stop here.
                    if(channelInfoList.size() == selectChannelInfo.size()){
                        showToastById(R.string.none_select_channel);
                        return;
                    }

                    // 选择设备列表
                    ArrayList<SimpleDeviceCameraPair> pairs = toDeviceCameraPairs(selectChannelInfo);
                    // Portrait opens the list as a separate activity with request code 1, answered
                    // in onActivityResult. Landscape shows the date fragment in the side container
                    // with this activity as its listener, and the fragment calls onDateSelected
                    // directly.
                    if (PlayBackActivity.this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        // 竖屏
                        ARouter.getInstance()
                                .build("/cameralist/playbackItemListActivity")
                                .withSerializable("com.videogo.EXTRA_PLAYBACK_DATE", playbackDate)
                                .withParcelableArrayList("com.videogoEXTRA_CHANNEL_SELECT_CHANNELLIST", pairs)
                                .withBoolean("isCreatedPlayback", false)
                                .navigation(PlayBackActivity.this, 1);
                    } else {
                        // 横屏
                        mContainerLayout.setAnimation(AnimationUtils.makeInAnimation(PlayBackActivity.this, true));
                        mContainerLayout.setVisibility(View.VISIBLE);
                        updateContainerSpaceVisibility();
                        cameraListFragment = ARouter.getInstance()
                                .navigation(CameraListService.class)
                                .createDateFragment(playbackDate, pairs, PlayBackActivity.this);
                        getSupportFragmentManager().beginTransaction().replace(R.id.container, cameraListFragment).commitAllowingStateLoss();
                    }
                    break;
                case PLAYBACK_NO_PERMISSION_STATUS:
                    break;
                default:
                    break;
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with non-null data is handled; the returned channels and date go
        // through onDateSelected, just like a landscape selection.
        if (requestCode == 1 && data != null) {
            // 时间、相册列表选择
            ArrayList<? extends BaseDmInfo> cameraInfos =
                    data.getParcelableArrayListExtra("com.videogoEXTRA_CHANNEL_SELECT_CHANNELLIST");
            Calendar time = (Calendar) data.getSerializableExtra("com.videogo.EXTRA_PLAYBACK_DATE");
            onDateSelected(cameraInfos, time);
        }
    }

    /**
     * Converts the given channels into the pair list passed to the channel pickers, keeping the
     * input order.
     */
    public static ArrayList<SimpleDeviceCameraPair> toDeviceCameraPairs(List<ChannelInfo> channelInfos) {
        ArrayList<SimpleDeviceCameraPair> deviceCameraPairs = new ArrayList<>();
        for (ChannelInfo channelInfo : channelInfos) {
            SimpleDeviceCameraPair pair;
            // A cloud camera is named by its serial, a local channel by its device's stored id.
            if (!(channelInfo instanceof LocalChannel)) {
                pair = new SimpleDeviceCameraPair(channelInfo.getSerial(), channelInfo.getChannelNo());
            } else {
                pair = new SimpleDeviceCameraPair(((LocalChannel) channelInfo).deviceId, channelInfo.getChannelNo(), channelInfo.getChannelType());
            }
            deviceCameraPairs.add(pair);
        }
        return deviceCameraPairs;
    }

    @Override
    public final void onDateSelected(List<? extends BaseDmInfo> selectedCameraList, Calendar playbackTime) {
        // 在当前窗口播放第一个选中的通道; the control it replaces stops first.
        if (controlMap.get(mFrameLayout.getScreenLayoutIndex()) != null) {
            controlMap.get(mFrameLayout.getScreenLayoutIndex()).stopPlay();
        }
        // The list must hold at least one channel, since get(0) throws on an empty one. If no
        // control can be built for that channel, the stopped control stays mapped to the window.
        addScreenControl(selectedCameraList.get(0), mFrameLayout.getScreenLayoutIndex(), playbackTime);

        //当前回放窗口 更新当前的播放类
        this.opControl.setPlayBackControl(this.controlMap.get(this.mFrameLayout.getScreenLayoutIndex()));
        // 按窗口序号排序
        List<ScreenFrameLayout> screenLayouts = new ArrayList<>();
        // Insertion sort by screen index: each child goes before the first listed window with a
        // larger index, or at the end if there is none. For example, indexes 2, 0, 1 build [2],
        // then [0, 2], then [0, 1, 2].
        for (int i = 0; i < mFrameLayout.getChildCount(); i++) {
            ScreenFrameLayout child = (ScreenFrameLayout) mFrameLayout.getChildAt(i);
            if (screenLayouts.size() != 0) {
                for (int j = 0; j < screenLayouts.size(); j++) {
                    if (child.getScreenIndex() < screenLayouts.get(j).getScreenIndex()) {
                        screenLayouts.add(j, child);
                        break;
                    }
                }
                if (!screenLayouts.contains(child)) {
                    screenLayouts.add(child);
                }
            } else {
                screenLayouts.add(child);
            }
        }

        // 其余选中的通道依次放入空闲窗口
        int j = 1;
        for (int i = 0; i < screenLayouts.size(); i++) {
            if (selectedCameraList.size() > j) {
                ScreenFrameLayout layout = screenLayouts.get(i);
                if(!controlMap.containsKey(layout)) {
                    addScreenControl(selectedCameraList.get(j), layout, playbackTime);
                    j++;
                }
            } else {
                break;
            }
        }

        hideCameraList();

        // In window mode 1, a single control only needs its touch handling refreshed, while more
        // than one control toggles the screen mode.
        if(controlMap.size() == 1 && mFrameLayout.getWindowMode() == 1){
            opControl.refreshTouchListener();
        }

        if(controlMap.size()  > 1 && mFrameLayout.getWindowMode() == 1){
            opControl.toggleScreenMode();
        }
    }
}
