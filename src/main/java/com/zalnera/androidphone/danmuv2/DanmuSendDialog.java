/*
 * Full-screen dialog for composing a danmu. It has a text field capped at 50 characters, position
 * buttons, and three mutually exclusive panels for color, quick text and cosplay roles that swap
 * with the soft keyboard. The chosen position is saved to DanmuPrefs on each change and read back
 * by getScreenMode, and getColor reads the color selector. The DanmuDataLoader supplies quick
 * texts and roles. A CosPlayDialog is created lazily when a role requires it and is closed
 * together with this dialog.
 */
package com.zalnera.androidphone.danmuv2;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.data.EventTracker;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.comment.PanelLayout;
import com.zalnera.androidphone.comment.keyboard.KeyboardUtils;
import com.zalnera.androidphone.danmuv2.Views.ColorSelectView;
import com.zalnera.androidphone.danmuv2.Views.CosplaySelectView;
import com.zalnera.androidphone.danmuv2.Views.QuickTextSelectView;
import com.zalnera.androidphone.danmuv2.Views.QuickTextView;
import com.zalnera.androidphone.layout.CircleSelectView;
import com.zalnera.imageloader.AsyncImageView;

/**
 * 发送弹幕对话框
 */
public class DanmuSendDialog extends Dialog {

	private EditText editText;
	/**
	 * May be null. In that case the quick text and cosplay buttons are not made visible or filled.
	 */
	private DanmuDataLoader sendConfig;

	private ColorSelectView colorSelector;
	private QuickTextSelectView quickTextSelector;
	private CosplaySelectView cosplaySelector;

	/**
	 * Position code: 100 is top, 200 center, 300 bottom and -1 full. Any other saved value maps to
	 * full on load.
	 */
	private int screenMode;
	private View selectedScreen;

	private AsyncImageView roleImage;

    private CosPlayDialog cosPlayDialog;

	private QuickTextView.OnTextSelectedListener quickTextListener = new QuickTextView.OnTextSelectedListener() {
		@Override
		public void onTextSelected(String text) {
			// Text wrapped in square brackets is unwrapped before use, e.g. [hello] becomes hello
			// and [] becomes empty. The cursor is then moved to the end.
			if (text.startsWith("[") && text.endsWith("]")) {
				text = text.length() > 2 ? text.substring(1, text.length() - 1) : "";
			}
			editText.setText(text);
			editText.setSelection(text.length());
		}
	};

	public DanmuSendDialog(Context context, DanmuDataLoader config) {
		super(context, R.style.commetn_reply_dialog_style);
		sendConfig = config;
		initViews();
		setFullScreenLayout();
	}
	
    /**
     * Hides the role image for null or for an item with id 0. Otherwise it loads the item's
     * picture as a circle and shows it.
     */
    private void showRole(DanmuItem cosplayItem) {
    	if (cosplayItem != null) {
    		if(cosplayItem.id == 0){
    			roleImage.setVisibility(View.GONE);
    		}else{
    			roleImage.setCircleImageUrl(cosplayItem.picUrl);
    			roleImage.setVisibility(View.VISIBLE);
    		}
		} else {
			roleImage.setVisibility(View.GONE);
		}
	}

	private void initViews() {
		setContentView(R.layout.message_reply);
		setCanceledOnTouchOutside(true);
		// Runs after setContentView because it looks up the position buttons in that layout.
		initScreenButtons();

		editText = findViewById(R.id.reply_edit);

        roleImage = findViewById(R.id.img);

		TextView textSize = findViewById(R.id.reply_edit_size_hint);
		View send = findViewById(R.id.replybtn);
		PanelLayout panelRoot = findViewById(R.id.panel_root);
		View placeholder = findViewById(R.id.placeholder_view);
		placeholder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isShowing()) {
					dismiss();
				}
			}
		});

		CircleSelectView colorBtn = findViewById(R.id.color_set);

		colorSelector = findViewById(R.id.color_settings);
		ImageView quickTextButton = findViewById(R.id.quicktext_set);
		quickTextSelector = findViewById(R.id.quicktext_settings);

		ImageView cosplayButton = findViewById(R.id.bubble_set);
		cosplaySelector = findViewById(R.id.cosplaySelectView);

		cosplaySelector.setCosplayCallback(new CosplaySelectView.CosplayCallback() {
			@Override
			public void onVipRequired() {
				// Created on first need and then reused. dismiss also closes it.
				if (cosPlayDialog == null) {
					cosPlayDialog = new CosPlayDialog(getContext());
				}
				cosPlayDialog.show();
			}

			@Override
			public void onItemSelected(DanmuItem item) {
				showRole(item);
			}
		});

		colorSelector.setColorBtn(colorBtn);
		// OR with 0xFF000000 forces full alpha, e.g. 0x00FF0000 becomes 0xFFFF0000, so the
		// button's inner color is always opaque.
		colorBtn.setInnerColor(colorSelector.getColor() | 0xFF000000);

		colorBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each panel button toggles its panel. Closing the panel brings the keyboard back.
				// Opening it hides the keyboard, shows panelRoot and the panel, and hides the
				// other two panels while resetting their buttons' icons.
				if (colorSelector.getVisibility() == View.VISIBLE) {
					KeyboardUtils.showKeyboard(editText);
					colorSelector.setVisibility(View.GONE);
				} else {
					KeyboardUtils.hideKeyboard(editText);
					panelRoot.setVisibility(View.VISIBLE);
					colorSelector.setVisibility(View.VISIBLE);
					quickTextSelector.setVisibility(View.GONE);
					quickTextButton.setImageResource(R.drawable.quicktext_btn);
					cosplaySelector.setVisibility(View.GONE);
					cosplayButton.setImageResource(R.drawable.bubble_btn);
				}
			}
		});

		quickTextSelector.setSelectedListener(quickTextListener);
		if (sendConfig != null && sendConfig.hasKeywords()) {
			quickTextButton.setVisibility(View.VISIBLE);
			quickTextSelector.setQucikTextList(sendConfig.getKeywords());
		}

		if (sendConfig != null && sendConfig.hasDanmuItems()) {
			cosplayButton.setVisibility(View.VISIBLE);
			cosplaySelector.setData(sendConfig.getDanmuItems());
			// The saved role id is resolved through the loader, so the role image reflects the
			// stored choice when the dialog opens.
			int id = DanmuPrefs.getCosplay(getContext());
			showRole(sendConfig.getItemById(id));
		}

		quickTextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (quickTextSelector.getVisibility() == View.VISIBLE) {
					KeyboardUtils.showKeyboard(editText);
					quickTextButton.setImageResource(R.drawable.quicktext_btn);
					quickTextSelector.setVisibility(View.GONE);
				} else {
					KeyboardUtils.hideKeyboard(editText);
					// While its panel is open, the button shows a keyboard icon, and a click event
					// is reported each time the panel opens.
					quickTextButton.setImageResource(R.drawable.danmu_key_board);
					panelRoot.setVisibility(View.VISIBLE);
					quickTextSelector.setVisibility(View.VISIBLE);
					colorSelector.setVisibility(View.GONE);
					cosplaySelector.setVisibility(View.GONE);
					cosplayButton.setImageResource(R.drawable.bubble_btn);

					EventTracker.getInstance(getContext().getApplicationContext()).reportInstantClick("play_barrage_quick");
				}
			}
		});
		cosplayButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (cosplaySelector.getVisibility() == View.VISIBLE) {
					KeyboardUtils.showKeyboard(editText);
					cosplayButton.setImageResource(R.drawable.bubble_btn);
					cosplaySelector.setVisibility(View.GONE);
				} else {
					KeyboardUtils.hideKeyboard(editText);
					cosplayButton.setImageResource(R.drawable.danmu_key_board);
					panelRoot.setVisibility(View.VISIBLE);
					cosplaySelector.setVisibility(View.VISIBLE);
					colorSelector.setVisibility(View.GONE);
					quickTextSelector.setVisibility(View.GONE);
					quickTextButton.setImageResource(R.drawable.quicktext_btn);

					EventTracker.getInstance(getContext().getApplicationContext()).reportInstantClick("play_barrage_role");
				}
			}
		});
		// Posted so the keyboard request runs after construction, once the view has been laid out
		// and attached.
		editText.post(new Runnable() {
			@Override
			public void run() {
				KeyboardUtils.showKeyboard(editText);
			}
		});
		editText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the field while the panel area is visible brings the keyboard back.
				if (panelRoot.getVisibility() == View.VISIBLE)
					KeyboardUtils.showKeyboard(editText);
			}
		});
		// The 50-character filter keeps the text within the limit, so the length check below acts
		// only as a guard.
		editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(50) });
		editText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				Editable editable = editText.getText();
				if (editable.length() > 50)
					return;
				int len = editable.length();
				// Empty or whitespace-only text grays the send button. The counter then reads,
				// e.g., 12/50.
				if (len == 0 || TextUtils.isEmpty(editable.toString().trim())) {
					send.setBackgroundResource(R.drawable.gray_solid_button);
				} else {
					send.setBackgroundResource(R.drawable.detail_send_button);
				}
				textSize.setText(String.format("%s/%s", len, 50));
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

	}

	private void initScreenButtons() {
		final View top = findViewById(R.id.top_screen);
		final View full = findViewById(R.id.full_screen);
		final View bottom = findViewById(R.id.bottom_screen);
		final View center = findViewById(R.id.center_screen);

		// Restores the saved position and marks its button selected before the listeners are
		// attached.
		screenMode = DanmuPrefs.getPosition(getContext());
		switch (screenMode) {
		case 100:
			selectedScreen = top;
			break;
		case 200:
			selectedScreen = center;
			break;
		case 300:
			selectedScreen = bottom;
			break;
		default:
			selectedScreen = full;
			break;
		}
		selectedScreen.setSelected(true);
		findViewById(R.id.top_screen).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clicking the already selected button does nothing. Otherwise the selection moves
				// and the new code is saved at once.
				if (selectedScreen != top) {
					screenMode = 100;
					selectedScreen.setSelected(false);
					selectedScreen = top;
					selectedScreen.setSelected(true);
					DanmuPrefs.setPosition(getContext(), screenMode);
				}
			}
		});
		findViewById(R.id.full_screen).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (selectedScreen != full) {
					// Full is stored as -1, which the switch above maps back to full through its
					// default case.
					screenMode = -1;
					selectedScreen.setSelected(false);
					selectedScreen = full;
					selectedScreen.setSelected(true);
					DanmuPrefs.setPosition(getContext(), screenMode);
				}
			}
		});
		findViewById(R.id.bottom_screen).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (selectedScreen != bottom) {
					screenMode = 300;
					selectedScreen.setSelected(false);
					selectedScreen = bottom;
					selectedScreen.setSelected(true);
					DanmuPrefs.setPosition(getContext(), screenMode);
				}
			}
		});
		findViewById(R.id.center_screen).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (selectedScreen != center) {
					screenMode = 200;
					selectedScreen.setSelected(false);
					selectedScreen = center;
					selectedScreen.setSelected(true);
					DanmuPrefs.setPosition(getContext(), screenMode);
				}
			}
		});
	}

	private void setFullScreenLayout() {
		Window window = getWindow();
		if (window != null) {
			// Makes the dialog window fill the screen in both directions.
			window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		}
	}

	/**
	 * Returns the last chosen position code, which is also the value saved in DanmuPrefs.
	 */
	public int getScreenMode() {
		return screenMode;
	}

	public int getColor() {
		return colorSelector.getColor();
	}

	@Override
	public void dismiss() {
		super.dismiss();
		// Without this, the role prompt dialog would stay on screen after this one closes.
		if (cosPlayDialog != null && cosPlayDialog.isShowing()) {
			cosPlayDialog.dismiss();
		}
	}

	@Override
	public void show() {
		super.show();
		if (getWindow() != null) {
			// Set after super.show so that the window resizes its content when the soft keyboard
			// opens.
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		}
	}
}
