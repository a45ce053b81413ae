/*
 * Plugin home screen: shows the masked account id and avatar, and opens bank cards, e-tickets,
 * bills, assets, balance and account screens. onCreateView reads arguments, wires one shared click
 * listener and starts login through loginCallback, and it does these in that order. Each entry
 * waits for a login result and drops it if the fragment has left its activity or login failed.
 * Balance and bank cards may first require real-name auth (request codes 109 and 112), and the
 * account entry may first require an ID card update (151). onActivityResult resumes those flows.
 * The static TrustLoginManager.loggingIn and loggedIn flags are shared with the login manager and
 * are changed here on attach, hide and detach.
 */
package com.mivaro.epa_plugin.home;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.mivaro.EPAPluginBaseFragment;
import com.mivaro.epa_plugin.AppContext;
import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.account.MyAccountActivity;
import com.mivaro.epa_plugin.account.updateidcard.UpdateIdcardGuildActivity;
import com.mivaro.epa_plugin.assets.AccountBalanceActivity;
import com.mivaro.epa_plugin.assets.AssetsDistributeActivity;
import com.mivaro.epa_plugin.assets.MyBillsActivity;
import com.mivaro.epa_plugin.bankcardmanager.BankCardManagerActivity;
import com.mivaro.epa_plugin.bankcardmanager.HomeNoticeActivity;
import com.mivaro.epa_plugin.bankcardmanager.bean.NoticeBean;
import com.mivaro.epa_plugin.eticket.ETicketActivity;
import com.mivaro.epa_plugin.http.Callback2;
import com.mivaro.epa_plugin.http.RequestControllers;
import com.mivaro.epa_plugin.router.RoutingActivity;
import com.mivaro.epa_plugin.trust_login.TrustLoginManager;
import com.mivaro.epa_plugin.utils.ActivityUtils;
import com.mivaro.epa_plugin.utils.InputCallback;
import com.mivaro.epa_plugin.utils.Logger2;
import com.mivaro.epa_plugin.utils.UserInfoHelper;
import com.mivaro.epa_plugin.utils.base_classes.h5.CommonH5Activity;
import com.mivaro.epa_plugin.utils.custom_view.AppStatsHelper;
import com.mivaro.epa_plugin.utils.custom_view.ErrorRetryDialog;
import com.mivaro.epa_plugin.utils.custom_view.MyHintDialog;
import com.mivaro.epa_plugin.utils.custom_view.RoundImageView;

public class HomeFragmentNew extends EPAPluginBaseFragment {
	private RoundImageView accountImage;
	private TextView accountText;
	/**
	 * Taken from the "newErrorFlag" argument; when true, a failed login brings up the retry dialog
	 * instead of doing nothing.
	 */
	private boolean showErrorRetry = false;
	private boolean isBack=false; //显示返回按钮
	private ImageView backIcon;
	/**
	 * One listener for every entry on the screen, dispatched by view id. Each entry except the
	 * back icon first waits for a login result.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.bankcard) {
				requestLoginCallback(new com.mivaro.epa_plugin.trust_login.TrustLoginManager.LoginResultListener() {
					@Override
					public void onLoginResult(boolean loggedIn) {
						// The login result can arrive after the user has left, so a gone activity,
						// a detached fragment or a failed login drops the click.
						if (ActivityUtils.isActivityGone(HomeFragmentNew.this.getActivity()) || isDetached() || !loggedIn) {
							return;
						}
						// Auth flag "01" asks for real-name auth first. The go button starts auth
						// with code 112, and onActivityResult opens bank cards if simple auth is
						// then on.
						if ("01".equals(UserInfoHelper.getAuthFlagSimple2())) {
							MyHintDialog.showHintDialogCancelable(getString(R.string.epafusion_toauth), getString(R.string.epafusion_toauth_cancel), getString(R.string.epafusion_toauth_go), null, new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											startRealNameAuth(112);
											MyHintDialog.dismissDialog();
										}
									}, getFragmentManager(),false);
						} else {
							AppStatsHelper.trackClickRes(getActivity(), R.string.sn410001);
							Intent mbIntent = new Intent(hostActivity, BankCardManagerActivity.class);
							launch(mbIntent);
						}
					}
				});
			} else if (id == R.id.e_ticket) {
				requestLoginCallback(new com.mivaro.epa_plugin.trust_login.TrustLoginManager.LoginResultListener() {
					@Override
					public void onLoginResult(boolean loggedIn) {
						if (ActivityUtils.isActivityGone(HomeFragmentNew.this.getActivity()) || isDetached() || !loggedIn) {
							return;
						}
						AppStatsHelper.trackClickRes(getActivity(), R.string.sn410003);
						Intent mbIntent = new Intent(hostActivity, ETicketActivity.class);
						launch(mbIntent);
					}
				});
			} else if (id == R.id.head_right) {
				// 我的账单
				requestLoginCallback(new com.mivaro.epa_plugin.trust_login.TrustLoginManager.LoginResultListener() {
					@Override
					public void onLoginResult(boolean loggedIn) {
						if (ActivityUtils.isActivityGone(HomeFragmentNew.this.getActivity()) || isDetached() || !loggedIn) {
							return;
						}
						AppStatsHelper.trackClickRes(getActivity(), R.string.sn400002);
						Intent mbIntent = new Intent(hostActivity, MyBillsActivity.class);
						launch(mbIntent);
					}
				});
			} else if (id == R.id.asset_totallayout) {
				requestLoginCallback(new com.mivaro.epa_plugin.trust_login.TrustLoginManager.LoginResultListener() {
							@Override
							public void onLoginResult(boolean loggedIn) {
								if (ActivityUtils.isActivityGone(HomeFragmentNew.this.getActivity()) || isDetached() || !loggedIn) {
									return;
								}
								AppStatsHelper.trackClickRes(getActivity(), R.string.sn430001);
								Intent mbIntent = new Intent(hostActivity, AssetsDistributeActivity.class);
								// The "tab" value "0" is passed to the assets screen; the balance
								// entry opens a different activity.
								mbIntent.putExtra("tab","0");
								launch(mbIntent);
							}
						});
			} else if (id == R.id.asset_yuelayout) {
				requestLoginCallback(new com.mivaro.epa_plugin.trust_login.TrustLoginManager.LoginResultListener() {
							@Override
							public void onLoginResult(boolean loggedIn) {
								if (ActivityUtils.isActivityGone(HomeFragmentNew.this.getActivity()) || isDetached() || !loggedIn) {
									return;
								}
								AppStatsHelper.trackClickRes(getActivity(), R.string.sn430002);
								// Balance needs simple auth. Otherwise a dialog offers auth with
								// code 109, which onActivityResult resumes.
								if (UserInfoHelper.isSimpleAuthOn()) {
									Intent mbIntent = new Intent(hostActivity, AccountBalanceActivity.class);
									launch(mbIntent);
								} else {
									MyHintDialog.showHintDialog("您的账户未认证，请实名认证后再进行下一步操作", getActivity().getString(R.string.cancel), getActivity().getString(R.string.auth), null, new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											startRealNameAuth(109);
											MyHintDialog.dismissDialog();
										}
									}, getFragmentManager());
								}
							}
						});
			} else if (id == R.id.home_accountinfolayout) {
				requestLoginCallback(new com.mivaro.epa_plugin.trust_login.TrustLoginManager.LoginResultListener() {
					@Override
					public void onLoginResult(boolean loggedIn) {
						if (ActivityUtils.isActivityGone(HomeFragmentNew.this.getActivity()) || isDetached() || !loggedIn) {
							return;
						}
						AppStatsHelper.trackClickRes(getActivity(), R.string.sn400003);
						// Only a 15-character ID number of exactly this ID type goes to the update
						// guide with code 151. For example, a 15-character number of that type
						// gets the guide, while an 18-character one opens the account screen
						// directly.
						if (UserInfoHelper.getIdNo2() != null&& UserInfoHelper.getIdNo2().length() == 15&&"131000000010".equals(UserInfoHelper.getIdType2())) {
							Intent bIntent = new Intent(hostActivity,UpdateIdcardGuildActivity.class);
							HomeFragmentNew.this.launchForResult(bIntent, 151);
						} else {
							openMyAccount();
						}
					}
				});
			} else if(id == R.id.back_icon){
				AppStatsHelper.trackClickRes(getActivity(), R.string.sn400001);
				// The back icon skips login and finishes the host activity outright.
				getActivity().finish();
			}
		}
	};

	private void initViews(View view) {
		accountImage = (RoundImageView) view.findViewById(R.id.image_account);
		backIcon = (ImageView) view.findViewById(R.id.back_icon);
		accountText = (TextView) view.findViewById(R.id.accountnew);
		view.findViewById(R.id.asset_yuelayout).setOnClickListener(clickListener);
		view.findViewById(R.id.asset_totallayout).setOnClickListener(clickListener);
		view.findViewById(R.id.home_accountinfolayout).setOnClickListener(clickListener);
		view.findViewById(R.id.bankcard).setOnClickListener(clickListener);
		view.findViewById(R.id.e_ticket).setOnClickListener(clickListener);
		view.findViewById(R.id.head_right).setOnClickListener(clickListener);
		view.findViewById(R.id.back_icon).setOnClickListener(clickListener);
		((TextView) view.findViewById(R.id.plugin_version)).setText(getResources().getString(R
				.string.plugin_version, "2.8.3"));
		// isBack must already be read from the arguments; onCreateView calls readArguments before
		// this method.
		if(isBack){
			backIcon.setVisibility(View.VISIBLE);
		}else{
			backIcon.setVisibility(View.GONE);
		}
	}

	private void startLogin() {
		// The callback is registered before checkLogin so that a result produced during the check
		// still reaches it.
		TrustLoginManager.loggingIn = true;
		addLoginCallback(loginCallback);		//登陆
		checkLogin();
	}

	/**
	 * Routes a tapped notice. A plugin address opens RoutingActivity with that URI, and an address
	 * starting with "http" opens the common H5 screen. Any other non-empty address does nothing.
	 * An empty address shows the title and text in HomeNoticeActivity.
	 */
	private Callback2<NoticeBean> noticeListener = new Callback2<NoticeBean>() {
		@Override
		public void onResult(NoticeBean noticeBean) {
			AppStatsHelper.trackClickRes(getActivity(), R.string.sn420001);
			if (!TextUtils.isEmpty(noticeBean.getUrl())) {
				if (isPluginUrl(noticeBean.getUrl())) {
					Intent nbIntent = new Intent(hostActivity, RoutingActivity.class);
					nbIntent.setData(Uri.parse(noticeBean.getUrl()));
					launch(nbIntent);
				} else if (noticeBean.getUrl().startsWith("http")) {
					Intent h5 = new Intent(hostActivity, CommonH5Activity.class);
					h5.putExtra("url", noticeBean.getUrl());
					launch(h5);
				}
			} else {
				Intent intent = new Intent(hostActivity, HomeNoticeActivity.class);
				intent.putExtra("noticeTitle", noticeBean.getNoticeTitle());
				intent.putExtra("getNoticeInfo", noticeBean.getNoticeInfo());
				launch(intent);
			}
		}
	};

	private TrustLoginManager.LoginResultListener loginCallback = new TrustLoginManager.LoginResultListener() {
		@Override
		public void onLoginResult(boolean loggedIn) {
			// Unlike the click handlers, this listener does not bail out on a failed login,
			// because both outcomes update the screen.
			if (ActivityUtils.isActivityGone(HomeFragmentNew.this.getActivity()) || isDetached()) {
				return;
			}
			if (loggedIn) {
				accountText.setText(UserInfoHelper.getMaskedLogonId());

				if (!TextUtils.isEmpty(UserInfoHelper.getUserIconURL2())) {
					// The avatar is fetched through Volley's ImageLoader. A response without a
					// bitmap (the immediate call can come before loading ends) and load errors
					// both leave the current image in place.
					RequestControllers.getController().getImageLoader().get(UserInfoHelper.getUserIconURL2(), new ImageLoader.ImageListener() {
						@Override
						public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
							if (response.getBitmap() != null)
								accountImage.setImageBitmap(response.getBitmap());
						}

						@Override
						public void onErrorResponse(VolleyError error) {

						}
					});
				}
			} else {
				// Only when showErrorRetry is set. Retry re-runs plugin init; on success login is
				// checked again with the same callback, and on failure the plugin exits and the
				// activity closes.
				if (showErrorRetry) {
					ErrorRetryDialog.showWithRetry(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							ErrorRetryDialog.dismissDialog();
							AppContext.getInstance().retryInit(new InputCallback.ToggleListener() {
								@Override
								public void onStateChanged(boolean isOn) {
									if (ActivityUtils.isActivityGone(HomeFragmentNew.this.getActivity()))
										return;
									if (isOn) {
										addLoginCallback(loginCallback);
										checkLogin();
									} else {
										AppContext.getInstance().exitPlugin();
										getActivity().finish();
									}
								}
							});
						}
					}, getActivity().getFragmentManager(),true);
				}
			}
		}
	};

	private void readArguments() {
		// Outside the test environment the shared logged-in flag is cleared, so each new view
		// forces a fresh login check. In the test environment the earlier state is kept.
		if (!AppStatsHelper.isTestEnv()) {
			TrustLoginManager.loggedIn = false;
		}
		if (getArguments() != null) {
			// Missing keys read as false, so without arguments both the retry dialog and the back
			// icon stay off.
			showErrorRetry = getArguments().getBoolean("newErrorFlag");
			isBack=getArguments().getBoolean("isback");
		}
	}

	/**
	 * 判断是否是插件的地址
	 */
	public static boolean isPluginUrl(String url) {
		boolean result = false;
		if (!TextUtils.isEmpty(url)) {
			try {
				Uri uri = Uri.parse(url);
				String scheme = uri.getScheme();
				String code = uri.getQueryParameter("PageCode");

				if (!TextUtils.isEmpty(scheme) && !TextUtils.isEmpty(code) && "yfbPlugin".equals(scheme)) {
					result = true;
				} else {
					if (url.startsWith("yfbPlugin"))
						result = true;
				}
			} catch (Exception e) {
				Logger2.logException(e);
			}
		}
		return result;
	}

	private void openMyAccount() {
		Intent aIntent = new Intent(hostActivity, MyAccountActivity.class);
		launch(aIntent);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without a parent; the fragment manager attaches the returned view.
		View view = inflater.inflate(R.layout.epaplugin_activity_home_layout_new, null);
		((TextView)view.findViewById(R.id.title)).setText(getActivity().getString(
				R.string.epafusion_home_title));
		// readArguments must run first: it sets isBack for initViews and resets loggedIn and
		// showErrorRetry before startLogin uses them.
		readArguments();
		initViews(view);
		startLogin();
		return view;
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Clears the shared in-progress flag once this fragment no longer drives login.
		TrustLoginManager.loggingIn = false;
	}
	@Override
	public void onHiddenChanged(boolean hidden) {
		// The shared in-progress flag follows visibility: false while hidden, true when shown
		// again.
		if(hidden){
			TrustLoginManager.loggingIn =false;
		}else {
			TrustLoginManager.loggingIn =true;
		}
	}

	public void refresh() {
		// If already logged in, the success path re-runs to refresh the account text and avatar.
		// Otherwise a new login check happens only in the test environment, and elsewhere nothing
		// changes.
		if(TrustLoginManager.loggedIn){
			loginCallback.onLoginResult(true);
		}else {
			if(AppStatsHelper.isTestEnv()) {
				addLoginCallback(loginCallback);
				checkLogin();
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK results do anything: the account text is refreshed, then the flow that
		// launched the request resumes. Example: 109 returns OK but simple auth is still off, so
		// only the text updates and the balance screen is not opened.
		if (resultCode == Activity.RESULT_OK) {
			accountText.setText(UserInfoHelper.getMaskedLogonId());
			if (requestCode == 109 && resultCode == Activity.RESULT_OK && UserInfoHelper.isSimpleAuthOn()) {
				Intent mbIntent = new Intent(hostActivity, AccountBalanceActivity.class);
				launch(mbIntent);
			} else if (requestCode == 112 && resultCode == Activity.RESULT_OK && UserInfoHelper.isSimpleAuthOn()) {
				Intent mbIntent = new Intent(hostActivity, BankCardManagerActivity.class);
				launch(mbIntent);
			} else if (requestCode == 151 && resultCode == Activity.RESULT_OK) {
				openMyAccount();
			}
		}
	}
}
