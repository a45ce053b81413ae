package com.mivaro.mobile.epa.paypwdmanager.model;

public class PpmInfo {
}
