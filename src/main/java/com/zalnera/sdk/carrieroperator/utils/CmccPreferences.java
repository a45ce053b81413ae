package com.zalnera.sdk.carrieroperator.utils;

public class CmccPreferences {
}
