/*
 * Holds room manager ids in an in-memory LinkedList that lasts only as long as this object; no
 * storage is touched, and the paged getter ignores its argument.
 */
package com.selterel.basedata.repository.user.cache;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

public class RoomManagerCache implements UserCache {
    private LinkedList<Integer> items = new LinkedList<>();

    @Inject
    public RoomManagerCache() {
    }


    @Override
    public List<Integer> getUserIds() {
        // Returns the live internal list, not a copy, so edits made by the caller change the
        // cache.
        return items;
    }


    @Override
    public List<Integer> getUserIds(int pageSize) {
        return getUserIds();
    }

    @Override
    public void setUserIds(List<Integer> users) {
        // A null argument leaves the cache unchanged. Passing the list returned by getUserIds
        // empties the cache, because clear runs before addAll on that same list.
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

        // Removes only the first matching id; addUserId does not check for duplicates, so other
        // copies stay.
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
