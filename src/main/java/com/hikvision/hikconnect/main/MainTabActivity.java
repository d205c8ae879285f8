/*
 * Hosts two tabs, devices and Me, by swapping one fragment at a time into main_tab_content. Each
 * tab's fragment is built on its first selection and kept in pages, so switching back reuses it.
 * The activity listens on the default EventBus from onCreate to onDestroy. A logout only finishes
 * it, while an expired session starts the login page and then finishes.
 */
package com.hikvision.hikconnect.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.account.login.LoginActivity;
import com.hikvision.hikconnect.cameralist.home.HomeChannelListFragment;
import com.hikvision.hikconnect.localmgt.main.LocalMgtFragment;
import com.videogo.app.BaseActivity;
import com.videogo.eventbus.LogoutEvent;
import com.videogo.eventbus.RefreshSessionExpireEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The main tabs: the camera list and the "Me" tab. A logout closes them (the page that logs out
 * opens the login page); an expired session returns to the login page.
 */
public class MainTabActivity extends BaseActivity {

    /**
     * Index 0 is the devices page and index 1 the Me page, matching the order the tabs are added.
     */
    private final Fragment[] pages = new Fragment[2];

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_tab_activity);
        TabLayout tabs = findViewById(R.id.main_tab_layout);
        tabs.addTab(tabs.newTab().setText(R.string.main_tab_devices));
        tabs.addTab(tabs.newTab().setText(R.string.main_tab_me));
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showPage(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Adding the first tab already selects it, before the listener exists, so the listener
        // never fires for it and the devices page is shown here directly.
        showPage(0);
        EventBus.getDefault().register(this);
    }

    private void showPage(int index) {
        if (pages[index] == null) {
            // Any index other than 0 builds the Me fragment.
            pages[index] = index == 0 ? new HomeChannelListFragment() : new LocalMgtFragment();
        }
        // replace removes the page shown before, but its instance stays in pages for its next
        // selection. commitAllowingStateLoss lets a switch go through even after state is saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.main_tab_content, pages[index]).commitAllowingStateLoss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LogoutEvent event) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshSessionExpireEvent event) {
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    @Override
    public void onDestroy() {
        // Unregistering before super keeps later events from reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
