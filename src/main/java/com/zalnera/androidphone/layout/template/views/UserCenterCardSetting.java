/*
 * Shows a user-center settings card with switches for mobile-network autoplay and for skipping
 * opening and closing segments, a cache-clearing button with the cache size, and a link to the
 * full settings page. setData must run first, because initViews inflates the layout and finds the
 * views that fillData, onAttachedToWindow and the click handlers use. Clearing runs on a
 * ThreadPool worker while an image load plays on screen. Each of the two finishes posts a message
 * to SettingHandler, and the idle image and hint come back only once both the cleaning and
 * cacheIdle flags show that both are over.
 */
package com.zalnera.androidphone.layout.template.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.bip.BipManager;
import com.zalnera.android.data.model.category.Module.DlistItem;
import com.zalnera.android.data.settings.AppPreferences;
import com.zalnera.android.util.ConfigUtil;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.SimpleDialog;
import com.zalnera.androidphone.utils.CacheManager;
import com.zalnera.androidphone.utils.DlistItemNavigator;
import com.zalnera.imageloader.AsyncImageView;
import com.zalnera.imageloader.ImageLoadListener;
import com.zalnera.sdk.carrieroperator.CarrierSDK;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;

public class UserCenterCardSetting extends BaseView implements
		View.OnClickListener, ImageLoadListener {

	private AsyncImageView clearCacheImage;
	
	private TextView clearCacheHint;

	private TextView cacheSizeText;

	private View autoPlayView;

	private View skipHeadTailView;
	
	/**
	 * True from the start of a clear until the background cache clear posts its completion
	 * message.
	 */
	private boolean cleaning = false;
	
	/**
	 * False from the start of a clear until the clearing image reports loaded or failed; together
	 * with cleaning it blocks a second clear.
	 */
	private boolean cacheIdle = true;
	
	/**
	 * Built during construction, so the Handler binds to the Looper of the thread that creates the
	 * view, and its messages run there.
	 */
	private SettingHandler handler = new SettingHandler(this);
	
	public UserCenterCardSetting(Context context, String path) {
		super(context, path);
	}

	/**
	 * Holds the view only weakly, so a message still queued after the card is discarded does not
	 * keep it in memory; such messages are dropped once the reference is cleared.
	 */
	private static class SettingHandler extends Handler {
		
		WeakReference<UserCenterCardSetting> settingRef;
		
		public SettingHandler(UserCenterCardSetting setting) {
			settingRef = new WeakReference<UserCenterCardSetting>(setting);
		}
		
		@Override
		public void handleMessage(Message msg) {
			if(settingRef.get() == null) {
				return;
			}
			UserCenterCardSetting setting = settingRef.get();
			switch (msg.what) {
			// cache clearing finished
			case 5975:
				setting.onCacheCleared();
				break;
				
			// clearing animation finished
			case 5460:
				setting.resetCacheState();
				break;
			}
		}
		
	}
	
	private void showMobileAutoPlayDialog() {
		// Turning autoplay off needs no confirmation; turning it on happens only from the dialog's
		// confirm button, and cancel leaves the setting as it was.
		if (autoPlayView.isSelected()) {
			setMobileAutoPlay(false);
		} else {
			Bundle b = new Bundle();
			b.putBoolean("extra_touch_out_side", true);
			b.putString("content", "允许无wifi联网时自动播放，会消耗您的话费套餐流量，建议关闭");
			new SimpleDialog(context, new SimpleDialog.OnCustomDialogListener() {
				@Override
				public void onCancel() {
				}
				
				@Override
				public void onConfirm() {
					setMobileAutoPlay(true);
				}
				
			}, b).show();	
		}
	}

	/**
	 * Both flags are set before the worker starts, so further clicks fail canClearCache until both
	 * completion messages arrive.
	 */
	private void startClearCache() {
		cleaning = true;
		cacheIdle = false;
		BipManager
				.onEvent(context, "usercenter.clean", BipManager.EventType.tk, null);
		ThreadPool.add(new Runnable() {
			@Override
			public void run() {
				CacheManager.getInstance().clearCache();
				// Posted through the handler so that onCacheCleared touches the views on the
				// handler's thread rather than on the worker.
				handler.sendEmptyMessage(5975);
			}
		});
		clearCacheHint.setText(R.string.usercenter_clearing_cache);
		// Passing this as the listener makes onLoadingComplete or onLoadingFail post the second
		// message that ends the clearing state.
		clearCacheImage.setImageUrl("res:///2130838360", R.drawable.clear_cache_img, this);
	}
	
	private boolean canClearCache() {
		return !cleaning && cacheIdle; 
	}

	/**
	 * Whichever completion message arrives second restores the idle image. For example, if
	 * clearing ends first, cleaning becomes false but cacheIdle is still false, so nothing changes
	 * until the image load reports and resetCacheState finds both conditions met.
	 */
	private void onCacheCleared() {
		cleaning = false;
		if (canClearCache()) {
			clearCacheImage.setImageUrl("res:///2130838361");
			setCacheSize("");
		}
		// Runs after every clear, even when the idle image is not yet restored.
		CacheManager.getInstance().updateCacheSizeAsync();
	}
	
	private void resetCacheState() {
		cacheIdle = true;
		if (canClearCache()) {
			clearCacheImage.setImageUrl("res:///2130838361");
			setCacheSize("");
		}
	}
	
	/**
	 * Also resets the hint to the idle clear-cache text, which undoes the clearing hint set in
	 * startClearCache.
	 */
	private void setCacheSize(String size) {
		cacheSizeText.setText(size);
		clearCacheHint.setText(R.string.usercenter_clear_cache);
	}
	
	private void setMobileAutoPlay(boolean enable) {
		// Passes the current mobile-download flag unchanged alongside the new autoplay value, then
		// stores the preference and mirrors it in the switch's selected state.
		CarrierSDK.getInstance(context).setConfirmSettings(
				enable,
				ConfigUtil
						.isMobileDownloadEnabled(context));
		ConfigUtil.setMobileAutoplayEnabled(context, enable);
		autoPlayView.setSelected(enable);
	}

	@Override
	public void initViews() {
		// Inflated with attachToRoot true, so the layout's views become children of this card; the
		// RecyclerView layout params let the card sit as a list item.
		LayoutInflater.from(context).inflate(
				R.layout.usercenter_setting, this, true);
		setBackgroundResource(R.color.default_white_background);
		setOrientation(LinearLayout.VERTICAL);
		setPadding(0, 0, 0, DisplayUtil.dip2px(context, 25));
		setLayoutParams(new RecyclerView.LayoutParams(
				RecyclerView.LayoutParams.MATCH_PARENT,
				RecyclerView.LayoutParams.WRAP_CONTENT));
		
		clearCacheImage = (AsyncImageView) findViewById(R.id.clear_cache_img);
		cacheSizeText = (TextView) findViewById(R.id.cache_size);
		autoPlayView = findViewById(R.id.auto_play);
		skipHeadTailView = findViewById(R.id.skip_head_tail);
		clearCacheHint = (TextView) findViewById(R.id.clear_cache_hint);
		
		skipHeadTailView.setOnClickListener(this);
		autoPlayView.setOnClickListener(this);
		findViewById(R.id.clear_cache).setOnClickListener(this);
		findViewById(R.id.check_all_settings).setOnClickListener(this);
	}

	@Override
	public void fillData(BaseModel model) {
		// there is no model for this view
		autoPlayView.setSelected(ConfigUtil.isMobileAutoplayEnabled(context));
		skipHeadTailView.setSelected(AppPreferences.isSkip(context));
		// Skipped while a clear is in progress, so rebinding does not replace the clearing image
		// mid-run.
		if (canClearCache()) {
			clearCacheImage.setImageUrl("res:///2130838361");
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The "0" pattern prints no decimals, so a size of 12.6 shows as "13".
		setCacheSize(new DecimalFormat("0").format(
				CacheManager.getInstance().getCacheSize()) + "");
	}
	
	@Override
	public void onLoadingComplete(String imageUri, Bitmap bitmap) {
		// Success and failure both end the clearing image state, so a failed load cannot leave the
		// button blocked.
		handler.sendEmptyMessage(5460);
	}

	@Override
	public void onLoadingFail(String imageUri) {
		handler.sendEmptyMessage(5460);
	}

	@Override
	public BaseModel getData() {
		return null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 跳至设置页
		case R.id.check_all_settings: 
			
			DlistItem item = new DlistItem();
			item.target = "native";
			item.link = "pptv://page/usercenter/setting";
			// Opens the full settings page through the navigator's native-link handling.
			DlistItemNavigator.jumpToLink(context, item, 26);
			
			break;
		// 显示或关闭2g/3g联网自动播放
		case R.id.auto_play: 
			showMobileAutoPlayDialog();
			break;
		// 清除缓存	
		case R.id.clear_cache: 
			if (canClearCache()) {
				startClearCache();
			}
			break;
		// 跳过头尾
		case R.id.skip_head_tail: 
			// Flips the switch's selected state and saves the new value at once, with no
			// confirmation.
			boolean hide = !skipHeadTailView.isSelected();
			skipHeadTailView.setSelected(hide);
			AppPreferences.setSkip(context, hide);
			break;
		}
	}

	@Override
	public void setData(BaseModel model) {
		// Each call inflates and appends the layout again before reading the saved settings.
		initViews();
		fillData(model);
	}
}
