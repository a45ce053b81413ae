/*
 * Static helpers for category filters: filterByType narrows a list of dimensions by id according
 * to a category type, parseParamsToBundle turns an "a=b&c=d" string into string entries of a
 * Bundle, and hasTypeParam checks whether a tag's param string carries a "type=" pair.
 */
package com.zalnera.androidphone.ui.category;

import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.android.data.model.CMSDimension;

import java.util.ArrayList;
import java.util.List;

public class CategoryFilterUtils {

    /**
     * 根据类型进行过滤
     */
    public static List<CMSDimension> filterByType(List<CMSDimension> dimensions, int categoryType) {

        // A null list gives null, while any other input yields a new list.
        if (null == dimensions) {
            return null;
        }

        List<CMSDimension> result = new ArrayList<>();
        for (CMSDimension dimension : dimensions) {
            if (null == dimension || TextUtils.isEmpty(dimension.id)) {
                continue;
            }
            // Entries with no id were already skipped; type 0 keeps only ids "0" and "-1", type 1
            // keeps every id except "0", and other types keep all, e.g. ids ["0","3","-1"] give
            // ["0","-1"] for type 0 and ["3","-1"] for type 1.
            if (categoryType == 0 ) {
                if ("0".equals(dimension.id) || "-1".equals(dimension.id) ) {
                    result.add(dimension);
                }
            } else if (categoryType == 1) {
                if (! "0".equals(dimension.id)) {
                    result.add(dimension);
                }
            } else {
                result.add(dimension);
            }
        }
        return result;
    }

    public static void parseParamsToBundle(Bundle bundle, String params) {

        if (null == bundle || null == params) {
            return;
        }

        String[] items = params.split("&");
        for (String item : items) {
            // Splits at the first "=", so "a=1&b=x=y&c" stores a as "1" and b as "x=y" and skips
            // "c"; "k=" stores an empty string, and a repeated key keeps its last value.
            int pos = item.indexOf("=");
            if (pos != -1) {
                String key = item.substring(0, pos);
                String value = item.substring(pos + 1, item.length());
                bundle.putString(key, value);
            }
        }
    }

    public static boolean hasTypeParam(CMSDimension.Tag tag) {
        // A plain substring test, so any pair whose key ends in "type" also matches.
        return null != tag && null != tag.param && tag.param.contains("type=");
    }
}
