package com.zalnera.videoplayer;

public class PlayerItemCreator {
}
