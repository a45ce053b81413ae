package com.zalnera.videoplayer;

public class AdImageShowTask {
}
