package com.zalnera.videoplayer;

public class PlayerErrorHandler {
}
