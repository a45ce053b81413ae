/*
 * Caches super manager ids in memory and in the PreferenceStore under SUPER_MANAGERS_KEY, where
 * they are stored with an expiry. getUserIds serves the in-memory list when it has entries and
 * otherwise refills it from the store. setUserIds writes to both places, while addUserId and
 * removeUserId change only the in-memory list.
 */
package com.selterel.basedata.repository.user.cache;

import com.google.gson.reflect.TypeToken;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

import com.selterel.basedomain.storage.PreferenceStore;

public class SuperManagerCache implements UserCache {
    public static String SUPER_MANAGERS_KEY = "SuperManagers";

    private List<Integer> items = new LinkedList<>();
    private PreferenceStore store;

    @Inject
    public SuperManagerCache(PreferenceStore store) {
        this.store = store;
    }

    @Override
    public List<Integer> getUserIds() {
        List<Integer> cache = items;
        // An empty in-memory list triggers a store read. If the read throws, the empty list is
        // returned; if it returns null, null is returned; a loaded list is copied into items but
        // returned as the loaded object itself.
        if (cache == null || cache.size() == 0) {
            try {
                cache = store.getGeneric(SUPER_MANAGERS_KEY, new TypeToken<List<Integer>>() {
                }.getType());

            } catch (Exception e) {

            }
            if (cache != null) {
                items.clear();
                items.addAll(cache);
            }
        }
        return cache;
    }

    @Override
    public List<Integer> getUserIds(int pageSize) {
        return getUserIds();
    }

    @Override
    public void setUserIds(List<Integer> users) {
        if (users != null) {
            // Passes 20 * 60 = 1200 as the expiry argument, in whatever unit putObjectExpiring
            // uses.
            store.putObjectExpiring(SUPER_MANAGERS_KEY, users, 20 * 60);

            items.clear();
            items.addAll(users);
        }
    }

    @Override
    public boolean isCacheEmpty() {
        // True only when the store read inside getUserIds yields null; an empty stored list counts
        // as not empty.
        return getUserIds() == null;
    }

    @Override
    public boolean removeUserId(int userId) {
        if (items == null) {
            return false;
        }

        // Removing the last id empties the in-memory list, so the next getUserIds refills it from
        // the store.
        for (Iterator<Integer> iterator = items.iterator(); iterator.hasNext(); ) {
            Integer item = iterator.next();
            if (item == userId) {
                iterator.remove();
                return true;
            }
        }
        return false;
    }

    @Override
    public void clear() {
        // Clears memory and storage together, so a later getUserIds cannot reload the removed ids
        // from the store.
        items.clear();
        store.remove(SUPER_MANAGERS_KEY);
    }

    @Override
    public boolean addUserId(int userId) {
        if (items != null) {
            items.add(userId);
            return true;
        }
        return false;
    }
}
