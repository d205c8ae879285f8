/*
 * Drives the area picker end to end against a local CloudServer. setUp points the app at that
 * server and logs the demo account in. The test then opens the activity and waits for the three
 * seeded areas. It filters the list, taps the "Asia" row and confirms through the title bar's
 * right-hand button. Finally it checks the result intent, the locally stored area and the area
 * recorded on the server.
 */
package com.hikvision.hikconnect.account.area;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.hikvision.hikconnect.R;
import com.videogo.pre.http.core.RetrofitFactory;
import com.videogo.restful.bean.resp.AreaItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import cloudstandin.CloudServer;
import unnamed.AccountRepository;
import unnamed.AreaStore;
import unnamed.LocalInfo;

/** The area picker: the seeded areas are listed, a search filters them, and confirm switches. */
@RunWith(RobolectricTestRunner.class)
public class AreaSelectionTest {
    /**
     * A new server per test; it is stopped in tearDown, so no state carries over between tests.
     */
    private CloudServer cloud;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        cloud = CloudServer.start();
        LocalInfo.init(app);
        LocalInfo.setCustomServer(cloud.url());
        // Clears the Retrofit clients cached for an earlier server, so requests go to this test's
        // server URL.
        RetrofitFactory.clearRetrofitCache();
        ARouter.init(app);
        // The login must finish before the activity starts, because the area switch is checked
        // afterwards against this account on the server.
        AccountRepository.loginWithPassword("", "demo", "demo1234", null).remote();
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    @Test
    public void listSearchSelectAndSwitch() throws Exception {
        // The request code travels as an ordinary extra, and the activity reads it from the
        // intent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AreaSelectionActivity.class)
                .putExtra("requestCode", 4101);
        AreaSelectionActivity activity = Robolectric.buildActivity(AreaSelectionActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.area_list);
        // The areas are loaded asynchronously, so the main looper is pumped until all three rows
        // are in the adapter.
        waitFor(() -> list.getAdapter().getItemCount() == 3);

        EditText search = activity.findViewById(R.id.search_et);
        // The query has padding and is lower case, yet one row must remain, so the filter has to
        // ignore both. Clearing the text restores all three rows.
        search.setText(" asia ");
        assertEquals(1, list.getAdapter().getItemCount());
        search.setText("");
        assertEquals(3, list.getAdapter().getItemCount());

        // Without a layout pass the RecyclerView creates no child views, and getChildCount would
        // be 0.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        View asia = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.item_name);
            // getText returns a CharSequence, hence contentEquals instead of equals.
            if ("Asia".contentEquals(name.getText())) {
                asia = list.getChildAt(i);
            }
        }
        asia.performClick();
        // The confirm action is the last Button in the title bar's view tree.
        Button confirm = rightButton(activity.findViewById(R.id.title_bar));
        assertTrue(confirm.isEnabled());
        confirm.performClick();

        // Confirming finishes the activity only after the switch request answers, so the test
        // waits for isFinishing.
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        AreaItem item = (AreaItem) shadowOf(activity).getResultIntent().getSerializableExtra("key_current_areaitem");
        assertEquals(2, item.getId());
        assertEquals(2, AreaStore.INSTANCE.getAreaId());
        // The server's JSON state shows that the switch reached the account, not only the local
        // AreaStore.
        assertEquals(2, cloud.state.getAsJsonObject("accounts").getAsJsonObject("demo").get("areaId").getAsInt());
    }

    /**
     * Walks the tree depth first and keeps the last Button seen, so a child's match replaces its
     * parent's. With a left and a right button, the right one is returned; with no Button, null is
     * returned.
     */
    private static Button rightButton(View view) {
        Button last = view instanceof Button ? (Button) view : null;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Button found = rightButton(((ViewGroup) view).getChildAt(i));
            last = found != null ? found : last;
        }
        return last;
    }

    /**
     * Up to 500 rounds of idling the looper and sleeping 10 ms, about 5 s in all. The closing
     * assert makes a timeout fail the test.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }
}
