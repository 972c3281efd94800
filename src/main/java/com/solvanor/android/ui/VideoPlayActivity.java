/*
 * Plays one fixed video in a JZVideoPlayerStandard view and loads it through the app's
 * HttpProxyCacheServer, so the stream passes through the local caching proxy. The address first
 * goes through DebugUrl.of, and the proxy address is then handed to the player. Back presses go to
 * the player first, and all videos are released on pause.
 */
package com.solvanor.android.ui;

import android.os.Bundle;

import cn.jzvd.JZVideoPlayerStandard;

import com.danikula.videocache.HttpProxyCacheServer;
import com.drarazo.R;
import com.solvanor.android.ui.base.BaseActivity;
import com.solvanor.android.utils.DebugUrl;
import com.solvanor.android.utils.LlqqApplication;

public class VideoPlayActivity extends BaseActivity {
    String VIDEO_URL = "https://media.example:8443/video/others/shebaorenzheng.mp4";
    private JZVideoPlayerStandard videoView;
    String proxyUrl;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videoplay);
        HttpProxyCacheServer proxy = LlqqApplication.getProxy(this);
        proxyUrl = proxy.getProxyUrl(DebugUrl.of(this, VIDEO_URL));
        initView();
    }

    private void initView() {
        videoView = findViewById(R.id.videoplayer);
        videoView.setUp(proxyUrl, 0,"");
    }


    @Override
    public void onBackPressed() {
        if (JZVideoPlayerStandard.backPress()) {
            return;
        }
        super.onBackPressed();
    }


    @Override
    protected void onPause() {
        super.onPause();
        JZVideoPlayerStandard.releaseAllVideos();
    }
}
