package com.zalnera.videoplayer;

public class AdImageClickListener {
}
