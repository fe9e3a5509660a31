// Stand-in for the Aliyun player SDK (com.aliyun.player): one track of a video (vodFileSize in bytes).
package com.aliyun.player.nativeclass;

public class TrackInfo {
    public int index;
    public long vodFileSize;
}
