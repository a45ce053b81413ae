package com.zalnera.videoplayer;

public class CloseM3u8Thread {
}
