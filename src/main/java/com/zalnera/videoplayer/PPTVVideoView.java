package com.zalnera.videoplayer;

public class PPTVVideoView {
}
