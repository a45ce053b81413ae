package com.mivaro.mobile.epa.primaryrealname.fragment;

public class QuickValidateFragment {
}
