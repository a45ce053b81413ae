package com.mivaro.mobile.epa.advancedauth.View;

public class MyHintDialog {
}
