/*
 * Provides the chat input bar: an EditText with emoji and send buttons whose touch, send, back-key
 * and emoji events go to an InputViewCallback. The presenter is injected through the parent's
 * ViewInjector in createComponent. afterInit asks the presenter for a cost value, which comes back
 * through showCostValue. setSelected switches between an orange mode, whose hint includes that
 * formatted cost, and the gray default hint; the chosen hint color is reapplied whenever an edit
 * starts at position zero. afterInit also caps input at 50 characters unless a limit was set
 * earlier.
 */
package com.selterel.tga.clean.view.inputview;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selterel.tga.R;
import com.selterel.tga.clean.base.layout.DaggerRelativeLayout;
import com.selterel.tga.clean.base.presenter.MvpPresenter;
import com.selterel.tga.clean.report.EventReporter;
import com.selterel.tga.clean.component.LayoutComponent;
import com.selterel.tga.clean.component.ViewInjector;
import com.selterel.tga.clean.d.component.BaseComponent;
import com.selterel.tga.util.ClipboardUtil;
import com.selterel.util.format.MoneyFormatter;
import com.selterel.utils.common.ActivityUtils;
import com.selterel.utils.log.Logger2;

import javax.inject.Inject;

public class InputView extends DaggerRelativeLayout implements InputViewPresenter.GiftCostView {
    @BindView(com.zalnera.android.cmb.R.id.cmbkb_ivNote)
    ImageView imgEmoji;
    @BindView(com.zalnera.android.cmb.R.id.cmbkb_tvNote)
    EditText etInput;
    @BindView(com.zalnera.android.cmb.R.id.cmbkb_tvLabel)
    TextView tvSend;
    @BindView(com.zalnera.android.cmb.R.id.cmbkb_safeSign)
    RelativeLayout rlInputView;
    @Inject
    InputViewPresenter presenter;
    /**
     * Stays 1.0 until the presenter reports a value; it is used only to build the selected-mode
     * hint.
     */
    private double picScale = 1.0;

    public InputViewPresenter getPresenter() {
        return presenter;
    }

    private InputMethodManager inputMethodManager;
    private InputViewCallback callback;

    private int roomId;
    private InputFilter.LengthFilter lengthFilter;
    private int maxLength;
    /**
     * Default hint that setSelected(false) restores; setHint replaces it.
     */
    private String hintText = getResources().getString(R.string.say_something);
    /**
     * Current hint color; setSelected changes it and the text watcher reapplies it.
     */
    private int hintColor = ContextCompat.getColor(getContext(), R.color.holo_gray);

    public InputView(Context context) {
        super(context);
    }

    public InputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InputView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private int getSoftButtonsBarHeight() {
        int navigationBarHeight = 0;
        Context context = getContext();
        if (!(context instanceof Activity)) {
            return navigationBarHeight;
        }
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // 这个方法获取可能不是真实屏幕的高度
        int usableHeight = metrics.heightPixels;
        ((Activity) context).getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        // 获取当前屏幕的真实高度
        int realHeight = metrics.heightPixels;
        navigationBarHeight = realHeight > usableHeight ? realHeight - usableHeight : 0;
        return navigationBarHeight;
    }


    /**
     * 获取软键盘高度
     */
    private int getSupportSoftInputHeight() {
        Context context = getContext();
        int softInputHeight = 0;
        if (!(context instanceof Activity)) {
            return softInputHeight;
        }
        Rect r = new Rect();
        // 获取当前界面可视部分
        ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        // 获取屏幕的高度
        int screenHeight = ((Activity) context).getWindow().getDecorView().getRootView().getHeight();
        int statusBarHeight = screenHeight - r.bottom;
        if (Build.VERSION.SDK_INT >= 20) {
            // 如果有虚拟按钮则statusBarHeight的值是虚拟按钮的高度+底部导航栏的高度
            statusBarHeight = statusBarHeight - getSoftButtonsBarHeight();
        }
        return statusBarHeight;
    }

    @Override
    protected int getLayout() {
        return R.layout.layout_inputview;
    }

    @NonNull
    @Override
    public BaseComponent createComponent(@NonNull LayoutComponent parent) {
        // Injection happens here, so presenter is null until the component is created.
        return injectPresenter(parent);
    }

    @Override
    protected void initListener() {
        super.initListener();
        etInput.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Acts only when the finger lifts; returning false lets the EditText still handle
                // the touch for focus and cursor placement.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (callback != null) {
                        callback.onInputTouch();
                    }
                    showKeyboard();
                }
                return false;
            }
        });
        etInput.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returns false so the default long-press behavior, such as the text selection
                // menu, still runs after the clipboard check.
                ClipboardUtil.checkClipboard(context);
                return false;
            }
        });

        etInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //只处理键盘的发送动作
                if (EditorInfo.IME_ACTION_SEND == actionId) {
                    if (callback != null) {
                        String input = etInput.getText().toString().trim();
                        callback.onSendClick(v, input);
                    }
                }
                // The keyboard's send action passes the trimmed text, which may be empty;
                // returning true consumes every editor action, not only send.
                return true;
            }
        });

        etInput.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                //处理返回收缩问题
                if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_UP)) {
                    if (callback != null) {
                        callback.onBackPressed();
                    }
                    // The back key's up event is consumed even when there is no callback; the down
                    // event returns false and passes on.
                    return true;
                }
                return false;
            }
        });

        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A change that starts at offset 0, such as the first character typed or the text
                // being cleared, reapplies hintColor so an empty field shows the hint in the
                // current mode's color.
                if (start == 0) {
                    etInput.setHintTextColor(hintColor);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }


    @OnClick({R.id.imgEmoji, R.id.tvSend})
    public void onClick(View v) {
        if (v.getId() == R.id.imgEmoji) {
            EventReporter.reportEmojiClick(roomId);
            if (callback != null) {
                callback.onEmojiClick();
            }
        } else if (v.getId() == R.id.tvSend) {
            EventReporter.reportSendClick(roomId);
            if (callback != null) {
                // The trimmed text, possibly empty, goes to the callback; the click is reported
                // even when there is no callback.
                String input = etInput.getText().toString().trim();
                callback.onSendClick(v, input);
            }
        }
    }

    @Override
    public MvpPresenter init() {
        // Hands the injected presenter to the MVP base class.
        return getPresenter();
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Obtained here, so calling hideKeyboard before initViews throws NullPointerException.
        inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public int getMaxlength() {
        return maxLength;
    }


    public int getSelectionStart() {
        return etInput.getSelectionStart();
    }

    public Editable getText() {
        return etInput.getText();
    }

    public void setEmoji(boolean visiable) {
        imgEmoji.setVisibility(visiable ? VISIBLE : GONE);
    }

    public void setEmojiSelected(boolean isSelected) {
        // Switches between two drawables for the selected and normal states.
        if (isSelected) {
            imgEmoji.setImageResource(R.drawable.btn_keyboard_h);
        } else {
            imgEmoji.setImageResource(R.drawable.btn_zhibo_biaoqing_normal);
        }
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public EditText getEditText() {
        return etInput;
    }

    public void setCallBack(InputViewCallback callback) {
        this.callback = callback;
    }

    public void setHint(String hint) {
        hintText = hint;
        etInput.setHint(hint);
    }

    public void setMaxlength(int maxlength) {
        // Only the first call installs a filter; later calls are ignored. Example:
        // setMaxlength(30) before afterInit keeps the limit at 30, and the later setMaxlength(50)
        // does nothing. setFilters replaces any filters the EditText already had.
        if (lengthFilter == null) {
            lengthFilter = new InputFilter.LengthFilter(maxlength);
            this.maxLength = maxlength;
            etInput.setFilters(new InputFilter[]{lengthFilter});
        }
    }

    public void showKeyboard() {
        // Set before each show. No extract UI keeps the bar in view instead of a fullscreen
        // editor, and the send action is the one that onEditorAction checks for.
        etInput.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_SEND);
        ActivityUtils.showSoftInput(etInput, getContext());
    }

    @Override
    protected void afterInit() {
        super.afterInit();
        // The presenter answers through showCostValue.
        presenter.loadCostValue();
        setMaxlength(50);
    }


    @Override
    protected void onDetachedFromWindow() {
        // Hides the keyboard before detaching, while the window token is still attached.
        hideKeyboard();
        super.onDetachedFromWindow();
    }

    public void hideKeyboard() {
        inputMethodManager.hideSoftInputFromWindow(etInput.getWindowToken(), 0);
    }

    @NonNull
    public ViewInjector injectPresenter(@NonNull LayoutComponent parent) {
        // Injects this view's fields and returns the injector as its component.
        ViewInjector injector = parent.viewInjector();
        injector.inject(this);
        return injector;
    }

    @Override
    public void setSelected(boolean selected) {
        if (selected) {
            // Selected mode formats picScale into the hint, which uses 1.0 until the presenter
            // answers. Saving hintColor lets the text watcher restore orange later.
            rlInputView.setBackgroundResource(R.drawable.bg_input_orange);
            etInput.setHint(String.format(context.getString(R.string.toggle_danmu_open), MoneyFormatter.format(picScale, false)));
            hintColor = ContextCompat.getColor(getContext(), R.color.orange);
        } else {
            // Unselected mode restores the last hint passed to setHint, or the default hint.
            etInput.setHint(hintText);
            rlInputView.setBackgroundResource(R.drawable.bg_input_gray);
            hintColor = ContextCompat.getColor(getContext(), R.color.holo_gray);
        }
        etInput.setHintTextColor(hintColor);
    }

    @Override
    public void showCostValue(double picScale) {
        // Only stored; the hint shows it at the next setSelected(true).
        this.picScale = picScale;
        Logger2.debug("appbsPic:" + picScale);
    }


    /**
     * Implemented by the host; onSendClick receives either the send TextView or the EditText that
     * fired the keyboard action.
     */
    public interface InputViewCallback {
        void onEmojiClick();

        void onSendClick(View view, String inputTxt);

        void onInputTouch();

        void onBackPressed();
    }
}
