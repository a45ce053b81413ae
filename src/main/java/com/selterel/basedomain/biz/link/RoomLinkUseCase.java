/*
 * Turns a link URI into a routing call on a RoomLinkView. route builds a RoomTarget. Room-type
 * targets first go through LiveStateUseCase, whose onLiveStateGetResult callback decides whether
 * and how the view is told; other targets go to the view at once. target, view, fromRoom and
 * liveStatus are set by route and read by the later callback, so route must run before the
 * live-state result arrives, and a second route replaces them.
 */
package com.selterel.basedomain.biz.link;

import android.net.Uri;

import com.selterel.basedomain.biz.LiveStateUseCase;
import com.selterel.basedomain.biz.SubscribeUseCase;
import com.selterel.basedomain.biz.base.BaseCallback;
import com.selterel.basedomain.biz.base.BasePresenter2;
import com.selterel.basedomain.biz.base.BaseReqParameter;

import javax.inject.Inject;

public class RoomLinkUseCase extends BasePresenter2<BaseReqParameter, RoomLinkUseCase.RoomLinkView> implements
        LiveStateUseCase.OnLiveStateResultListener, SubscribeUseCase.SubscribeListener {
    private LiveStateUseCase liveStateUseCase;
    private SubscribeUseCase subscribeUseCase;
    private RoomTarget target;
    private RoomLinkView view;
    private boolean fromRoom = false;
    private String liveStatus = "0";

    @Inject
    public RoomLinkUseCase(LiveStateUseCase liveStateUseCase, SubscribeUseCase subscribeUseCase) {
        super(liveStateUseCase, subscribeUseCase);
        this.liveStateUseCase = liveStateUseCase;
        this.subscribeUseCase = subscribeUseCase;
    }

    /**
     * A hrefType that is null or not a number makes parseInt throw, and the catch routes the
     * target directly without a live-state query.
     */
    private void unsubscribeChildren() {
        try {
            int hrefType = Integer.parseInt(target.hrefType);
            // href types 6 and 2 point at a room, whose live state is queried before routing
            if (hrefType == 6 || hrefType == 2) {
                liveStateUseCase.execute(new LiveStateUseCase.LiveStateReq(target.roomId), this);
            } else {
                view.onRouteTarget(target);
            }
        } catch (Exception e) {
            view.onRouteTarget(target);
        }
    }

    /**
     * Links that carried a roomId parameter get the subscription flag through onRouteTargetAt;
     * hrefType links get plain onRouteTarget.
     */
    public void notifyView(int isSubscribed) {
        if (fromRoom) {
            view.onRouteTargetAt(target, isSubscribed);
        } else {
            view.onRouteTarget(target);
        }
    }


    public void route(Uri uri, RoomLinkView view) {
        if (view == null) {
            return;
        }
        this.view = view;
        boolean isFeed = false;

        // Reset on each call so values from the previous URI do not carry into this one.
        liveStatus = "0";
        fromRoom = false;
        if (uri != null) {
            String hrefType;
            String roomId = uri.getQueryParameter("roomId");

            // A roomId parameter marks a direct room link. hrefType is forced to "2" and feed is
            // true only when the parameter equals "1". liveStatus becomes null if absent, which
            // the callback treats like any value other than "1".
            if (roomId != null) {
                hrefType = String.valueOf(2);
                String feed = uri.getQueryParameter("feed");
                liveStatus = uri.getQueryParameter("livestatus");
                isFeed = String.valueOf(1).equals(feed);
                fromRoom = true;
            } else {
                hrefType = uri.getQueryParameter("hrefType");
                roomId = uri.getQueryParameter("hrefTarget");
            }
            target = new RoomTarget(roomId, hrefType, isFeed);
            unsubscribeChildren();
        }
    }

    @Override
    public void onSubscribeError(String s, int i) {

    }

    @Override
    public void onSubscribed(int i, int i1) {

    }

    @Override
    public void onLiveStateGetResult(boolean isHash, int isSubscribed) {
        // When the link marked the room live with livestatus "1", the view is notified only if
        // isHash is true; for any other status it is always notified.
        if (String.valueOf(1).equals(liveStatus)) {
            if (isHash) {
                notifyView(isSubscribed);
            }
        } else {
            notifyView(isSubscribed);
        }
    }

    public interface RoomLinkView extends BaseCallback {
        void onRouteTarget(RoomTarget target);

        void onRouteTargetAt(RoomTarget target, int isSubscribed);
    }

    /**
     * roomId and hrefType are kept as the raw URI strings, and either may be null.
     */
    public static class RoomTarget {
        String roomId;
        String hrefType;
        boolean feed;

        RoomTarget(String roomId, String hrefType, boolean feed) {
            this.roomId = roomId;
            this.hrefType = hrefType;
            this.feed = feed;
        }

        public String getRoomId() {
            return roomId;
        }

        public String getHrefType() {
            return hrefType;
        }

        public boolean isFeed() {
            return feed;
        }
    }
}
