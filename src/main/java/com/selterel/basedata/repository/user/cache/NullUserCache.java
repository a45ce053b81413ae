/*
 * A UserCache that stores nothing: both getters return null, add and remove return false, the
 * other mutators do nothing, and isCacheEmpty reports false, so callers must handle a null id
 * list.
 */
package com.selterel.basedata.repository.user.cache;

import java.util.List;

public class NullUserCache implements UserCache {
    @Override
    public List<Integer> getUserIds() {
        return null;
    }

    @Override
    public List<Integer> getUserIds(int pageSize) {
        return null;
    }

    @Override
    public void setUserIds(List<Integer> users) {
    }

    @Override
    public boolean isCacheEmpty() {
        return false;
    }

    @Override
    public boolean removeUserId(int userId) {
        return false;
    }

    @Override
    public void clear() {

    }

    @Override
    public boolean addUserId(int userId) {
        return false;
    }
}
