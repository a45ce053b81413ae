/*
 * Sets up a SelectPopupWindow as a choice between two agreement options and a cancel option, using
 * the fields and click listener supplied by the base class. The root view is hidden, the bottom
 * layout gets the cancel background, both dividers are hidden, and all three buttons use the same
 * blue text.
 */
package com.mivaro.epa_plugin.bankcardmanager;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;

import com.mivaro.epa.ui.popup.SelectPopupWindow;
import com.mivaro.epa_plugin.R;

/**
 * 易付宝快捷协议和银行服务协议选择弹窗
 */
public class ServeNoBankTreatyPopWin extends SelectPopupWindow {

    public ServeNoBankTreatyPopWin(Activity context,
                                   View.OnClickListener itemsOnclick) {
        super(context, itemsOnclick);
    }

    @Override
    public void initViews() {
        // 根视图
        rootView.setVisibility(View.GONE);

        // 底部布局
        bottomLayout.setBackgroundResource(R.drawable.btn_selectpopwin_cancel);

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

        // All three buttons share the same blue color.
        firstButton.setTextColor(Color.parseColor("#228FFF"));
        secondButton.setTextColor(Color.parseColor("#228FFF"));
        thirdButton.setTextColor(Color.parseColor("#228FFF"));
    }
}
