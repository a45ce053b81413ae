package com.mivaro.mobile.epa.switchmodule.connector;

public class SwitchDate {
}
