/*
 * Dialog shown to a user who is on the room's block list. `initInject` calls
 * `QtBlockDialog.inject`, which fills `time` and `guardRoomInfo` from the fragment arguments.
 * `initData` compares the expiry with the threshold 3849955200. Below it, the text gives a
 * formatted date plus "前" before the block message, and the purchase options stay visible. At or
 * above it, a "forever" title is shown, and the time text and buy area are hidden.
 */
package com.selterel.tga.clean.liveroom.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.selterel.base.text.span.ColorTextBuilder;
import com.selterel.tga.R;
import com.selterel.tga.clean.react.GuardRoomInfo;
import com.selterel.utils.common.ScreenUtil2;
import com.selterel.utils.date.DateFormatter;
import com.prinerex.andjump.api.PrineRex;

/**
 * des:黑名单弹窗
 */
@PrineRex
public class BlockDialog extends BaseGuardPowerDialog {

    /**
     * Expiry value written by `QtBlockDialog.inject`. It stays 0, which the base class treats as
     * "dismiss", when the arguments did not set it.
     */
    @PrineRex
    long time;

    /**
     * Room info passed on to the guard purchase screen; written by `QtBlockDialog.inject`.
     */
    @PrineRex
    GuardRoomInfo guardRoomInfo;

    @Override
    protected long getExpireTime() {
        return time;
    }

    @Override
    protected GuardRoomInfo getGuardRoomInfo() {
        return guardRoomInfo;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        ColorTextBuilder builder = new ColorTextBuilder();
        String time = "";
        // Only expiries below the threshold get a date. For example, 3849955200 itself leaves
        // `time` empty, so the text is just the block message.
        if(getExpireTime() < 3849955200l) {
            time = DateFormatter.format(getExpireTime(), "yyyy-MM-dd HH:mm");
        }
        builder.append(time, Color.parseColor("#b22d3c4e"));
        // "前" follows the date only when a date was printed.
        if (!TextUtils.isEmpty(time)) {
            builder.append("前", Color.parseColor("#b22d3c4e"));
        }
        builder.append(getResources().getString(R.string.block_dialog_content), Color.parseColor("#b22d3c4e"));
        tvTime.setText(builder.build());

        // Replaces the listener the base class set on the same button. This version calls
        // `purchaseHelper` without a null check.
        tvBuyGuard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                purchaseHelper.openBuyGuardRoom(getContext(), BlockDialog.this.getGuardRoomInfo());
            }
        });

        // The confirm button only closes the dialog.
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        if (getActivity() != null) {
            // The same threshold as above picks the permanent-block layout. That layout adds 30 dp
            // of margin above and below the title and hides the time line and the purchase area.
            if(getExpireTime() >= 3849955200l) {
                tvTitle.setText(getResources().getString(R.string.block_forever));
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvTitle.getLayoutParams();
                layoutParams.topMargin = ScreenUtil2.dip2px(getContext(), 30);
                layoutParams.bottomMargin = ScreenUtil2.dip2px(getContext(), 30);
                tvTitle.setLayoutParams(layoutParams);
                tvTime.setVisibility(View.GONE);
                buyParent.setVisibility(View.GONE);
            } else {
                tvTitle.setText(getResources().getString(R.string.block_dialog_title));
            }
        }
    }

    @Override
    public void initInject() {
        super.initInject();
        // Runs after the Dagger injection in `super`, so the argument fields are filled from the
        // Bundle once the navigator is in place.
        QtBlockDialog.inject(this);
    }
}
