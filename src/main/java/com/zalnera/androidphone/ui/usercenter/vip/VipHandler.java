/*
 * Applies results posted to this Handler onto UserCenterVipActivity and chooses the action from
 * the message's what code. It holds the activity weakly, so messages are dropped once the activity
 * is gone or when it was null at construction. Each handled message first hides the loading view
 * and then updates the no-network state, header counters, banner, list, completed list, privilege
 * list or upgrade flow. The list case builds the grid layout manager and adapter on first use and
 * reuses them for later messages.
 */
package com.zalnera.androidphone.ui.usercenter.vip;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.zalnera.android.data.model.accountupgrade.AccountUpgrade;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ToastUtils;
import com.zalnera.androidphone.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class VipHandler extends Handler {
    private WeakReference<UserCenterVipActivity> activityRef;

    public VipHandler(UserCenterVipActivity activity) {
        if (activity != null) {
            this.activityRef = new WeakReference(activity);
        }
    }

    public void handleMessage(Message message) {
        super.handleMessage(message);
        if (this.activityRef != null && this.activityRef.get() != null) {
            // Hidden for every message, including unknown codes that then do nothing more.
            this.activityRef.get().loadingView.setVisibility(View.GONE);
            switch (message.what) {
                case 17:
                    this.activityRef.get().showNoNet();
                    return;
                case 18:
                    // Codes 18 and 19 carry their count in arg1, not in obj.
                    this.activityRef.get().headerView.setSeeNum(message.arg1);
                    return;
                case 19:
                    this.activityRef.get().headerView.setSendNum(message.arg1);
                    return;
                case 20:
                    this.activityRef.get().showBanner((Module) message.obj);
                    return;
                case 22:
                    // Built only when the list has no adapter or the activity holds none; later
                    // code-22 messages only replace the items.
                    if (this.activityRef.get().listView.getAdapter() == null || this.activityRef.get().adapter == null) {
                        final GridLayoutManager gridLayoutManager = new GridLayoutManager(this.activityRef.get(), 12);
                        this.activityRef.get().listView.setLayoutManager(gridLayoutManager);
                        this.activityRef.get().adapter = new VipAdapter(this.activityRef.get());
                        this.activityRef.get().listView.setAdapter(this.activityRef.get().adapter);
                        // 12-column grid: privilege items take 3 columns, template items 4, the rest a full row
                        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                            @Override
                            public int getSpanSize(int i) {
                                // Looks up the adapter through the weak reference each time layout
                                // asks. Spans of 3 and 4 out of 12 give four privilege cells or
                                // three template cells per row.
                                switch (VipHandler.this.activityRef.get().adapter.getItemViewType(i)) {
                                    case 4:
                                        return 3;
                                    case 6:
                                        return 4;
                                    default:
                                        return 12;
                                }
                            }
                        });
                    }
                    // obj must be a List of ListItem2; setItems ignores null.
                    this.activityRef.get().adapter.setItems((List) message.obj);
                    return;
                case 23:
                    this.activityRef.get().setCompleteList((ArrayList) message.obj);
                    return;
                case 24:
                    ToastUtils.showToast(this.activityRef.get(), R.string.mvip_buy_vip_upgrade_fail, 0);
                    LogUtils.error("");
                    return;
                case 25:
                    this.activityRef.get().startAccountUpgrade((AccountUpgrade) message.obj);
                    return;
                case 32:
                    this.activityRef.get().setPrivilegeList((Module) message.obj);
                    return;
                default:
                    return;
            }
        }
    }
}
