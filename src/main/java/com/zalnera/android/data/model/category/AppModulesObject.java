/*
 * Result of parsing one app's module page: the app id and title, a more-link, and three lists of
 * Module entries built by ModuleParser through AppModulesParser.
 */
package com.zalnera.android.data.model.category;

import com.zalnera.android.data.model.BaseModel;

import java.util.ArrayList;

public class AppModulesObject extends BaseModel {

    public String appId;
    public String appTitle;
    public String moreUrl;
    public ArrayList<Module> headerLists, moduleLists, overlapLists;

    @Override
    public String toString() {
        return null;
    }

}
