package com.selterel.tga.recharge;

/**
 * The recharge screen's module, created by its subcomponent in the application graph (AppComponent); the graph calls no member of it.
 */
public class RechargeModule {
}
