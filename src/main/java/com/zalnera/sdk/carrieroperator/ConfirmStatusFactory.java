package com.zalnera.sdk.carrieroperator;

public class ConfirmStatusFactory {
}
