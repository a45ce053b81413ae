/*
 * Holds special user ids in an in-memory LinkedList; the paged getter ignores its argument and
 * isCacheEmpty always reports false.
 */
package com.selterel.basedata.repository.user.cache;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

public class SpecialUserCache implements UserCache {
    private List<Integer> items = new LinkedList<>();

    @Inject
    public SpecialUserCache() {
    }

    @Override
    public List<Integer> getUserIds() {
        // Both getters hand out the live list itself, so a caller's changes show up in the cache.
        return items;
    }

    @Override
    public List<Integer> getUserIds(int page) {
        return items;
    }

    @Override
    public void setUserIds(List<Integer> users) {
        // Null input is ignored; otherwise the contents are replaced by the given elements, e.g.
        // [3, 5] set over [1] leaves [3, 5].
        if (users != null) {
            items.clear();
            items.addAll(users);
        }
    }

    @Override
    public boolean isCacheEmpty() {
        return false;
    }

    @Override
    public boolean removeUserId(int userId) {

        if (items == null) {
            return false;
        }

        // Stops at the first match, so with ids [4, 4] removing 4 returns true and leaves [4].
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
        items.clear();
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
