package com.mivaro.mobile.epa.primaryrealname.config;

public class AgreementConfig {
}
