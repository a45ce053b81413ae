/*
 * Presenter for the nickname screen. loadData starts two independent requests: the nickname price,
 * which arrives in onCostReceived, and the free change count from the gift use case, which arrives
 * in its callback; each stores its value and pushes it to the view. changeNickname checks the
 * stored price against the account balance before sending the rename, and onNicknameModified
 * passes the server's status to the view and reports the outcome. The gift use case is disposed in
 * detachView.
 */
package com.selterel.tga.clean.personal.edit.nickname;

import android.content.DialogInterface;

import com.selterel.basedomain.biz.NickNamePriceUseCase;
import com.selterel.basedomain.biz.SetNickNameUseCase;
import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.entity.ModifyInfoRsp;
import com.selterel.livecore.domain.entity.gift.Gifts;
import com.selterel.livecore.domain.usecase.callback.GiftCallback;
import com.selterel.livecore.domain.usecase.gift.FreeGiftNumUseCase;
import com.selterel.livecore.domain.usecase.req.GiftReq;
import com.selterel.tga.clean.base.presenter.BasePresenter2;
import com.selterel.tga.clean.d.usecase.ActivityDeps;
import com.selterel.tga.clean.report.EventReporter;
import com.selterel.tga.sdk.SelteRelSdk;
import com.selterel.tga.util.ClipboardUtil;
import com.selterel.util.format.MoneyFormatter;
import com.selterel.utils.common.ConnectivityUtils;

import javax.inject.Inject;

/**
 * des:昵称编辑
 */
public class EditNickNamePresenter extends BasePresenter2<EditNickNameView> implements SetNickNameUseCase.Callback,
NickNamePriceUseCase.PriceCallback {

    /**
     * Stays 0 until onCostReceived runs with a view attached, and a price of 0 skips the balance
     * check.
     */
    private int price = 0;
    private int freeChangeTimes;
    private SetNickNameUseCase nickNameUseCase;
    private String pendingNickname;
    private FreeGiftNumUseCase giftUseCase;
    private NickNamePriceUseCase userInfoUseCase;

    @Inject
    public EditNickNamePresenter(ActivityDeps activityDeps,
                                 SetNickNameUseCase nickNameUseCase, NickNamePriceUseCase userInfoUseCase) {
        super(activityDeps, nickNameUseCase,userInfoUseCase);
        this.nickNameUseCase = nickNameUseCase;
        this.userInfoUseCase = userInfoUseCase;
        this.giftUseCase = new FreeGiftNumUseCase();
    }

    public void loadData() {
        fetchUserInfo();
        fetchFreeChangeTimes();
    }

    @Override
    public void onCostReceived(int price) {
        if (isViewAttached()) {
            // The price is kept only while a view is attached, so a response arriving after detach
            // leaves it unchanged.
            this.price = price;
            getView().setPrice(price);
        }
    }

    /**
     * 设置昵称
     */
    @Override
    public void onNicknameModified(ModifyInfoRsp modifyInfoRsp) {
        if (isViewAttached()) {
            if (!ConnectivityUtils.isEmpty(modifyInfoRsp)) {
                getView().onFieldUpdated(1, modifyInfoRsp.getStatus(), modifyInfoRsp.getError_msg());
                // A positive status counts as success for the report; the first argument says
                // whether the last fetched free change count was above zero.
                if (modifyInfoRsp.getStatus() > 0) {
                    EventReporter.reportRename(freeChangeTimes > 0, true);
                } else {
                    EventReporter.reportRename(freeChangeTimes > 0, false);
                }
            }
        }
    }

    public void changeNickname(String name) {
        if (isViewAttached()) {
            // Example: a price of 500 with a balance parsing to 300 opens the recharge dialog
            // instead of sending; a price of 0 sends without reading the balance.
            if (price != 0 && MoneyFormatter.parseAmount(mAccountCache.getUserAccount().getProfiles().getUserbalance()) < price) {
                ClipboardUtil.showConfirmDialog(getContext(), "您的余额不足,是否去充值", "确定", "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                // The view may detach while the dialog is open, so it is checked
                                // again before opening recharge.
                                if (isViewAttached()) {
                                    SelteRelSdk.getInstance().getApi().gotoRechargeActivity(getContext());
                                }
                                break;
                        }
                    }
                });
            } else {
                pendingNickname = name;
                nickNameUseCase.execute(new SetNickNameUseCase.SetNickNameReq(name), this);
            }
        }
    }

    public void fetchUserInfo() {
        userInfoUseCase.execute(new BaseReqParameter(),this);
    }

    public void fetchFreeChangeTimes() {
        Gifts gift = new Gifts();
        gift.setName("changenicktenyuan");
        giftUseCase.bind(new GiftReq(gift), new GiftCallback() {
            @Override
            public void onGiftLoaded(Gifts gifts) {
                if (isViewAttached() && gifts != null) {
                    freeChangeTimes = gifts.getFreeGiftNum();
                    // The raw count is stored, but negatives are shown as 0; for example, -1
                    // displays 0 and is also reported as no free change.
                    getView().setFreeChangeTimes(freeChangeTimes < 0 ? 0 : freeChangeTimes);
                }
            }
        });
    }

    @Override
    public void detachView() {
        super.detachView();
        // The gift use case was created in this class's constructor, so it is disposed here after
        // the base detach.
        giftUseCase.dispose();
    }
}
