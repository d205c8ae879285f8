package com.hikvision.hikconnect.cameralist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.hikvision.hikconnect.cameralist.liveone.line.page.LiveOneLineChannelListActivity;
import com.videogo.device.DeviceInfoEx;
import com.videogo.pre.model.camera.SimpleDeviceCameraPair;
import com.videogo.pre.model.user.UserInfo;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import cloudstandin.CloudServer;
import unnamed.AreaRequestParams;
import unnamed.CameraListController;
import unnamed.CameraListHelper;
import unnamed.LocalInfo;
import unnamed.RestfulApi;

import static org.robolectric.Shadows.shadowOf;

/** The channel picker for an empty live window returns the channel tapped in it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.elvoro.iVMS.app.CustomApplication.class)
public class ChannelPickerTest {
    private CloudServer cloud;

    @Before
    public void setUp() throws Exception {
        cloud = CloudServer.start();
        LocalInfo.init(RuntimeEnvironment.getApplication());
        LocalInfo.setCustomServer(cloud.url());
        RestfulApi.init();
        UserInfo user = new UserInfo();
        user.setUsername("demo");
        user.sessionid = "session-demo";
        cloud.state.getAsJsonObject("sessions").add("session-demo", com.google.gson.JsonParser.parseString("{\"account\":\"demo\"}"));
        AreaRequestParams.saveUserInfo(user);
        CameraListController.getInstance().getAllCameras();
        // the recorder's channels come from a second call, on the helper's own thread
        for (int i = 0; i < 100 && !CameraListHelper.getInstance().isMultiCameraDone(); i++) {
            Thread.sleep(50);
        }
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    @Test
    public void returnsTheTappedChannel() {
        ArrayList<SimpleDeviceCameraPair> playing = new ArrayList<>();
        playing.add(new SimpleDeviceCameraPair("N23456789", 1));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveOneLineChannelListActivity.class)
                .putParcelableArrayListExtra("com.videogoEXTRA_CHANNEL_SELECT_CHANNELLIST", playing);
        ActivityController<LiveOneLineChannelListActivity> controller = Robolectric.buildActivity(LiveOneLineChannelListActivity.class, intent).setup();
        LiveOneLineChannelListActivity picker = controller.get();
        ShadowLooper.idleMainLooper();
        ExpandableListView list = findList(picker.getWindow().getDecorView());
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        int nvr = -1;
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            if (adapter.getGroup(i) instanceof DeviceInfoEx && "N23456789".equals(((DeviceInfoEx) adapter.getGroup(i)).getDeviceSerial())) {
                nvr = i;
            }
        }
        // channel 1 is already playing: refused, nothing returned
        adapter.getChildView(nvr, 0, false, null, list).performClick();
        assertNull(shadowOf(picker).getResultIntent());
        // channel 2 ("Hall") is picked and returned
        adapter.getChildView(nvr, 1, false, null, list).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        SimpleDeviceCameraPair pair = shadowOf(picker).getResultIntent().getParcelableExtra("com.videogoEXTRA_CHANNEL_SELECT_CHANNELINFO");
        assertEquals("N23456789", pair.getDeviceSerial());
        assertEquals(2, pair.getChannelNo());
    }

    private static ExpandableListView findList(android.view.View view) {
        if (view instanceof ExpandableListView) {
            return (ExpandableListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ExpandableListView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
