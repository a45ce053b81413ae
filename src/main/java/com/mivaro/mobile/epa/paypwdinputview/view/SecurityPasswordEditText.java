package com.mivaro.mobile.epa.paypwdinputview.view;

public class SecurityPasswordEditText {
}
