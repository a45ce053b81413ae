package com.mivaro.mobile.epa.primaryrealname.result;

public class ResultInfo {
}
