/*
 * A small menu with two on/off toggles: the gift toggle forwards its state to
 * LiveMediaController.setControlsEnabled and the join toggle to setLocked. Each click flips a
 * boolean, updates that button's text through refreshGiftText or refreshJoinText, then notifies
 * the listener if one is set. Both flags start false; resetState returns them to false and updates
 * the text without notifying the listener.
 */
package com.selterel.tga.clean.liveroom.popwin;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selterel.tga.R;
import com.selterel.tga.clean.component.PopupInjector;
import com.selterel.tga.clean.liveroom.view.LiveMediaController;
import com.selterel.tga.view.popup.BasePopupWindow;
import com.selterel.utils.common.ScreenUtil2;

/**
 * 纯净模式选择菜单
 */
public class PureSelectPopupWindow extends BasePopupWindow
{

    private TextView giftPureText;

    private TextView joinPureText;

    private boolean giftPureOn = false;

    private boolean joinPureOn = false;

    private LiveMediaController listener;

    public PureSelectPopupWindow(Context context)
    {
        super(context);
        setOutsideTouchable(true);
        this.setOnDismissListener(new PopupWindow.OnDismissListener()
        {
            @Override
            public void onDismiss()
            {
                PureSelectPopupWindow.this.dismiss();
            }
        });
    }

    /**
     * Does nothing until initView has set the TextView, so it can be called before the window's
     * view exists.
     */
    private void refreshGiftText(boolean isOn)
    {
        if (null != giftPureText)
        {
            giftPureText.setText(isOn ? context.getText(R.string.gift_pure_mode_on)
                    : context.getText(R.string.gift_pure_mode_off));
        }
    }

    private void refreshJoinText(boolean isOn)
    {
        if (null != joinPureText)
        {
            joinPureText.setText(isOn ? context.getText(R.string.join_pure_mode_on)
                    : context.getText(R.string.join_pure_mode_off));

        }
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.pure_select_window;
    }

    @Override
    public void initView(View contentView)
    {

        giftPureText = (TextView) contentView.findViewById(R.id.giftPureBtn);
        giftPureText.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                giftPureOn = !giftPureOn;
                refreshGiftText(giftPureOn);
                if (null != listener)
                {
                    listener.setControlsEnabled(giftPureOn);
                }
            }
        });

        joinPureText = (TextView) contentView.findViewById(R.id.joinPureBtn);
        joinPureText.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                joinPureOn = !joinPureOn;
                refreshJoinText(joinPureOn);
                if (null != listener)
                {
                    listener.setLocked(joinPureOn);
                }
            }
        });
    }

    @Override
    protected void bindPresenter(PopupInjector injector)
    {
        super.bindPresenter(injector);
        injector.inject(this);
    }

    /**
     * Shows at the top-end corner, with distanceToTop passed as the height argument of
     * showAtTopEnd and both margins zero.
     */
    public void show(View anchorView, int distanceToTop)
    {
        showAtTopEnd(anchorView, distanceToTop, 0, 0);
    }

    public void setListener(LiveMediaController listener)
    {
        this.listener = listener;
    }

    @Override
    public View createContentView() {
        return null;
    }

    /**
     * Runs the base show and then show(anchor, 0), which places the window through showAtTopEnd.
     */
    @Override
    public void show(View anchor) {
        super.show(anchor);
        show(anchor, 0);
    }


    /**
     * Same size and offsets as showAtTopEnd, but measured from the left edge.
     */
    public void showAtTopStart(View view, int height, int leftMargin, int topMargin)
    {
        setWidth(ScreenUtil2.getInstance().dip2px(102.0F));
        setHeight(ScreenUtil2.getInstance().dip2px(90.0F));
        this.showAtLocation(view.getRootView(), Gravity.TOP | Gravity.LEFT, topMargin, height - view.getHeight() - leftMargin);
    }


    /**
     * Sizes the window to dip2px(102) by dip2px(90) and places it on the anchor's root view. The x
     * offset is taken from topMargin, and the y offset is height minus the anchor's height minus
     * leftMargin; for height 500, an anchor 120 tall and leftMargin 0, y is 380.
     */
    public void showAtTopEnd(View view, int height, int leftMargin, int topMargin)
    {
        setWidth(ScreenUtil2.getInstance().dip2px(102.0F));
        setHeight(ScreenUtil2.getInstance().dip2px(90.0F));
        this.showAtLocation(view.getRootView(), Gravity.TOP | Gravity.END, topMargin, height - view.getHeight() - leftMargin);
    }

    /**
     * With the listener cleared, later toggles still flip the text but send nothing.
     */
    @Override
    public void destroy()
    {
        super.destroy();
        listener = null;
    }

    public void resetState()
    {
        giftPureOn = false;
        joinPureOn = false;
        refreshGiftText(giftPureOn);
        refreshJoinText(joinPureOn);
    }


}
