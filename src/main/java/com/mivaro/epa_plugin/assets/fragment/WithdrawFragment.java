/*
 * Runs a balance-withdrawal screen that sends money from the account balance to a bank card.
 * onCreateView binds views, wires WithdrawApi callbacks and requests the per-transaction limit; it
 * then shows the cards passed in the arguments or queries them, and showCardList picks a card for
 * showCard to render. Each edit of the amount runs the watcher, which caps the input length and
 * recomputes the warning, the confirm button and the "withdraw all" link against the cached
 * balance and limit. Confirming runs a card-status and amount check, a pre-withdraw call,
 * AuthManager password authentication and then doWithdraw, whose result callback branches into
 * success, auth-data refresh, SMS verification or regulatory dialogs. Fields such as selectedCard,
 * transactionLimit, payAmount, poundageAmount and the last* snapshot are shared by these
 * asynchronous steps, so each step depends on the ones before it having run.
 */
package com.mivaro.epa_plugin.assets.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.mivaro.EPAPluginBaseFragment;
import com.mivaro.epa.ui.SimplePasswordEditText;
import com.mivaro.epa_plugin.AppContext;
import com.mivaro.epa_plugin.EpapluginEpaLoadActivity;
import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.assets.BankCardActivity;
import com.mivaro.epa_plugin.assets.WithdrawResultTimelineActivity;
import com.mivaro.epa_plugin.assets.bean.WithdrawCardBean;
import com.mivaro.epa_plugin.assets.bean.WithdrawCardList;
import com.mivaro.epa_plugin.assets.request.QuickpayRequest;
import com.mivaro.epa_plugin.assets.request.WithdrawApi;
import com.mivaro.epa_plugin.auth.manager.AuthManager;
import com.mivaro.epa_plugin.bankcardmanager.ActivateQuickCardActivity;
import com.mivaro.epa_plugin.bankcardmanager.AddShortCutCardActivity;
import com.mivaro.epa_plugin.bankcardmanager.bean.BankCardInfoBean;
import com.mivaro.epa_plugin.facepay.FacePayResponse;
import com.mivaro.epa_plugin.facepay.fragment.PayPwdInputDialogFragment;
import com.mivaro.epa_plugin.facepay.fragment.SimplePwdFragmentDialog;
import com.mivaro.epa_plugin.http.Callback2;
import com.mivaro.epa_plugin.http.RequestControllers;
import com.mivaro.epa_plugin.network.bean.ResponseBean;
import com.mivaro.epa_plugin.utils.ActivityUtils;
import com.mivaro.epa_plugin.utils.ButtonUtil;
import com.mivaro.epa_plugin.utils.CommonUtils;
import com.mivaro.epa_plugin.utils.DeviceUtil;
import com.mivaro.epa_plugin.utils.EpaCryptoUtil;
import com.mivaro.epa_plugin.utils.InputFormatter;
import com.mivaro.epa_plugin.utils.JsonUtil;
import com.mivaro.epa_plugin.utils.MoneyUtil;
import com.mivaro.epa_plugin.utils.ToastHelper;
import com.mivaro.epa_plugin.utils.UserInfoHelper;
import com.mivaro.epa_plugin.utils.custom_view.AppStatsHelper;
import com.mivaro.epa_plugin.utils.custom_view.MyHintDialog;
import com.mivaro.epa_plugin.utils.custom_view.ProgressDialogManager;
import com.mivaro.epa_plugin.view.MobileVerifyEditText;

import java.text.DecimalFormat;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every network answer arrives through a callback on this fragment, and each callback checks
 * whether the activity is finishing before it touches views.
 */
public class WithdrawFragment extends EPAPluginBaseFragment {
    private View rootView;
    /**
     * Created in initManagers, which must run before any query in onCreateView; onDestroy cancels
     * its pending requests.
     */
    private WithdrawApi withdrawManager;
    private FrameLayout haveCardLayout; //有卡
    private RelativeLayout selectBankCardLayout;
    private ImageView bankIcon; //银行卡图标
    private ViewGroup noCardNoticeLayout; //无卡提示
    private LinearLayout cardInfoLayout; //信息
    private TextView bankNameView; //银行名称
    private TextView cardTailView; //银行卡后4位
    private TextView cardTypeView; //银行卡类型
    private TextView arrivalTimeView; //预计到账时间
    private TextView withdrawLimitView; //额度限制
    private EditText amountEdit; //取款金额
    private Button deleteButton; //删除按钮
    private Button confirmButton; //提交按钮

    private TextView warningView; //限制警告
    private TextView withdrawAllView;//全部提现

    /**
     * The smaller of balance and transaction limit, in yuan with two decimals, as filled in by
     * limitResponseListener; while it is empty the withdraw-all link stays hidden.
     */
    private String maxWithdrawAmount; //最大提现金额

    /**
     * Set to true by showCard and never reset here; it decides whether selectBankCard opens the
     * picker or the add-card flow, and whether updateConfirmButton may enable the button.
     */
    private boolean hasCard = false;

    /**
     * Raw limit string from the limit response, treated as fen: it is divided by 100 for display
     * and passed through MoneyUtil.toYuan before comparisons, and it stays empty until that
     * response succeeds.
     */
    private String transactionLimit;

    private TextWatcher amountWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        // Without a dot the field takes at most 6 characters, and a sixth character that is not a
        // dot is cut back: "123456" becomes "12345", so the integer part holds at most 5 digits.
        // Typing "12345." contains a dot, so the filter widens to 8 and "12345.67" fits.
        // setTextKeepState fires this watcher again with the shorter text, which restores the
        // 6-character filter.
        @Override
        public void afterTextChanged(Editable s) {
            String str = amountEdit.getText().toString().trim();
            if (str.contains(".")) {
                amountEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
            } else {
                if (str.length() == 6) {
                    if (str.endsWith(".")) {
                        amountEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
                    } else {
                        amountEdit.setTextKeepState(str.substring(0, 5));
                    }
                } else {
                    amountEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
                }
            }
            // The order matters: updateWarning runs after updateConfirmButton and sets the button
            // state again, so its checks against balance and limit decide the final state.
            updateConfirmButton();
            updateWarning();
            updateWithdrawAllVisibility();
        }
    };

    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.select_bank_card_layout) {//选择银行卡
                selectBankCard();
            } else if (id == R.id.btn_confirm_withdraw) {//确定取款
                // The button is disabled before the withdrawal starts so that a second tap cannot
                // submit twice; later callbacks or the auth delay handler turn it back on.
                setConfirmEnabled(confirmButton, false);
                confirmWithdraw();
            } else if (id == R.id.layout_notice_add_bankcard) {
                selectBankCard();
            } else if (id == R.id.tv_withdraw_all) {//全部
                AppStatsHelper.trackClickRes(getActivity(), R.string.sn540001);
                // The filter is widened first because a full amount such as "12345.67" is longer
                // than the 6-character filter used for dot-free input; setText then fires the
                // watcher, which refreshes the warning and the buttons.
                amountEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
                amountEdit.setText(maxWithdrawAmount);
            }
        }
    };

    /**
     * Does nothing once the activity is finishing, because network callbacks can arrive after the
     * screen closes. The selected state follows the enabled state so the two always match.
     */
    private void setConfirmEnabled(Button button, boolean enabled) {
        if (!ActivityUtils.isActivityFinishing(getActivity())) {
            ButtonUtil.setButtonEnabled(button, enabled);
            button.setSelected(enabled);
        }
    }

    /**
     * Passes a parsed card list from CardListCallback to showCardList.
     */
    private WithdrawCardListener cardListListener = new WithdrawCardListener() {
        @Override
        public void onCardsLoaded(List<WithdrawCardBean> list) {
            showCardList(list);
        }
    };

    /**
     * Creates one callback per WithdrawApi stage and registers them: card list to
     * CardListCallback, withdraw to WithdrawResultCallback, submit to DismissCallback and
     * pre-withdraw to WithdrawCallback. Views must already be bound, because these callbacks write
     * to them.
     */
    private void initManagers() {
        mCardListCallback = new CardListCallback(cardListListener);
        mWithdrawResultCallback = new WithdrawResultCallback();
        mDismissCallback = new DismissCallback();
        mWithdrawCallback = new WithdrawCallback();

        withdrawManager = new WithdrawApi();
        withdrawManager.setBankCardCallback(mCardListCallback);
        withdrawManager.setWithdrawCallback(mWithdrawResultCallback);
        withdrawManager.setSubmitCallback(mDismissCallback);
        withdrawManager.setPreWithdrawCallback(mWithdrawCallback);
    }

    /**
     * The bundle of the card currently shown; a later bundle replaces it only when its isItemClick
     * flag is true.
     */
    private Bundle cardBundle = null;

    /**
     * Expects a "bankCard" parcelable whose card number has at least 4 characters. Bundles from
     * showCardList always carry isItemClick true and so always render; a bundle from the card
     * picker renders only if nothing has been shown yet or it carries the flag too. Card type "1"
     * maps to debit and "2" to credit, and any other type leaves the earlier text in place.
     */
    private void showCard(Bundle bundle) {
        hasCard = true;

        boolean isItemClick = bundle.getBoolean("isItemClick");

        if (cardBundle == null || isItemClick) {
            cardBundle = bundle;
            WithdrawCardBean selectedCardInfo = (WithdrawCardBean) bundle.getParcelable("bankCard");
            selectedCard = selectedCardInfo;
            String bankName = selectedCardInfo.getBankName();
            String cardType = selectedCardInfo.getCardType();
            String cardNo = selectedCardInfo.getCardNo();
            responseDesc = selectedCardInfo.getArrivalDesc();

            this.bankName = selectedCardInfo.getBankName();
            cardSuffix = selectedCardInfo.getCardNo();
            if ("1".equals(cardType)) {
                cardTypeText = getActivity().getResources().getString(R.string.deposit_card_head);
            } else if ("2".equals(cardType)) {
                cardTypeText = getActivity().getResources().getString(R.string.credit_card_head);
            }

            //显示银行卡信息
            if (!TextUtils.isEmpty(selectedCardInfo.getIconUrl())) {

                // The image request runs on Volley's shared ImageLoader; the error path falls back
                // to the default bank drawable.
                RequestControllers.getController().getImageLoader().get(selectedCardInfo.getIconUrl(), new ImageLoader.ImageListener() {

                    @Override
                    public void onErrorResponse(VolleyError arg0) {
                        bankIcon.setImageResource(R.drawable.bank_default);
                    }

                    @Override
                    public void onResponse(ImageLoader.ImageContainer response, boolean arg1) {

                        // Volley can call onResponse at once with no bitmap while the image is
                        // still loading, so only a real bitmap replaces the icon.
                        if (response.getBitmap() != null) {
                            bankIcon.setImageBitmap(response.getBitmap());
                        }
                    }
                });
            } else {
                bankIcon.setImageResource(R.drawable.bank_default);
            }

            bankNameView.setText(bankName);
            // Shows only the last four digits after the trail_number prefix; a card number ending
            // in "7890" appears as that prefix followed by "7890".
            cardTailView.setText(getString(R.string.trail_number) + cardNo.substring(cardNo.length() - 4));
            if ("1".equals(cardType)) {
                cardTypeView.setText(getString(R.string.debit_card));
            } else if ("2".equals(cardType)) {
                cardTypeView.setText(getString(R.string.credit_card));
            }
            cardInfoLayout.setVisibility(View.VISIBLE);

            arrivalTimeView.setText(responseDesc);
        }
    }

    /**
     * Together with bankName and cardSuffix, keeps the shown card's details for finishWithResult.
     */
    private String cardTypeText;
    private String bankName;
    private String cardSuffix;

    public interface WithdrawCardListener {
        void onCardsLoaded(List<WithdrawCardBean> list);
    }

    private CardListCallback mCardListCallback;

    /**
     * Closes the progress dialog. For a response code other than "0000" it shows the server
     * message. For "0000" it parses the "bankCardInfoList" array and passes the cards on; if
     * parsing fails it shows a toast and leaves the current card display unchanged.
     */
    private class CardListCallback implements Callback2<ResponseBean> {

        private WithdrawCardListener listener;

        public CardListCallback(WithdrawCardListener listener) {
            this.listener = listener;
        }


        @Override
        public void onResult(ResponseBean response) {
            ProgressDialogManager.getInstance().dismiss();
            if (!"0000".equals(response.getResponseCode())) {
                ToastHelper.showAppToast(response.getResponseMsg());
            } else {
                WithdrawCardList list = new WithdrawCardList();
                try {
                    list.parseCards(response.getJSONObjectData().getJSONArray("bankCardInfoList"));
                    listener.onCardsLoaded(list.getCards());
                } catch (JSONException e) {
                    ToastHelper.showAppToast("数据解析异常");
                }
            }
        }

    }


    /**
     * Must run before initManagers and before any request, because the callbacks and the watcher
     * write to these fields. The confirm button starts disabled until the watcher enables it for a
     * valid amount.
     */
    private void bindViews(View rootView) {
        haveCardLayout = (FrameLayout) rootView.findViewById(R.id.framelayout_have_card);
        selectBankCardLayout = (RelativeLayout) rootView.findViewById(R.id.select_bank_card_layout);
        selectBankCardLayout.setOnClickListener(clickListener);
        bankIcon = (ImageView) rootView.findViewById(R.id.bank_icon);
        noCardNoticeLayout = (ViewGroup) rootView.findViewById(R.id.layout_notice_add_bankcard);
        cardInfoLayout = (LinearLayout) rootView.findViewById(R.id.card_info);
        bankNameView = (TextView) rootView.findViewById(R.id.bank_name);
        cardTailView = (TextView) rootView.findViewById(R.id.card_tail_no);
        cardTypeView = (TextView) rootView.findViewById(R.id.card_type);
        arrivalTimeView = (TextView) rootView.findViewById(R.id.arrival_time);
        withdrawLimitView = (TextView) rootView.findViewById(R.id.withdraw_limit);
        amountEdit = (EditText) rootView.findViewById(R.id.et_withdraw_amount);
        amountEdit.addTextChangedListener(amountWatcher);
        deleteButton = (Button) rootView.findViewById(R.id.withdraw_amount_delete);
        InputFormatter.bindAmountField(amountEdit, deleteButton);
        confirmButton = (Button) rootView.findViewById(R.id.btn_confirm_withdraw);
        warningView = (TextView) rootView.findViewById(R.id.tv_withdraw_warning);
        withdrawAllView = (TextView) rootView.findViewById(R.id.tv_withdraw_all);

        ButtonUtil.setButtonEnabled(confirmButton, false);
        confirmButton.setOnClickListener(clickListener);

        noCardNoticeLayout.setOnClickListener(clickListener);
        withdrawAllView.setOnClickListener(clickListener);
    }

    private String responseDesc;
    /**
     * Fen amount kept from the last doWithdraw; goWithdrawResult and the SMS resubmission both
     * read it.
     */
    private String withdrawAmountInCent;

    // 取现的资金方订单号
    private String acqOrderId;

    /**
     * Filled from the response that asks for SMS verification and sent again with the SMS code.
     */
    private String payOrderId;

    /**
     * Bank code of the card used in the last doWithdraw, sent again in the SMS resubmission.
     */
    private String bankCode;

    /**
     * Status 2 is the only path that contacts the server, and only after checkAmount passes. If
     * checkAmount fails, the button stays disabled until the next edit, because only the watcher
     * turns it back on. For any other status the hint dialog opens and the button is enabled again
     * at once.
     */
    private void confirmWithdraw() {
        CommonUtils.hideKeyboard(getActivity());

        int status = getCardStatus();
        if (status == 2) {
            if (checkAmount()) {
                ProgressDialogManager.getInstance().show(getActivity());
                submitWithdraw();
            }
        } else {
            showAddCardHint(status);
            setConfirmEnabled(confirmButton, true);
        }
    }

    private void submitWithdraw() {
        try {
            // The amount goes out in fen through MoneyUtil.toFen. WithdrawCallback, registered as
            // the pre-withdraw callback, continues the flow.
            withdrawManager.checkBeforeWithdraw(selectedCard.getCardNo(),
                    MoneyUtil.toFen(amountEdit.getText().toString()),
                    selectedCard.getBankCode());
        } catch (Exception e) {
        }
    }


    /**
     * Copies selectedCard into a BankCardInfo, created through bean.new because it is an inner
     * class that needs an outer instance. It shares request code 4 with goAddCard, so on return
     * onActivityResult always reloads the card list.
     */
    private void goActivateQuickCard() {
        MyHintDialog.dismissDialog();
        Intent intent = new Intent(hostActivity, ActivateQuickCardActivity.class);
        Bundle bundle = new Bundle();
        BankCardInfoBean bean = new BankCardInfoBean();
        BankCardInfoBean.BankCardInfo cardInfo = bean.new BankCardInfo();
        cardInfo.bankName = selectedCard.getBankName();
        cardInfo.cardType = selectedCard.getCardType();
        cardInfo.userName = selectedCard.getCardHolderName();
        cardInfo.cardFullNo = selectedCard.getCardNo();
        cardInfo.iconUrl = selectedCard.getIconUrl();

        bundle.putSerializable("bankcard_bundle_key", cardInfo);
        intent.putExtras(bundle);
        launchForResult(intent, REQUEST_CODE_FOR_QUICK_CARD);
    }

    /**
     * Cancel only closes the dialog. The other button starts an activity for an external URI and
     * falls back to goEpaLoad if startActivity throws, for example when no installed app handles
     * the URI.
     */
    private void showRealNameHint(String resDesc) {
        MyHintDialog.showHintDialogCancelable(resDesc,
                getString(R.string.cancel),
                getString(R.string.load),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MyHintDialog.dismissDialog();
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setData(Uri.parse("www://wallet.example"));
                        try {
                            startActivity(intent);
                        } catch (Exception e) {
                            goEpaLoad();
                        }
                        MyHintDialog.dismissDialog();
                    }
                },
                getFragmentManager(),
                false);
    }

    /**
     * Status 1 offers activation of the current card and any other status offers adding a new
     * card. Both dialogs pass a null cancel listener and use withdraw_remain as the title.
     */
    private void showAddCardHint(int status) {
        if (status == 1) { //状态1
            //未开通
            MyHintDialog.showHintDialogTitled(
                    getActivity().getResources().getString(R.string.not_open_quick),
                    getActivity().getResources().getString(R.string.cancel),
                    getActivity().getResources().getString(R.string.add),
                    null,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //跳转到开通快捷有卡
                            goActivateQuickCard();
                        }
                    },
                    getFragmentManager(),
                    false,
                    getActivity().getResources().getString(R.string.withdraw_remain)
            );
        } else { //状态0
            MyHintDialog.showHintDialogTitled(
                    getActivity().getResources().getString(R.string.not_support_withdraw_add_new_card),
                    getActivity().getResources().getString(R.string.cancel),
                    getActivity().getResources().getString(R.string.add),
                    null,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //增加新卡
                            goAddCard();
                        }
                    },
                    getFragmentManager(),
                    false,
                    getActivity().getResources().getString(R.string.withdraw_remain)
            );
        }
    }


    /**
     * With a card shown, opens BankCardActivity in selectable mode; a result code of 7 returns the
     * chosen card through onActivityResult. With no card, starts the add-card flow.
     */
    private void selectBankCard() {
        if (hasCard) {//已经有卡
            Bundle bundle = new Bundle();
            bundle.putBoolean("isItemOptional", true);
            Intent intent = new Intent(hostActivity, BankCardActivity.class);
            intent.putExtras(bundle);
            launchForResult(intent, REQUEST_CODE_FOR_SELECT_CARD);
        } else {
            //添加新卡
            goAddCard();
        }
    }

    /**
     * The "withdraw" businessType is sent to the add-card screen, and request code 4 makes
     * onActivityResult reload the cards when it returns.
     */
    private void goAddCard() {
        Intent intent = new Intent(hostActivity, AddShortCutCardActivity.class);
        intent.putExtra("businessType", "withdraw");
        launchForResult(intent, REQUEST_CODE_FOR_QUICK_CARD);
    }


    /**
     * Compares yuan amounts as doubles with the cached balance but not with the transaction limit,
     * which only updateWarning checks. For example, with balance "100.00", input "100.01" shows
     * the over-limit toast, "0.00" shows the wrong-input toast and "50" returns true.
     */
    private boolean checkAmount() {
        boolean flag = false;
        String balance = UserInfoHelper.getAccountBalance2();
        String moneyAmount = amountEdit.getText().toString();

        if (TextUtils.isEmpty(moneyAmount)) {
            ToastHelper.showAppToast(getActivity().getResources().getString(R.string.sum_wrong_input_tip));
        } else {
            double mBalance = Double.valueOf(balance);
            double mMoneyAmount = Double.valueOf(moneyAmount);
            if (mMoneyAmount > mBalance) {
                ToastHelper.showAppToast(
                        getActivity().getResources().getString(R.string.beyond_withdraw_limit));
            } else if (mMoneyAmount == 0) {
                ToastHelper.showAppToast(
                        getActivity().getResources().getString(R.string.sum_wrong_input_tip));
            } else {
                flag = true;
            }
        }

        return flag;
    }


    /**
     * An open quick-pay status gives 2 whatever the support status is; support alone gives 1;
     * neither gives 0. selectedCard must not be null.
     */
    private int getCardStatus() {
        int status = 0;

        // 状态2：可直接提现；状态1：未开通快捷；状态0：不支持提现，需添加新卡
        if ("1".equals(selectedCard.getQuickOpenStatus())) {
            status = 2;
        } else if ("1".equals(selectedCard.getQuickSupportStatus())) {
            status = 1;
        }

        return status;
    }

    /**
     * Together with payAmount, taken from the pre-withdraw response in WithdrawCallback and sent
     * unchanged in doWithdraw; optString leaves them empty if the keys are missing.
     */
    private String poundageAmount;
    private String payAmount;

    /**
     * On success it shows the limit in whole yuan using integer division, so a limit of "500000"
     * is shown as 5000. It then caps the balance at the limit, both in fen: balance "123.45" gives
     * 12345, which is under 500000, so the hint and maxWithdrawAmount become "123.45"; balance
     * "8000.00" gives 800000, so they become "5000.00". Any parse failure falls back to the
     * generic hint text.
     */
    private Response.Listener<ResponseBean> limitResponseListener = new Response.Listener<ResponseBean>() {

        @Override
        public void onResponse(ResponseBean response) {
            ProgressDialogManager.getInstance().dismiss();
            if (response == null) {
                ToastHelper.showAppToast("网络异常");
            } else {
                if (!ActivityUtils.isActivityFinishing(getActivity())) {
                    if (!"0000".equals(response.getResponseCode())) {
                        ToastHelper.showAppToast(response.getResponseMsg());
                    } else {
                        String remainingAmount = getActivity().getResources().getString(R.string.my_cash_limit_amount);
                        // 余额
                        String balance = UserInfoHelper.getAccountBalance2();
                        try {
                            String limit = response.getJSONObjectData().getString("transactionLimit");
                            transactionLimit = response.getJSONObjectData().getString("transactionLimit");
                            withdrawLimitView.setText("单笔限额" + Integer.parseInt(limit) / 100 + "元");

                            int intBalance = (int) (Float.parseFloat(balance) * 100);
                            int intLimit = (int) Float.parseFloat(limit);

                            if (intBalance >= intLimit) {
                                intBalance = intLimit;
                            }

                            DecimalFormat df = new DecimalFormat("0.00");
                            String formatStr = df.format(intBalance / 100.0);
                            amountEdit.setHint("可提现" + formatStr + "元");
                            maxWithdrawAmount = formatStr;
                            // Runs here because maxWithdrawAmount and transactionLimit have only
                            // just been set, and the link depends on both.
                            updateWithdrawAllVisibility();
                        } catch (Exception e) {
                            amountEdit.setHint(remainingAmount);
                        }

                        // The hint is wrapped in a 20dp absolute-size span (the true flag means
                        // device-independent pixels), so the hint is drawn at that size whatever
                        // the field's text size is; this applies to both the computed hint and the
                        // fallback one.
                        SpannableString ss = new SpannableString(amountEdit.getHint().toString());
                        AbsoluteSizeSpan hintTextSize = new AbsoluteSizeSpan(20, true);
                        ss.setSpan(hintTextSize, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        SpannedString sp = new SpannedString(ss);
                        amountEdit.setHint(sp);
                    }

                }
            }

        }

    };

    private DismissCallback mDismissCallback;

    /**
     * Registered as the submit callback; it only closes the progress dialog and shows nothing
     * else.
     */
    private class DismissCallback implements Callback2<ResponseBean> {

        @Override
        public void onResult(ResponseBean result) {
            ProgressDialogManager.getInstance().dismiss();
            if (ActivityUtils.isActivityFinishing(getActivity())) {
                return;
            }
        }
    }

    private WithdrawCallback mWithdrawCallback;

    /**
     * A null result enables the button again. For a non-"0000" code it shows the server message,
     * except for "0101", which opens an identity dialog whose cancel button enables the button
     * again. A "0000" result stores payAmount and poundageAmount and starts password
     * authentication.
     */
    private class WithdrawCallback implements Callback2<ResponseBean> {

        @Override
        public void onResult(ResponseBean result) {
            ProgressDialogManager.getInstance().dismiss();

            if (ActivityUtils.isActivityFinishing(getActivity())) {
                return;
            }

            if (result == null) {
                setConfirmEnabled(confirmButton, true);
            } else if (!"0000".equals(result.getResponseCode())) {
                if (!"0101".equals(result.getResponseCode())) {
                    ToastHelper.showAppToast(result.getResponseMsg());
                }
                if ("0101".equals(result.getResponseCode())) {
                    MyHintDialog.showHintDialog("根据监管部门要求，此交易存在风险，需要进行身份认证",
                            "取消",
                            "去认证",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    MyHintDialog.dismissDialog();
                                    setConfirmEnabled(confirmButton, true);
                                }
                            },
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    MyHintDialog.dismissDialog();
                                }
                            },
                            getFragmentManager()
                    );
                }
            } else {
                payAmount = result.getJSONObjectData().optString("payAmount");
                poundageAmount = result.getJSONObjectData().optString("poundageAmount");
                // Starts authentication only after both amounts are stored, because doWithdraw
                // reads them when the password is entered.
                initPwdAuth();
            }
        }
    }

    private boolean needFpGuide = false;

    /**
     * Handles the final withdrawal answer. Success leaves the screen. Otherwise the branches are
     * checked in order: an auth-data refresh, then 3608, 3602 and 3601, and finally a generic
     * toast. 3608 and 3602 return early so that no generic toast follows their dialogs.
     */
    private class WithdrawResultCallback implements Callback2<ResponseBean> {

        @Override
        public void onResult(ResponseBean response) {
            ProgressDialogManager.getInstance().dismiss();
            if (ActivityUtils.isActivityFinishing(getActivity())) {
                return;
            }

            if ("0000".equals(response.getResponseCode())) {
                acqOrderId = JsonUtil.getJsonString(response.getJSONObjectData(), "acqOrderId");

                dismissPwdDialog();
                // The result screen starts before this activity finishes with result 1, and it
                // receives the last* snapshot that doWithdraw stored.
                goWithdrawResult();

                getActivity().setResult(1);
                getActivity().finish();

            } else { //其他错误
                dismissPwdDialog();

                // 是否需要更新指纹或自由密码数据
                if ("1".equals(response.getJSONObjectData().optString("needUpdateAuthdata"))) {
                    // Reuses the authManager made in initPwdAuth, so this branch needs the
                    // password flow to have run. authUpdating marks the round, and
                    // needUpdateAuthData makes the next doWithdraw send needUpdateAuthdata "1";
                    // the new tips text makes the password dialog show the update hint.
                    needUpdateAuthData = true;
                    authUpdating = true;
                    authCallback = new AuthCallback();
                    authCallback.setPwdListener(pwdInputListener);
                    authCallback.setPwdClickListener(pwdDialogClickListener);
                    authCallback.setFpClickListener(emptyClickListener);
                    authCallback.setTips(getActivity().getResources().getString(R.string.withdraw_update_fp_info_tips));
                    authManager.setAuthCallback(authCallback);
                    startAuth();
                } else {
                    // The flag is cleared for every code except 4001 during an update round, which
                    // keeps it so the retry still asks for the auth-data refresh.
                    if (!("4001".equals(response.getResponseCode()) && authUpdating)) {
                        needUpdateAuthData = false;
                    }
                    if ("3608".equals(response.getResponseCode())) {
                        dismissPwdDialog();

                        //判断高级实名认证
                        try {
                            JSONObject object = response.getJSONObjectData();
                            // A missing or non-"1" isExistsAdvanced value opens the real-name
                            // dialog; "1" only shows a toast. A JSON error leaves the screen
                            // without any message.
                            if (!object.has("isExistsAdvanced") ||
                                    !"1".equals(object.getString("isExistsAdvanced"))) {
                                // 涉及监管问题，用户需要高级实名认证
                                String content = "根据监管要求，本次交易您需要完成高级实名认证后才能继续提现，请打开示例钱包APP高级实名";
                                showRealNameHint(content);
                            } else {
                                ToastHelper.showAppToast("提现金额已超额，完善的身份信息正在审核中");
                            }
                        } catch (JSONException e) {

                        }
                        return;
                    }

                    //3602 需要进行短信认证
                    if ("3602".equals(response.getResponseCode())) {
                        // Both order ids are stored in fields because the SMS completion listener
                        // runs later and reads them from there.
                        acqOrderId = JsonUtil.getJsonString(response.getJSONObjectData(), "acqOrderId");
                        payOrderId = JsonUtil.getJsonString(response.getJSONObjectData(), "payOrderId");

                        Bundle bundle1 = new Bundle();
                        bundle1.putString("acqOrderId", acqOrderId);
                        bundle1.putString("bindMobile", UserInfoHelper.getBindMobile2());
                        bundle1.putString("payOrderId", payOrderId);
                        bundle1.putString("from", "withdraw");

                        dismissPwdDialog();
                        MobileVerifyFragmentDialog.getInstance().setCompleteListener(
                                new MobileVerifyEditText.CompleteListener() {
                                    @Override
                                    public void onComplete(String sms) {
                                        // The resubmission reuses withdrawAmountInCent, bankCode
                                        // and lastCardNo stored by doWithdraw, so the SMS step
                                        // always refers to the card and amount actually submitted.
                                        if (!ActivityUtils.isActivityFinishing(getActivity())) {
                                            ProgressDialogManager.getInstance().show(getActivity());
                                            Bundle bundle = new Bundle();
                                            bundle.putString("payOrderId", payOrderId);
                                            bundle.putString("withdrawAmount", withdrawAmountInCent);
                                            bundle.putString("bankCode", bankCode);
                                            bundle.putString("smsCode", sms);
                                            bundle.putString("cardNo", lastCardNo);
                                            bundle.putString("acqOrderId", acqOrderId);
                                            try {
                                                QuickpayRequest.getInstance().submitQuickpay(bundle, new Response.Listener<ResponseBean>() {
                                                    @Override
                                                    public void onResponse(ResponseBean response) {
                                                        if (!ActivityUtils.isActivityFinishing(getActivity())) {
                                                            ProgressDialogManager.getInstance().dismiss();
                                                            // A failed code clears the SMS input so the user can
                                                            // try again in the same dialog; success follows the
                                                            // same exit as a direct success.
                                                            if (!"0000".equals(response.getResponseCode())) {
                                                                ToastHelper.showAppToast(response.getResponseMsg());
                                                                MobileVerifyFragmentDialog.getInstance().clearInput();
                                                            } else {
                                                                MobileVerifyFragmentDialog.getInstance().dismissDialog();
                                                                goWithdrawResult();

                                                                getActivity().setResult(1);
                                                                getActivity().finish();
                                                            }
                                                        }
                                                    }
                                                });
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                }
                        );
                        MobileVerifyFragmentDialog.getInstance().show(
                                getFragmentManager(),
                                bundle1);
                        return;

                    }

                    if ("3601".equals(response.getResponseCode())) {
                        String content = "根据监管要求，您的账号资金被冻结，请打开示例钱包APP解冻";
                        showRealNameHint(content);
                    } else {
                        // Uses the server message if there is one; otherwise it appends the code,
                        // so code 1234 ends the fallback text with "（E1234）".
                        if (!TextUtils.isEmpty(response.getResponseMsg())) {
                            ToastHelper.showAppToast(response.getResponseMsg());
                        } else {
                            ToastHelper.showAppToast("抱歉，服务器繁忙请稍后再试（E" + response.getResponseCode() + "）");
                        }
                    }
                }
            }
        }
    }

    private WithdrawResultCallback mWithdrawResultCallback;

    /**
     * Sent as needUpdateAuthdata "1" or "0" by doWithdraw.
     */
    private boolean needUpdateAuthData = false;

    /**
     * Set during an auth-data refresh round and cleared by resetAuth at the start of each new
     * password flow.
     */
    private boolean authUpdating = false;

    /**
     * Chooses which dialog to close from the cached simple-password status "1", which AuthCallback
     * stores before it opens the matching dialog, so the closed dialog matches the one that was
     * shown.
     */
    private void dismissPwdDialog() {
        if ("1".equals(UserInfoHelper.getSimplepwdStatus2())) {
            SimplePwdFragmentDialog.getInstance().dismissDialog();
        } else {
            PayPwdInputDialogFragment.getInstance().dismissDialog();
        }
    }


    /**
     * 上次的数据
     */
    private String lastBankName;
    /**
     * Snapshot of the card at submission time, taken in doWithdraw so that the result screen and
     * the SMS step use the card that was charged even if the selection changes later.
     */
    private String lastCardNo;

    /**
     * All values come from fields set earlier: the last* snapshot and withdrawAmountInCent from
     * doWithdraw, responseDesc from showCard and acqOrderId from the result callback.
     */
    private void goWithdrawResult() {
        Intent intent = new Intent(hostActivity, WithdrawResultTimelineActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("bankName", lastBankName);
        bundle.putString("cardNo", lastCardNo);
        bundle.putString("withdrawnAmountInCent", withdrawAmountInCent);
        bundle.putString("responseDesc", responseDesc);
        bundle.putString("acqOrderId", acqOrderId);
        bundle.putBoolean("isFpNeedGuide", needFpGuide);
        intent.putExtras(bundle);
        launchForResult(intent, REQUEST_CODE_FOR_RESULT_ACTIVITY);
    }

    /**
     * Request code 4 is shared by card activation and add-card; both lead to a card reload in
     * onActivityResult.
     */
    private static final int REQUEST_CODE_FOR_QUICK_CARD = 4;

    private static final int REQUEST_CODE_FOR_SELECT_CARD = 3;

    private static final int REQUEST_CODE_FOR_RESULT_ACTIVITY = 5;

    /**
     * Expects a numeric amount in the field; DecimalFormat "#0.00" turns "12.5" into "12.50". The
     * arrival text loses as many trailing characters as the fee suffix is long (7), so a
     * 20-character text keeps its first 13; text of 7 characters or fewer is passed whole. The
     * suffix is removed by length only, without checking that it is really there.
     */
    private void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("isSuccess", "T");
        String amountDollar = amountEdit.getText().toString();
        Double amount = Double.valueOf(amountDollar);
        DecimalFormat df = new DecimalFormat("#0.00");
        String amountStr = df.format(amount);
        intent.putExtra("amount", amountStr);
        intent.putExtra("bankName", bankName);
        intent.putExtra("cardType", cardTypeText);
        intent.putExtra("suffixNum", cardSuffix);
        String dateAndFee = arrivalTimeView.getText().toString();
        int fee = " (免手续费)".length();
        if (dateAndFee != null && dateAndFee.length() > fee) {
            String dateStr = dateAndFee.substring(0, dateAndFee.length() - fee);
            intent.putExtra("arrival", dateStr);
        } else {
            intent.putExtra("arrival", dateAndFee);
        }

        getActivity().setResult(1, intent);
        getActivity().finish();
    }

    private void goEpaLoad() {
        startActivity(new Intent(getActivity(), EpapluginEpaLoadActivity.class));
    }


    //================== 鉴权 ====================
    private AuthManager authManager;
    private AuthCallback authCallback;

    private String ifaaDeviceId;
    private String iffaVersion;


    /**
     * Clears authUpdating so the first round of a new withdrawal is a normal password check, then
     * asks for authentication.
     */
    private void resetAuth() {

        this.authUpdating = false;

        startAuth();
    }


    /**
     * The answer comes back through the AuthCallback registered on authManager, so authManager
     * must already exist.
     */
    private void startAuth() {
        authManager.requestAuth(UserInfoHelper.getAccountNo2());
    }


    /**
     * Turns an auth response into the right password dialog. The listeners and tips are set before
     * requestAuth; a non-empty tips value makes the dialog show that hint.
     */
    private class AuthCallback implements Callback2<FacePayResponse> {

        private boolean noticeShown = false;

        private boolean pwdShown = false;

        private SimplePasswordEditText.PasswordInputListener pwdListener;
        private View.OnClickListener pwdClickListener;
        private View.OnClickListener fpClickListener;

        public String tips = null;



        @Override
        public void onResult(FacePayResponse response) {

            // Every answer closes the progress dialog; a null response then stops without a
            // message.
            ProgressDialogManager.getInstance().dismiss();

            if (response == null) {
                return;
            }
            // 5015 需要重新登录
            if ("5015".equals(response.getErrorCode())) {
                checkLogin();
            } else if (response.getSuccess()) {
                // The status and lock are stored before the dialog opens, because dismissPwdDialog
                // later reads the same status to choose which dialog to close.
                UserInfoHelper.setSimplepwdStatus2(response.getStatus());
                UserInfoHelper.setSimplepwdLock2(response.getLock());

                if (TextUtils.isEmpty(tips)) {
                    showPwdDialogDefault(response.getStatus());
                } else {
                    showPwdDialog(response.getStatus(), tips);
                }
            } else {
                if (!TextUtils.isEmpty(response.getErrorMessage())) {
                    ToastHelper.showAppToast(response.getErrorMessage());
                }
            }
        }

        private void showPwdDialogDefault(String status) {
            showPwdDialog(status, null);
        }

        /**
         * Status "1" uses the simple-password dialog, and only when it is not already added, so
         * repeated auth answers do not show it twice; hint and listener are set after show. Any
         * other status uses the full password dialog, with the cancel variant whenever
         * fpClickListener is set, which both setup paths do.
         */
        private void showPwdDialog(String status, String tips) {
            // 如果是自由密码
            if ("1".equals(status)) {
                if (!SimplePwdFragmentDialog.getInstance().isAdded()) {
                    SimplePwdFragmentDialog.getInstance().show(getFragmentManager());
                    if (!TextUtils.isEmpty(tips)) {
                        SimplePwdFragmentDialog.getInstance().setHint(tips);
                    } else {
                        SimplePwdFragmentDialog.getInstance().clearHint();
                    }
                    SimplePwdFragmentDialog.setCompleteListener(pwdListener);

                }
            } else {
                if (!TextUtils.isEmpty(tips)) {
                    PayPwdInputDialogFragment.getInstance().setHint(tips);
                } else {
                    PayPwdInputDialogFragment.getInstance().clearHint();
                }
                if (fpClickListener != null) {
                    PayPwdInputDialogFragment.getInstance().showWithCancel(
                            getFragmentManager(),
                            pwdClickListener,
                            fpClickListener);
                } else {
                    PayPwdInputDialogFragment.getInstance().show(
                            getFragmentManager(),
                            pwdClickListener);
                }

            }
        }

        public void setFpClickListener(View.OnClickListener fpClickListener) {
            this.fpClickListener = fpClickListener;
        }

        public void setPwdListener(SimplePasswordEditText.PasswordInputListener pwdListener) {
            this.pwdListener = pwdListener;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

        public void setPwdClickListener(View.OnClickListener pwdClickListener) {
            this.pwdClickListener = pwdClickListener;
        }
    }

    /**
     * Builds a new AuthManager for each withdrawal and links it to a fresh AuthCallback. The delay
     * callback posts message 0 after the given number of milliseconds, which enables the confirm
     * button again. resetAuth then starts the first auth request.
     */
    private void initPwdAuth() {
        authCallback = new AuthCallback();
        authCallback.setPwdListener(pwdInputListener);
        authCallback.setPwdClickListener(pwdDialogClickListener);
        authCallback.setFpClickListener(emptyClickListener);
        authManager = new AuthManager();
        authManager.setAuthCallback(authCallback);
        authManager.setDelayCallback(new Callback2<Integer>() {
            @Override
            public void onResult(Integer delay) {
                delayHandler.sendEmptyMessageDelayed(0, delay);
            }
        });

        resetAuth();
    }

    /**
     * Simple-password path: a non-empty input is hashed with MD5 and sent as passwordType "00".
     * The keyboard and the entered password are cleared even when the input is empty.
     */
    SimplePasswordEditText.PasswordInputListener pwdInputListener = new SimplePasswordEditText.PasswordInputListener() {

        @Override
        public void onComplete(String inputStr) {
            if (!TextUtils.isEmpty(inputStr)) {
                doWithdraw("00",
                        EpaCryptoUtil.md5Hex(inputStr),
                        Boolean.valueOf(needUpdateAuthData));
            }

            SimplePwdFragmentDialog.clearKeyboard();
            SimplePwdFragmentDialog.clearPassword();
        }
    };

    private String payPassword;

    // 密码模式
    View.OnClickListener pwdDialogClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // 埋点
            AppStatsHelper.trackClickRes(getActivity(), R.string.sn540003);
            ProgressDialogManager.getInstance().show(getActivity());
            payPassword = PayPwdInputDialogFragment.getInstance().getPassword();

            doWithdraw("01",
                    PayPwdInputDialogFragment.getInstance().getPassword(),
                    Boolean.valueOf(needUpdateAuthData));
            PayPwdInputDialogFragment.getInstance().dismissDialog();
        }
    };

    /**
     * Passed as the fingerprint listener so that the cancel variant of the full-password dialog is
     * used, with that button doing nothing here.
     */
    View.OnClickListener emptyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };

    /**
     * Created without a looper argument, so it uses the looper of the thread that builds the
     * fragment; message 0 enables the confirm button again, and any other message is ignored.
     */
    Handler delayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                   setConfirmEnabled(confirmButton, true);
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * The progress dialog is made non-dismissable, and the result callback closes it later.
     * Amounts go out in fen, for example "12.5" becomes the MoneyUtil.toFen value. needUpdate is
     * unboxed, and callers always pass Boolean.valueOf. The snapshot fields are written before the
     * request so that the later result and SMS callbacks can read them.
     */
    private void doWithdraw(String passwordType, String password, Boolean needUpdate) {
        ProgressDialogManager.getInstance().show(getActivity());
        ProgressDialogManager.getInstance().setCannotDismiss();
        String amount = amountEdit.getText().toString();
        Bundle bundle = new Bundle();
        bundle.putString("payAmount", payAmount);
        bundle.putString("withdrawAmount", MoneyUtil.toFen(amount));
        bundle.putString("poundageAmount", poundageAmount);
        bundle.putString("userName", UserInfoHelper.getUserName2());
        bundle.putString("userAlias", UserInfoHelper.getLogonId2());
        bundle.putString("remark", "");
        bundle.putString("cardNo", selectedCard.getCardNo());
        bundle.putString("bankName", selectedCard.getBankName());
        bundle.putString("bankCode", selectedCard.getBankCode());
        bundle.putString("cardHolderName", selectedCard.getCardHolderName());

        bundle.putString("password", password);
        bundle.putString("passwordType", passwordType);
        bundle.putString("cellPhoneNo", UserInfoHelper.getBindMobile2());

        //指纹支付
        bundle.putString("ifaaDeviceId", ifaaDeviceId);
        bundle.putString("iffaVersion", iffaVersion);
        bundle.putString("deviceId", DeviceUtil.getDeviceIdOrAndroidId(AppContext.getContext()));
        bundle.putString("fpTerminalType", "EPP_ANDROID");
        bundle.putString("appId", getActivity().getPackageName());

        if (needUpdate) {
            bundle.putString("needUpdateAuthdata", "1");
        } else {
            bundle.putString("needUpdateAuthdata", "0");
        }

        lastBankName = selectedCard.getBankName();
        lastCardNo = selectedCard.getCardNo();
        withdrawAmountInCent = MoneyUtil.toFen(amount);
        bankCode = selectedCard.getBankCode();

        try {
            // Results come back through the callbacks that initManagers registered on
            // withdrawManager.
            withdrawManager.submitWithdraw(bundle);
        } catch (JSONException e) {
        }
    }

    /**
     * Set by showCardList and showCard; the confirm, activation and submit paths all read it and
     * assume it is not null.
     */
    private WithdrawCardBean selectedCard;

    /**
     * With no "cardId" argument it takes the first card whose quick-pay status is open; otherwise
     * the last card that only supports quick pay; otherwise the first card. For example, cards
     * A(0,1), B(0,1), C(1,0) pick C, while A(0,1), B(0,1), D(0,0) pick B. With a cardId it picks
     * the matching card or falls back to the first. getArguments() must not be null.
     */
    private void showCardList(List<WithdrawCardBean> cardList) {
        if (cardList == null || cardList.size() == 0) {
            haveCardLayout.setVisibility(View.GONE);
            noCardNoticeLayout.setVisibility(View.VISIBLE);
        } else {
            haveCardLayout.setVisibility(View.VISIBLE);
            noCardNoticeLayout.setVisibility(View.GONE);
            WithdrawCardBean card = null;
            String selectedId = getArguments().getString("cardId");
            if (selectedId == null || selectedId.trim().equals("")) {
                int otherCardIndex = -1;
                for (WithdrawCardBean bean : cardList) {

                    if (!"1".equals(bean.getQuickOpenStatus())) {
                        if ("1".equals(bean.getQuickSupportStatus())) {
                            otherCardIndex = cardList.indexOf(bean);
                        }
                        continue;
                    }

                    card = bean;
                    break;
                }

                if (card == null && otherCardIndex != -1) {
                    card = cardList.get(otherCardIndex);
                }

            } else {
                for (int i = 0; i < cardList.size(); i++) {
                    WithdrawCardBean bean = cardList.get(i);
                    if (selectedId.equals(bean.getCardId())) {
                        card = bean;
                        break;
                    }
                }
            }

            if (card == null) {
                card = cardList.get(0);
            }
            selectedCard = card;
            Bundle bundle = new Bundle();
            bundle.putParcelable("bankCard", card);
            // isItemClick is forced to true so that a reloaded list always replaces the card shown
            // before. A non-direct status then opens the hint dialog straight away.
            bundle.putBoolean("isItemClick", true);
            showCard(bundle);
            int status = getCardStatus();
            if (status != 2) {
                showAddCardHint(status);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Result code 7 from the picker shows the returned card, but showCard replaces the current
     * card only if the returned bundle has isItemClick set. Any return from activation or add-card
     * reloads the cards whatever the result code. Request 10027, or the result screen returning 0,
     * ends this screen through finishWithResult.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE_FOR_SELECT_CARD && resultCode == 7) {
            Bundle bundle = data.getExtras();
            haveCardLayout.setVisibility(View.VISIBLE);
            noCardNoticeLayout.setVisibility(View.GONE);
            showCard(bundle);
        }

        if (requestCode == REQUEST_CODE_FOR_QUICK_CARD) {
            ProgressDialogManager.getInstance().show(getActivity());
            withdrawManager.queryBankCards();
        }

        if (10027 == requestCode) {
            finishWithResult();
        }
        if (REQUEST_CODE_FOR_RESULT_ACTIVITY == requestCode && resultCode == 0) {
            finishWithResult();
        }
    }

    /**
     * The order matters: views are bound and callbacks wired before any request, and the limit
     * query starts before the card list. When the arguments carry no card list, the cards are
     * fetched over the network.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_withdraw, container, false);
        blockClicks(rootView);
        setTitleWithBack("余额提现");
        bindViews(rootView);
        initManagers();

        ProgressDialogManager.getInstance().show(getActivity());
        withdrawManager.queryWithdrawLimit(limitResponseListener);

        Bundle bundle = getArguments();
        if (bundle != null) {
            List<WithdrawCardBean> cardList = bundle.getParcelableArrayList("bankCardInfoList");

            if (cardList == null || cardList.size() == 0) {
                withdrawManager.queryBankCards();
            } else {
                showCardList(cardList);
            }
        }
        // Hides the withdraw-all link at first, because transactionLimit and maxWithdrawAmount
        // stay empty until the limit response arrives.
        updateWithdrawAllVisibility();
        return rootView;
    }

    /**
     * updateWarning runs right after this and can override the result.
     */
    private void updateConfirmButton() {
        String amountStr = amountEdit.getText().toString();
        if (!TextUtils.isEmpty(amountStr) && hasCard) {
            setConfirmEnabled(confirmButton, true);
        } else {
            setConfirmEnabled(confirmButton, false);
        }
    }

    /**
     * Each early return clears the warning and disables confirm. The checks are: empty input, a
     * leading dot, no limit yet, an unusable limit, and zero. An invalid balance counts as 0, so
     * any positive amount warns. For example, with limit "500000" (5000 yuan) and balance 200,
     * "300" warns about the balance; with balance 8000, "6000" warns about the limit.
     */
    private void updateWarning() {
        String balanceStr = UserInfoHelper.getAccountBalance2();
        String moneyAmount = amountEdit.getText().toString();
        if (TextUtils.isEmpty(moneyAmount)) {
            warningView.setText("");
            setConfirmEnabled(confirmButton, false);
            return;
        }

        String point = moneyAmount.substring(0, 1);
        if (".".equals(point)) {
            warningView.setText("");
            setConfirmEnabled(confirmButton, false);
            return;
        }
        if (TextUtils.isEmpty(transactionLimit)) {
            warningView.setText("");
            setConfirmEnabled(confirmButton, false);
            return;
        }


        double mBalance = MoneyUtil.isValidAmount(balanceStr) ? Double.valueOf(balanceStr) : 0;
        double amount = Double.valueOf(moneyAmount);
        String transactionLimitYuan = MoneyUtil.toYuan(transactionLimit);
        if (TextUtils.isEmpty(transactionLimitYuan)) {
            warningView.setText("");
            setConfirmEnabled(confirmButton, false);
            return;
        }
        double limit = Double.valueOf(transactionLimitYuan);

        if (amount == 0) {
            warningView.setText("");
            setConfirmEnabled(confirmButton, false);
            return;
        }

        if (amount > mBalance) {
            warningView.setText("提现金额已超出当前余额");
            setConfirmEnabled(confirmButton, false);
            return;
        }

        if (amount > limit) {
            warningView.setText("提现金额已超出上限");
            setConfirmEnabled(confirmButton, false);
            return;
        }

        warningView.setText("");
        setConfirmEnabled(confirmButton, true);
    }

    /**
     * The link appears only when the balance is below the limit in yuan and no amount has been
     * typed yet. It is hidden again once the typed amount equals maxWithdrawAmount or the maximum
     * is 0. For example, balance 100 and limit 5000 show it, and typing "100" equal to "100.00"
     * hides it. Input that starts with a dot leaves it visible.
     */
    private void updateWithdrawAllVisibility() {
        String balanceStr = UserInfoHelper.getAccountBalance2();
        String moneyAmount = amountEdit.getText().toString();
        if (TextUtils.isEmpty(balanceStr)) {
            withdrawAllView.setVisibility(View.GONE);
            return;
        }
        if (TextUtils.isEmpty(transactionLimit)) {
            withdrawAllView.setVisibility(View.GONE);
            return;
        }
        if (TextUtils.isEmpty(maxWithdrawAmount)) {
            withdrawAllView.setVisibility(View.GONE);
            return;
        }

        double mBalance = Double.valueOf(balanceStr);
        String transactionLimitYuan = MoneyUtil.toYuan(transactionLimit);
        double limit = Double.valueOf(transactionLimitYuan);
        if (mBalance >= limit) {
            withdrawAllView.setVisibility(View.GONE);
        } else {
            withdrawAllView.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(moneyAmount)) {
                String point = moneyAmount.substring(0, 1);
                if (!".".equals(point)) {
                    double maxAmount = Double.valueOf(maxWithdrawAmount);
                    double currentAmount = Double.valueOf(moneyAmount);
                    if (maxAmount == currentAmount) {
                        withdrawAllView.setVisibility(View.GONE);
                    } else if (maxAmount == 0) {//最大金额为0
                        withdrawAllView.setVisibility(View.GONE);
                    } else {
                        withdrawAllView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

    }

    @Override
    public void onDestroy() {
        // Cancels pending WithdrawApi requests before the fragment is torn down, so their
        // callbacks stop reaching views that are being destroyed.
        withdrawManager.cancel();
        super.onDestroy();
    }
}
