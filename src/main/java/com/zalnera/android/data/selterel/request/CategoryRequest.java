/*
 * Fetches the category list through the inherited fetchData, which uses the URL from getBaseUrl.
 * It turns the JSON envelope's data array into one SelteRelCategoryModel per element.
 */
package com.zalnera.android.data.selterel.request;

import android.content.Context;
import android.text.TextUtils;

import com.zalnera.android.data.selterel.model.SelteRelCategoryModel;
import com.zalnera.android.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CategoryRequest extends SelteRelBaseRequest {

    public CategoryRequest(Context mContext) {
        super(mContext);
    }

    @Override
    protected String getBaseUrl() {
        return "http://isliving.api.streaming.example/category/v1/list";
    }

    /**
     * Returns null for an empty response, a code other than 200, a missing data array, or any
     * parse exception. categoryList is assigned only after the loop ends, so a failure partway
     * drops the whole list. An empty array gives an empty list. Models are built with the no-arg
     * constructor, so moduleName is null and moduleType is 0.
     */
    public List<SelteRelCategoryModel> fetchCategories() {
        String data = fetchData();
        if (TextUtils.isEmpty(data))
            return null;

        List<SelteRelCategoryModel> categoryList = null;

        try {
            JSONObject object = new JSONObject(data);
            // A missing code gives 0, which counts as failure.
            int errorCode = object.optInt("code");
            if (errorCode == 200) {
                JSONArray jsonArray = object.optJSONArray("data");
                if (jsonArray != null) {
                    List<SelteRelCategoryModel> models = new ArrayList<SelteRelCategoryModel>();
                    int len = jsonArray.length();
                    for (int i = 0; i < len; i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        SelteRelCategoryModel model = new SelteRelCategoryModel();
                        // optString turns a missing key into an empty string, not null.
                        model.id = jsonObject.optString("id");
                        model.icon = jsonObject.optString("icon");
                        model.name = jsonObject.optString("name");
                        model.type = jsonObject.optInt("type");
                        model.partnerlzid = jsonObject.optString("partnerlzid");
                        model.showtype = jsonObject.optInt("showtype");
                        models.add(model);
                    }
                    categoryList = models;
                }
            }
        } catch (Exception e) {
            LogUtils.error(e + "");
        }

        return categoryList;
    }

}
