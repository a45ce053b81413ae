package com.zalnera.sdk.carrieroperator;

public class NetworkChangeReceiver {
}
