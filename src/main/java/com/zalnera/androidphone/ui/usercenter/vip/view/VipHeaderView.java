/*
 * Builds the member-center header from account state in AccountPreferences. initViews inflates the
 * layout into this view, keeps each child reference in a ViewHolder2 stored as this view's tag,
 * and wires the click handlers. Every later method reads the views back through getTag, so
 * initViews must run first, as the constructor ensures. refreshUserInfo switches between the
 * logged-out and logged-in panels. When logged in, it fills name, avatar, tier badge, monthly
 * entry and expiry rows, which are created once and then reused or hidden by index. setSeeNum and
 * setSendNum redraw all of this before writing their counters.
 */
package com.zalnera.androidphone.ui.usercenter.vip.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.data.EventTracker;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.event.KeyValuePair;
import com.zalnera.android.data.model.bip.BipManager;
import com.zalnera.android.data.model.category.Module.DlistItem;
import com.zalnera.android.network.DateUtils;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.auth.PPTVAuth;
import com.zalnera.androidphone.ui.category.CategoryNavigator;
import com.zalnera.androidphone.ui.login.RegisterActivity;
import com.zalnera.androidphone.ui.usercenter.ticket.MovieTicketActivity;
import com.zalnera.imageloader.AsyncImageView;

import org.greenrobot.eventbus.EventBus;

/**
 * Vip 会员中心用户头像
 */
public class VipHeaderView extends LinearLayout {
    private Context context;

    /**
     * False shows only the first expiry row; starts collapsed and is flipped by the arrow.
     */
    private boolean dateExpanded = false;

    public VipHeaderView(Context context) {
        this(context, null);
    }

    public VipHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    /**
     * 获取当前vip的到期日期
     */
    public static String getVipDateText(Context context) {
        // Stays empty when the user is not a member, and also when isVip is true but none of the
        // three tier checks below match.
        String date = "";
        if (AccountPreferences.isVip(context)) {
            // Only one date is chosen, in the priority svip, then normal vip, then mvip.
            if (AccountPreferences.isSVip(context)) {
                date = AccountPreferences.getSVipValidDate(context);
            } else if (AccountPreferences.isNormalVip(context)) {
                date = AccountPreferences.getVipValidDate(context);
            } else if (AccountPreferences.isMVip(context)) {
                date = AccountPreferences.getMVipValidDate(context);
            }
            // Keeps only the yyyy-MM-dd part of the stored timestamp; if the conversion throws,
            // the unconverted string is returned.
            try {
                date = DateUtils.stringToString(date, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
            } catch (Exception e) {
                //格式转换失败时保留原始日期
            }
        }
        return date;
    }

    /**
     * Plain holder of the inflated child views; the one instance is stored as this view's tag and
     * is the only route by which the other methods reach them.
     */
    private static class ViewHolder2{
        private RelativeLayout noLoginContainer;//未登录页
        private LinearLayout loginContainer;//登录后显示页面
        private ImageView avatarDecorate;//用户头像装饰
        private AsyncImageView avatar;//用户头像
        private TextView userName;//用户名
        private ImageView vipRankImage;//vip等级显示
        private LinearLayout vipDateContainer;//vip 到期时间
        private TextView monthlyManage;//开启连续包月 可用时显示
        private TextView sendNumTitle;//赠送次数 标题
        private TextView sendNum;//赠送次数
        private TextView movieVoucher;//观影券
        private TextView register;//注册tv
        private TextView login;//登陆tv
        private View verticalLine;//竖线1
        private ImageView dateArrow;//日期展开收起
        private TextView vipLevel;//vip等级数字
    }


    public void initViews() {
        // Inflated with attachToRoot false and added below as this view's first child; setSendNum
        // checks that child to tell whether the layout is in place.
        View root = LayoutInflater.from(context).inflate(R.layout.user_vip_head_view, this, false);
        ViewHolder2 vh=new ViewHolder2();

        vh.noLoginContainer = (RelativeLayout) root.findViewById(R.id.container_no_login);
        vh.loginContainer = (LinearLayout) root.findViewById(R.id.container_login);
        vh.avatar = (AsyncImageView) root.findViewById(R.id.user_avatar);
        vh.avatarDecorate = (ImageView) root.findViewById(R.id.avatar_decorate);
        vh.userName = (TextView) root.findViewById(R.id.user_name);
        vh.vipRankImage = (ImageView) root.findViewById(R.id.vip_rank_img);
        vh.vipDateContainer = (LinearLayout) root.findViewById(R.id.user_vip_date);
        vh.monthlyManage = (TextView) root.findViewById(R.id.icon_manage_vip_renew);
        vh.sendNumTitle = (TextView) root.findViewById(R.id.user_num_send_tv);
        vh.sendNum = (TextView) root.findViewById(R.id.user_num_send);
        vh.movieVoucher = (TextView) root.findViewById(R.id.user_movie_voucher);
        vh.register = (TextView) root.findViewById(R.id.register_tv);
        vh.login = (TextView) root.findViewById(R.id.login_tv);
        vh.verticalLine = root.findViewById(R.id.view_line_vertical);
        vh.dateArrow = (ImageView) root.findViewById(R.id.image_date_arrow);
        vh.vipLevel = (TextView) root.findViewById(R.id.usercenter_vip_level);
        // The tag must be set before bindClickListeners, because it calls refreshUserInfo, which
        // reads the tag.
        this.setTag(vh);

        this.addView(root);


        bindClickListeners();
    }

    /**
     * 初始化点击事件
     */
    private void bindClickListeners() {

        // Fills the views once at construction, before the listeners are attached.
        refreshUserInfo();
        final ViewHolder2 vh = (ViewHolder2) getTag();
        //跳转到登录
        vh.login.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same request code, 257, as the register screen below.
                PPTVAuth.login(context, 257, new Bundle[0]);
                EventTracker.getInstance(getContext()).reportInstantClick("vip_login");
            }
        });
        //跳转到注册 后 登录
        vh.register.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context is cast to Activity for startActivityForResult, so this view must be
                // created with an Activity context or the click throws ClassCastException.
                Intent i = new Intent(context, RegisterActivity.class);
                BipManager.sendInfo(i, context, "pptv://page/usercenter/register");
                ((Activity) context).startActivityForResult(i, 257);
                EventTracker.getInstance(getContext()).reportInstantClick("vip_register");

            }
        });

        //月费管理
        vh.monthlyManage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //月费管理
                EventBus.getDefault().post(new KeyValuePair<>("enter_vip_monthly_manage"));
                // After the key event is posted on the default EventBus, an html5 DlistItem is
                // built so CategoryNavigator opens the monthly management page.
                DlistItem dlistItem=new DlistItem();
                dlistItem.target="html5";
                dlistItem.link="http://pay.vip.example/h5/monthly";
                CategoryNavigator.navigate(context,dlistItem,-1);
            }
        });


        //观影券
        vh.sendNumTitle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fires only while sendNumTitle is enabled; setSendNum disables it when the count
                // is -1.
                Intent i = new Intent(context, MovieTicketActivity.class);
                context.startActivity(i);
            }

        });

        //电子券--web兑换
        vh.movieVoucher.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the coupon page as an html5 item through CategoryNavigator, the same way
                // as the monthly entry.
                DlistItem dlistItem=new DlistItem();
                dlistItem.target="html5";
                dlistItem.link="http://pay.vip.example/couponcode/mycards";
                CategoryNavigator.navigate(context,dlistItem,-1);
            }
        });

        //vip 到期时间展开缩小
        vh.dateArrow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the state, swaps the arrow icon, then rebuilds the rows, which reapplies
                // the collapsed or expanded visibility.
                dateExpanded =!dateExpanded;
                vh.dateArrow.setImageResource(dateExpanded?R.drawable.icon_vip_date_arrow_expand:R.drawable.icon_vip_date_arrow);
                updateDateRows();
            }
        });

    }

    /**
     * 显示或者隐藏日期列表中的项目
     */
    private void updateDateRows(){
        ViewHolder2 vh = (ViewHolder2) this.getTag();

        // Keyed by the string resource id of each row title. SparseArray keeps keys in ascending
        // order, so rows follow the numeric order of those ids, not the order of the puts below.
        SparseArray<String> dateDic = new SparseArray<>();
        // Unlike getVipDateText, every tier the user holds adds its own row.
        if (AccountPreferences.isSVip(context)) {//svip
            dateDic.put(R.string.svip_date, AccountPreferences.getSVipValidDate(context));
        }
        if(AccountPreferences.isNormalVip(context)) {//vip
            dateDic.put(R.string.vip_date, AccountPreferences.getVipValidDate(context));
        }
        if(AccountPreferences.isMVip(context)) {//mvip
            dateDic.put(R.string.mvip_date, AccountPreferences.getMVipValidDate(context));
        }

        // The arrow is shown only when there is more than one date to expand into.
        if(dateDic.size()>1){
            vh.dateArrow.setVisibility(View.VISIBLE);
        }else{
            vh.dateArrow.setVisibility(View.GONE);
        }

        //初始化加得日期行
        vh.vipDateContainer.setTag(dateDic.size());
        //先新建
        for (int i = 0; i < dateDic.size(); i++) {
            // Rows are only ever appended and this loop runs in index order, so a missing child at
            // i means i equals the current child count, and addDateRow's append lands at index i.
            if(vh.vipDateContainer.getChildAt(i)==null){
                addDateRow(dateDic.keyAt(i),dateDic.valueAt(i));
            }else{
                //或者更新标题和日期
                LinearLayout rowLayout=(LinearLayout) vh.vipDateContainer.getChildAt(i);
                rowLayout.setVisibility(View.VISIBLE);
                // Relies on addDateRow's child order: title at 0, date at 1.
                TextView titleTv=(TextView)rowLayout.getChildAt(0);
                TextView dateTv=(TextView)rowLayout.getChildAt(1);
                titleTv.setText(dateDic.keyAt(i));
                // stringToString returns "" for a date it cannot parse.
                dateTv.setText(DateUtils.stringToString(dateDic.valueAt(i), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
            }
        }

        //再控制显示和隐藏
        //收起
        if(!dateExpanded){
            //然后隐藏除第一行外的其他日期行
            for (int i = Math.min(1, dateDic.size()); i < vh.vipDateContainer.getChildCount(); i++) {
                vh.vipDateContainer.getChildAt(i).setVisibility(View.GONE);
            }
        }else{//展开
            //隐藏 第一行子项个数外的日期行
            for (int i = dateDic.size(); i < vh.vipDateContainer.getChildCount(); i++) {
                vh.vipDateContainer.getChildAt(i).setVisibility(View.GONE);
            }
        }


    }

    /**
     * 添加 日期存在的情况 vip mvip svip
     */
    private void addDateRow(int stringResId,String date){
        // Builds one horizontal row whose title is child 0 and date child 1, the order
        // updateDateRows reads back when it reuses the row.
        LinearLayout rowLayout=new LinearLayout(context);
        ViewHolder2 vh = (ViewHolder2)this.getTag();
        rowLayout.setOrientation(HORIZONTAL);
        //svip添加时间
        TextView titleTv=new TextView(context);
        // The one-argument setTextSize takes sp units.
        titleTv.setTextSize(11);
        titleTv.setText(stringResId);
        titleTv.setTextColor(getResources().getColor(R.color.white));
        TextView dateTv=new TextView(context);
        dateTv.setTextSize(11);
        dateTv.setText(DateUtils.stringToString(date, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
        dateTv.setTextColor(getResources().getColor(R.color.white));

        rowLayout.addView(titleTv);

        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // A 5dp gap between title and date, converted to pixels for the current density.
        layoutParams.leftMargin= DisplayUtil.dip2px(context, 5);


        rowLayout.addView(dateTv, layoutParams);
        rowLayout.setPadding(0,0,0,DisplayUtil.dip2px(context,3));
        // Appended at the end of the container; a new row is visible until updateDateRows applies
        // the collapsed state.
        vh.vipDateContainer.addView(rowLayout,LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);

    }

    /**
     * 更新用户其他信息 vip相关，观影券， 电子券 注册登陆
     */
    public void refreshUserInfo() {

        ViewHolder2 vh = (ViewHolder2)this.getTag();

        // Logged out: only the two panels are switched; the logged-in views keep whatever they
        // last showed.
        if (!AccountPreferences.getLogin(context)) {
            //没有登录
            vh.noLoginContainer.setVisibility(View.VISIBLE);
            vh.loginContainer.setVisibility(View.GONE);

        } else {
            //登录
            vh.noLoginContainer.setVisibility(View.GONE);
            vh.loginContainer.setVisibility(View.VISIBLE);

            if (AccountPreferences.isVip(context)) {//vip
                vh.avatarDecorate.setImageResource(R.drawable.usercenter_vip_avatar2);
                vh.avatarDecorate.setVisibility(View.VISIBLE);
                // Members see the gift counter and its divider; the monthly entry is settled
                // further down for both cases.
                vh.sendNumTitle.setVisibility(View.VISIBLE);
                vh.sendNum.setVisibility(View.VISIBLE);
                vh.verticalLine.setVisibility(View.VISIBLE);
            } else {//非vip登录页面的样式
                vh.avatarDecorate.setVisibility(View.GONE);
                //隐藏一堆 观影券
                vh.sendNumTitle.setVisibility(View.GONE);
                vh.sendNum.setVisibility(View.GONE);
                // This hide is overridden by the isVipMonthly check at the end of this branch.
                vh.monthlyManage.setVisibility(View.GONE);
                vh.verticalLine.setVisibility(View.GONE);
            }

            updateDateRows();

            //用户昵称
            if (AccountPreferences.getNickNameStatus(context) == 2) {
                String udpateNick = AccountPreferences.getNickName(context);
                if (!TextUtils.isEmpty(udpateNick)) {
                    String displayNickName = udpateNick.length() > 5 ? udpateNick.substring(0, 5) + "\u2026" : udpateNick;
                    vh.userName.setText(displayNickName + "(\u5ba1\u6838\u4e2d)");
                }
            } else {
                vh.userName.setText(AccountPreferences.getDisplayName(context));
            }

            //用户图像
            if (AccountPreferences.getAvatarStatus(context) == 2) {
                // With avatar status 2 a fixed resource URI is loaded instead of the account's
                // avatar URL.
                vh.avatar.setCircleImageUrl("res:///2130837707");
            } else {
                vh.avatar.setCircleImageUrl(AccountPreferences.getAvatarURL(context), R.drawable.avatar);
            }


            updateVipLevel();
            // Runs after both branches above, so it decides the monthly entry for members and
            // non-members alike.
            if (AccountPreferences.isVipMonthly(context)) {//月费是否可用
                vh.monthlyManage.setVisibility(View.VISIBLE);
            } else {
                vh.monthlyManage.setVisibility(View.GONE);
            }

        }

    }

    /**
     * 更新vip的等级显示
     */
    private void updateVipLevel() {
        ViewHolder2 vh = (ViewHolder2)this.getTag();

        // E.g. grade 3 shows "v3". Text and badge are made visible first and hidden again only
        // when no tier matches.
        int level = AccountPreferences.getVgsVipGrade(context);
        vh.vipLevel.setText("v" + level);
        vh.vipLevel.setVisibility(View.VISIBLE);
        vh.vipRankImage.setVisibility(View.VISIBLE);

        // Same tier priority as getVipDateText: svip, normal vip, mvip.
        if (AccountPreferences.isSVip(context)) {
            vh.vipRankImage.setImageResource(R.drawable.icon_user_svip_level);
        } else if (AccountPreferences.isNormalVip(context)) {
            vh.vipRankImage.setImageResource(R.drawable.icon_user_vip_level);
        } else if(AccountPreferences.isMVip(context)){
            vh.vipRankImage.setImageResource(R.drawable.icon_user_mvip_level);
        }else{
            vh.vipLevel.setVisibility(View.GONE);
            vh.vipRankImage.setVisibility(View.GONE);
        }

    }

    public void setSeeNum(int seeNum){
        // Redraws the whole header before setting the counter.
        refreshUserInfo();
        ViewHolder2 vh = (ViewHolder2)this.getTag();
        // -1 shows "-", any other value its digits, e.g. 12 shows "12".
        String num = seeNum == -1 ? "-" : "" + seeNum;
        vh.movieVoucher.setText(num);
    }

    public void setSendNum(int sendNum){
        // With no child, initViews has not added the layout yet, so there are no views to update.
        if(this.getChildAt(0) == null) {
            return;
        }
        refreshUserInfo();
        ViewHolder2 vh = (ViewHolder2)this.getTag();
        // Non-members keep the old text; refreshUserInfo has hidden their counter views.
        if(AccountPreferences.isVip(context)) {
            String num = sendNum == -1 ? "-" : ""+sendNum;
            vh.sendNum.setText(num);
            // Disabled on -1, so the title's click that opens MovieTicketActivity does not fire.
            vh.sendNumTitle.setEnabled(sendNum==-1?false:true);
        }
    }


}
