/*
 * Builds a fixed pay-page header row from account data once, at construction. initView inflates
 * the layout into this view, sizes the row for a RecyclerView parent, and fills avatar, name and
 * expiry text from AccountPreferences. The BaseView data hooks do nothing and getData returns
 * null, so the row never changes afterwards.
 */
package com.zalnera.androidphone.ui.usercenter.vip.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.template.views.BaseView;
import com.zalnera.imageloader.AsyncImageView;

/**
 * Vip 支付页用户头像
 */
public class VipPayPageHeaderView extends BaseView {
    private Context context;

    public VipPayPageHeaderView(Context context,String id) {
        super(context, id);
        this.context = context;
        initView();
    }

    /**
     * Left empty; all set-up runs in initView, which the constructor calls after super.
     */
    @Override
    public void initViews() {

    }

    public void initView() {
        inflate(context, R.layout.vip_pay_page_header_item, this);

        this.setOrientation(LinearLayout.HORIZONTAL);
        this.setBackgroundColor(Color.WHITE);
        // 85dp high with 8dp above and below, as RecyclerView.LayoutParams because the row sits in
        // a list.
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(context,85));
        layoutParams.topMargin = DisplayUtil.dip2px(context,8);
        layoutParams.bottomMargin = DisplayUtil.dip2px(context,8);
        this.setLayoutParams(layoutParams);

        TextView name = (TextView) findViewById(R.id.vip_pay_name_tv);
        TextView deadline = (TextView) findViewById(R.id.vip_deadline_tv);
        AsyncImageView avatar = (AsyncImageView) findViewById(R.id.user_avatar);
        avatar.setCircleImageUrl(AccountPreferences.getAvatarURL(context));
        name.setText(AccountPreferences.getDisplayName(context));
        ImageView decorate = (ImageView) findViewById(R.id.avatar_decorate);
        // Formats the single date from VipHeaderView.getVipDateText into pay_vip_date. Non-members
        // get this text replaced just below and keep the layout's decoration image.
        deadline.setText(context.getString(R.string.pay_vip_date, VipHeaderView.getVipDateText(context)));
        if (AccountPreferences.isVip(context)) {//vip
            decorate.setImageResource(R.drawable.usercenter_vip_avatar2);
        } else {//非vip登录页面的样式
            deadline.setText(context.getString(R.string.no_vip));
        }
    }

    /**
     * No-op, like setData; the model passed in is ignored.
     */
    @Override
    public void fillData(BaseModel model) {

    }

    @Override
    public BaseModel getData() {
        return null;
    }

    @Override
    public void setData(BaseModel data) {

    }
}
