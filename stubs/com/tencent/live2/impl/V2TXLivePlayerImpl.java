// Stand-in for Tencent LiteAV's V2TXLivePlayerImpl: there is no live stream decoder or CDN here, so
// startLivePlay reports "loading", then an error (on the main thread), and nothing is rendered.
package com.tencent.live2.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.tencent.live2.V2TXLiveDef;
import com.tencent.live2.V2TXLivePlayer;
import com.tencent.live2.V2TXLivePlayerObserver;

/**
 * Render view, fill mode, rotation, cache and pause/resume calls are ignored, so nothing is drawn,
 * unlike the SDK player, which renders the stream into the view.
 */
public class V2TXLivePlayerImpl implements V2TXLivePlayer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private V2TXLivePlayerObserver observer;
    private boolean playing;

    public V2TXLivePlayerImpl(Context context) {
    }

    @Override
    public void setRenderView(View view) {
    }

    @Override
    public void setObserver(V2TXLivePlayerObserver observer) {
        this.observer = observer;
    }

    @Override
    public void setRenderFillMode(V2TXLiveDef.V2TXLiveFillMode mode) {
    }

    @Override
    public void setRenderRotation(V2TXLiveDef.V2TXLiveRotation rotation) {
    }

    @Override
    public void setCacheParams(float minTime, float maxTime) {
    }

    @Override
    public int startLivePlay(String url) {
        playing = true;
        handler.post(() -> {
            if (playing && observer != null) {
                observer.onVideoLoading(this, null);
                observer.onError(this, -8, "no live stream service for " + url, null);
            }
        });
        return 0;
    }

    @Override
    public int stopPlay() {
        playing = false;
        return 0;
    }

    @Override
    public void pauseAudio() {
    }

    @Override
    public void pauseVideo() {
    }

    @Override
    public void resumeAudio() {
    }

    @Override
    public void resumeVideo() {
    }
}
