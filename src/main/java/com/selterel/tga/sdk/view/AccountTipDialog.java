/*
 * Dialog fragment built from a type code and an optional phone number that getInstance stores as
 * arguments. initView finds text1 and wires the button; text1 must be set before initData runs,
 * since initData writes the message into it. initData also reports the tip and calls
 * saveMergeType. Type 2 alone picks the merge wording and, on button press, opens a second dialog
 * offering a nickname edit forwarded through AccountTipListener; any other type just closes.
 * onActivityCreated centers the window and sizes it from the screen.
 */
package com.selterel.tga.sdk.view;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.selterel.livecore.utils.SpanTextBuilder;
import com.selterel.tga.R;
import com.selterel.tga.clean.base.fragment.BaseDialogFragment;
import com.selterel.tga.clean.report.EventReporter;
import com.selterel.tga.clean.personal.edit.nickname.EditNickNameData;
import com.selterel.tga.data.DataManager;
import com.selterel.tga.data.entity.UserInfoBean;
import com.selterel.tga.sdk.SelteRelSdk;
import com.selterel.tga.view.MyDialog;
import com.selterel.util.misc.ClickThrottle;

public class AccountTipDialog extends BaseDialogFragment {
    private AccountTipListener accountTipListener;
    /**
     * Stays 0 until initData reads the arguments. The click handler reads it later to choose
     * between closing and showing the nickname dialog.
     */
    int type = 0;
    TextView text1;

    /**
     * The keys "type" and "phone" must match those read in initData. Arguments survive fragment
     * recreation, unlike fields set after construction.
     */
    public static AccountTipDialog getInstance(int i, String phone) {
        AccountTipDialog dialog = new AccountTipDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("type", i);
        bundle.putString("phone", phone);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_accounttip;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing phone becomes an empty string, which takes the branch without the
            // highlighted number.
            String phone = bundle.getString("phone", "");
            type = bundle.getInt("type");
            // Reported each time initData runs with arguments, before the text is built.
            EventReporter.reportAccountTip(type);
            SpanTextBuilder spanBuilder = new SpanTextBuilder();
            // Both branches append the same opening text. Only the quoted number, colored #FF7E00,
            // is added when a phone exists.
            if (!TextUtils.isEmpty(phone)) {
                spanBuilder.append("亲，苏宁易购账号已经可以一账通行聚力视频、龙珠直播啦！检查到您绑定的")
                        .append(String.format("\"%s\"", phone), Color.parseColor("#FF7E00"));
            } else {
                spanBuilder.append("亲，苏宁易购账号已经可以一账通行聚力视频、龙珠直播啦！检查到您绑定的");
            }

            // Only type 2 gets the merge sentence. Any other value, including a missing type
            // (getInt returns 0), gets the login sentence.
            if (type == 2) {
                spanBuilder.append("手机号已在龙珠直播注册， 已为您将两个账号的余额、等级、关注等数据合并啦~");
            } else {
                spanBuilder.append("手机号已在龙珠直播注册，已为您登录龙珠直播账号哟~");
            }
            text1.setText(spanBuilder.build());
        }
        // Called whenever initData runs, even when there are no arguments and no text was set.
        SelteRelSdk.getInstance().getApi().saveMergeType();
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        text1 = (TextView) view.findViewById(android.R.id.text1);
        View commit = view.findViewById(R.id.btn_save);
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-reads the field at click time, so it uses the type loaded in initData.
                if (type != 2) {
                    dismissAllowingStateLoss();
                } else {
                    new MyDialog.Builder(getActivity())
                            .setLayoutRes(R.layout.dialog_login_tips)
                            .setTitle("免费修改1次昵称")
                            .setPositiveButton("立即修改", (dialog, which) -> {
                                UserInfoBean userInfoBean = DataManager.instance().getAccountCache().getUserAccount();
                                EditNickNameData data = new EditNickNameData();
                                // Falls back to an empty nickname when no cached account exists.
                                data.setNickname(userInfoBean != null ? userInfoBean.getUsername() : "");
                                // The listener is optional. Without one, the positive button only
                                // reports the click and closes.
                                if (accountTipListener != null) {
                                    accountTipListener.gotoEditActivity(data);
                                }
                                EventReporter.reportNicknameTipClick(true);
                                dialog.dismiss();
                            })
                            .setNegativeButton("知道了", (dialog, which) -> {
                                EventReporter.reportNicknameTipClick(false);
                                dialog.dismiss();
                            })
                            .create()
                            .show();
                    // The show is reported after show() returns, and then this tip closes. The
                    // nickname dialog is created from getActivity() rather than from this
                    // fragment.
                    EventReporter.reportNicknameTipShow();
                    dismissAllowingStateLoss();
                }
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // When there is no dialog or window, the default size is left as it is.
        if (getDialog() == null || getDialog().getWindow() == null) {
            return;
        }
        WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        int width;
        // Uses the shorter screen side, so the width is the same in portrait and landscape. For
        // example, 1080x1920 or 1920x1080 both give 1080 * 0.8 = 864 px, and the cast truncates
        // fractions.
        if (displayMetrics.heightPixels > displayMetrics.widthPixels) {
            width = displayMetrics.widthPixels;
        } else {
            width = displayMetrics.heightPixels;
        }
        layoutParams.width = (int) (width * 0.8);
        getDialog().getWindow().setAttributes(layoutParams);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the dialog is created, so the custom style applies to it.
        setStyle(STYLE_NORMAL, R.style.UserCardFragmentDialog);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    public void setAccountTipListener(AccountTipListener accountTipListener) {
        this.accountTipListener = accountTipListener;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Returns without showing when ClickThrottle.isFastClickWithin(400) reports a repeat. This
        // guards against stacking duplicate dialogs from rapid taps.
        if (ClickThrottle.isFastClickWithin(400)) {
            return;
        }
        // Exceptions from showing, for example after the host's state was saved, are printed
        // rather than rethrown. The caller continues as if the call succeeded.
        try {
            super.show(manager, tag);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Implemented by the host to open the nickname editor with the prepared data.
     */
    public interface AccountTipListener {
        void gotoEditActivity(EditNickNameData editNickNameData);
    }
}
