/*
 * A list item that shows the members-only banner text from the LiveDetailViewModel shared through
 * the hosting activity and listens for taps on its root layout. When the user is not logged in, a
 * tap asks the PermissionRequester service for login, tagged with the root's view id. When the
 * entity lacks promotion or vip data, the bind makes no change.
 */
package com.mivaro.live2.view;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.androidphone.sport.R;
import com.mivaro.live2.base.BaseItem;
import com.mivaro.live2.entity.LiveDetailEntity;
import com.mivaro.live2.entity.viewmodel.LiveDetailViewModel;
import com.mivaro.service.registry.ServiceRegistry;
import com.mivaro.service.registry.api.PermissionRequester;
import com.mivaro.sports.modulepublic.manager.UserManager;

/**
 * Des： 专享
 */
public class LiveVipViewItem extends BaseItem {
    /**
     * Fetched on each bind from the activity scope, so it is the same instance the page's other
     * items use.
     */
    private LiveDetailViewModel liveDetailViewModel;

    @Override
    public int getLayoutId() {
        return R.layout.live_vip_item_view;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return new VipViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof VipViewHolder) {
            VipViewHolder vipHolder = (VipViewHolder) viewHolder;
            // The holder's context is cast because both the model lookup and the login request
            // need an AppCompatActivity.
            final AppCompatActivity activity = (AppCompatActivity) vipHolder.context;

            if (activity != null) {
                liveDetailViewModel = ViewModelProviders.of(activity).get(LiveDetailViewModel.class);
                LiveDetailEntity.Vip vip = null;

                // Without an entity, promotionData or vip block, the bind leaves the holder
                // untouched, including any listener from an earlier bind.
                if (liveDetailViewModel.getLiveDetailEntity() != null
                        && liveDetailViewModel.getLiveDetailEntity().promotionData != null
                        && liveDetailViewModel.getLiveDetailEntity().promotionData.vip != null) {
                    vip = liveDetailViewModel.getLiveDetailEntity().promotionData.vip;
                    // An empty vipDesc keeps the text already in the view.
                    if (!TextUtils.isEmpty(vip.vipDesc)) {
                        vipHolder.vipDesc.setText(vip.vipDesc);
                    }
                    // vip is assigned twice, so it is not effectively final. The listener captures
                    // this final copy instead.
                    final LiveDetailEntity.Vip finalVip = vip;
                    vipHolder.vipRoot.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (UserManager.isLoggedIn()) {
                                if(!TextUtils.isEmpty(finalVip.vipLink)){
                                }
                            } else {
                                PermissionRequester iLoginService = ServiceRegistry.getInstance().getService(PermissionRequester.class);
                                // A missing login service makes the tap a no-op.
                                if (iLoginService == null || !AppCompatActivity.class.isInstance(activity)) {
                                    return;
                                }

                                // Both callbacks are empty, so after logging in the user must tap
                                // again to take the logged-in branch.
                                iLoginService.requestPermission(activity,
                                        new PermissionRequester.PermissionRequest(R.id.ll_vip_root) {
                                            @Override
                                            public void onSuccess(int requestId) {

                                            }

                                            @Override
                                            public void onError(int requestId) {

                                            }
                                        });
                            }

                        }
                    });
                }

            }
        }
    }

    /**
     * Holds the context used for the model lookup and the two views the bind changes.
     */
    private static class VipViewHolder extends RecyclerView.ViewHolder {
        Context context;
        TextView vipDesc;
        LinearLayout vipRoot;

        VipViewHolder(View itemView) {
            super(itemView);
            this.context = itemView.getContext();
            vipDesc = (TextView) itemView.findViewById(R.id.tv_vip_des);
            vipRoot = (LinearLayout) itemView.findViewById(R.id.ll_vip_root);

        }
    }

}
