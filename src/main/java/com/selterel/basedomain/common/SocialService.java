/*
 * Declares social calls: relations, feeds, clock-in, stars, fans, host sign info, follow ids, a
 * sync and several plain strings, all returned as Observables.
 */
package com.selterel.basedomain.common;

import com.selterel.basedomain.entity.FeedBean;
import com.selterel.basedomain.entity.clean.AllFans;
import com.selterel.basedomain.entity.clean.ClockInEntity;
import com.selterel.basedomain.entity.clean.RelationBean;
import com.selterel.basedomain.entity.clean.common.AllStars;
import com.selterel.basedomain.entity.clean.SignHostInfoBean;

import java.util.List;

import rx.Observable;

/**
 * 动态
 */

public interface SocialService extends ServiceContext {
    Observable<List<RelationBean>> getRelations(Object cookie);

    Observable<FeedBean> getFeed(int type);

    Observable<ClockInEntity> getClockIn(Object roomId);

    Observable<AllStars> getAllStars(Object roomId, int sorted);

    Observable<AllFans> getAllFans(Object roomId, int nickNameId);

    Observable<FeedBean> getFeedDetail(int type);

    /**
     * Emits Void, so any item carries no data and subscribers rely on completion or error.
     */
    Observable<Void> syncSocial();

    Observable<List<Integer>> getFollowIds();

    Observable<FeedBean> getFeedById(int roomId);

    Observable<SignHostInfoBean> getSignHostInfo(Object hostId);

    Observable<String> getSocialStatus();

    Observable<String> getSocialCode();

    /**
     * Both parameters are typed Object, so the compiler does not check what type and msgType hold.
     */
    Observable<String> getSocialText(Object type, Object msgType);
}
