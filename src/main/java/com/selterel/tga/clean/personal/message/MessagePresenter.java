package com.selterel.tga.clean.personal.message;

import com.selterel.basedomain.biz.RoomModelUseCase;
import com.selterel.basedomain.biz.SearchRoomIdUseCase;
import com.selterel.basedomain.biz.im.MyMessageGroupUseCase;
import com.selterel.basedomain.entity.clean.PushMessageEntity;
import com.selterel.basedomain.entity.clean.RoomIdEntity;
import com.selterel.basedomain.g.RoomLiveStatePresenter;
import com.selterel.basedomain.f.SafeSubscriber;
import com.selterel.coreviews.dialog.DialogHelper;
import com.selterel.tga.R;
import com.selterel.tga.clean.base.presenter.ListPresenter;
import com.selterel.tga.clean.base.presenter.ListView2;
import com.selterel.tga.clean.d.usecase.ActivityDeps;
import com.selterel.tga.rx.SchedulersTransformer;
import com.selterel.tga.clean.clockin.navigator.RoomLinkParams;
import com.selterel.tga.clean.clockin.navigator.RoomNavigator;
import com.selterel.tga.sdk.SelteRelSdk;
import com.selterel.tga.view.MyDialog;
import com.selterel.utils.log.Logger2;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads message pages and reports the unread count. It shows the delete and open confirmations,
 * and turns a link domain into a room id to enter that room.
 */
public class MessagePresenter extends ListPresenter<PushMessageEntity, MessagePresenter.MyMessageView> implements SearchRoomIdUseCase.SearchRoomIdCallback, MyMessageGroupUseCase.MessageCallback {


    /**
     * deleteMessage follows a confirmed delete, onUnreadCount carries the stored count, and
     * addFootView follows a confirmed navigation.
     */
    public interface MyMessageView extends ListView2<PushMessageEntity> {
        void deleteMessage(int position);

        void onUnreadCount(long unreadCount);

        void addFootView();
    }



    private MyMessageGroupUseCase messageGroupUseCase;
    private SearchRoomIdUseCase searchRoomIdUseCase;
    private RoomLiveStatePresenter roomLiveUseCase;
    private RoomModelUseCase roomModelUseCase;

    private RoomIdEntity roomIdEntity;

    @Inject
    public MessagePresenter(ActivityDeps deps, MyMessageGroupUseCase messageGroupUseCase, SearchRoomIdUseCase searchRoomIdUseCase, RoomModelUseCase roomModelUseCase, RoomLiveStatePresenter roomLiveUseCase) {
        super(deps, messageGroupUseCase, roomModelUseCase, searchRoomIdUseCase, roomModelUseCase);
        this.messageGroupUseCase = messageGroupUseCase;
        this.searchRoomIdUseCase = searchRoomIdUseCase;
        this.roomLiveUseCase = roomLiveUseCase;
        this.roomModelUseCase = roomModelUseCase;
    }


    /**
     * Takes milliseconds and gives the full date and time in the default locale. Returns an empty
     * string on failure.
     */
    public String formatTime(long times) {
        String dateString = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",  Locale.getDefault());
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        try {
            calendar.setTimeInMillis(times);
            String str = sdf.format(calendar.getTime());
            dateString = str;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateString;
    }


    /**
     * Reload from offset 0, with load-more turned on again. Results come to this presenter's
     * onLoadSuccess and onLoadError.
     */
    public void refreshMessages() {
        if (!isViewAttached())
            return;
        MyMessageGroupUseCase.MyMessageParam param = new MyMessageGroupUseCase.MyMessageParam();
        param.mIsReload = true;
        if (getView() != null)
            getView().showLoadingState(true);
        param.offset = 0;
        param.pageSize = getView().getPageSize();
        param.projection = null;
        messageGroupUseCase.execute(param, this);
    }




    /**
     * 删除消息前确认
     *
     * @param deleteMsg
     * @param position
     */
    public void confirmDelete(int deleteMsg, final int position) {
        // deleteMsg is a string resource id. The button checks again that the view is attached,
        // because the dialog can outlive it.
        if (!isViewAttached()) return;
        MyDialog.Builder builder = new MyDialog.Builder(getContext());
        builder.setMessageRes(deleteMsg);
        builder.setPositiveButton(getContext().getString(R.string.confirm_dlg_btn_txt),
                (dialog, which) -> {
                    if (isViewAttached()) {
                        getView().deleteMessage(position);
                    }
                    dialog.dismiss();
                });
        builder.setNegativeButton(getContext().getString(R.string.cancel),
                (dialog, which) -> dialog.dismiss());
        MyDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * 推送消息点击确定跳转
     */
    public void confirmOpenMessage(final PushMessageEntity pushMessageEntity) {
        if (!isViewAttached()) return;
        MyDialog.Builder builder = new MyDialog.Builder(getContext());
        builder.setMessage(pushMessageEntity.getTitle());
        builder.setPositiveButton(getContext().getString(R.string.msg_confirm),
                (dialog, which) -> {
                    if (isViewAttached()) {
                        // startActivityByHrefType runs only while the view is still attached, and
                        // addFootView is then called only if the view is still attached after
                        // navigating.
                        openHref(String.valueOf(pushMessageEntity.getHrefType()), pushMessageEntity.getHrefTarget(),
                                pushMessageEntity.getTitle());
                        dialog.dismiss();
                        if (isViewAttached()) {
                            getView().addFootView();
                        }
                    }
                });
        builder.setNegativeButton(getContext().getString(R.string.msg_cancel),
                (dialog, which) -> dialog.dismiss());
        MyDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Each call replaces roomIdEntity, so only the latest search's domain is matched.
     */
    public void searchRoomByDomain(String domain) {
        SearchRoomIdUseCase.SearchRoomIdsParam param = new SearchRoomIdUseCase.SearchRoomIdsParam();
        roomIdEntity = new RoomIdEntity();
        param.domains = domain;
        roomIdEntity.setDomain(domain);
        searchRoomIdUseCase.execute(param, this);
    }

    @Override
    public void onSearchError(Throwable e, boolean isReload) {
        // Closes the progress dialog that onStarClick opened.
        DialogHelper.dismissProgress();
        DialogHelper.showToastById(R.string.enter_room_failed);
        Logger2.error(e);
    }

    @Override
    public void onSearchResult(List<RoomIdEntity> domains, boolean isReload) {
        // The first result whose domain equals the request supplies the room id. enterGameRoom
        // runs whether or not one matched.
        if (domains != null && domains.size() > 0) {
            for (RoomIdEntity idEntity : domains) {
                if (roomIdEntity.getDomain().equals(idEntity.getDomain())) {
                    roomIdEntity.setRoomId(idEntity.getRoomId());
                    break;
                }
            }
        }
        enterGameRoom();
    }

    /**
     * more is passed to showLoadingState and used as the reload flag. Offset is pageSize * page; for
     * example, 20 * 2 gives 40.
     */
    public void loadMessages(boolean more) {
        if (!isViewAttached())
            return;
        getView().showLoadingState(more);
        MyMessageGroupUseCase.MyMessageParam param = new MyMessageGroupUseCase.MyMessageParam();
        param.mIsReload = more;
        int page = dataHelper.getPageIndex(more);
        param.offset = getView().getPageSize() * page;
        param.pageSize = getView().getPageSize();
        param.projection = null;

        // A separate callback shows errors through ListPresenter's onLoadError. Passing this
        // would route them to this presenter's onLoadError, which calls loadMessages again and
        // would repeat on every failure.
        messageGroupUseCase.loadMessageListByReceiveTime(param, new MyMessageGroupUseCase.MessageCallback() {
            @Override
            public void onLoadError(Throwable e, boolean isReload) {
                MessagePresenter.super.onLoadError(e, isReload);
            }

            @Override
            public void onLoadSuccess(List<PushMessageEntity> datas, boolean isForce) {
                loadData(isForce, datas);
            }
        });
    }


    /**
     * A notice's link: href types 2 and 6 name a room (as RoomLinkUseCase reads them), any other
     * type with a web address opens the page.
     */
    private void openHref(String hrefType, String hrefTarget, String title) {
        boolean opened = RoomNavigator.navigate(new RoomLinkParams.Builder()
                .setContext(getContext())
                .setHrefType(hrefType)
                .setRoomId(hrefTarget)
                .setTitle(title)
                .build());
        if (!opened) {
            showEnterRoomError();
        }
    }

    public void showEnterRoomError() {
        DialogHelper.dismissProgress();
        DialogHelper.showToastById(R.string.enter_room_failed);
    }


    /**
     * 进入游戏直播间
     */
    private void enterGameRoom() {
        // Fetches the room's game id, then navigates. If the progress dialog is already dismissed,
        // the result is dropped.
        roomLiveUseCase.getRoomLiveState(roomIdEntity.getRoomId())
                       .compose(new SchedulersTransformer<>())
                       .map(roomLiveState -> roomLiveState.getGameId())
                       .subscribe(new SafeSubscriber<Integer>() {
                           @Override
                           public void onSafeNext(Integer gameId) {
                               super.onSafeNext(gameId);
                               if (DialogHelper.isProgressDismissed()) {
                                   return;
                               }
                               DialogHelper.dismissDialogs();
                               if (isViewAttached()) {
                                   SelteRelSdk.getInstance().gotoGameRoom(getContext(), roomIdEntity.getRoomId());
                               }
                           }

                           @Override
                           public void onSafeError(Throwable error) {
                               super.onSafeError(error);
                               showEnterRoomError();
                           }
                       });
    }

    @Override
    public void onLoadError(Throwable e, boolean isReload) {
        // Falls back to loading the list by receive time with the same flag.
        Logger2.error("onErrorCall失败后从数据库加载显示到UI");
        loadMessages(isReload);
    }

    /**
     * Stores the given message through the use case on an io thread; nothing listens for the
     * result.
     */
    public void removeMessage(PushMessageEntity inviteLive) {
        Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                messageGroupUseCase.saveMessage(inviteLive);
                subscriber.onNext(null);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    @Override
    public void onLoadSuccess(List<PushMessageEntity> datas, boolean isForce) {
        loadData(isForce, datas);
    }

    public void checkUnread() {
        // just() calls queryUnreadCount right away on the calling thread. subscribeOn only moves
        // the subscription, and observeOn moves the delivery to the main thread.
        Observable.just(messageGroupUseCase.unsubscribeChildren())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SafeSubscriber<Long>() {
                    @Override
                    public void onSafeNext(Long unreadMsgCount) {
                        super.onSafeNext(unreadMsgCount);
                        // The result is dropped once unsubscribed or when the view is detached.
                        if (isUnsubscribed() || !isViewAttached()) {
                            return;
                        }
                        getView().onUnreadCount(unreadMsgCount);
                        Logger2.info("hasUnreadMsg " + unreadMsgCount);
                    }
                });
    }

    /**
     * Deletes the message from the store. MyMessageFragment.deleteMessage calls this on an io
     * thread.
     */
    public void saveMessage(PushMessageEntity message) {
        messageGroupUseCase.deleteMessage(message);
    }

}
