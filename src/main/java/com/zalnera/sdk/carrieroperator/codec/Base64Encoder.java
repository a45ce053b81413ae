package com.zalnera.sdk.carrieroperator.codec;

public class Base64Encoder {
}
