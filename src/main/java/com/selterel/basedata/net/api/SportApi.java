/*
 * Declares Retrofit calls for sport rooms: the user's club, joining a club with coins, match
 * information, PK points and the popularity rank. All of them use sportV2 paths and are keyed by
 * room id.
 */
package com.selterel.basedata.net.api;

import com.selterel.basedomain.entity.clean.sport.JoinSportRoomRsp;
import com.selterel.basedomain.entity.clean.sport.PkPoint;
import com.selterel.basedomain.entity.clean.sport.UserSportRoom;
import com.selterel.basedomain.entity.clean.sportv2.SportAgainstInfoV2;
import com.selterel.basedomain.entity.clean.sportv2.SportMatchPopRankInfo;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface SportApi {

    /**
     * Returns the user's club for the room as UserSportRoom.
     */
    @GET("sportV2/usergetclub")
    Observable<UserSportRoom> getUserSportClub(@Query("roomId") int roomId);


    /**
     * Sends both the club id and the room id.
     */
    @GET("sportV2/UseCoinJoinClub")
    Observable<JoinSportRoomRsp> joinSportClub(@Query("clubId") int clubId, @Query("roomId") int roomId);


    /**
     * UserApi also declares a sport/GetAgainstInfo call, which returns the older SportAgainstInfo
     * type.
     */
    @GET("sportV2/GetAgainstInfo")
    Observable<SportAgainstInfoV2> getAgainstInfo(@Query("roomId") int roomId);

    @GET("sportV2/getpkpoint")
    Observable<PkPoint> getPkPoint(@Query("roomId") int roomId);

    /**
     * Returns the sportv2 SportMatchPopRankInfo type, not the SportPopRankInfo that UserApi uses.
     */
    @GET("sportV2/GetSportPopRankListForMatch")
    Observable<SportMatchPopRankInfo> getSportMatchPopRank(@Query("roomId") int roomId);
}
