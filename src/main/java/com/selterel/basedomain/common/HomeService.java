/*
 * Declares the home page data calls, all returned as Observables: tab data, streams, room lists,
 * global settings, version info and a plain string.
 */
package com.selterel.basedomain.common;

import com.selterel.basedomain.entity.ActivityCenterBean;
import com.selterel.basedomain.entity.WhiteList;
import com.selterel.basedomain.entity.clean.DiscoverTabData;
import com.selterel.basedomain.entity.clean.GlobalSetting;
import com.selterel.basedomain.entity.clean.HomeTabData;
import com.selterel.basedomain.entity.clean.NewVersionInfo;
import com.selterel.basedomain.entity.clean.PersonalMessage;
import com.selterel.basedomain.entity.clean.RoomList;
import com.selterel.basedomain.entity.clean.SuipaiStream;

import java.util.List;

import rx.Observable;

/**
 * Home页面
 */
public interface HomeService extends ServiceContext {

    /**
     * The six Object parameters are passed through untyped, so callers must match the order an
     * implementation expects; the compiler cannot check it.
     */
    Observable<HomeTabData> getHomeTab(Object o1, Object o2, Object o3, Object o4, Object o5, Object o6);

    /**
     * Takes the same six untyped parameters as getHomeTab but emits a list of SuipaiStream instead
     * of HomeTabData.
     */
    Observable<List<SuipaiStream>> getSuipaiStreams(Object o1, Object o2, Object o3, Object o4, Object o5, Object o6);

    Observable<DiscoverTabData> getDiscoverTab(Object o1, Object o2, Object o3, Object o4, Object o5, Object o6);

    Observable<WhiteList> getWhiteList();

    Observable<PersonalMessage> getPersonalMessage(long roomId, String token);

    Observable<ActivityCenterBean> getActivityCenter(int type, int size, int start);

    /**
     * getHomeTabDefault, getHomeTab and getHomeTabAlt all emit HomeTabData; only getHomeTab takes
     * arguments.
     */
    Observable<HomeTabData> getHomeTabDefault();

    Observable<RoomList> getRoomList();

    Observable<List<GlobalSetting>> getGlobalSettings();

    Observable<NewVersionInfo> getNewVersion();

    Observable<String> getHomeText();

    Observable<HomeTabData> getHomeTabAlt();
}
