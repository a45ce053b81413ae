/*
 * A popup for casting support votes paid in coins. The constructor takes the caller's vote-count
 * EditText and vote Button, the coin balance, the vote id and a listener, and onClick dispatches
 * minus, plus, all, vote, cancel and background taps by view id. The count lives only as text in
 * the EditText and is parsed with SafeParser on every tap; the buttons keep it at 1 or more and at
 * most the balance and 9999. A valid vote dismisses the popup and hands the count and vote id to
 * VoteListener.onVoteConfirm. A vote tap from a logged-out user requests login and calls
 * onVoteSuccess when it succeeds.
 */
package com.mivaro.live2.view;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.zalnera.androidphone.sport.R;
import com.mivaro.service.registry.ServiceRegistry;
import com.mivaro.service.registry.api.PermissionRequester;
import com.mivaro.sports.modulepublic.manager.UserManager;
import com.mivaro.sports.modulepublic.utils.SafeParser;
import com.mivaro.sports.modulepublic.utils.ToastUtils2;

/**
 * 应援弹窗
 */
public class LiveSupportPop extends PopupWindow implements View.OnClickListener {
    private VoteListener voteListener;
    private EditText numberInput;
    /**
     * Upper bound for every count. It is set only in the constructor, so a changed balance is not
     * seen by this popup.
     */
    private int coinBalance;
    private boolean voteValid;
    private String voteId;
    private Activity activity;
    private Button voteButton;

    public LiveSupportPop(Activity activity, EditText numberInput, Button voteButton, int coinBalance, String voteId, VoteListener voteListener) {
        this.activity = activity;
        this.numberInput = numberInput;
        this.voteButton = voteButton;
        this.coinBalance = coinBalance;
        this.voteId = voteId;
        this.voteListener = voteListener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_minus) {
            //减
            if (UserManager.isLoggedIn() == false) {
                ToastUtils2.showToast("请登录参与投票");
            } else {
                String input = numberInput.getText().toString();
                // Decrements only while the result stays above zero, so 2 becomes 1 and 1 stays 1.
                if (SafeParser.parseInt(input) - 1 > 0) {
                    numberInput.setText(SafeParser.parseInt(input) - 1 + "");
                }
            }
            // Puts the cursor at the end after the text may have been replaced.
            if (!TextUtils.isEmpty(numberInput.getText().toString())){
                numberInput.setSelection(numberInput.getText().toString().length());
            }
        } else if (v.getId() == R.id.iv_plus) {
            //加
            if (UserManager.isLoggedIn() == false) {
                ToastUtils2.showToast("请登录参与投票");
            } else {
                String input = numberInput.getText().toString();
                // The balance is checked before the 9999 cap. With a balance of 20000 and a count
                // of 9999, the cap toast shows and the text is left as it is. With a balance of 5
                // and a count of 5, the balance toast shows.
                if (SafeParser.parseInt(input) + 1 <= coinBalance) {
                    if (SafeParser.parseInt(numberInput.getText().toString()) >= 9999) {
                        ToastUtils2.showToast("一次最多可投9999票");
                        return;
                    }

                    numberInput.setText(SafeParser.parseInt(input) + 1 + "");
                } else {
                    ToastUtils2.showToast("金币余额不足");
                }
            }
            if (!TextUtils.isEmpty(numberInput.getText().toString())){
                numberInput.setSelection(numberInput.getText().toString().length());
            }
        } else if (v.getId() == R.id.tv_all) {
            //全部
            if ( coinBalance >= 9999) {
                numberInput.setText("9999");
                numberInput.setSelection(numberInput.getText().toString().length());
                ToastUtils2.showToast("一次最多可投9999票");
            } else {
                if (UserManager.isLoggedIn() == false) {
                    ToastUtils2.showToast("请登录参与投票");
                } else if (coinBalance > 0) {
                    numberInput.setText(coinBalance + "");
                    numberInput.setSelection(numberInput.getText().toString().length());
                } else {
                    ToastUtils2.showToast("金币余额不足");
                }
                if (!TextUtils.isEmpty(numberInput.getText().toString())){
                    numberInput.setSelection(numberInput.getText().toString().length());
                }
            }

        } else if (v.getId() == R.id.bt_vote) {
            //投票
            voteValid = SafeParser.parseInt(numberInput.getText().toString()) > 0 && SafeParser.parseInt(numberInput.getText().toString()) <= coinBalance;
            if (UserManager.isLoggedIn()) {
                if (TextUtils.isEmpty(numberInput.getText().toString())) {
                    ToastUtils2.showToast("请输入投票数");
                } else {
                    //判断金币是否足够
                    if (voteValid) {
                        // Dismissed before the listener runs, so the listener sees the popup
                        // already closed.
                        dismiss();
                        voteListener.onVoteConfirm(numberInput.getText().toString(), voteId);
                    } else {
                        ToastUtils2.showToast("金币余额不足");
                    }
                }
            } else {
                PermissionRequester iLoginService = ServiceRegistry.getInstance().getService(PermissionRequester.class);
                // Without the login service or an AppCompatActivity the tap does nothing.
                if (iLoginService != null && activity != null && AppCompatActivity.class.isInstance(activity)) {

                    iLoginService.requestPermission((AppCompatActivity) activity,
                        new PermissionRequester.PermissionRequest(v.getId()) {
                            @Override
                            public void onSuccess(int requestId) {
                                // After a successful login the button is relabelled with the plain
                                // vote text and the listener is told. The popup stays open.
                                voteButton.setText("投票");
                                voteListener.onVoteSuccess();
                            }

                            @Override
                            public void onError(int requestId) {

                            }
                        });
                }
            }

        } else if (v.getId() == R.id.cancel) {
            //取消
            dismiss();
        } else if (v.getId() == R.id.rl_view) {
            // A tap on the rl_view background closes the popup, the same as cancel.
            dismiss();
        }

    }

    /**
     * Implemented by the caller. onVoteConfirm receives the count as the unparsed EditText string,
     * and onVoteSuccess is called only after a login started from the vote button succeeds.
     */
    public interface VoteListener {
        void onVoteSuccess();

        void onVoteConfirm(String voteNum, String voteId);
    }
}
