package com.zalnera.sdk;

public interface OnStreamingListener {
}
