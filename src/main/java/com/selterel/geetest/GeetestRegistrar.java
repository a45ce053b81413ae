/*
 * Registers the four Geetest action names with their handlers, so each named request reaches the
 * matching init or verify handler.
 */
package com.selterel.geetest;

import com.selterel.tga.core.BaseProvider;

public class GeetestRegistrar extends BaseProvider {
    @Override
    public void registerActions() {
        registerAction("initGeetest", new InitGeetestHandler());
        registerAction("switchGeetest", new SwitchGeetestHandler());
        registerAction("initGeetestRisk", new InitGeetestRiskHandler());
        registerAction("switchGeetestRisk", new RiskVerifyHandler());
    }
}
