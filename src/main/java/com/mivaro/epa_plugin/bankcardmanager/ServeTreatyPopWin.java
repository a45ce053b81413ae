/*
 * Sets up a SelectPopupWindow with two agreement options and a cancel option, hides both dividers
 * and colors all three buttons blue. Unlike ServeNoBankTreatyPopWin, it leaves the root view and
 * the bottom background as the base class sets them.
 */
package com.mivaro.epa_plugin.bankcardmanager;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;

import com.mivaro.epa.ui.popup.SelectPopupWindow;

/**
 * 易付宝快捷协议和银行服务协议选择弹窗
 */
public class ServeTreatyPopWin extends SelectPopupWindow {

    public ServeTreatyPopWin(Activity context, View.OnClickListener itemsOnclick) {
        super(context, itemsOnclick);
    }

    @Override
    public void initViews() {

        // 文本布局
        textLayout.setGravity(Gravity.BOTTOM);
        // 第一个按钮
        firstButton.setText("易付宝快捷协议");
        // 第一条横线
        firstDivider.setVisibility(View.GONE);
        // 第二个按钮
        secondButton.setText("银行服务协议");
        // 第二条横线
        secondDivider.setVisibility(View.GONE);
        // 第三个按钮
        thirdButton.setText("取消");

        // 设置 文字颜色
        firstButton.setTextColor(Color.parseColor("#228FFF"));
        // The second and third buttons use the same color as the first.
        secondButton.setTextColor(Color.parseColor("#228FFF"));
        thirdButton.setTextColor(Color.parseColor("#228FFF"));
    }

}
