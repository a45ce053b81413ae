/*
 * Dialog that shows one to three hint lines and, on confirm, opens the store through AppNavigator,
 * choosing the store page from a minimum VIP level passed in its arguments. newInstance packs the
 * texts and the level into the argument bundle. initView looks up the text views, and initData
 * reads the bundle back into them. onActivityCreated sizes the window and picks its animation from
 * the screen orientation, and any configuration change dismisses the dialog.
 */
package com.selterel.tga.clean.commonlive.sendmsg;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.OnClick;

import com.selterel.tga.R;
import com.selterel.tga.clean.base.fragment.BaseDialogFragment;
import com.selterel.tga.clean.data.AppNavigator;

public class BuyVipDialogFragment extends BaseDialogFragment {

    AppNavigator promptHelper;
    TextView text1;
    TextView text2;
    TextView text3;
    Button confirmButton;

    /**
     * Stays 1 when there are no arguments; only the value 2 changes which store page confirm
     * opens.
     */
    private int minVip = 1;

    public static BuyVipDialogFragment newInstance(String[] texts, int minVip) {
        BuyVipDialogFragment fragment = new BuyVipDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putStringArray("key_hints", texts);
        bundle.putInt("key_minvip", minVip);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.vip_send_msg_dlg;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null){
            String[] texts = args.getStringArray("key_hints");
            minVip = args.getInt("key_minvip", 1);
            // Relies on initView having already assigned text1 to text3. A hint array of length 0
            // or more than 3 leaves every text view unchanged.
            switch (texts.length) {
                case 1:
                    text1.setText((texts[0]));
                    break;
                case 2:
                    // Only the lines in use are made visible; with a single hint, text2 and text3
                    // keep whatever visibility the layout gives them.
                    text2.setVisibility(View.VISIBLE);
                    text1.setText((texts[0]));
                    text2.setText((texts[1]));
                    break;
                case 3:
                    text2.setVisibility(View.VISIBLE);
                    text3.setVisibility(View.VISIBLE);
                    text1.setText((texts[0]));
                    text2.setText((texts[1]));
                    text3.setText((texts[2]));
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void initView(View v) {
        super.initView(v);
        text1 = (TextView)v.findViewById(R.id.tv_text1);
        text2 = (TextView) v.findViewById(R.id.tv_text2);
        text3 = (TextView)v.findViewById(R.id.tv_text3);
        confirmButton = (Button)v.findViewById(R.id.tv_confirm);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager m = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
            int screenWidth = m.getDefaultDisplay().getWidth();
            int screenWhigt = m.getDefaultDisplay().getHeight();
            // 是否为纵向的
            boolean isVertical = screenWidth < screenWhigt;
            // The width is based on the shorter screen side, so the dialog has the same size in
            // both orientations.
            int dialogWidth = isVertical ? screenWidth : screenWhigt;

            WindowManager.LayoutParams p = window.getAttributes();
            // The dialog takes 85% of the shorter side: on a 1080x1920 screen that is 1080 * 0.85
            // = 918 pixels, and the same in landscape.
            p.width = (int) (dialogWidth * 0.85);
            p.gravity = Gravity.CENTER;
            // Portrait uses the app's bottom animation and landscape uses the platform dialog
            // animation, while gravity stays centered in both.
            p.windowAnimations = isVertical ? R.style.bottom_dialog_anim_style : android.R.style.Animation_Dialog;
            window.setAttributes(p);
        }
    }

    @OnClick({R.id.img_close, R.id.tv_cancel, R.id.tv_confirm})
    public void onClick(View view) {
        if (view.getId() == R.id.img_close || view.getId() == R.id.tv_cancel) {
            dismissAllowingStateLoss();
        }
        else if (view.getId() == R.id.tv_confirm) {
            // minVip 2 opens the store with 0 and every other level opens it with 1; the dialog
            // closes afterwards either way.
            switch (minVip){
                case 2:
                    promptHelper.openStore(mContext,0);
                    break;
                default:
                    promptHelper.openStore(mContext,1);
                    break;
            }
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any configuration change, such as a rotation, closes the dialog instead of resizing it.
        dismissAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.MyDialog);
        // The navigator is created here, not injected, and it must exist before a confirm click
        // reaches onClick.
        promptHelper = new AppNavigator();
    }

}
