package com.zalnera.sdk.carrieroperator.ui.unicom;

public class UnicomWoPlusActivity {
}
