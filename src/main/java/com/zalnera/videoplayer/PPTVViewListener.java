package com.zalnera.videoplayer;

public interface PPTVViewListener {
}
