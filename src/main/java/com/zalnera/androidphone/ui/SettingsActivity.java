/*
 * Builds the settings screen: onCreate inflates the layout, then a chain of setup methods finds
 * each row, seeds its toggle or value label from stored preferences and attaches a click handler
 * that writes the new value back and flips the toggle by hand. Several debugging rows appear only
 * when DataService.getReleaseChannel() returns one matching channel name, and are hidden
 * otherwise. The video-quality and storage sub-screens are started for a result, and
 * onActivityResult reloads their stored values into the labels. Cache clearing runs on ThreadPool
 * and reports back through cacheHandler, which updates the views on the main thread.
 */
package com.zalnera.androidphone.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.EventTracker;
import com.zalnera.android.data.account.AccountManager2;
import com.zalnera.android.data.model.bip.BipManager;
import com.zalnera.android.data.settings.AppPreferences;
import com.zalnera.android.download.extend.DownloadManager;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.ConfigUtil;
import com.zalnera.android.util.DirectoryManager;
import com.zalnera.android.util.SystemBarUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.android.util.ToastUtils;
import com.zalnera.android.util.cloudytrace.CloudytraceManager;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.base.activity.BaseActivity;
import com.zalnera.androidphone.layout.SimpleDialog;
import com.zalnera.androidphone.ui.FeedBack.FeedbackActivity;
import com.zalnera.androidphone.ui.detail.dialog.RenderDialog;
import com.zalnera.androidphone.ui.download.DownloadHelper2;
import com.zalnera.androidphone.ui.ms.dmc.cling.DmcManager;
import com.zalnera.androidphone.utils.CacheManager;
import com.zalnera.androidphone.utils.StorageUtils;
import com.zalnera.sdk.carrieroperator.CarrierSDK;

import java.text.DecimalFormat;

public final class SettingsActivity extends BaseActivity {

	/**
	 * Used only in onCreate, to record the SETTINGS_NOTIFICATION flag in the default shared
	 * preferences.
	 */
	private SharedPreferences preferences;
	/**
	 * Both quality labels are assigned in setupVideoQuality, and updateVideoQualityText
	 * dereferences them, so refreshing the quality text before that point would fail.
	 */
	private TextView playQualityValue;
	private TextView downloadQualityValue;

	private View rotateOption;
	private View skipOption;
	/**
	 * Assigned in setupMobileAutoPlay and setupMobileDownload. applyMobileAutoplay and
	 * applyMobileDownload set their checked state, so those two methods rely on setupMenu having
	 * run first.
	 */
	private ToggleButton mobileAutoPlayToggle;
	private ToggleButton mobileDownloadToggle;

	/**
	 * The no-argument Handler binds to the looper of the thread that builds the activity, which is
	 * the main thread. This lets the background cache-clearing task hand its result back here and
	 * change views safely from that thread.
	 */
	private Handler cacheHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The worker can finish after the user has left the screen, so the views are not
			// touched once the activity is finishing.
			if (isFinishing()) {
				return;
			}

			switch (msg.what) {
			// Message 1 is sent by the ThreadPool task after clearCache returns. The handler hides
			// the progress overlay and sets the label to 0.0MB directly instead of measuring the
			// cache again.
			case 1:
				findViewById(R.id.progress_layout).setVisibility(View.GONE);
				((TextView) findViewById(R.id.settings_clear_value)).setText("0.0MB");
				ToastUtils.showToast(SettingsActivity.this, R.string.clear_cache_done, 0);
				break;
			}
		}
	};

	private void setupNetworkHook() {
		String channel = DataService.getReleaseChannel();
		// The network-hook row is shown only for the "networkhook" release channel. For any other
		// channel it is hidden and has no click handler.
		if (!"networkhook".equals(channel)) {
			findViewById(R.id.settings_network_hook).setVisibility(View.GONE);
		} else {
			findViewById(R.id.settings_network_hook).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							startActivity(new Intent(SettingsActivity.this, SettingsNetworkActivity.class));
						}
					});
		}
	}

	/**
	 * Request code 100 makes onActivityResult refresh both quality labels, whatever the result
	 * code. The boolean extra tells the quality screen whether it is editing the download quality
	 * or the playback quality.
	 */
	private void openVideoQuality(boolean download) {
		Intent intent = new Intent(this, SettingsVideoQualityActivity.class);
		intent.putExtra("download", download);
		startActivityForResult(intent, 100);
	}

	private void setupCloudyLog() {
		String channel = DataService.getReleaseChannel();
		// Both cloud-trace log rows are shown only for the "cloudy_trace" channel.
		if (!"cloudy_trace".equals(channel)) {
			findViewById(R.id.settings_cloudy_log).setVisibility(View.GONE);
			findViewById(R.id.settings_cloudy_delete_log_file)
					.setVisibility(View.GONE);
		} else {
			findViewById(R.id.settings_cloudy_log).setVisibility(View.VISIBLE);
			final ToggleButton cloudyToggle = (ToggleButton) findViewById(R.id.settings_cloudy_log_checkbox);
			cloudyToggle.setChecked(CloudytraceManager.isOutputLog());
			findViewById(R.id.settings_cloudy_log).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The new state is read back from CloudytraceManager instead of the
							// toggle, so the toggle always mirrors whatever the manager reports
							// after the change.
							boolean isOut = CloudytraceManager.isOutputLog();
							CloudytraceManager.setOutputLog(!isOut);
							cloudyToggle.setChecked(CloudytraceManager.isOutputLog());
						}
					});

			findViewById(R.id.settings_cloudy_delete_log_file).setVisibility(View.VISIBLE);
			final ToggleButton deleteFileToggle = (ToggleButton) findViewById(R.id.settings_delete_log_file_checkbox);
			deleteFileToggle.setChecked(CloudytraceManager.deleteFileAfterUploaded);
			findViewById(R.id.settings_cloudy_delete_log_file).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The static field on CloudytraceManager is flipped in place, and the
							// toggle is then set to match it.
							CloudytraceManager.deleteFileAfterUploaded = !CloudytraceManager.deleteFileAfterUploaded;
							deleteFileToggle.setChecked(CloudytraceManager.deleteFileAfterUploaded);
						}
					});
		}
	}

	private void updateVideoQualityText(boolean download) {
		// Any stored value other than 2, 3 or 4 falls through to the HD label. For example, a
		// stored value of 3 shows the SD text, while 1 or 0 shows HD.
		int qualityTextRes = R.string.settings_video_hd;
		int quality = download ? AppPreferences.getVideoDownloadQuality(SettingsActivity.this) : AppPreferences
				.getVideoQuality(SettingsActivity.this);

		switch (quality) {
		case 2:
			qualityTextRes = R.string.settings_video_ld;
			break;

		case 3:
			qualityTextRes = R.string.settings_video_sd;
			break;

		case 4:
			qualityTextRes = R.string.settings_video_bd;
			break;
		}

		if (download) {
			downloadQualityValue.setText(qualityTextRes);
		} else {
			playQualityValue.setText(qualityTextRes);
		}
	}

	private void setupCrash() {
		// The crash row is shown only for the "crash" channel. Tapping its text throws a
		// NullPointerException on the main thread, which brings the app down on purpose.
		if (!"crash".equals(DataService.getReleaseChannel())) {
			findViewById(R.id.settings_crash).setVisibility(View.GONE);
		} else {
			findViewById(R.id.settings_crash).setVisibility(View.VISIBLE);
			findViewById(R.id.settings_crash_text).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							throw new NullPointerException("simulate crash");
						}
					});
		}
	}

	/**
	 * The carrier SDK receives both flags together, so the current autoplay setting is passed
	 * unchanged next to the new download value. Refusing mobile downloads also pauses every task
	 * in DownloadManager, so transfers already running do not continue.
	 */
	private void applyMobileDownload(boolean isAllowed) {
		CarrierSDK.getInstance(this).setConfirmSettings(ConfigUtil.isMobileAutoplayEnabled(this), isAllowed);
		ConfigUtil.setMobileDownloadEnabled(SettingsActivity.this, isAllowed);
		mobileDownloadToggle.setChecked(isAllowed);
		if (!isAllowed) {
			DownloadManager.getInstance(SettingsActivity.this).pauseAllTasks(false, null);
		}
	}

	private void setupStreamSdk() {
		// The play-delay and play-crash rows exist only for the "decouple" channel.
		if (!"decouple".equals(DataService.getReleaseChannel())) {
			findViewById(R.id.settings_stream_sdk_play_delay).setVisibility(View.GONE);
			findViewById(R.id.settings_stream_sdk_play_crash).setVisibility(View.GONE);
		} else {

			boolean isPlayDelay = AppPreferences.isPlayDelayPptvPlayer(this);
			final ToggleButton playDelayToggle = (ToggleButton) findViewById(R.id.settings_stream_sdk_play_delay_checkbox);
			playDelayToggle.setChecked(isPlayDelay);

			final TextView playDelayText = (TextView) findViewById(R.id.settings_stream_sdk_play_delay_text);

			final EditText playDelayEdit = (EditText) findViewById(R.id.settings_stream_sdk_play_delay_edit);

			// When a delay is active, the label shows the stored time and the input box is hidden.
			// For example, a stored 500 is shown as "play接口延时500ms". When no delay is active, a
			// prompt and an empty input box are shown instead.
			if (isPlayDelay) {
				playDelayText.setText(String.format("play接口延时%sms", AppPreferences.getPlayDelayPptvPlayerTime(this)));
				playDelayEdit.setVisibility(View.GONE);
			} else {
				playDelayText.setText("设置play延时时间");
				playDelayEdit.setVisibility(View.VISIBLE);
			}


			findViewById(R.id.settings_stream_sdk_play_delay).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 值还没刷进去，所以这边应显示原值的取反
					if (playDelayToggle.isChecked()) {
						playDelayText.setText("设置play延时时间");
						playDelayEdit.setVisibility(View.VISIBLE);
						playDelayEdit.setText("");
						playDelayEdit.setHint("输入希望延时多久");
					} else {
						// This branch turns the delay on. The typed text becomes both the label
						// and the stored time; for example, typing 300 shows 300ms and stores
						// ParseUtil.parseLong("300").
						String delayStr = playDelayEdit.getEditableText().toString();
						playDelayText.setText(String.format("play接口延时%sms", delayStr));
						playDelayEdit.setVisibility(View.GONE);

						AppPreferences.setPlayDelayPptvPlayerTime(SettingsActivity.this,
								ParseUtil.parseLong(delayStr));
					}

					// The inverted toggle state is stored first and the toggle is flipped
					// afterwards, so the preference and the toggle end up equal. The click lands
					// on the row, not the toggle, so nothing else flips it.
					AppPreferences.setPlayDelayPptvPlayer(SettingsActivity.this, !playDelayToggle.isChecked());
					playDelayToggle.setChecked(!playDelayToggle.isChecked());
				}
			});

			boolean isPlayCrash = AppPreferences.isPlayCrashPptvPlayer(this);
			final ToggleButton playCrashToggle = (ToggleButton) findViewById(R.id.settings_stream_sdk_play_crash_checkbox);
			playCrashToggle.setChecked(isPlayCrash);

			findViewById(R.id.settings_stream_sdk_play_crash).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The same store-then-flip pattern keeps the crash flag and its toggle in
					// step.
					AppPreferences.setPlayCrashPptvPlayer(SettingsActivity.this, !playCrashToggle.isChecked());
					playCrashToggle.setChecked(!playCrashToggle.isChecked());
				}
			});

		}
	}

	/**
	 * This mirrors applyMobileDownload: it sends the new autoplay flag together with the unchanged
	 * download flag to the carrier SDK, then saves it and syncs the toggle.
	 */
	private void applyMobileAutoplay(boolean isAllowed) {
		CarrierSDK.getInstance(this).setConfirmSettings(isAllowed, ConfigUtil.isMobileDownloadEnabled(this));
		ConfigUtil.setMobileAutoplayEnabled(this, isAllowed);
		mobileAutoPlayToggle.setChecked(isAllowed);
	}

	private void setupVr() {
		String channel = DataService.getReleaseChannel();
		// The two VR rows are visible only for the "vr" channel. Each click stores the inverse of
		// its toggle and then flips the toggle.
		if (!"vr".equals(channel)) {
			findViewById(R.id.settings_vr_pptv_play).setVisibility(View.GONE);
			findViewById(R.id.settings_vr_full_screen).setVisibility(View.GONE);
		} else {
			boolean isPlay = AppPreferences.isVrUsePptvPlayer(this);
			final ToggleButton playToggle = (ToggleButton) findViewById(R.id.settings_vr_pptv_play_checkbox);
			playToggle.setChecked(isPlay);

			findViewById(R.id.settings_vr_pptv_play).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					AppPreferences.setVrUsePptvPlayer(SettingsActivity.this, !playToggle.isChecked());
					playToggle.setChecked(!playToggle.isChecked());
				}
			});

			boolean isFull = AppPreferences.isVrFullscreenOnly(this);
			final ToggleButton fullToggle = (ToggleButton) findViewById(R.id.settings_vr_full_screen_checkbox);
			fullToggle.setChecked(isFull);

			findViewById(R.id.settings_vr_full_screen).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					AppPreferences.setVrFullscreenOnly(SettingsActivity.this, !fullToggle.isChecked());
					fullToggle.setChecked(!fullToggle.isChecked());
				}
			});
		}

	}

	/**
	 * This wires the rows that every channel shows. It must run after setContentView, because each
	 * helper uses findViewById. It also assigns the fields that applyMobileAutoplay,
	 * applyMobileDownload and refreshVideoQualityText depend on.
	 */
	private void setupMenu() {
		setupRotateOption();
		setupSkipOption();
		setup3gNoImage();
		setupDlna();
		setupStorage();
		setupVideoQuality();
		setupMobileDownload();
		setupWifiAutoPlay();
		setupMobileAutoPlay();

		findViewById(R.id.settings_codec).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SettingsActivity.this, SettingsCodecActivity.class);
				startActivity(intent);
			}
		});

		findViewById(R.id.settings_receive_push).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SettingsActivity.this, SettingsNotificationActivity.class);
				startActivity(intent);
				EventTracker.getInstance(SettingsActivity.this).reportInstantClick("push");
			}
		});
		findViewById(R.id.settings_user_feedback).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SettingsActivity.this, FeedbackActivity.class);
				startActivity(intent);
				EventTracker.getInstance(SettingsActivity.this).reportInstantClick("feedback");
			}
		});
		findViewById(R.id.settings_about_us).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(SettingsActivity.this, AboutUsActivity.class));
				AccountManager2.reportEventWithValue(SettingsActivity.this, "p_menu_buttons_click", "P菜单：关于我们");
				EventTracker.getInstance(SettingsActivity.this).reportInstantClick("aboutus");
			}
		});
		findViewById(R.id.settings_clear).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				// The clear-cache dialog is created with this flag set to false, while the
				// mobile-data confirmations further down pass true.
				bundle.putBoolean("extra_touch_out_side", false);
				bundle.putString("content", getString(R.string.clear_cache_makesure));
				SimpleDialog dialog = new SimpleDialog(SettingsActivity.this,
						new SimpleDialog.OnCustomDialogListener() {
							@Override
							public void onConfirm() {
								// The progress overlay stays visible until cacheHandler receives
								// message 1 and hides it.
								findViewById(R.id.progress_layout).setVisibility(
										View.VISIBLE);
								BipManager.onEvent(SettingsActivity.this, "usercenter.clean", BipManager.EventType.tk, null);
								EventTracker.getInstance(SettingsActivity.this).reportInstantClick("syscache");
								// The clearing work runs off the main thread, and message 1 is
								// posted only after clearCache has returned.
								ThreadPool.add(new Runnable() {
									@Override
									public void run() {
										CacheManager.getInstance().clearCache();
										cacheHandler
												.sendEmptyMessage(1);
									}
								});
							}

							@Override
							public void onCancel() {
							}
						}, bundle);
				dialog.show();
			}
		});
		// The cache size is formatted to one decimal place and given an MB suffix. For example,
		// 12.345 becomes "12.3MB" and 0 becomes "0.0MB".
		String size = new DecimalFormat("0.0").format(CacheManager
				.getInstance().getCacheSize())
				+ "MB";
		((TextView) findViewById(R.id.settings_clear_value)).setText(size);
	}

	private void setupRotateOption() {
		rotateOption = findViewById(R.id.settings_rotate_option);

		boolean autoRotate = AppPreferences.isAutoRotate(SettingsActivity.this);
		final ToggleButton rotateToggle = (ToggleButton) findViewById(R.id.rotate_checkbox);
		// The toggle is inverted: checked means auto-rotate is off. A click on a checked toggle
		// unchecks it and stores auto-rotate as true.
		rotateToggle.setChecked(!autoRotate);

		rotateOption.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (rotateToggle.isChecked()) {
					rotateToggle.setChecked(false);
					AppPreferences.setAutoRotate(
							SettingsActivity.this, true);
				} else {
					rotateToggle.setChecked(true);
					AppPreferences.setAutoRotate(
							SettingsActivity.this, false);
				}
			}
		});
	}

	private void setupSkipOption() {
		skipOption = findViewById(R.id.settings_skip_option);

		// Unlike the rotate row, this toggle uses direct sense: checked means skip is on.
		boolean isSkip = AppPreferences.isSkip(SettingsActivity.this);

		final ToggleButton skipTogggle = (ToggleButton) findViewById(R.id.skip_checkbox);
		skipTogggle.setChecked(isSkip);
		skipOption.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (skipTogggle.isChecked()) {
					skipTogggle.setChecked(false);
					AppPreferences.setSkip(SettingsActivity.this,
							false);
				} else {
					skipTogggle.setChecked(true);
					AppPreferences.setSkip(SettingsActivity.this,
							true);
				}
			}
		});
	}

	private void setup3gNoImage() {
		final ToggleButton noImageToggle = (ToggleButton) findViewById(R.id.settings_3g_no_image_checkbox);
		// This toggle is inverted: checked means the 3G no-image mode is off. On a click, the
		// current checked state is exactly the new no-image value. A checked toggle therefore
		// stores true and then becomes unchecked.
		noImageToggle.setChecked(!ConfigUtil.is3GNoImage(this));
		findViewById(R.id.settings_3g_no_image).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						boolean bln = noImageToggle.isChecked();
						ConfigUtil.set3GNoImage(SettingsActivity.this, bln);
						noImageToggle.setChecked(!bln);
					}
				});
	}

	private void setupDlna() {
		final TextView dlnaTips = (TextView) findViewById(R.id.settings_dlna_text_tips);
		dlnaTips.setPaintFlags(dlnaTips.getPaintFlags()
				| Paint.UNDERLINE_TEXT_FLAG);
		dlnaTips.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				RenderDialog dialog = new RenderDialog(SettingsActivity.this, null);
				dialog.show();
			}
		});

		final ToggleButton dlnaToggle = (ToggleButton) findViewById(R.id.dlna_dmc_settings_checkbox);
		final DownloadHelper2 helper = DownloadHelper2
				.getInstance(SettingsActivity.this);
		dlnaToggle.setChecked(helper.isDlnaEnabled());
		findViewById(R.id.dlna_dmc_settings).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The new state is derived from the helper rather than from the toggle, so
						// the toggle cannot drift from the stored DLNA flag.
						boolean isOpen = !helper.isDlnaEnabled();
						helper.setDlnaEnabled(isOpen);
						dlnaToggle.setChecked(isOpen);
						// After the toggle changes, DmcManager is stopped whenever the helper
						// reports DMC as disabled.
						if (!helper.isDmcEnabled()) {
							DmcManager.getInstance().stop(
									SettingsActivity.this, true);
						}
					}
				});
	}

	private void setupStorage() {
		String internal = StorageUtils.getStoragePath(SettingsActivity.this);
		String settings = DirectoryManager.DOWNLOAD_DIR;

		// If StorageUtils returns no path, DOWNLOAD_DIR takes the place of internal and settings
		// is cleared. The test below then fails, so no arrow and no click handler are attached.
		if (internal == null) {
			internal = settings;
			settings = null;
		} else if ("internal".equals(internal)) {
			internal = null;
		}

		TextView value = (TextView) findViewById(R.id.settings_storage_value);
		// The external-storage label is shown only when the current download path equals the path
		// from StorageUtils; every other case shows phone storage.
		value.setText(DownloadHelper2.getInstance(SettingsActivity.this).getDownloadPath()
				.equals(internal) ? "外置存储" : "手机存储");

		// The arrow and the storage picker are offered only when both paths are non-empty and
		// differ. Request code 1011 makes onActivityResult run this method again to refresh the
		// label.
		if (!TextUtils.isEmpty(settings) && !TextUtils.isEmpty(internal)
				&& !internal.equals(settings)) {
			value.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.ic_arrow_right, 0);
			findViewById(R.id.settings_storage).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(SettingsActivity.this,
									SettingsStorageActivity.class);
							startActivityForResult(intent, 1011);
						}
					});
		} else {
			value.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}
	}

	private void setupVideoQuality() {
		View playQuality = findViewById(R.id.settings_play_quality);
		View downloadQuality = findViewById(R.id.settings_download_quality);

		playQualityValue = (TextView) findViewById(R.id.settings_play_quality_value);
		downloadQualityValue = (TextView) findViewById(R.id.setting_download_quality_value);

		// This runs only after both label fields are assigned, because updateVideoQualityText
		// writes into them.
		refreshVideoQualityText();
		playQuality.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openVideoQuality(false);
			}
		});
		downloadQuality.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openVideoQuality(true);
			}
		});
	}

	private void refreshVideoQualityText() {
		updateVideoQualityText(false);
		updateVideoQualityText(true);
	}

	private void setupMobileDownload() {
		mobileDownloadToggle = (ToggleButton) findViewById(R.id.mobile_download_settings_checkbox);
		mobileDownloadToggle.setChecked(ConfigUtil.isMobileDownloadEnabled(SettingsActivity.this));
		findViewById(R.id.mobile_download_settings).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Only enabling needs confirmation; disabling applies at once. The toggle
						// changes only inside applyMobileDownload, so cancelling the dialog leaves
						// it as it was.
						if (!mobileDownloadToggle.isChecked()) {
							Bundle bundle = new Bundle();
							bundle.putBoolean("extra_touch_out_side", true);
							bundle.putString("content", "允许无wifi联网时下载视频，会消耗您的话费套餐流量，建议关闭");
							SimpleDialog dialog = new SimpleDialog(SettingsActivity.this,
									new SimpleDialog.OnCustomDialogListener() {
										@Override
										public void onConfirm() {
											applyMobileDownload(true);
										}

										@Override
										public void onCancel() {
										}
									}, bundle);
							dialog.show();
						} else {
							applyMobileDownload(false);
						}
					}
				});
	}

	private void setupWifiAutoPlay() {
		final ToggleButton wifiAutoPlayToggle = (ToggleButton) findViewById(R.id.settings_wifi_auto_play_checkbox);
		wifiAutoPlayToggle.setChecked(ConfigUtil.isWifiAutoplayEnabled(SettingsActivity.this));
		findViewById(R.id.settings_wifi_auto_play).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Wi-Fi autoplay needs no confirmation, so the inverse of the toggle is
						// stored and the toggle is flipped at once.
						boolean bln = wifiAutoPlayToggle.isChecked();
						ConfigUtil.setWifiAutoplayEnabled(SettingsActivity.this, !bln);
						wifiAutoPlayToggle.setChecked(!bln);
					}
				});
	}

	private void setupMobileAutoPlay() {
		mobileAutoPlayToggle = (ToggleButton) findViewById(R.id.settings_mobile_auto_play_checkbox);
		mobileAutoPlayToggle.setChecked(ConfigUtil.isMobileAutoplayEnabled(SettingsActivity.this));
		findViewById(R.id.settings_mobile_auto_play).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// This uses the same confirm-before-enable flow as mobile download.
						// Cancelling the dialog leaves both the toggle and the setting unchanged.
						if (!mobileAutoPlayToggle.isChecked()) {
							Bundle bundle = new Bundle();
							bundle.putBoolean("extra_touch_out_side", true);
							bundle.putString("content", "允许无wifi联网时自动播放，会消耗您的话费套餐流量，建议关闭");
							SimpleDialog dialog = new SimpleDialog(SettingsActivity.this,
									new SimpleDialog.OnCustomDialogListener() {
										@Override
										public void onConfirm() {
											applyMobileAutoplay(true);
										}

										@Override
										public void onCancel() {
										}
									}, bundle);
							dialog.show();
						} else {
							applyMobileAutoplay(false);
						}
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A successful result under code 0 stores the returned "path" extra as the download path.
		if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
			String path = data.getStringExtra("path");
			DownloadHelper2.getInstance(this).setDownloadPath(path);
		} else if (requestCode == 100) {
			refreshVideoQualityText();
		} else if (requestCode == 1011 && resultCode == Activity.RESULT_OK) {
			setupStorage();
		} else if (requestCode == 1012 && resultCode == Activity.RESULT_OK) {
			applyMobileAutoplay(true);
		} else if (requestCode == 1013 && resultCode == Activity.RESULT_OK) {
			applyMobileDownload(true);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout has to be inflated before any setup method calls findViewById.
		setContentView(R.layout.settings);
		SystemBarUtils.setAndroidNativeLightStatusBar(getWindow(), true);
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor localEditor = preferences.edit();
		// commit writes synchronously, so the flag is saved before setup continues.
		localEditor.putBoolean("SETTINGS_NOTIFICATION", true);
		localEditor.commit();
		if ("skin_debug".equals("2646")) {
			findViewById(R.id.title_bar).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							SettingsActivity.this.startActivity(new Intent(
									SettingsActivity.this,
									SettingsSkinActivity.class));
						}
					});
		}
		// The channel-gated debug sections are configured first, and setupMenu wires the common
		// rows last.
		setupNetworkHook();
		setupCloudyLog();
		setupCrash();
		setupStreamSdk();
		setupVr();
		setupMenu();
	}
}
