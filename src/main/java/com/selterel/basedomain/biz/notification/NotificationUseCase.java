package com.selterel.basedomain.biz.notification;

import com.selterel.basedomain.biz.base.BaseCallback;
import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.biz.base.BaseUseCase;
import com.selterel.basedomain.common.RoomActService;
import com.selterel.basedomain.config.AppConfig;
import com.selterel.basedomain.entity.Notifications;
import com.selterel.basedomain.f.SafeSubscriber;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

/**
 * 全站通知：the app's notifications (big gifts, summons, ...) for this platform and device,
 * handed to the callback one by one.
 */
public class NotificationUseCase extends BaseUseCase<RoomActService, NotificationUseCase.NotificationParameter, NotificationUseCase.NotificationCallback, Notifications> {

    @Inject
    public NotificationUseCase(RoomActService repository) {
        super(repository);
    }

    @Override
    public Observable<Notifications> buildObservable(NotificationParameter req, NotificationCallback callback) {
        // The notifications depend only on the platform name and device id in AppConfig.AppInfo2,
        // read each time the observable is built.
        return dataRepository.getNotifications(AppConfig.AppInfo2.platformName, AppConfig.AppInfo2.deviceId);
    }

    @Override
    public Subscriber<Notifications> buildSubscriber(NotificationParameter req, final NotificationCallback callback) {
        return new SafeSubscriber<Notifications>() {
            @Override
            public void onSafeNext(Notifications notifications) {
                List<Notifications.Notification> list = notifications == null ? null : notifications.getNotifications();
                // A null answer, a null list or a missing callback ends quietly, and an empty list
                // makes no calls.
                if (callback == null || list == null) {
                    return;
                }
                // Each notification is delivered on its own, in list order, so the callback sees
                // no batch boundary.
                for (Notifications.Notification notification : list) {
                    callback.onNotification(notification);
                }
            }
        };
    }

    public enum RoomCategory {
        NORMAL, SPORTS
    }

    public interface NotificationCallback extends BaseCallback {
        void onNotification(Notifications.Notification notification);
    }

    /**
     * Holds a room id and a room category. Both stay at their defaults, 0 and null, until set.
     */
    public static class NotificationParameter extends BaseReqParameter {
        private int roomid;
        private RoomCategory roomCategory;

        public int getRoomid() {
            return roomid;
        }

        public void setRoomid(int roomid) {
            this.roomid = roomid;
        }

        public RoomCategory getRoomCategory() {
            return roomCategory;
        }

        public void setRoomCategory(RoomCategory roomCategory) {
            this.roomCategory = roomCategory;
        }
    }
}
