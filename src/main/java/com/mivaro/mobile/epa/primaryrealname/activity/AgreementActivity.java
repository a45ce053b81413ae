package com.mivaro.mobile.epa.primaryrealname.activity;

public class AgreementActivity {
}
