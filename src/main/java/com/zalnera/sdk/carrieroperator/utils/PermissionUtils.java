package com.zalnera.sdk.carrieroperator.utils;

public class PermissionUtils {
}
