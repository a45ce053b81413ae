package com.zalnera.sdk.carrieroperator.ui.cmcc;

public class CMDifferentChannelActivity {
}
