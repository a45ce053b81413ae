/*
 * Shows a drop-down under the login field with up to five account names used before for the
 * current login type, read from AccountPreferences. The constructor inflates the layout, binds the
 * views and wires the clear action and arrow taps. onFinishInflate builds five hidden rows.
 * toggleHistory either fills and shows those rows through updateHistoryItems, or closes them
 * through hideHistory. Row taps, the clear action and toggles all report to an
 * AccountItemListener, which is taken from the Context only when the Context implements it.
 * setLoginType should be called before toggleHistory, since that method calls toString on the
 * type.
 */
package com.zalnera.androidphone.ui.login.layout;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.pplive.media.util.LogUtils;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.login.UserType;

/**
 * 账号历史布局
 */
public class HistoryAccountLayout extends LinearLayout {

    /**
     * Kept for building rows, parsing nothing else, and for every AccountPreferences read or
     * write.
     */
    private Context context;
    @BindView(R.id.history_container) LinearLayout historyContainer;
    @BindView(R.id.clear_history_account_tv) TextView clearHistoryAccountTv;
    @BindView(R.id.more_account_image) ImageView moreAccountImage;

    /**
     * lastLoginType is the type whose names the rows currently hold; it starts null, so the first
     * open always loads names.
     */
    private UserType lastLoginType, loginType;

    /**
     * True while the list counts as open; it is passed to the listener as showHistory and decides
     * the direction of the next toggle.
     */
    private boolean historyVisible = false;

    public HistoryAccountLayout(Context context) {
        this(context, null);
    }

    public HistoryAccountLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Inflation must come before ButterKnife.bind so the bound ids exist, and binding must
        // come before setupListeners, which dereferences those views.
        inflate(this.context, R.layout.account_histroy_layout, this);
        ButterKnife.bind(this);
        setupListeners();
    }
    private AccountItemListener itemClickListener;

    /**
     * Animates the arrow over 500 ms. Opening turns it 0 to 180 and closing 180 to 360, while
     * hideHistory resets it to 0 at once.
     */
    private void rotateMoreImage(float from, float to) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(moreAccountImage, "rotation",from, to);
        objectAnimator.setDuration(500);
        objectAnimator.start();
    }

    private void setupListeners() {
        setOrientation(LinearLayout.VERTICAL);
        // When the Context does not implement the interface, the clear action and row taps do
        // nothing.
        if (context instanceof AccountItemListener) {
            itemClickListener = (AccountItemListener) context;
        }
        clearHistoryAccountTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                //只清除当前类型账号历史, 其他登录类型账号历史不清除
                if (loginType != null && itemClickListener != null) {
                    // Only the current type's history key is cleared, the saved login name is
                    // blanked, and the arrow is hidden because no names remain; the listener then
                    // gets an empty name.
                    AccountPreferences.clearAccountHistory(context, loginType.toString());
                    AccountPreferences.putLoginName(context, "");//清空最后的用户名
                    hideHistory();
                    moreAccountImage.setVisibility(GONE);
                    itemClickListener.onAccountItemClick("", historyVisible);
                }
            }
        });
        moreAccountImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleHistory();
            }
        });
    }

    /**
     * Builds exactly five rows, so at most five names ever show. Each row is a 50dp text line plus
     * a 0.5dp divider with 25dp side margins inside a 50.5dp wrapper. The TextView goes in the
     * wrapper's tag so updateHistoryItems can reach it without searching. Rows start GONE.
     */
    private void addHistoryItems() {
        for (int i = 0; i < 5; i++) {
            final TextView textView = new TextView(context);
            textView.setTextColor(Color.parseColor("#646464"));
            textView.setTextSize(16);
            textView.setGravity(Gravity.CENTER);
            View line = new View(context);
            line.setBackgroundColor(Color.parseColor("#DCDCDC"));
            final LayoutParams lineParams = new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(context,.5));
            lineParams.leftMargin = DisplayUtil.dip2px(context, 25);
            lineParams.rightMargin = DisplayUtil.dip2px(context, 25);
            final LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setOrientation(VERTICAL);
            historyContainer.addView(linearLayout, ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(context, 50.5));
            linearLayout.addView(textView, ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(context, 50));
            linearLayout.addView(line, lineParams);
            linearLayout.setTag(textView);
            linearLayout.setVisibility(View.GONE);
            // The list is hidden before the callback, so historyVisible is false when the chosen
            // name is reported.
            linearLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        hideHistory();
                        itemClickListener.onAccountItemClick(textView.getText().toString(), historyVisible);
                    }
                }
            });
        }
    }


    /**
     * 账号click回调
    */
    public interface AccountItemListener {
        /**
         * account is the tapped name, or "" after a clear or a toggle; showHistory is the
         * visibility after the action.
         */
        void onAccountItemClick(String account, boolean showHistory);
    }

    /**
     * 检查是否更新历史账号列表
     */
    private void updateHistoryItems() {
        // Same type as last load: the rows already hold the right names, so only the clear action
        // is shown and the list is marked open.
        if (lastLoginType == loginType) {
            //类型相同时不更新
            clearHistoryAccountTv.setVisibility(VISIBLE);
            historyVisible = true;
            return ;
        }
        String[] names;
        if (loginType == UserType.PPTV) {
            names = AccountPreferences.getHistoryPptvAccount(context);
        } else {
            names = AccountPreferences.getHistorySuningAccount(context);
        }
        // Any type other than UserType.PPTV is cached as UserType.SUNING, matching the else branch
        // that read the SUNING history.
        lastLoginType = loginType == UserType.PPTV ? UserType.PPTV : UserType.SUNING;
        // When names is null the rows are left as they were. Otherwise row i shows only when
        // names[i] exists and is non-empty. For example, {"a", "", "b"} shows rows 0 and 2 and
        // hides 1, 3 and 4. historyVisible becomes true only if at least one row is shown.
        if (names != null) {
            for (int i = 0; i < historyContainer.getChildCount(); i++) {
                LinearLayout linearLayout = ((LinearLayout) historyContainer.getChildAt(i));
                TextView textView = (TextView) linearLayout.getTag();
                if (i < names.length && !TextUtils.isEmpty(names[i])) {
                    linearLayout.setVisibility(VISIBLE);
                    clearHistoryAccountTv.setVisibility(VISIBLE);
                    textView.setText(names[i]);
                    historyVisible = true;
                } else {
                    linearLayout.setVisibility(GONE);
                }
            }
        }
    }

    /**
     * Only the container is hidden. The rows keep their text and visibility for the next open.
     */
    public void hideHistory() {
        historyContainer.setVisibility(GONE);
        clearHistoryAccountTv.setVisibility(GONE);
        moreAccountImage.setRotation(0);
        historyVisible = false;
    }

    /**
     * The arrow shows only when showPptv is true and the current type has a non-empty history. A
     * null loginType reads the PPTV history here.
     */
    public void updateMoreButtonVisibility(boolean showPptv) {
        String[] names;
        if (loginType == UserType.SUNING) {
            names = AccountPreferences.getHistorySuningAccount(context);
        } else {
            names = AccountPreferences.getHistoryPptvAccount(context);
        }
         if (showPptv && names != null && names.length > 0) {
             moreAccountImage.setVisibility(VISIBLE);
         } else {
             moreAccountImage.setVisibility(GONE);
         }
    }

    /**
     * When opening, the container is made visible before the rows are filled. If no name is shown,
     * historyVisible stays false, so the next tap opens again instead of closing.
     */
    public void toggleHistory() {
        if (historyVisible == false) {
            historyContainer.setVisibility(VISIBLE);
            updateHistoryItems();
            rotateMoreImage(0, 180);
        } else {
            hideHistory();
            rotateMoreImage(180, 180 * 2);
        }
        LogUtils.info("KL-----" + loginType.toString());
        if (itemClickListener != null)
            itemClickListener.onAccountItemClick("", historyVisible);
    }

    /**
     * Rows are added once here, after the view's children from the layout exist.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addHistoryItems();
    }

    /**
     * Only stores the type. The rows reload on the next open because the type then differs from
     * lastLoginType.
     */
    public void setLoginType(UserType loginType) {
        this.loginType = loginType;
    }
}
