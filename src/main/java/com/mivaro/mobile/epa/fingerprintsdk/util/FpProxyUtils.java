package com.mivaro.mobile.epa.fingerprintsdk.util;

public class FpProxyUtils {
}
