/*
 * Shows the user-center profile header, switching between a logged-out panel (login and register
 * buttons) and a logged-in panel (avatar, nickname, level, yunzuan count and sign-in button).
 * setData inflates and binds both panels once through initViews, then fillData picks the panel
 * from the first item of a Module's list together with the live login preference. Taps go through
 * onClick to login, registration, the personal detail page, the level page, the sign-in or task
 * page, or the yunzuan page. Work done off the UI thread reports back by posting to
 * messageHandler. userInfo is set only by fillData, so the logged-in click paths rely on fillData
 * having received a UserBaseInfoModel first.
 */
package com.zalnera.androidphone.ui.usercenter.template;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.data.EventTracker;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.User;
import com.zalnera.android.data.model.bip.BipManager;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.category.Module.DlistItem;
import com.zalnera.android.data.passport.PassportResult;
import com.zalnera.android.data.passport.PassportUtil;
import com.zalnera.android.util.ConfigUtil;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.android.util.ToastUtils;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.auth.IAuthUiListener;
import com.zalnera.androidphone.auth.PPTVAuth;
import com.zalnera.androidphone.layout.template.views.BaseView;
import com.zalnera.androidphone.ui.MainFragmentActivity;
import com.zalnera.androidphone.ui.accountupgrade.UpgradeCallback;
import com.zalnera.androidphone.ui.category.CategoryNavigator;
import com.zalnera.androidphone.ui.detail.logic.DetailUtils;
import com.zalnera.androidphone.ui.login.RegisterActivity;
import com.zalnera.androidphone.ui.login.UserStatsManager;
import com.zalnera.androidphone.ui.usercenter.PersonalDetailActivity;
import com.zalnera.androidphone.ui.usercenter.UserLevelActivity;
import com.zalnera.androidphone.ui.usercenter.task.TaskReporter;
import com.zalnera.androidphone.ui.usercenter.view.RegisterButton;
import com.zalnera.androidphone.utils.AppUtils;
import com.zalnera.imageloader.AsyncImageView;

public class UserBaseInfoView extends BaseView implements View.OnClickListener {

	private View unloginContainer,
			loggedInContainer,
			loginRegisterContainer,
			avatarContainer,
			infoHint;
	private TextView nickNameView,
			signInButton,
			levelView,
			yunzuanView;
	private View verticalDivider;
	private AsyncImageView avatarImage;
	private ImageView vipAvatarIcon,
			avatarCheckIcon;
	private UserBaseInfoModel userInfo;
	/**
	 * Lets setData run initViews only on its first call.
	 */
	private boolean initialized = false;
	/**
	 * When false, onClick ignores every tap; only setContentClickable changes it.
	 */
	private boolean contentClickable = true;
	/**
	 * Created without an explicit Looper, so it delivers on the thread that built the view. What 1
	 * restores the sign-in label from userInfo, what 2 redraws the level row, and what 3 opens
	 * msg.obj as an html5 page.
	 */
	private Handler messageHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			if (context instanceof Activity && ((Activity) context).isFinishing()) {
				// Drops all pending messages so nothing runs against an activity that is
				// finishing.
				messageHandler.removeCallbacksAndMessages(null);
			} else {
				switch (msg.what) {
				case 1:
					ToastUtil.showShortMsg(context, R.string.network_err);
					setSignInTx(userInfo.isSigned()); // 切换回原来的签到状态
					break;
				case 2:
					updateLevelView();
					break;
				case 3:
					// Opens the page only if the host is still on the "user" tab, so a late result
					// does not open it after the user has switched away.
					if ((context instanceof MainFragmentActivity) && "user".equals(((MainFragmentActivity) context).getCurrentTabTag())) {
						DlistItem item = new DlistItem();
						item.link = (String) msg.obj;
						item.target = "html5";
						CategoryNavigator.open(context, item, 26);
					}
					break;
				default:
					break;
				}
			}

			return true;
		}
	});
	private UserStatsManager levelHelper = UserStatsManager.getInstance(context);

	public UserBaseInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public UserBaseInfoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public UserBaseInfoView(Context context, String type) {
		super(context, type);
	}

	/**
	 * 跳转到“个人资料”页面
	 */
	private void openPersonalDetail(boolean isVip) {
		// Without a login this only starts the login prompt; the detail page is not opened
		// afterwards, so the user has to tap again.
		if (!ensureLoggedIn()) {
			return;
		}
		Intent intent = new Intent(new Intent(context, PersonalDetailActivity.class));
		intent.putExtra("isVip", isVip);
		context.startActivity(intent);
		BipManager.onEvent(context, "usercenter_info",
				BipManager.EventType.mv,
				"pptv://page/usercenter/info");
		EventTracker.getInstance(context)
				.reportInstantClick("personalinfo");
	}

	/**
	 * Returns true only when the stored login flag is set. Otherwise it starts the login UI
	 * asynchronously, records an event and returns false at once, so callers must drop the current
	 * action.
	 */
	private boolean ensureLoggedIn() {
		if (!AccountPreferences.getLogin(context)) {
			Bundle loginMsg = new Bundle();
			PPTVAuth.login(context, new IAuthUiListener() {

				@Override
				public void onCancel() {
				}

				@Override
				public void onError(String message) {
					ToastUtil.showShortMsg(context, message);
				}

				@Override
				public void onComplete(User user) {
					if (user != null) {
						ToastUtil.showShortMsg(context, "登录成功");
					}
				}
			}, loginMsg);
			BipManager.onEvent(context, "usercenter_login",
					BipManager.EventType.mv,
					"pptv://page/usercenter");
			return false;
		} else {
			return true;
		}
	}

	/**
	 * 绑定未登录界面的控件
	 */
	private void bindLoginViews() {
		// User not logged in
		loginRegisterContainer = findViewById(R.id.login_register_container);
		infoHint = findViewById(R.id.user_info_hint1);
		findViewById(R.id.usercenter_register).setOnClickListener(this);
		findViewById(R.id.usercenter_login).setOnClickListener(this);
	}

	private void getYunzuanPage() {
		// 跳转到云钻商城
		EventTracker.getInstance(context)
				.reportInstantClick("cloudDrill_r");
		// With no stored ID the account upgrade flow runs instead of the page request.
		if (TextUtils.isEmpty(AccountPreferences.getSuningID(context))) {
			DetailUtils.upgradeAccount(context, "REG_PPTV_YZ", new UpgradeCallback() {

				@Override
				public void onProceed() {

				}

				@Override
				public void onNoNetwork() {
				}

				@Override
				public void onRedirect() {

				}
			});

		} else {
			// The link request runs on a ThreadPool thread, off the UI thread; the result reaches
			// the UI only through messageHandler with what 3.
			ThreadPool.add(new Runnable() {

				@Override
				public void run() {
					PassportResult passportResult = PassportUtil.requestLink(context, "http://mall.example/m/index.htm");
					// A null result or an empty url ends silently, with no message shown.
					if (passportResult != null && !TextUtils.isEmpty(passportResult.url)) {
						Message msg = messageHandler.obtainMessage();
						msg.obj = passportResult.url;
						msg.what = 3;
						messageHandler.sendMessage(msg);
					}
				}
			});
		}
	}

	/**
	 * 绑定已登录界面的控件
	 */
	private void bindLoggedInViews() {
		avatarContainer = findViewById(R.id.usercenter_avatar_container);
		vipAvatarIcon = (ImageView) findViewById(R.id.usercenter_vip_avatar);
		avatarImage = (AsyncImageView) findViewById(R.id.usercenter_avatar);
		// 昵称
		nickNameView = (TextView) findViewById(R.id.usercenter_nickName);
		avatarCheckIcon = (ImageView) findViewById(R.id.avatar_check_master);
		levelView = (TextView) findViewById(R.id.usercenter_level);
		yunzuanView = (TextView) findViewById(R.id.usercenter_yunzuan);
		signInButton = (TextView) findViewById(R.id.sign_in_btn);
		verticalDivider = findViewById(R.id.vertical_divider);

		avatarImage.setOnClickListener(this);
		avatarCheckIcon.setOnClickListener(this);
		levelView.setOnClickListener(this);
		signInButton.setOnClickListener(this);
		yunzuanView.setOnClickListener(this);

		AppUtils.expandTouchArea(yunzuanView);
	}

	/**
	 * Hides every logged-in widget, including the sign-in button, and clears the review badge so
	 * an old badge cannot reappear after a later login.
	 */
	private void showLoggedOutState() {
		unloginContainer.setVisibility(View.VISIBLE);
		loginRegisterContainer.setVisibility(View.VISIBLE);
		infoHint.setVisibility(View.VISIBLE);

		loggedInContainer.setVisibility(View.GONE);
		avatarContainer.setVisibility(View.GONE);
		nickNameView.setVisibility(View.GONE);
		levelView.setVisibility(View.GONE);
		yunzuanView.setVisibility(View.GONE);
		signInButton.setVisibility(View.GONE);
		vipAvatarIcon.setVisibility(View.GONE);
		unloginContainer.setBackgroundResource(R.color.category_whole_bg);
		avatarCheckIcon.setImageDrawable(null);

		verticalDivider.setVisibility(View.GONE);
		refreshRegisterButton();
	}

	@Override
	public void fillData(BaseModel baseData) {
		setVisibility(View.VISIBLE);
		// baseData must be a Module. A null module, a null or empty list, or a first item that is
		// not a UserBaseInfoModel all fall back to the logged-out panel.
		if (baseData == null || ((Module) baseData).list == null || (((Module) baseData).list.isEmpty())
				|| !(((Module) baseData).list.get(0) instanceof UserBaseInfoModel)) {
			showLoggedOutState();
			return;
		}
		userInfo = (UserBaseInfoModel) ((Module) baseData).list.get(0);
		// Both the snapshot and the current preference must say logged in, so a snapshot taken
		// before a logout still shows the logged-out panel.
		if (userInfo.isLogin() && AccountPreferences.getLogin(this.getContext())) {
			showLoggedInState();

			// With an empty thumbnail the avatar image and badge keep whatever they showed before.
			if (!TextUtils.isEmpty(userInfo.getThumbnail())) {
				if (userInfo.avatarStatus == 0) {
					avatarImage.setCircleImageUrl(userInfo.getThumbnail(), R.drawable.avatar_online);
					avatarCheckIcon.setImageResource(R.drawable.avatar_check_pending);
				} else {
					avatarImage.setCircleImageUrl(userInfo.getThumbnail(), R.drawable.avatar_online);
					// The failure badge is shown at most once: the preference is cleared and the
					// status is set to 1, so the next fillData on this same model shows no badge.
					if (AccountPreferences.isShowAvatarFailure(context) && userInfo.avatarStatus == 2) {
						avatarCheckIcon.setImageResource(R.drawable.avatar_check_failure);
						AccountPreferences.setShowAvatarFailure(context, false);
						userInfo.avatarStatus = 1;
					} else {
						avatarCheckIcon.setImageDrawable(null);
					}
				}
			}

			updateNickName();

			updateLevelView();
			updateYunzuanView();

			// A sport VIP gets the same background and avatar icon as a regular VIP.
			if (userInfo.isVip() || userInfo.isSportVip()) {
				loggedInContainer.setBackgroundResource(R.drawable.usercenter_vip_bg);
				vipAvatarIcon.setVisibility(View.VISIBLE);
			} else {
				loggedInContainer.setBackgroundResource(R.color.category_whole_bg);
				vipAvatarIcon.setVisibility(View.GONE);
			}
			signInButton.setVisibility(View.VISIBLE);
			setSignInTx(userInfo.isSigned());

		} else {
			showLoggedOutState();
		}
	}

	/**
	 * Status 2 and any other status except 1 show displayName. Status 1 shows the stored username
	 * and the failure toast (at most once, via the preference), then resets the status to 0 so a
	 * later redraw of this model shows displayName. A null displayName leaves the text unchanged.
	 */
	private void updateNickName() {
		if (userInfo.getDisplayName() != null) {
			if (userInfo.nameStatus == 2) {
				nickNameView.setText(userInfo.getDisplayName());
			} else if (userInfo.nameStatus == 1) {
				String oldNickName = AccountPreferences.getUsername(getContext());
				nickNameView.setText(oldNickName);
				if (AccountPreferences.isShowNickNameFailure(context)) {
					ToastUtils.showToast(getContext(), "您的昵称审核失败", 1);
					AccountPreferences.setShowNickNameFailure(context, false);
				}
				userInfo.nameStatus = 0;
			} else {
				nickNameView.setText(userInfo.getDisplayName());
			}
		}
	}

	private void showLoggedInState() {
		unloginContainer.setVisibility(View.GONE);
		loginRegisterContainer.setVisibility(View.GONE);
		infoHint.setVisibility(View.GONE);
		loggedInContainer.setVisibility(View.VISIBLE);

		avatarContainer.setVisibility(View.VISIBLE);
		nickNameView.setVisibility(View.VISIBLE);
		verticalDivider.setVisibility(View.VISIBLE);
	}

	@Override
	public void initViews() {
		inflate(getContext(), R.layout.user_center_profile, this);
		loggedInContainer = findViewById(R.id.user_container);
		unloginContainer = findViewById(R.id.user_container_unlogin);
		context = getContext();
		bindLoginViews();
		bindLoggedInViews();
		initialized = true;
		setVisibility(View.INVISIBLE);
	}

	@Override
	public void setData(BaseModel data) {
		if (!initialized) {
			initViews();
		}
		fillData(data);
	}

	@Override
	public void updateData(BaseModel data) {

	}

	private void refreshRegisterButton() {
		RegisterButton button = (RegisterButton) findViewById(R.id.usercenter_register);
		button.refresh();
	}

	private void updateLevelView() {
		// Short-circuit evaluation keeps isLevelOpen from running on a null subList.
		final boolean hasLevel = userInfo.subList != null && isLevelOpen();
		if (hasLevel) {
			String levelText = levelHelper.getUserGrade();
			// If the level entry is enabled but the grade is empty, the divider stays visible and
			// the level text is hidden; for grade "5" the text is "Lv 5".
			if (!TextUtils.isEmpty(levelText)) {
				StringBuilder lv = new StringBuilder();
				lv.append("Lv ")
						.append(levelText);
				levelView.setText(lv);
				BitmapDrawable dwb = (BitmapDrawable) getResources().getDrawable(R.drawable.usercenter_level_icon);
				// setCompoundDrawables draws nothing unless bounds are set, so the icon is sized
				// to a 14dp square first.
				int pix = DisplayUtil.dip2px(context, 14);
				dwb.setBounds(0, 0, pix, pix);
				levelView.setCompoundDrawables(dwb, null, null, null);
				levelView.setCompoundDrawablePadding(DisplayUtil.dip2px(context, 2));
				levelView.setVisibility(View.VISIBLE);
				verticalDivider.setVisibility(View.VISIBLE);
			} else {
				levelView.setVisibility(View.GONE);
				verticalDivider.setVisibility(View.VISIBLE);
			}
		} else {
			levelView.setVisibility(View.GONE);
			verticalDivider.setVisibility(View.GONE);
		}
	}

	/**
	 * Needs a non-null subList; returns true as soon as any entry has the id "usercenter_level".
	 */
	private boolean isLevelOpen() {
		boolean uLevel = false;
		for (int i = 0; i < userInfo.subList.size(); i++) {
			if ("usercenter_level".equals(userInfo.subList.get(i).id)) {
				uLevel = true;
				break;
			}
		}
		return uLevel;
	}

	private void updateYunzuanView() {

		// Checks the live login preference rather than the snapshot.
		if (!AccountPreferences.getLogin(context)) {
			yunzuanView.setVisibility(View.GONE);
		} else {
			yunzuanView.setVisibility(View.VISIBLE);
			BitmapDrawable dwb = (BitmapDrawable) getResources().getDrawable(R.drawable.usercenter_yunzuan_icon);
			int pix = DisplayUtil.dip2px(context, 14);
			dwb.setBounds(0, 0, pix, pix);
			yunzuanView.setCompoundDrawables(dwb, null, null, null);
			yunzuanView.setCompoundDrawablePadding(DisplayUtil.dip2px(context, 2));
			String yzNum = userInfo.yunzuanNum;
			StringBuilder yz = new StringBuilder();
			yz.append("云钻 ");
			// An empty or null count shows 0. Otherwise the text is cut at the first '.', so
			// "88.00" becomes "云钻 88".
			if (TextUtils.isEmpty(yzNum)) {
				yz.append('0');
				yunzuanView.setText(yz);
			} else {
				int index = yzNum.indexOf(".");
				if (index != -1) {
					yz.append(yzNum.substring(0, index));
				} else {
					yz.append(yzNum);
				}
				yunzuanView.setText(yz);
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (!contentClickable) {
			return;
		}
		Intent intent;
		switch (v.getId()) {
		case R.id.usercenter_register:
			intent = new Intent(context, RegisterActivity.class);
			BipManager.sendInfo(intent, context, "pptv://page/usercenter/register");
			EventTracker.getInstance(getContext())
					.reportInstantClick("register");
			((Activity) context).startActivityForResult(intent, 17);
			break;
		case R.id.usercenter_login:
			ensureLoggedIn();
			EventTracker.getInstance(getContext())
					.reportInstantClick("login");
			break;
		// Has no break, so tapping the avatar and tapping the review badge both open the personal
		// detail page.
		case R.id.usercenter_avatar:
			// 头像
		case R.id.avatar_check_master: // 审核状态
			openPersonalDetail(userInfo.isVip());
			break;
		case R.id.sign_in_btn:
			onSignInClicked();
			break;
		case R.id.usercenter_yunzuan:
			// 跳转到云钻页
			getYunzuanPage();
			break;
		case R.id.usercenter_level:
			intent = new Intent(context, UserLevelActivity.class);
			context.startActivity(intent);
			EventTracker.getInstance(getContext())
					.reportInstantClick("pplv_l");
			break;
		default:
			break;
		}
	}

	private void onSignInClicked() {
		if (!ensureLoggedIn())
			return;
		DlistItem module = new DlistItem();
		// A user who has already signed in goes to the task page only when ConfigUtil allows
		// tasks; every other case goes to the sign-in page.
		if (userInfo.isSigned() && ConfigUtil.allowShowTask(context)) {
			module.link = "http://res.example/project/static/index.html";
			module.outFromPage = "usercenter_mission";
			EventTracker.getInstance(context).reportInstantClick("taskcenter");
		} else {
			module.link = "http://usergrowth.example/msignin/";
			EventTracker.getInstance(context).reportInstantClick("attendance");
		}
		module.target = "html5";
		CategoryNavigator.open(context, module, -1);
	}

	/**
	 * The signed style shows either the task label or the signed label on a flat background with
	 * zero padding. The unsigned style uses white text, and its span covers indices 3 to 6 of "签到
	 * 送云钻", i.e. "送云钻", at 9dp.
	 */
	private void setSignInTx(boolean signed) {
		if (signed) {
			if (ConfigUtil.allowShowTask(context)) {
				signInButton.setText("做任务");
				// A show event is reported each time the task label is applied.
				TaskReporter.reportShow(context, "taskcenter");
			} else {
				signInButton.setText("已签到");
			}
			signInButton.setPadding(0, 0, 0, 0);
			signInButton.setTextColor(0xff323232);
			signInButton.setBackgroundResource(R.drawable.shade_radius_bg);
		} else {
			signInButton.setTextColor(getResources().getColor(R.color.white));
			String str = "签到 送云钻";
			SpannableString string = new SpannableString(str);
			AbsoluteSizeSpan span = new AbsoluteSizeSpan(9, true);
			string.setSpan(span, 3, 6, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
			signInButton.setText(string);
			signInButton.setBackgroundResource(R.drawable.round_blue_gradient);
		}
	}

	@Override
	public BaseModel getData() {
		return null;
	}

	public void setContentClickable(boolean b) {
		this.contentClickable = b;
	}

}
