// Stand-in for the Aliyun player SDK (com.aliyun.player): a prepared video: duration (ms) and tracks.
package com.aliyun.player.nativeclass;

import java.util.ArrayList;
import java.util.List;

public class MediaInfo {
    public int duration;
    public List<TrackInfo> trackInfos = new ArrayList<>();
}
