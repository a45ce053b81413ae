package com.zalnera.videoplayer;

public class BaseMediaPlayer {
}
