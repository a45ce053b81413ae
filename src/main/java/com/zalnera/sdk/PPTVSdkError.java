package com.zalnera.sdk;

public class PPTVSdkError {
}
