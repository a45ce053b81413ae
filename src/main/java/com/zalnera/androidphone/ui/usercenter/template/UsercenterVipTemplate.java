/*
 * Shows film VIP and sports VIP entries plus an expiry or renewal banner, driven by a Module whose
 * DlistItems are picked out by id and by membership state cached in AccountPreferences. fillData
 * collects the items and can start background fetches on ThreadPool. Those fetches save their
 * results to preferences and then post messages to VipDueHandler, which re-runs refreshVipStatus
 * or refreshSportVip on the handler's thread. refreshVipStatus sets up the film entry, then
 * getVipDueDisplayData computes days to expiry and updateVipDueHint decides whether the banner
 * shows. Dismissal dates stored in preferences keep the banner hidden, and the first showing to a
 * user schedules an automatic hide.
 */
package com.zalnera.androidphone.ui.usercenter.template;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.EventTracker;
import com.zalnera.android.data.account.AccountManager2;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.common.ServerTimeSync;
import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.bip.BipManager;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.category.Module.DlistItem;
import com.zalnera.android.data.passport.AccountUpgradeHelper;
import com.zalnera.android.data.passport.VipGradeRequest;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.android.util.TimeUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.template.views.BaseView;
import com.zalnera.androidphone.ui.category.CategoryNavigator;
import com.zalnera.androidphone.utils.AppUtils;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;

public class UsercenterVipTemplate extends BaseView implements View.OnClickListener{

	private boolean loaded = false;
	private Module module;
	
	private ImageView filmVipIcon;
	private TextView filmVipText;
	private TextView filmVipLevel;
	private TextView filmVipHint;
	private ImageView sportVipIcon;
	private TextView sportVipText;
	private TextView sportVipHint;
	private View closeVipDue;
	private TextView vipDueUpperText;
	private TextView vipDueLowerText;
	private View divider6;//间距，每个模块都有，因此放在每个小套里面

	private View vipDueHintContainer;
	private DlistItem filmVipItem;
	private DlistItem sportVipItem;
	private String lastShowUser;//上次展示过期提示的用户

	//续费cms后台可配的动态文案
	private DlistItem vipDue0Item;
	private DlistItem vipDue7Item;
	private DlistItem vipDue15Item;
	private DlistItem vipDue30Item;
	/**
	 * Tab name put in the bundle when the film VIP entry is clicked. refreshVipStatus sets it to
	 * SVIP, VIP, MVIP or "", and updateVipDueHint overwrites it with the due membership type when
	 * the banner logic applies.
	 */
	private String targetTab = "";
	/**
	 * Day count from the last refreshVipStatus, or Integer.MAX_VALUE when no due data exists. The
	 * close button uses its sign to choose which dismissal key to write.
	 */
	private int dueDays = Integer.MAX_VALUE;
	/**
	 * Handler() with no looper binds to the looper of the thread that constructs this view, so
	 * fetch results posted from ThreadPool are handled there.
	 */
	private VipDueHandler handler = new VipDueHandler(this);
	/**
	 * 4dp horizontal and 1dp vertical padding for the badge style of filmVipHint. The plain style
	 * in fillData keeps only the vertical parts.
	 */
	private Rect hintPadding;

	public UsercenterVipTemplate(Context context, String moduteId) {
		super(context, moduteId);
		int _4dp = DisplayUtil.dip2px(context, 4.0);
		int _1dp = DisplayUtil.dip2px(context, 1.0);
		hintPadding = new Rect(_4dp, _1dp, _4dp, _1dp);
	}

	/**
	 * Holds the template weakly so a pending hide message, delayed up to 6 seconds, does not keep
	 * the view alive. Messages that arrive after the view is collected are dropped.
	 */
	static class VipDueHandler extends Handler{

		WeakReference<UsercenterVipTemplate> templateRef ;

		VipDueHandler(UsercenterVipTemplate instance) {
			templateRef = new WeakReference<>(instance);
		}

		@Override
		public void handleMessage(Message msg) {

			if (templateRef.get() == null) {
				return;
			}

			switch (msg.what){
				case MSG_REFRESH_VIP:
					templateRef.get().refreshVipStatus();
					break;
				case MSG_REFRESH_SPORT_VIP:
					templateRef.get().refreshSportVip();
					break;
				// Hides the banner only if the account is still logged in as the user the banner
				// was shown to. It then records today's server date under the key that matches the
				// due type, and updateVipDueHint compares that date with today to keep the banner
				// hidden for the rest of the day.
				case MSG_HIDE_VIP_DUE:
					Bundle bundle = msg.getData();

					String currentUser = AccountPreferences.getUsername(templateRef.get().context);
					String user = bundle.getString("shower_user");
					if(AccountPreferences.getLogin(templateRef.get().context) && currentUser != null && currentUser.equals(user)) {
						templateRef.get().vipDueHintContainer.setVisibility(View.GONE);
						String vip_due_type = msg.getData().getString("vip_due_type");
						if("ALREADY_DUE".equals(vip_due_type)){
							AccountPreferences.setFilmVipExpiredDailyHide(templateRef.get().context, TimeUtil.getSpecStringDate(ServerTimeSync.getServerTimeMillis()));
						}else if("UPCOMING_DUE".equals(vip_due_type)){
							AccountPreferences.setFilmVipDueCloseHint(templateRef.get().context, TimeUtil.getSpecStringDate(ServerTimeSync.getServerTimeMillis()));
						}
					}
					break;
			}
		}
	}

	private static final int MSG_REFRESH_VIP = 0x1001;
	private static final int MSG_REFRESH_SPORT_VIP = 0x1002;
	private static final int MSG_HIDE_VIP_DUE = 0x1003;
	
	/**
	 * Binds every view field used by the other methods, so it must run before fillData, which
	 * setData ensures. divider6 is added after the inflated content, starts at the thick divider
	 * height, and is thinned in fillData.
	 */
	@Override
	public void initViews() {
		setOrientation(VERTICAL);
		setBackgroundResource(R.color.category_whole_bg);
		inflate(context, R.layout.user_center_vip_template, this);
		setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		divider6 = new View(context);
		divider6.setBackgroundResource(R.color.default_background);
		addView(divider6, LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.usercenter_item_thick_divider));

		filmVipText = (TextView)findViewById(R.id.film_vip_text);
		filmVipIcon = (ImageView)findViewById(R.id.film_vip_icon);
		filmVipHint = (TextView)findViewById(R.id.film_vip_hint);
		filmVipLevel = (TextView) findViewById(R.id.film_vip_level);

		sportVipText = (TextView)findViewById(R.id.sport_vip_text);
		sportVipIcon = (ImageView)findViewById(R.id.sport_vip_icon);
		sportVipHint = (TextView)findViewById(R.id.sport_vip_hint);

		closeVipDue = findViewById(R.id.close_vip_due);
		vipDueHintContainer = findViewById(R.id.vip_due_hint_container);
		vipDueUpperText = (TextView)findViewById(R.id.vip_due_upper_text);
		vipDueLowerText = (TextView)findViewById(R.id.vip_due_lower_text);

		findViewById(R.id.film_vip_layout).setOnClickListener(this);
		findViewById(R.id.sport_vip_layout).setOnClickListener(this);

		AppUtils.expandTouchArea(closeVipDue);
		closeVipDue.setOnClickListener(this);

		// An empty lastShowUser never equals a real username, so the first banner shown after
		// initViews schedules its auto-hide.
		lastShowUser = "";
	}

	@Override
	public void fillData(BaseModel bm) {
		if(bm == null || !(bm instanceof Module))
			return;
		module = (Module)bm;

		divider6.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.usercenter_item_thin_divider);

		// An empty module hides the whole template and skips the refresh steps and item reset
		// below.
		if(module.list == null || module.list.size() == 0){
			setVisibility(View.GONE);
		} else {
			setVisibility(View.VISIBLE);

			// Clears the items from the previous module so an id missing this time leaves no stale
			// item behind. A null sportVipItem makes the sports click build a fresh item.
			resetDlistItems();

			for(int index = 0 ; index < module.list.size() ; index++){
				if(module.list.get(index) instanceof DlistItem){
					DlistItem item = (DlistItem)module.list.get(index);
					// Restores the plain grey subtitle style on each fill. updateVipDueHint may
					// then restyle the hint as a white badge.
					if ("usercenter_vip".equals(item.id)){
						filmVipItem = item;
						filmVipHint.setText(filmVipItem.subTitle);
						filmVipHint.setBackgroundResource(R.color.transparent);
						filmVipHint.setTextColor(0xFF969696);
						filmVipHint.setPadding(0, hintPadding.top, 0, hintPadding.bottom);
					}else if("usercenter_vipsports".equals(item.id)){
						sportVipItem = item;
						sportVipHint.setText(sportVipItem.subTitle);
					}else if("vipdue_0".equals(item.id)){
						vipDue0Item = item;
					}else if("vipdue_7".equals(item.id)){
						vipDue7Item = item;
					}else if("vipdue_15".equals(item.id)){
						vipDue15Item = item;
					}else if("vipdue_30".equals(item.id)){
						vipDue30Item = item;
					}
				}
			}

			// The refresh flag is cleared once the fetches start, so each refreshed module
			// triggers one fetch pair. Their results arrive later through the handler and re-run
			// the matching refresh.
			if (module.refresh){
				// 需要刷新时重新获取体育会员状态和vip等级信息
				fetchSportVipStatus();
				fetchVipGradeInfo();
				module.refresh = false;
			}

			// Renders at once from cached preferences, before the background fetches finish.
			refreshVipStatus();
			refreshSportVip();
			// This runs after updateVipDueHint may already have scheduled the auto-hide. Setting
			// lastShowUser to the current user means later fills for the same user schedule none,
			// and logging out resets it so the next login schedules one again.
			if (AccountPreferences.getLogin(context)){
				lastShowUser = AccountPreferences.getUsername(context);
			} else {
				lastShowUser = "";
			}
		}
	}

	@Override
	public BaseModel getData() {
		return null;
	}
	
	@Override
	public void setData(BaseModel bm) {
		initViews();
		fillData(bm);
	}

	class VipDueData {
		String type;// VIP/MVIP/SVIP
		String validDate;// vip过期日期
		int days = Integer.MAX_VALUE;// vip过期天数
	}
	
	/**
	 * Two cases change the UI: days equal to -30, -15 or -7, treated as already expired, and days
	 * from 0 to 7, treated as expiring soon. Any other value leaves the entry as refreshVipStatus
	 * set it and the banner hidden. In each case an early return on a stored dismissal also skips
	 * scheduling the auto-hide.
	 */
	private void updateVipDueHint(String validDate, int days, String type) {
		String fetchDateString = null;
        int showVipDueHint = -1;
		String currentUser = AccountPreferences.getUsername(context);
        // Worked example: days = -15 shows the upper text with 15 via Math.abs, then the lower
        // text from vipDue15Item if the module configured one, otherwise the lower text stays
        // gone.
        if (days == -30 || days == -15 || days == -7) {
        	showVipDueHint = days;
        	//vip已过期
        	filmVipHint.setText(type + " \u5df2\u8fc7\u671f");
        	filmVipHint.setTextColor(Color.WHITE);
        	filmVipHint.setBackgroundResource(R.drawable.rectangle_corner_radius_bg);
        	filmVipHint.setPadding(hintPadding.left, hintPadding.top, hintPadding.right, hintPadding.bottom);

			filmVipText.setText(R.string.renew_vip_now);
        	filmVipText.setTextColor(0xFFFF7C4B);
			// Makes a click on the film entry open the tab of the expired type, even when
			// refreshVipStatus chose a different tab or none.
			targetTab = type;

        	// For expired memberships, any non-empty close date counts as closed, so a dismissal
        	// by the close button applies on every later day. The daily key hides the banner only
        	// when it equals today's server date.
        	String hideDate = AccountPreferences.getFilmVipExpiredCloseHintDate(context);
     		boolean isClosed = !TextUtils.isEmpty(hideDate);//点叉叉关闭vip到期时间提示
     		
     		String dailyHideDate = AccountPreferences.getFilmVipExpiredDailyHide(context);
     		boolean isDailyHide = TimeUtil.getSpecStringDate(ServerTimeSync.getServerTimeMillis()).equals(dailyHideDate);//vip到期时间提示是否在当天
			
			if (isClosed || isDailyHide){
				vipDueHintContainer.setVisibility(View.GONE);
				return;
			} else {
				vipDueHintContainer.setVisibility(View.VISIBLE);
			}
			
			vipDueUpperText.setText(getResources().getString(R.string.vip_due_already_days, Math.abs(showVipDueHint)+""));
			vipDueLowerText.setVisibility(View.GONE);
        	switch (showVipDueHint) {
        	case -30:
        		// 过期30天，展示下方提示
				if(vipDue30Item != null){
					vipDueLowerText.setText(vipDue30Item.subTitle);
					vipDueLowerText.setVisibility(View.VISIBLE);
				}
				break;
        	case -15:
        		// 过期15天，展示下方提示
				if(vipDue15Item != null){
					vipDueLowerText.setText(vipDue15Item.subTitle);
					vipDueLowerText.setVisibility(View.VISIBLE);
				}
        		break;
        	case -7:
        		// 过期7天，展示下方提示
				if(vipDue7Item != null){
					vipDueLowerText.setText(vipDue7Item.subTitle);
					vipDueLowerText.setVisibility(View.VISIBLE);
				}
        		break;
        	default:
        		break;
        	}
			// The auto-hide is scheduled only when the banner is first shown to a user other than
			// lastShowUser. The bundle carries that user so the handler can confirm the account
			// has not changed before it hides the banner.
			if (!lastShowUser.equals(currentUser)){
				Message msg = handler.obtainMessage(MSG_HIDE_VIP_DUE);
				Bundle bundle = new Bundle();
				bundle.putString("shower_user", currentUser);
				bundle.putLong("first_show_time", System.currentTimeMillis());
				bundle.putString("vip_due_type","ALREADY_DUE");
				msg.setData(bundle);
				handler.sendMessageDelayed(msg, 6000);
				lastShowUser = currentUser;
			}
        } else if (days >= 0 && days <= 7) {
        	showVipDueHint = days;
        	// validDate is non-null here, because days in 0..7 only come from a parsed date
        	// string. Dashes become slashes and a fixed suffix is appended.
        	fetchDateString = validDate;
        	//vip即将过期
        	fetchDateString = fetchDateString.replace("-", "/");
			fetchDateString = fetchDateString + " \u5373\u5c06\u8fc7\u671f";
        	filmVipHint.setText(fetchDateString);
        	filmVipHint.setTextColor(Color.WHITE);
        	filmVipHint.setBackgroundResource(R.drawable.rectangle_corner_radius_bg);
        	filmVipHint.setPadding(hintPadding.left, hintPadding.top, hintPadding.right, hintPadding.bottom);

			filmVipText.setText(R.string.renew_vip_now);
        	filmVipText.setTextColor(0xFFFF7C4B);
			targetTab = type;

        	String hideDate = AccountPreferences.getFilmVipDueCloseHintDate(context);
     		// Unlike the expired case, this dismissal lasts only for the day it was stored.
     		boolean isClosed = TimeUtil.getSpecStringDate(ServerTimeSync.getServerTimeMillis()).equals(hideDate);//点叉叉关闭vip过期提示
     		
			if (isClosed){
				vipDueHintContainer.setVisibility(View.GONE);
				return;
			} else {
				vipDueHintContainer.setVisibility(View.VISIBLE);
			}
			
			// Zero uses the due-today string, and 1 to 7 fills the remaining-days string with that
			// count.
			if (showVipDueHint == 0) {
				vipDueUpperText.setText(R.string.vip_due_today);
			} else {
				vipDueUpperText.setText(getResources().getString(R.string.vip_due_rest_days, showVipDueHint+""));
			}
			// Every upcoming-expiry day count uses the vipdue_0 text for the lower line.
			if(vipDue0Item != null){
				vipDueLowerText.setText(vipDue0Item.subTitle);
				vipDueLowerText.setVisibility(View.VISIBLE);
			}else{
				vipDueLowerText.setVisibility(View.GONE);
			}

			if (!lastShowUser.equals(currentUser)){
				Message msg = handler.obtainMessage(MSG_HIDE_VIP_DUE);
				Bundle bundle = new Bundle();
				bundle.putString("shower_user", currentUser);
				bundle.putLong("first_show_time", System.currentTimeMillis());
				bundle.putString("vip_due_type","UPCOMING_DUE");
				msg.setData(bundle);
				handler.sendMessageDelayed(msg, 6000);
				lastShowUser = currentUser;
			}
        }
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.film_vip_layout:
				// Builds a new item from the configured target, link and id, so the bundle with
				// target_tab is added without changing filmVipItem itself.
				if (filmVipItem != null){
					DlistItem target = new DlistItem();
					target.target = filmVipItem.target;
					target.link = filmVipItem.link;
					target.id = filmVipItem.id;

					target.bundle = new Bundle();
					target.bundle.putString("target_tab", targetTab);

					CategoryNavigator.startActivity(getContext(), target, -1);
					BipManager.onEvent(context, target, module.moudleId, templateId);
				}
				break;
			// The sports link is rebuilt from a fixed base on each click. When logged in, it
			// appends the URL-encoded username, nickname (falling back to the encoded username if
			// empty) and avatar, the login token, and the addBipParam output. Any exception while
			// building it is logged and leaves the switch without opening the page.
			case R.id.sport_vip_layout:
				if(sportVipItem == null){
					sportVipItem = new DlistItem();
				}
				sportVipItem.target = "html5";
				StringBuilder sportVipLink = new StringBuilder("https://sports.example/vip/home.html");

				if (AccountPreferences.getLogin(context)){
					try{
						String nickname = AccountPreferences.getNickName(context);
						String username = URLEncoder.encode(AccountPreferences.getUsername(context), "UTF-8");

						sportVipLink.append("?username=").append(username)
								.append("&nickname=").append(!TextUtils.isEmpty(nickname) ? URLEncoder
										.encode(nickname, "UTF-8") : username)
								.append("&avatar=").append(URLEncoder.encode(AccountPreferences.getAvatarURL(context), "UTF-8"))
								.append("&token=").append(AccountPreferences.getLoginToken(context))
								.append(DataCommon.addBipParam(context));
					}catch(Exception e){
						LogUtils.error(e + "");
						break;
					}
				}
				sportVipItem.link = sportVipLink.toString();
				CategoryNavigator.startActivity(getContext(), sportVipItem, -1, 10037);
				BipManager.onEvent(context, sportVipItem, module.moudleId, templateId);
				break;
			// Negative dueDays writes the expired-close key, which updateVipDueHint treats as
			// permanent, and reports an event only for -7, -15 or -30. For 0..7 it writes the
			// same-day key and reports vipdue_0. Integer.MAX_VALUE writes nothing and only hides
			// the banner.
			case R.id.close_vip_due: {
				if(dueDays < 0) {
					//一次性关闭下次就不会在展示过期提示了
					if (dueDays == -7) {
						//过期7天后点关闭
						EventTracker.getInstance(context).reportInstantClick("vipdue_7");
					} else if (dueDays == -15) {
						//过期15天后点关闭
						EventTracker.getInstance(context).reportInstantClick("vipdue_15");
					} else if (dueDays == -30) {
						//过期30天后点关闭
						EventTracker.getInstance(context).reportInstantClick("vipdue_30");
					}
					AccountPreferences.setFilmVipExpiredCloseHint(context, TimeUtil.getSpecStringDate(ServerTimeSync.getServerTimeMillis()));
				}
				else if(dueDays <= 7) {
					//过期前7天点关闭
					EventTracker.getInstance(context).reportInstantClick("vipdue_0");
					AccountPreferences.setFilmVipDueCloseHint(context, TimeUtil.getSpecStringDate(ServerTimeSync.getServerTimeMillis()));
				}
				vipDueHintContainer.setVisibility(View.GONE);
			}
			break;
		}
	}

	/**
	 * The banner is hidden first and shown again only if updateVipDueHint decides to. For an
	 * active VIP the icon and tab follow SVIP > VIP > MVIP; if isVip holds but none of the three
	 * does, the icon and targetTab keep their previous values.
	 */
	private void refreshVipStatus() {

		if (AccountPreferences.getLogin(context) && AccountPreferences.isVip(context)){
			vipDueHintContainer.setVisibility(View.GONE);
			filmVipText.setText(R.string.mine_film_vip);
			filmVipText.setTextColor(0xFF323232);

			String vip_grade = "v" + AccountPreferences.getVgsVipGrade(context);
			filmVipLevel.setText(vip_grade);
			filmVipLevel.setVisibility(View.VISIBLE);

			if(AccountPreferences.isSVip(context)){
        		filmVipIcon.setImageResource(R.drawable.usercenter_svip_icon_bg);
				targetTab = "SVIP";
        	}else if(AccountPreferences.isNormalVip(context)){
        		filmVipIcon.setImageResource(R.drawable.usercenter_vip_icon_bg);
				targetTab = "VIP";
        	}else if(AccountPreferences.isMVip(context)){
        		filmVipIcon.setImageResource(R.drawable.usercenter_mvip_icon_bg);
				targetTab = "MVIP";
        	}
        } else {
			vipDueHintContainer.setVisibility(View.GONE);
			filmVipText.setText(R.string.buy_film_vip);
			filmVipText.setTextColor(0xFF323232);
			filmVipLevel.setVisibility(View.GONE);
        	filmVipIcon.setImageResource(R.drawable.vip_gray);
			targetTab = "";
        }
		// Reset so that with no due data, the close button takes neither dismissal branch.
		dueDays = Integer.MAX_VALUE;
        VipDueData dueData = getVipDueDisplayData();
        if(dueData != null){
        	dueDays = dueData.days;
        	updateVipDueHint(dueData.validDate, dueData.days, dueData.type);
        }
	}
	
	private void refreshSportVip() {
		if (AccountPreferences.getLogin(context) && AccountPreferences.isSportVip(context)) {
			sportVipIcon.setImageResource(R.drawable.vip_sport);
			sportVipText.setText(context.getString(R.string.mine_sport_vip));
		} else {
			sportVipIcon.setImageResource(R.drawable.vip_sport_gray);
			sportVipText.setText(context.getString(R.string.buy_sport_vip));
		}
	}
	
	/**
	 * Runs the network request on ThreadPool and touches no views there. It posts MSG_REFRESH_VIP
	 * even when the result is null, so the entry re-renders from whatever is cached.
	 */
	private void fetchVipGradeInfo(){
		ThreadPool.add(new Runnable() {
			@Override
			public void run() {
				VipGradeRequest.VipGradeResult result = DataService.get(context).getVipGradeInfo(AccountPreferences.getUsername(context), AccountPreferences.getLoginToken(context));
				if (result != null){
					AccountManager2.saveVipGradeInfo(context, result);
				}
				handler.sendEmptyMessage(MSG_REFRESH_VIP);
			}
		});
	}
	
	/**
	 * A status of 1 is stored as sports VIP and any other returned status as not. A null result
	 * leaves the stored flag as it was, and the refresh message is posted either way.
	 */
	private void fetchSportVipStatus() {
		ThreadPool.add(new Runnable() {
			@Override
			public void run() {
				AccountUpgradeHelper.SportVipStatus result = AccountUpgradeHelper.getSportVipStatus(AccountPreferences.getUsername(context), AccountPreferences.getLoginToken(context));
				if (result != null) {
					AccountPreferences.putSportVip(context, result.status == 1);
				}
				handler.sendEmptyMessage(MSG_REFRESH_SPORT_VIP);
			}
		});
	}

	/**
	 * Keeps the text before the first space, so "d t" yields "d". Null or empty input returns
	 * null.
	 */
	private String extractDate(String allDate) {
		String date = null;
		if (!TextUtils.isEmpty(allDate)) {
			try {
				date = allDate.split(" ")[0];
			} catch (Exception e) {
				LogUtils.error("dev split vip validate error --> " + e);
			}
		}
		return date;
	}

	private void resetDlistItems() {
		vipDue0Item = null;
		vipDue7Item = null;
		vipDue15Item = null;
		vipDue30Item = null;
		filmVipItem = null;
		sportVipItem = null;
	}

	/**
	 * Each membership's days are computed against the server date, and a type with no stored date
	 * keeps Integer.MAX_VALUE. An active VIP picks the highest active type whatever its day count
	 * and leaves filtering to updateVipDueHint. Otherwise it picks the first of SVIP, VIP and MVIP
	 * whose days are exactly -7, -15 or -30. Example: not VIP, svipDays -3 and vipDays -15 gives
	 * VIP with -15. It returns null when nothing matches.
	 */
	private VipDueData getVipDueDisplayData() {
		String svipValidate = AccountPreferences.getSVipValidDate(context);
		String vipValidate = AccountPreferences.getVipValidDate(context);
		String mvipValidate = AccountPreferences.getMVipValidDate(context);
		
		VipDueData vipDueData = null;
		
        int svipDays = Integer.MAX_VALUE;
        int vipDays = Integer.MAX_VALUE;
        int mvipDays = Integer.MAX_VALUE;
        
        // Server time rather than the device clock, matching the date format used for the stored
        // dismissal dates.
        String serverDateString = TimeUtil.getSpecStringDate(ServerTimeSync.getServerTimeMillis());

		if (!TextUtils.isEmpty(svipValidate)) {
			svipValidate = extractDate(svipValidate);
			svipDays = (int) TimeUtil.getDays(svipValidate, serverDateString);
		}
		if (!TextUtils.isEmpty(vipValidate)) {
			vipValidate = extractDate(vipValidate);
			vipDays = (int) TimeUtil.getDays(vipValidate, serverDateString);
		}
		if (!TextUtils.isEmpty(mvipValidate)) {
			mvipValidate = extractDate(mvipValidate);
			mvipDays = (int) TimeUtil.getDays(mvipValidate, serverDateString);
		}
        
        //优先判断当前有效的vip，其次才判断已过期的vip
        if(AccountPreferences.isVip(context)) {
          //判断优先级SVIP > VIP > MVIP
            if(AccountPreferences.isSVip(context)) {
            	vipDueData = new VipDueData();
            	vipDueData.type = "SVIP";
                vipDueData.validDate = svipValidate;
                vipDueData.days = svipDays;
            } else if (AccountPreferences.isNormalVip(context)){
            	vipDueData = new VipDueData();
            	vipDueData.type = "VIP";
                vipDueData.validDate = vipValidate;
                vipDueData.days = vipDays;
            } else if(AccountPreferences.isMVip(context)) {
                vipDueData = new VipDueData();
                vipDueData.type = "MVIP";
                vipDueData.validDate = mvipValidate;
                vipDueData.days = mvipDays;
            }
        } else {
            if(!TextUtils.isEmpty(svipValidate) && (svipDays == -7 || svipDays == -15 || svipDays == -30)) {
            	vipDueData = new VipDueData();
            	vipDueData.type = "SVIP";
                vipDueData.validDate = svipValidate;
                vipDueData.days = svipDays;
            } else if(!TextUtils.isEmpty(vipValidate) && (vipDays == -7 || vipDays == -15 || vipDays == -30)) {
            	vipDueData = new VipDueData();
            	vipDueData.type = "VIP";
                vipDueData.validDate = vipValidate;
                vipDueData.days = vipDays;
            } else if(!TextUtils.isEmpty(mvipValidate) && (mvipDays == -7 || mvipDays == -15 || mvipDays == -30)) {
                vipDueData = new VipDueData();
                vipDueData.type = "MVIP";
                vipDueData.validDate = mvipValidate;
                vipDueData.days = mvipDays;
            }
        }
		return vipDueData;
	}
}
