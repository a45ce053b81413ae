package com.zalnera.sdk.carrieroperator.ui.datasupermarket;

public class DataSupermarketActivity {
}
