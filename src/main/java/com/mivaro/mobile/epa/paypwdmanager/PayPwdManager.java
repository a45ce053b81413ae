package com.mivaro.mobile.epa.paypwdmanager;

public class PayPwdManager {
}
