package com.mivaro.mobile.epa.primaryrealname.util;

public class JsonUtil {
}
