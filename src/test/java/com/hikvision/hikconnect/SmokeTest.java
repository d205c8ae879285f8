package com.hikvision.hikconnect;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void appStarts() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("Hik-Connect", app.getString(R.string.app_name));
    }
}
