// Stand-in for Tencent LiteAV's V2TXLivePlayer (live stream player): the calls the app makes on it.
package com.tencent.live2;

import android.view.View;

public interface V2TXLivePlayer {
    void setRenderView(View view);

    void setObserver(V2TXLivePlayerObserver observer);

    void setRenderFillMode(V2TXLiveDef.V2TXLiveFillMode mode);

    void setRenderRotation(V2TXLiveDef.V2TXLiveRotation rotation);

    void setCacheParams(float minTime, float maxTime);

    int startLivePlay(String url);

    int stopPlay();

    void pauseAudio();

    void pauseVideo();

    void resumeAudio();

    void resumeVideo();
}
