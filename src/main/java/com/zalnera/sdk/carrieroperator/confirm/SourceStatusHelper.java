package com.zalnera.sdk.carrieroperator.confirm;

public class SourceStatusHelper {
}
