/*
 * Fetches a user's card for a room and reports it, together with the user's mute status, to a
 * UserCardCallback. buildObservable and buildSubscriber cast the generic base-class arguments and
 * delegate to getUserCard and createSubscriber. buildTransformer moves the request to the IO
 * scheduler and delivers results on the Android main thread. On success the callback receives
 * onUserCard followed by onBlockState; on error it receives unsubscribeChildren.
 */
package com.selterel.basedomain.biz.usercard;

import com.selterel.basedomain.biz.base.BaseCallback;
import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.biz.base.BaseUseCase;
import com.selterel.basedomain.common.UserService;
import com.selterel.basedomain.entity.clean.UserCard;
import com.selterel.basedomain.entity.clean.UserCardEntity;
import com.selterel.basedomain.entity.clean.common.BlockInfo;
import com.selterel.basedomain.f.NotNullFilter;
import com.selterel.basedomain.f.SafeSubscriber;
import com.selterel.basedomain.f.ValidDataTransformer;
import com.selterel.utils.common.NumberUtil;
import com.selterel.utils.log.Logger2;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 获取用户卡片信息的用例
 */

public class UserCardUseCase extends BaseUseCase {

    @Inject
    public UserCardUseCase(UserService repository) {
        super(repository);
    }

    /**
     * 获取用户可查看的信息
     */
    public Observable<UserCardEntity> getUserCard(UserCardParameter parameter,UserCardCallback callback) {
        // The user id string is parsed to an int, null emissions are filtered out, and the
        // validator accepts only entities whose data is present.
        return ((UserService) dataRepository).getUserCard(parameter.getRoomId(),
                NumberUtil.parseInt(parameter.getUserId()))
                .filter(new NotNullFilter<UserCardEntity>())
                .compose(new ValidDataTransformer<>(false,new ValidDataTransformer.Validator<UserCardEntity>() {
                    @Override
                    public Boolean call(UserCardEntity userCardEntity) {
                        return userCardEntity != null && userCardEntity.getData() != null;
                    }
                }))
                .map(new Func1<UserCardEntity, UserCardEntity>() {
                    @Override
                    public UserCardEntity call(UserCardEntity userCardEntity) {
                        return userCardEntity;
                    }
                });

    }

    /**
     * The callback may be null, in which case results arrive but nothing is reported.
     */
    public Subscriber<UserCardEntity> createSubscriber(final UserCardParameter parameter, final UserCardCallback callback) {
        return new SafeSubscriber<UserCardEntity>() {

            @Override
            public void onSafeNext(UserCardEntity userCardEntity) {
                super.onSafeNext(userCardEntity);
                if (callback != null) {
                    // onUserCard is delivered before the block checks and even for a null entity;
                    // the checks below then decide the mute flag.
                    callback.onUserCard(userCardEntity);
                    if(userCardEntity == null){
                        callback.onBlockState(false);
                        return;
                    }
                    UserCard userCard = userCardEntity.getData();
                    if(userCard == null){
                        callback.onBlockState(false);
                        return;
                    }

                    BlockInfo blockInfo = userCard.getBlockInfo();
                    if(blockInfo ==null){
                        callback.onBlockState(false);
                        return;
                    }
                    // Only a positive expiry time counts as muted: 0 or -1 reports false, while 1
                    // reports true. A missing card, data or block info also reports false.
                    long expiredTime = blockInfo.getExpiredTime();
                    if(expiredTime<=0){
                        callback.onBlockState(false);
                        return;
                    }else{
                        callback.onBlockState(true);
                        Logger2.log("加载成功");
                    }

                }

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                if(callback != null){
                    callback.unsubscribeChildren();
                }
            }
        };
    }

    @Override
    public Observable buildObservable(BaseReqParameter parameter, BaseCallback callback) {
        return getUserCard((UserCardParameter) parameter, (UserCardCallback) callback);
    }

    @Override
    public Subscriber buildSubscriber(BaseReqParameter parameter, BaseCallback callback) {
        return createSubscriber((UserCardParameter) parameter, (UserCardCallback) callback);
    }

    @Override
    public Observable.Transformer<UserCardEntity,UserCardEntity> buildTransformer() {
        return new Observable.Transformer<UserCardEntity, UserCardEntity>() {
            @Override
            public Observable<UserCardEntity> call(Observable<UserCardEntity> observable) {
                // Passing true to observeOn delays an error until items already queued have been
                // delivered on the main thread.
                return observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread(), true);
            }
        };
    }
}
