/*
 * Base for live-room dialogs that close themselves when there is no positive expiry time and
 * otherwise offer two purchase buttons. A subclass supplies the expiry value and the guard-room
 * data through two abstract methods. `initInject` fills `purchaseHelper`, and the view binding
 * fills the annotated view fields from the shared kick-out layout. `initData` then either
 * dismisses the dialog or sets click handlers that dismiss it and open the navigator.
 * `onActivityCreated` gives the window a transparent background and a fixed width.
 */
package com.selterel.tga.clean.liveroom.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.selterel.tga.clean.base.fragment.DaggerDialogFragment;
import com.selterel.tga.clean.component.FragmentInjector;
import com.selterel.tga.clean.data.AppNavigator;
import com.selterel.tga.clean.react.GuardRoomInfo;
import com.selterel.utils.common.ScreenUtil2;
import com.zalnera.selterel.R;

import javax.inject.Inject;

public abstract class BaseGuardPowerDialog extends DaggerDialogFragment<FragmentInjector> {
    /**
     * Filled by Dagger during `initInject`; both click handlers below check it for null, so the
     * dialog stays usable, just inert, when injection did not set it.
     */
    @Inject
    AppNavigator purchaseHelper;

    @BindView(R.id.tv_kick_out_time)
    TextView tvTime;
    @BindView(R.id.btn_sure)
    Button btnSure;
    @BindView(R.id.btn_buy_guard)
    Button tvBuyGuard;
    @BindView(R.id.btn_buy_vip)
    Button btnBuyVip;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.buy_parent_ll)
    View buyParent;

    @Override
    protected int getLayout() {
        // Taken from the R class of the `com.selterel.tga` package, which is the same R the
        // binding class uses for its view ids.
        return com.selterel.tga.R.layout.dialog_kick_out_layout;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        // A non-positive expiry means there is nothing to show. The return only leaves this
        // method, so a subclass that calls `super.initData` goes on with its own steps afterwards.
        if (getExpireTime() <= 0) {
            dismiss();
            return;
        }

        // Bolds the title through its Paint rather than through a typeface.
        tvTitle.getPaint().setFakeBoldText(true);

        // Dismisses first, then opens the guard purchase screen for the subclass's room info.
        tvBuyGuard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (purchaseHelper != null) {
                    dismiss();
                    purchaseHelper.openBuyGuardRoom(getContext(), getGuardRoomInfo());
                }
            }
        });

        // The VIP button opens the store's default page; it does not use the guard-room info.
        btnBuyVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (purchaseHelper != null) {
                    dismiss();
                    purchaseHelper.openStoreDefault(getContext());
                }
            }
        });
    }

    @Override
    public void initInject() {
        // The parent's injection runs first, then this fragment's members, including
        // `purchaseHelper`, are injected from the common injector.
        super.initInject();
        initCommon().inject(this);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        Window window = getDialog().getWindow();
        if (window != null) {
            // Android only accepts `requestFeature` before the window's content is set, which is
            // why the title bar is removed at view creation.
            window.requestFeature(Window.FEATURE_NO_TITLE);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Width is fixed to 300 converted by ScreenUtil2.dip2px and height wraps content; the
        // transparent background lets the layout's own shape show.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
            android.view.WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.width = ScreenUtil2.dip2px(getContext(), 300);
            getDialog().getWindow().setAttributes(params);
        }

    }

    /**
     * Read by `initData`; zero or a negative value dismisses the dialog at once.
     */
    protected abstract long getExpireTime();

    /**
     * Passed to `openBuyGuardRoom` when the buy-guard button is pressed.
     */
    protected abstract GuardRoomInfo getGuardRoomInfo();
}
