/*
 * Seeds the demo session on a local CloudServer and loads every camera into the shared caches
 * before each test. A recorder's channels arrive through a second call, so setUp waits for that as
 * well. The tests then open three pages that read those caches: the live window's channel picker,
 * the tablet home grid and the search page. They check what each page lists or returns. find is
 * the shared depth-first lookup of a view by type.
 */
package com.hikvision.hikconnect.cameralist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.cameralist.home.pad.adapter.holder.BasePadViewHolder;
import com.hikvision.hikconnect.cameralist.home.pad.adapter.holder.EntranceDeviceViewHolder;
import com.hikvision.hikconnect.cameralist.home.pad.adapter.holder.MultiChannelDeviceViewHolder;
import com.hikvision.hikconnect.cameralist.home.pad.page.PadHomeChannelListFragment;
import com.hikvision.hikconnect.cameralist.liveone.line.page.LiveOneLineChannelListActivity;
import com.hikvision.hikconnect.cameralist.search.line.page.SearchLineChannelListActivity;
import com.videogo.cameralist.EntranceExtInfoHelper;
import com.videogo.device.DeviceInfoEx;
import com.videogo.pre.model.camera.SimpleDeviceCameraPair;
import com.videogo.pre.model.user.UserInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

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
import unnamed.DeviceManager2;
import unnamed.LocalInfo;
import unnamed.RestfulApi;

import static org.robolectric.Shadows.shadowOf;

/**
 * The camera list's pages for the seeded account: the channel picker for an empty live window,
 * the tablet list's cards and the search page's results.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.elvoro.iVMS.app.CustomApplication.class)
public class CameraListPagesTest {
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
        // a door station load of an earlier test, whose answer went to a main looper since reset, stays pending
        Field pending = EntranceExtInfoHelper.class.getDeclaredField("pendingDeviceIds");
        pending.setAccessible(true);
        ((List<?>) pending.get(null)).clear();
        // Fills the shared device and camera caches that every page below reads.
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
        // Marks channel 1 of the recorder as already playing in the live window.
        playing.add(new SimpleDeviceCameraPair("N23456789", 1));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveOneLineChannelListActivity.class)
                .putParcelableArrayListExtra("com.videogoEXTRA_CHANNEL_SELECT_CHANNELLIST", playing);
        ActivityController<LiveOneLineChannelListActivity> controller = Robolectric.buildActivity(LiveOneLineChannelListActivity.class, intent).setup();
        LiveOneLineChannelListActivity picker = controller.get();
        // Lets the picker build its groups from the caches before the adapter is read.
        ShadowLooper.idleMainLooper();
        ExpandableListView list = find(picker.getWindow().getDecorView(), ExpandableListView.class);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        int nvr = -1;
        // The loop keeps the last group whose serial matches; if none matches, nvr stays -1.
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

    @Test
    public void padCardsShowTheRecorderWithItsChannelsTheDoorStationAndTheDoorbell() throws Exception {
        // the door station's state is read on a background pool and handed back on the main thread
        DeviceInfoEx doorStation = DeviceManager2.getInstance().getDeviceBySerial("S45678901");
        // Polls up to 200 × 50 ms, idling the looper each round, until the load state leaves 0,
        // the value before any answer.
        for (int i = 0; i < 200 && doorStation.getDeviceExtStatus().entranceLoadState == 0; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its views exist when the grid is
        // looked up.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new PadHomeChannelListFragment()).commitNow();
        ShadowLooper.idleMainLooper();
        RecyclerView grid = find(host.findViewById(android.R.id.content), RecyclerView.class);
        // A 960 × 4000 exact size is large enough for every card to be laid out, so the titles
        // below cover the whole list.
        grid.measure(View.MeasureSpec.makeMeasureSpec(960, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 960, 4000);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Every child's holder must be a BasePadViewHolder; another holder type would throw
            // ClassCastException here.
            BasePadViewHolder card = (BasePadViewHolder) grid.getChildViewHolder(grid.getChildAt(i));
            titles.add(card.getTvTitle().getText().toString());
            if ("Recorder".equals(titles.get(i))) {
                assertEquals(MultiChannelDeviceViewHolder.class, card.getClass());
            } else if ("Doorbell".equals(titles.get(i))) {
                // The doorbell card is read as a multi-channel holder, and its function icon must
                // be visible.
                assertEquals(View.VISIBLE, ((MultiChannelDeviceViewHolder) card).getIvFunctionIcon().getVisibility());
            } else if ("Door Station".equals(titles.get(i))) {
                // The door station card shows the state loaded above as its tip text.
                assertEquals("Door closed", ((EntranceDeviceViewHolder) card).getTvEncryptTip().getText().toString());
            }
        }
        // The full order puts the recorder card first, followed by each of its channels, then the
        // doorbell, the door station and the shop camera.
        assertEquals("[Front Yard, Recorder, Gate, Hall, Kitchen, Backyard, Doorbell, Door Station, Shop Camera]", titles.toString());
    }

    @Test
    public void searchFindsByPartOfTheNameAndSaysWhenNothingMatches() {
        SearchLineChannelListActivity page = Robolectric.buildActivity(SearchLineChannelListActivity.class).setup().get();
        View content = page.findViewById(R.id.camera_list_layout);
        EditText search = find(content, EditText.class);
        // The "no result" text is the second child of the search field's parent.
        TextView none = (TextView) ((android.view.ViewGroup) search.getParent()).getChildAt(1);
        // Upper-case "YARD" must match "Front Yard" and "Backyard", so the search ignores case and
        // matches part of a name.
        search.setText("YARD");
        RecyclerView results = find(content, RecyclerView.class);
        results.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        results.layout(0, 0, 480, 2000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < results.getChildCount(); i++) {
            names.add(((TextView) results.getChildAt(i).findViewById(R.id.item_name_tv)).getText().toString());
        }
        // "Front Yard" appears twice, so two matching entries carry that name.
        assertEquals("[Front Yard, Front Yard, Backyard]", names.toString());
        assertEquals(View.GONE, none.getVisibility());
        search.setText("zzz");
        // A query with no match empties the adapter and shows the text with its no-result string.
        assertEquals(0, results.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, none.getVisibility());
        assertEquals(page.getString(R.string.search_no_result), none.getText().toString());
    }

    /**
     * Returns the first view of the given type in depth-first order, or null when there is none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                T found = find(((android.view.ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
