package com.mivaro.newstatistics.tools;

public class LogUtil extends LogUtil2 {
}
