/*
 * Provider that registers EventReportAction under the action name "onevent" when registerActions
 * runs.
 */
package com.selterel.tga.clean.action;

import com.selterel.tga.clean.a.analytics.EventReportAction;
import com.selterel.tga.core.ActionProvider;

public class LoggerProvider extends ActionProvider {


    @Override
    public void registerActions() {

        registerAction("onevent", new EventReportAction());

    }
}
