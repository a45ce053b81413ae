package com.mivaro.mobile.epa.primaryrealname.view;

public class SixDigitView {
}
