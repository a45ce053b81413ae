package com.zalnera.sdk;

public class BipHelper {
}
