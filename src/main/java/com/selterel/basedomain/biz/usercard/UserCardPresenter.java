/*
 * Presenter that loads a user card through a chain of asynchronous steps and hands the result to a
 * UserCardView. execute starts the card lookup. onUserCard, called back by UserCardUseCase, stores
 * the card and looks up the viewed user's room identity, and when the hide flag is set it also
 * looks up the logged-in account's identity. loadGuardAndShow then checks guard status in the host
 * view before calling showUserCard on the view. The fields roomId, userId, host, hide, cardEntity,
 * userType and viewerType carry state between these callbacks, and a second execute overwrites
 * them.
 */
package com.selterel.basedomain.biz.usercard;

import com.selterel.basedomain.biz.base.BasePresenter2;
import com.selterel.basedomain.biz.guard.UserRoomGuardUseCase;
import com.selterel.basedomain.entity.clean.UserCardEntity;
import com.selterel.basedomain.entity.clean.UserGuardTypeEntity;
import com.selterel.tga.data.entity.UserType;
import com.selterel.utils.common.ConnectivityUtils;

import javax.inject.Inject;

public class UserCardPresenter extends BasePresenter2<UserCardParameter, UserCardView> implements UserCardCallback{


    private UserCardUseCase userCardUseCase;//获取用户卡片的用例
    private UserRoomGuardUseCase guardUseCase;//查询守护信息
    private UserTypeUseCase userTypeUseCase;//获取用户身份的用例
    private int roomId;
    private String userId;
    private UserCardEntity cardEntity;//用户的查询信息
    private UserType userType;//被查看用户的身份
    private UserType viewerType;//当前登录用户的身份
    private boolean host;//主播视图入口
    private boolean hide;//是否是房主查看下的列表直接点击获取的用户信息


    @Inject
    public UserCardPresenter(UserCardUseCase userCardUseCase,
                             UserRoomGuardUseCase guardUseCase,
                             UserTypeUseCase userTypeUseCase) {
        // The guard use case is not passed to the base class; only this presenter holds it.
        super(userCardUseCase,userTypeUseCase);
        this.userCardUseCase = userCardUseCase;
        this.guardUseCase = guardUseCase;
        this.userTypeUseCase = userTypeUseCase;
    }

    /**
     * 加载用户守护信息
     */
    private void loadGuardAndShow(int roomId,final String vipType) {
        // The guard lookup runs only in the host view; otherwise the card is shown at once. Each
        // path ends by calling showUserCard on the view.
        if(guardUseCase != null && host) {
            guardUseCase.execute(new UserRoomGuardUseCase.UserRoomGuardReq(roomId), new UserRoomGuardUseCase.UserRoomGuardCallback() {
                @Override
                public void onGuardTypeLoaded(UserGuardTypeEntity guardTypeEntity) {
                    // The renewal flag is set only for a positive guard type: 2 sets it, while 0
                    // leaves it unchanged. The card is shown in both cases.
                    if(guardTypeEntity!= null  && guardTypeEntity.getGuardType() > 0
                            && cardEntity != null
                            && cardEntity.getData() != null){
                        cardEntity.getData().setContinueGuard(true);//主播查看、有守护且cardEntity存在时才展示续费的提示
                    }
                    callback.showUserCard(cardEntity,vipType,userType,viewerType);
                }
            });

        }else{
            callback.showUserCard(cardEntity,vipType,userType,viewerType);
        }
    }

    @Override
    public void unsubscribeChildren() {
        // UserCardUseCase calls this when the card request fails, so a failed lookup shows as the
        // view's error state.
        callback.showError();
    }

    @Override
    public void execute(UserCardParameter parameter, UserCardView callback) {
        super.execute(parameter, callback);
        if(!ConnectivityUtils.isNull(userCardUseCase)){
            // Only the room and user id are forwarded; host and hide stay in this presenter and
            // are read later by the callbacks.
            userCardUseCase.execute(new UserCardParameter(parameter.getRoomId(), parameter.getUserId()), this);
            this.roomId = parameter.getRoomId();
            this.userId = parameter.getUserId();
            this.host = parameter.isHost();
            this.hide = parameter.isHide();
        }
    }

    @Override
    public void onUserCard(final UserCardEntity entity) {//获取房间身份信息后展示卡片
        // A missing card, or a card without data, ends the chain silently: nothing is shown and no
        // error is raised.
        if(entity == null || entity.getData() == null){
            return;
        }
        cardEntity = entity;
        if(!ConnectivityUtils.isNull(userTypeUseCase)){
            userTypeUseCase.execute(new UserCardParameter(roomId,userId), new UserTypeUseCase.UserTypeCallback() {
                @Override
                public void onUserType(UserType userType) {
                    // If the identity lookup failed, UserTypeUseCase passes null here, and the
                    // card is still shown with a null type.
                    UserCardPresenter.this.userType = userType;
                    // Outside the hide case the viewer's identity is not fetched, so viewerType
                    // keeps its earlier value, which is null on the first request.
                    if(!hide){
                        showUserCard(entity.getData().getVipType()+"");
                        return;
                    }
                    // The logged-in account's uid comes from the repository's account cache. If
                    // any link in that chain is null, the card is shown without the viewer lookup.
                    if(userTypeUseCase.repository != null
                            && userTypeUseCase.repository.getAccountCache()!=null
                            && userTypeUseCase.repository.getAccountCache().getUserAccount() != null) {
                        userTypeUseCase.execute(new UserCardParameter( roomId,
                                userTypeUseCase.repository.getAccountCache().getUserAccount().getUid()),new UserTypeUseCase.UserTypeCallback() {
                            @Override
                            public void onUserType(UserType viewerType) {
                                UserCardPresenter.this.viewerType = viewerType;
                                showUserCard(entity.getData().getVipType()+"");
                            }
                        });
                    }else{
                        showUserCard(entity.getData().getVipType()+"");
                    }
                }
            });
        }
    }


    @Override
    public void onBlockState(boolean isBlocked) {


    }

    public void showUserCard(String vipType){
        loadGuardAndShow(roomId,vipType);
    }
}
