package com.zalnera.videoplayer.bean;

public class Playlink2 {
}
