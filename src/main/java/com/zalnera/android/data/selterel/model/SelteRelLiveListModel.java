/*
 * Module model whose dataList nests further module models. It is built from a module name like the
 * other module models.
 */
package com.zalnera.android.data.selterel.model;

import java.util.List;

public class SelteRelLiveListModel extends BaseSelteRelLiveModel {

    public List<BaseSelteRelLiveModel> dataList;

    public SelteRelLiveListModel(String moduleName) {
        super(moduleName);
    }

    public SelteRelLiveListModel() {
    }
}
