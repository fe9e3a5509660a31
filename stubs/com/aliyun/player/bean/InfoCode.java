// Stand-in for the Aliyun player SDK (com.aliyun.player): kinds of player info.
package com.aliyun.player.bean;

public enum InfoCode { BufferedPosition, CurrentPosition }
