package com.zalnera.videoplayer;

public class PPTVView {
}
