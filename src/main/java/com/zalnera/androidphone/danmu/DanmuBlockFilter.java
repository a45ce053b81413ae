/*
 * Keeps one process-wide cache of the logged-in user's blocked users and keywords, and removes
 * matching comments from a segment in place. The cache starts empty. The first filterDanmu call
 * that finds it empty starts a background fetch through DanmuBlockRepository and leaves that
 * segment unfiltered by the lists; later calls use whatever the fetch stored. clearCache drops the
 * cache so the next filter call fetches again.
 */
package com.zalnera.androidphone.danmu;

import android.content.Context;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.androidphone.danmu.data.Danmu;
import com.zalnera.androidphone.danmu.data.DanmuBlockInfo;
import com.zalnera.androidphone.danmu.data.DanmuSegment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DanmuBlockFilter {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile DanmuBlockFilter instance;
    private DanmuBlockInfo blockInfo;
    private Context context;

    private DanmuBlockFilter(Context context) {
        // Keeps the application context so the singleton does not hold on to the caller's context.
        this.context = context.getApplicationContext();
    }

    public static DanmuBlockFilter getInstance(Context context) {
        if (instance == null) {
            synchronized (DanmuBlockFilter.class) {
                if (instance == null) {
                    instance = new DanmuBlockFilter(context);
                }
            }
        }

        return instance;
    }

    public void clearCache() {
        blockInfo = null;
    }

    /**
     * Calls are serialized on the instance. Returns with no change for a null segment, a
     * logged-out user, or a null or empty comment list.
     */
    public synchronized void filterDanmu(DanmuSegment segment, boolean ownUser) {
        if (segment == null) {
            return;
        }

        if (!AccountPreferences.getLogin(context)) {
            return;
        }



        List<Danmu> danmus = segment.danmus;
        if (danmus == null || danmus.isEmpty()) {
            return;
        }
        String curUsername=AccountPreferences.getUsername(context);
        Iterator<Danmu> it = danmus.iterator();
        while (it.hasNext()) {
            Danmu item = it.next();
            // With ownUser true, the current user's own comments are removed first, even when the
            // block lists are not loaded yet.
            if (ownUser && (item!=null && item.userName.equals(curUsername))){
                it.remove();
            }
        }

        // Nothing is cached yet, so start the async load and leave the remaining comments as they
        // are.
        if (blockInfo == null) {
            loadBlockInfo();
            return;
        }

        ArrayList<DanmuBlockInfo.BlockUser> blockUserList = blockInfo.getBlockUserList();
        ArrayList<DanmuBlockInfo.BlockKeyword> blockKeywordList = blockInfo.getBlockKeywordList();

        if (blockUserList != null && !blockUserList.isEmpty()) {
            for (DanmuBlockInfo.BlockUser blockUser : blockUserList) {
                if (blockUser == null) {
                    continue;
                }
                if (danmus.isEmpty()) {
                    break;
                }
                //filt user
                it = danmus.iterator();
                while (it.hasNext()) {
                    Danmu item = it.next();
                    // Usernames must match exactly.
                    if (item != null && item.userName.equals(blockUser.username)) {
                        it.remove();
                    }
                }
            }
        }

        if (blockKeywordList != null && !blockKeywordList.isEmpty()) {
            for (DanmuBlockInfo.BlockKeyword blockKeyword : blockKeywordList) {
                if (blockKeyword == null) {
                    continue;
                }
                if (danmus.isEmpty()) {
                    break;
                }
                //filt keyword
                it = danmus.iterator();
                while (it.hasNext()) {
                    Danmu item = it.next();
                    // Keywords match as case-insensitive substrings, so the keyword "Spoiler"
                    // removes "no spoilers here".
                    if (item != null && item.content.toLowerCase().contains(blockKeyword.keyword.toLowerCase())) {
                        it.remove();
                    }
                }
            }
        }

    }

    /**
     * No-op when logged out; otherwise the fetch runs on ThreadPool, and its result replaces
     * blockInfo when it finishes.
     */
    public void loadBlockInfo() {
        if (!AccountPreferences.getLogin(context)) {
            return;
        }
        //todo 这里目前未考虑账号切换的情况，当前登录用户信息缓存下来了，目前切换用户不会清空缓存
        ThreadPool.add(new Runnable() {
            @Override
            public void run() {
                blockInfo = DanmuBlockRepository.getInstance(context).fetchBlockInfo();
            }
        });
    }
}
