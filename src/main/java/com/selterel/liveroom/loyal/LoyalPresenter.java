/*
 * Relays loyal-fan loading between a LoyalView and a single reused LoyalRequest, forwarding
 * failures to showError and results to showList.
 */
package com.selterel.liveroom.loyal;

import android.text.TextUtils;

import com.selterel.liveroom.model.RelationBean;

import java.util.List;

public class LoyalPresenter {

    private LoyalView view;
    private LoyalRequest request;

    public LoyalPresenter(LoyalView view) {
        this.view = view;
        this.request = new LoyalRequest();

    }

    /**
     * 加载忠诚粉丝列表
     */
    public void loadFans(String userId) {
        // An empty or "0" ID sends nothing and produces no callback, so the view keeps whatever
        // status it already shows.
        if (TextUtils.isEmpty(userId) || "0".equals(userId)) return;

        // The params are replaced on the shared request before each execute.
        request.setParams(new LoyalRequest.LoyalParams(userId));
        request.execute(new LoyalRequest.RequestCallback() {

            @Override
            public void onLoadFailed(Exception e) {
                if (view != null) {
                    view.showError(e);
                }
            }

            @Override
            public void onLoadSucceeded(List<RelationBean> result) {
                if (view != null) {
                    view.showList(result);
                }
            }
        });
    }

    public interface LoyalView {

        void showError(Exception e);

        void showList(List<RelationBean> result);
    }
}
