package com.mivaro.mobile.epa.primaryrealname.bankcard;

public class ResponseEnvelope {
}
