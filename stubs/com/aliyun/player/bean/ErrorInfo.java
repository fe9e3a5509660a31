// Stand-in for the Aliyun player SDK (com.aliyun.player): a playback or download error.
package com.aliyun.player.bean;

public class ErrorInfo {
    private final String message;

    public ErrorInfo(String message) { this.message = message; }

    @Override
    public String toString() { return message; }
}
