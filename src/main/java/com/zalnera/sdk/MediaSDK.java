package com.zalnera.sdk;

public class MediaSDK {
}
