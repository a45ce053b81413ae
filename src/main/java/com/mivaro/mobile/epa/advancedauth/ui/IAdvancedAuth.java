package com.mivaro.mobile.epa.advancedauth.ui;

public class IAdvancedAuth {
}
