/*
 * Keeps a list of string ids in memory and mirrors it into the PreferenceStore under SUB_LIST_KEY.
 * getEntries reads the store only while no list is held and otherwise returns the held list.
 * addEntry and removeEntry edit that list and write the whole list back, and clear removes the
 * stored key and empties the held list.
 */
package com.selterel.basedata.repository.user.cache;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.selterel.basedomain.dagger.scope.ApplicationScope;
import com.selterel.basedomain.storage.PreferenceStore;
import com.selterel.utils.log.Logger2;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

@ApplicationScope
public class SubListCache {
    public static String SUB_LIST_KEY = "sub_list_key";
    private List<String> subList;
    private PreferenceStore store;

    @Inject
    public SubListCache(PreferenceStore store) {
        this.store = store;
    }

    /**
     * Warms the in-memory list so that later calls skip the store read.
     */
    public void load() {
        subList = getEntries();
    }

    public void addEntry(String id) {
        // Null or empty ids are ignored, and an id already present is neither added again nor
        // rewritten; exceptions from putObject are not caught here, unlike in saveEntries.
        if (!TextUtils.isEmpty(id)) {
            List<String> amList = getEntries();
            if (!amList.contains(id)) {
                amList.add(id);
                store.putObject(SUB_LIST_KEY, amList);
            }
        }
    }

    /**
     * 保存Am列表缓存
     */
    public void saveEntries(List<String> amList) {
        if (amList != null) {
            Logger2.debug("SubListCache:" + amList);
            try {
                store.putObject(SUB_LIST_KEY, amList);
                // The caller's list object becomes the held list, so later changes made through
                // either reference are shared.
                subList = amList;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取缓存
     */
    public List<String> getEntries() {
        if (subList == null) {
            //隐式调用构造方法，匿名内部类
            try {
                List<String> amList = store.getGeneric(SUB_LIST_KEY, new TypeToken<List<String>>() {
                }.getType());
                subList = amList;


            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // A failed or empty read leaves an empty ArrayList held, and later calls return it without
        // reading the store again.
        if (subList == null) {
            subList = new ArrayList<>();
        }
        return subList;
    }

    /**
     * 从缓存中移除一条数据
     */
    public void removeEntry(String id) {
        if (!TextUtils.isEmpty(id)) {

            List<String> amList = getEntries();
            if (amList.contains(id)) {
                // Removes only the first occurrence, matched by equals.
                amList.remove(id);
                store.putObject(SUB_LIST_KEY, amList);
            }
        }
    }

     /**
     * 清除缓存
     */
    public void clear() {
        store.remove(SUB_LIST_KEY);
        if (subList != null) {
            subList.clear();
        }
    }
}
