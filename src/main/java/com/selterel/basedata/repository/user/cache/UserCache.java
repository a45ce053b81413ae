/*
 * Defines the operations every user id cache offers: reading all ids or a page of them, and
 * replacing, adding, removing and clearing them.
 */
package com.selterel.basedata.repository.user.cache;

import java.util.List;

public interface UserCache {
    List<Integer> getUserIds();

    List<Integer> getUserIds(int pageSize);

    void setUserIds(List<Integer> users);

    boolean isCacheEmpty();

    boolean removeUserId(int userId);

    void clear();

    boolean addUserId(int userId);
}
