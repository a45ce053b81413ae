package com.zalnera.videoplayer.utils;

public class Base64 {
}
