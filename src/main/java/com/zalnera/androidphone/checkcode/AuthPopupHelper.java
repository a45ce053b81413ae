/*
 * Shows a full-screen popup for typing an image verification code. show inflates the layout and
 * wires the close, refresh and submit controls. It then calls loadCheckCodeGuid, which asks the
 * passport service for a guid and loads that guid's image. checkCodeGuid is set only once the
 * image displays and is cleared on every failure. Submit passes non-empty input and the current
 * guid to AuthInputCallback and disables refresh and submit. refresh re-enables them and loads a
 * new image.
 */
package com.zalnera.androidphone.checkcode;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalnera.android.data.passport.PassportRequestBase;
import com.zalnera.android.network.OkHttpWrapperClient;
import com.zalnera.android.network.StringCallback;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.R;
import com.zalnera.imageloader.AsyncImageView;
import com.zalnera.imageloader.ViewStateListener;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthPopupHelper {
	
	private PopupWindow popupWindow;
	private View popupView;
	private Activity activity;
	/**
	 * Guid of the image now on screen; null while loading, after a failure, or after refresh.
	 */
	private String checkCodeGuid;
	private String inputCode;
	private AuthInputCallback callback;
	
	/**
	 * The constructor's activity is used only by refresh; show and its listeners use the activity
	 * passed to show.
	 */
	public AuthPopupHelper(Activity activity) {
		this.activity = activity;
	}
	
	private void loadCheckCodeGuid(final Activity activity, final AsyncImageView imageView) {
		try {
			PassportRequestBase passportRequestBase = new PassportRequestBase(activity.getApplicationContext());
			Map<String, String> params = new HashMap<String, String>();
	        params.put("from", passportRequestBase.from);
	        params.put("version", passportRequestBase.version);
	        params.put("format", "json");
			// This is a GET with from, version and format=json, with cookies and the cache turned
			// off.
			OkHttpWrapperClient okHttpWrapperClient = new OkHttpWrapperClient.Builder()
							.url("https://api.passport.video.example/v3/checkcode/guid.do")
							.cookie(false)
							.enableCache(false)
							.get(params, "UTF-8")
							.build();
					
			okHttpWrapperClient.executeAsync(new StringCallback() {
				@Override
				public void onError(Call call, Exception e) {
					// Guid有可能获取失败。
					showLoadFailImage(imageView);
				}

				public void parseResponse(String response) {
		            // Responses that arrive after the activity starts finishing are dropped, as
		            // are empty ones.
		            if (activity.isFinishing() || TextUtils.isEmpty(response)) {
		                return ;
		            }
		            String guid = null;
		            try {
		                JSONObject checkCodeResult = new JSONObject(response);
		                // getString throws JSONException when "result" or "errorCode" is missing,
		                // so a malformed reply shows the fail image.
		                guid = checkCodeResult.getString("result");
		                String errCode = checkCodeResult.getString("errorCode");

		                if ("0".equals(errCode) && !TextUtils.isEmpty(guid) && imageView != null) {
		                    final String finalGuid = guid;
		                    imageView.setImageUrl("https://api.passport.video.example/v3/checkcode/image.do?guid=" + guid, -1, new ViewStateListener() {
								
								@Override
								public void onViewStateChanged(boolean showDefaultImage, View view,
										int bitmapVersion) {
									// The guid is stored only once the real image is showing; if
									// the default image stays, the fail image is shown and the
									// guid cleared.
									if (!showDefaultImage) {
										checkCodeGuid = finalGuid;
									} else {
										showLoadFailImage(imageView);
									}
								}
								
								@Override
								public void onSizeChanged(boolean showDefaultImg, int width, int height) {
								}
							});
		                } else {
		                	showLoadFailImage(imageView);
		                }
		            } catch (JSONException e) {
		            	showLoadFailImage(imageView);
		                LogUtils.error(e.toString(), e);
		            }
				}

				@Override
				public void onResponse(Object response) {
					// The cast assumes this callback delivers the body as a String.
					parseResponse((String) response);
				}
				
			});
			
		} catch (Exception e) {
			// Errors while building or starting the request are only logged, and the image is left
			// as it was.
			LogUtils.error("loadCheckCodeGUID: " + e.getMessage());
		}
	}
	
	private void showLoadFailImage(AsyncImageView imageView) {
		// Clearing the guid here stops submit from sending a guid whose image was never shown.
		checkCodeGuid = null;
		
		int resId = R.drawable.checkcode_load_fail;

		imageView.setImageResource(resId);
	}
	
	public void dismiss() {
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}
	
	public void show(final Activity activity, View parent) {
		popupView = View.inflate(activity, R.layout.checkcode_pop, null);
        // The popup fills the screen; a click on checkCodeRoot dismisses it just as the close
        // button does.
        popupWindow = new PopupWindow(popupView, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // A background drawable is set because older Android versions need one for outside touches
        // and the back key to dismiss a PopupWindow.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x0));
        
        popupView.findViewById(R.id.checkCodeClose).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
        
        popupView.findViewById(R.id.checkCodeRoot).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
        
        final TextView warningView = (TextView) popupView.findViewById(R.id.checkCodeInputWarning);
        final EditText text = (EditText) popupView.findViewById(R.id.checkCodeInputBox);
        text.setFocusableInTouchMode(true);
        text.setFocusable(true);
        text.requestFocus();
        
        //监听输入框
        text.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The warning clears as soon as the box holds any text.
				if (!TextUtils.isEmpty(s)) {
					warningView.setText("");
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {}
		});
        
        final AsyncImageView imageView = (AsyncImageView) popupView.findViewById(R.id.checkCodeImage);
        loadCheckCodeGuid(activity, imageView);
        
        popupView.findViewById(R.id.checkCodeRefreshArea).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				loadCheckCodeGuid(activity, imageView);
			}
		});
        
        popupView.findViewById(R.id.phoneCheckCodeGet).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				inputCode = text.getText().toString();
				
				//判断是否输入了验证码
				if (TextUtils.isEmpty(inputCode)) {
					warningView.setText(activity.getString(R.string.checkcode_input_warning));
					return ;
				} 

				// With no callback set, submit only stores the input. With a callback, disabling
				// refresh and submit stops the guid from changing, or a second request going out,
				// until refresh is called.
				if (callback!= null) {
					// 回调给接口去获取验证码
					popupView.findViewById(R.id.checkCodeRefreshArea).setClickable(false);
					popupView.findViewById(R.id.phoneCheckCodeGet).setClickable(false);

					// checkCodeGuid may still be null here if the image failed or has not loaded
					// yet.
					callback.onCheckCodeRequested(checkCodeGuid, inputCode);
				}
			}
		});
        
        //显示键盘
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        InputMethodManager imm = (InputMethodManager)activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        
        // The keyboard is toggled after the popup is shown, so the already-focused input box
        // receives it.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}
	
	public void setCallback(AuthInputCallback callback) {
		this.callback = callback;
	}
	
	/**
	 * Called after a request finishes. It clears the guid and input, shows the warning only if it
	 * is non-empty (otherwise the old text stays), loads a new image and re-enables both controls.
	 * Before show has run, popupView is null and only the two fields are cleared.
	 */
	public void refresh(String warning) {
		checkCodeGuid = null;
		inputCode = null;
		if (popupView != null) {
			EditText editText = (EditText) popupView.findViewById(R.id.checkCodeInputBox);
			editText.setText("");
			if (!TextUtils.isEmpty(warning)) {
				((TextView) popupView.findViewById(R.id.checkCodeInputWarning)).setText(warning);
			}
			loadCheckCodeGuid(activity, (AsyncImageView) popupView.findViewById(R.id.checkCodeImage));
			popupView.findViewById(R.id.checkCodeRefreshArea).setClickable(true);
			popupView.findViewById(R.id.phoneCheckCodeGet).setClickable(true);
		}
	}
	
	public interface AuthInputCallback {
		public void onCheckCodeRequested(String checkCodeGuid, String inputCheckCode);
	}
}
