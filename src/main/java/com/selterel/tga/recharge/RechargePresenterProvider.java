package com.selterel.tga.recharge;

/**
 * The recharge helper that the application graph (AppComponent) creates in its subcomponent; the graph calls no member of it.
 */
public class RechargePresenterProvider {
}
