package com.zalnera.sdk;

public interface PlayerWhiteListCallback {
}
