package com.zalnera.sdk.carrieroperator;

public class TelecomChannelLoader {
}
