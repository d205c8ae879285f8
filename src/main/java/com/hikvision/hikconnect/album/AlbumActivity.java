package com.hikvision.hikconnect.album;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hikvision.hikconnect.R;
import com.videogo.main.RootActivity;

/** Plain screen: its title only (the real screen is not in this part of the app). */
@Route(path = "/album/list")
public class AlbumActivity extends RootActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.album_title);
    }
}
