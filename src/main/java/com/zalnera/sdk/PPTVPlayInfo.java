package com.zalnera.sdk;

public class PPTVPlayInfo {
}
