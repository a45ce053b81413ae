package com.zalnera.videoplayer.bean;

public class ServerDtInfo {
}
