package com.zalnera.sdk;

public enum PlayType {
}
