/*
 * Keeps a room's manager list in the ROOM_MANAGER cache of the injected UserCacheManager.
 * addManager and removeManager parse the string id and update that cache, and isManager checks
 * whether an id is in it. Empty or null ids, or a null manager, make each method do nothing
 * (isManager returns false).
 */
package com.selterel.tga.clean.bridge;

import android.text.TextUtils;

import com.selterel.basedata.repository.user.cache.UserCache;
import com.selterel.basedata.repository.user.cache.UserCacheManager;
import com.selterel.tga.data.entity.UserType;
import com.selviren.liveroom.protocol.YoyoInteraction;

import java.util.List;

import javax.inject.Inject;

public class RoomManagerInteraction implements YoyoInteraction {
    UserCacheManager userCache;

    @Inject
    public RoomManagerInteraction(UserCacheManager userCache) {
        this.userCache = userCache;
    }

    @Override
    public void addManager(String s) {
        if (!TextUtils.isEmpty(s) && userCache != null) {
            // Integer.parseInt throws NumberFormatException for non-numeric text such as "abc",
            // because no digit check runs here.
            userCache.getCache(UserType.ROOM_MANAGER).addUserId(Integer.parseInt(s));
        }
    }

    @Override
    public boolean isManager(String userId) {
        if (!TextUtils.isEmpty(userId) && userCache != null) {
            UserCache managerCache = userCache.getCache(UserType.ROOM_MANAGER);
            if (managerCache.getUserIds() != null) {
                List<Integer> ids = managerCache.getUserIds();
                // Only digit strings are looked up, so "12" is checked as Integer 12 while "-3" or
                // "abc" return false. Digit strings beyond int range throw in Integer.valueOf.
                if (ids.size() > 0 && userId.matches("\\d+")) {
                    return ids.contains(Integer.valueOf(userId));
                }
            }
        }
        return false;
    }

    @Override
    public void removeManager(String s) {
        if (!TextUtils.isEmpty(s) && userCache != null) {
            userCache.getCache(UserType.ROOM_MANAGER).removeUserId(Integer.parseInt(s));
        }
    }
}
