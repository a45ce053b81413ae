package com.zalnera.videoplayer;

public class AdPlayControllerAdapter {
}
