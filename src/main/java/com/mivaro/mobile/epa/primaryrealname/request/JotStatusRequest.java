package com.mivaro.mobile.epa.primaryrealname.request;

public class JotStatusRequest {
}
