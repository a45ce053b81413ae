/*
 * Runs the bank-card step of real-name binding: the user enters a card number by hand or by an
 * optional scan, and the fragment looks up the card and then collects the phone, CVV2 and expiry
 * fields that the card needs. On confirm, submitCardNo sends the number to
 * QuickPayRequest.checkCardBin, and bankInfoListener stores the returned CardInfo. It then posts
 * message 1 to handler, which calls showBankInfo and initViews to reveal and wire only the fields
 * whose flags are set on that CardInfo. Each edit reruns isFormValid through updateButtonState.
 * The verification button sends sendSignSms, and on success quickPayListener passes the collected
 * values to BindCardSmsAuthFragment in a Bundle. The card-detail views and the cardInfo field are
 * null until the first lookup succeeds, so everything in initViews depends on that order.
 */
package com.mivaro.mobile.epa.primaryrealname.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController;
import com.mivaro.mobile.epa.customsecuritykeyboard.safekeyboard.NewSafeKeyboard;
import com.mivaro.mobile.epa.customsecuritykeyboard.safekeyboard.NewSafeKeyboardPopWindow;
import com.mivaro.mobile.epa.kits.utils.ActivityLifeCycleUtil;
import com.mivaro.mobile.epa.kits.utils.EditTextUtils;
import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.kits.utils.ResUtil;
import com.mivaro.mobile.epa.kits.utils.StatisticsProcessorUtil;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.epa.kits.view.CommEdit;
import com.mivaro.mobile.epa.kits.view.CustomAlertDialog;
import com.mivaro.mobile.epa.kits.view.ProgressViewDialog;
import com.mivaro.mobile.epa.primaryrealname.R;
import com.mivaro.mobile.epa.primaryrealname.activity.BankListActivity;
import com.mivaro.mobile.epa.primaryrealname.activity.BaseActivity;
import com.mivaro.mobile.epa.primaryrealname.bankcard.BankCardResponse;
import com.mivaro.mobile.epa.primaryrealname.request.QuickPayRequest;
import com.mivaro.mobile.epa.primaryrealname.util.PrnDatePicker;
import com.mivaro.mobile.epa.primaryrealname.util.PrnSessionUtil;

import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NameConfirmFragment extends PrnBaseFragment implements View.OnClickListener {

    private EditText cardNumEdit;
    private EditText phoneNumEdit;
    private EditText cvv2Edit;
    private Button verifyCodeButton;
    /**
     * Digits of the card number with spaces removed once submitCardNo has run; isCardNoValid also
     * writes the raw spaced text here, and submitCardNo then overwrites it.
     */
    private String cardNumber;
    /**
     * Two-character year and month strings written only by onDateSelected; both stay null until a
     * date is confirmed, and isFormValid checks only the year.
     */
    private String expirationYear;
    private String expirationMonth;

    private TextView userNameView;
    private TextView bankNameView;
    private TextView bankTypeView;
    private ImageView bankLogoView;
    private TextView validityView;
    private View rootView;
    private String phoneNumber;
    private LayoutInflater inflater;
    /**
     * Copied from the quickPayListener success callback and forwarded to the SMS step; neither is
     * read elsewhere in this class.
     */
    private String authPK;
    private String smsSessionId;

    private RelativeLayout validDateLayout;
    private RelativeLayout cvvLayout;
    private RelativeLayout phoneNumLayout;

    /**
     * Starts at the current time and is replaced by each onDateChanged callback, so confirming the
     * picker without touching it formats the time this field already holds.
     */
    private Calendar calendar = Calendar.getInstance();
    /**
     * Null until bankInfoListener receives a non-null result; initViews, isFormValid and the
     * verify click all dereference it.
     */
    private BankCardResponse.CardInfo cardInfo;
    private QuickPayRequest quickPayRequest;
    private boolean isOcr = false;
    private NewSafeKeyboardPopWindow cardNumKeyboard;
    private NewSafeKeyboardPopWindow phoneNumKeyboard;
    private NewSafeKeyboardPopWindow cvv2Keyboard;

    private ImageView scanBankCardBtn;

    public static String TAG = "AddBankCardFragment";
    private ImageView expiryExplainView;
    private ImageView cvv2ExplainView;
    private ImageView phoneExplainView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        rootView = inflater.inflate(R.layout.prn_sdk_fragment_add_bank_card, container, false);

        // Without user info the activity is finished and the bare inflated layout is returned, so
        // every view field stays null; dismissKeyboards null-checks the keyboards because onPause
        // can still run in this state.
        if (PrnSessionUtil.getUserInfo() == null) {
            LogUtils.d(TAG, "getUserInfo is null");
            if (!ActivityLifeCycleUtil.isActivityDestory(getActivity())) {
                getActivity().finish();
            }
            return rootView;
        }

        initBaseView(rootView);

        userNameView = (TextView) rootView.findViewById(R.id.tv_bank_card_user_name);

        if (PrnSessionUtil.getUserInfo() != null && PrnSessionUtil.getUserInfo().getUserName() != null) {
            String userName = PrnSessionUtil.getUserInfo().getUserName();
            userNameView.setText(userName);
        }

        CommEdit cardNoCommEdit = ((CommEdit) rootView.findViewById(R.id.bank_card_num));
        cardNumEdit = cardNoCommEdit.getEditText();
        final ImageView cardNumDelImg = cardNoCommEdit.getEditDelImg();
        // The confirm key submits only when isCardNoValid passes; otherwise a toast is shown and
        // the keyboard stays up.
        cardNumKeyboard = new NewSafeKeyboardPopWindow(getActivity(), cardNumEdit, 6);
        cardNumKeyboard.setOnConfirmClickedListener(new NewSafeKeyboard.OnConfirmClickedListener() {
            @Override
            public void OnConfirmClicked() {
                if (isCardNoValid()) {
                    submitCardNo();
                } else {
                    ToastUtil.showMessage("请输入正确的银行卡号");
                }
            }
        });
        // A short tap opens the pop-up keyboard instead of the system one. ACTION_DOWN returns
        // false so the EditText still takes focus and places the cursor. ACTION_UP after more than
        // 1000 ms also returns false, which leaves the long press to default handling. Any other
        // action, and a quick ACTION_UP, is consumed.
        cardNumEdit.setOnTouchListener(new View.OnTouchListener() {
            private long downTime = 0;

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    downTime = System.currentTimeMillis();
                    return false;
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (System.currentTimeMillis() - downTime > 1000) {
                        return false;
                    }
                    cardNumKeyboard.showPop();
                }
                return true;
            }

        });
        // The delete icon shows only while the field is focused and non-empty, and is hidden as
        // soon as focus leaves.
        cardNumEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!view.hasFocus()) {
                    cardNumDelImg.setVisibility(View.GONE);
                } else if (cardNumEdit.length() > 0) {
                    cardNumDelImg.setVisibility(View.VISIBLE);
                }
            }
        });

        // count > after means characters are being removed, so any edit that shortens the number
        // hides the looked-up bank details and shows the supported-banks hint again until a new
        // lookup succeeds.
        cardNumEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                if (count > after) {
                    rootView.findViewById(R.id.ll_support_more_bank).setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.ll_card_bin_container).setVisibility(View.GONE);
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // Inserts display spaces into the card number; every later read strips spaces before use.
        EditTextUtils.setEditTextAddSpace(cardNumEdit);
        scanBankCardBtn = ((ImageView) rootView.findViewById(R.id.btn_scan_bank_card));
        // The scan button appears only when the host package matches and the OCR activity class
        // can be loaded; in any other case it stays hidden and the number must be typed.
        if (TextUtils.equals("com.mivaro.mobile.epa", getActivity().getPackageName())) {
            try {
                Class.forName("com.mivaro.mobile.epa.ui.ocr.SDKOcrTransferActivity");
                scanBankCardBtn.setVisibility(View.VISIBLE);
                scanBankCardBtn.setClickable(true);
                scanBankCardBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LogUtils.clickTrack("clickno", ResUtil.getString(getActivity(),R.string.prn_sdk_statistics_ocr_shiming_backcard));
                        dismissKeyboards();
                        Intent intent = new Intent();
                        intent.setClassName(getActivity(), "com.mivaro.mobile.epa.ui.ocr.SDKOcrTransferActivity");
                        intent.putExtra("isCCR", true);
                        // Request code 1 is matched in onActivityResult.
                        startActivityForResult(intent, 1);
                    }
                });
            } catch (ClassNotFoundException e) {
                scanBankCardBtn.setVisibility(View.GONE);
            }
        } else
            scanBankCardBtn.setVisibility(View.GONE);

        View supportBankListText = rootView.findViewById(R.id.tv_support_bank_more);
        supportBankListText.setClickable(true);
        supportBankListText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.clickTrack("clickno", ResUtil.getString(getActivity(),R.string.prn_sdk_statistics_realauth_bank_suppot));
                Intent supportBankIntent = new Intent(getActivity(), BankListActivity.class);
                getActivity().startActivity(supportBankIntent);
            }
        });

        // Created before the keyboard is shown so a fast confirm already finds a request object.
        quickPayRequest = new QuickPayRequest(getActivity());
        cardNumEdit.requestFocus();
        cardNumKeyboard.showPop();
        return rootView;
    }

    /**
     * Runs from showBankInfo after each successful card-bin lookup and reads cardInfo flags, so it
     * must not run before cardInfo is set.
     */
    private void initViews(View view) {
        validDateLayout = (RelativeLayout) view.findViewById(R.id.valid_date_layout);
        cvvLayout = (RelativeLayout) view.findViewById(R.id.cvv_layout);
        phoneNumLayout = (RelativeLayout) view.findViewById(R.id.phone_num_layout);

        // Each optional input row is shown only when the matching has* flag is true; validateCvv
        // later relies on cvvLayout visibility rather than the flag.
        if (!cardInfo.hasCvv2)
            cvvLayout.setVisibility(View.GONE);
        else
            cvvLayout.setVisibility(View.VISIBLE);

        if (!cardInfo.hasExpirationYear)
            validDateLayout.setVisibility(View.GONE);
        else
            validDateLayout.setVisibility(View.VISIBLE);

        if (!cardInfo.hasCellPhone)
            phoneNumLayout.setVisibility(View.GONE);
        else
            phoneNumLayout.setVisibility(View.VISIBLE);

        bankLogoView = (ImageView) view.findViewById(R.id.bank_logo_img);
        // Volley's listener uses the same drawable both while loading and on error, so a missing
        // icon path still leaves a logo in place.
        VolleyRequestController.getInstance().getImageLoader()
                .get(cardInfo.bankIconPath, ImageLoader.getImageListener(bankLogoView, R.drawable.prn_sdk_bank_logo, R.drawable.prn_sdk_bank_logo));

        bankNameView = (TextView) view.findViewById(R.id.bank_name_tv);
        bankTypeView = (TextView) view.findViewById(R.id.bank_type_tv);

        // Only card type "2" gets the credit-card label; any other value, null included, gets the
        // deposit-card label.
        if ("2".equals(cardInfo.cardType))
            bankTypeView.setText(ResUtil.getString(getActivity(), R.string.prn_sdk_credit_card));
        else
            bankTypeView.setText(ResUtil.getString(getActivity(), R.string.prn_sdk_deposit_card));

        bankNameView.setText(cardInfo.bankName);

        CommEdit phoneNumComEdit = ((CommEdit) view.findViewById(R.id.phone_num));
        phoneNumEdit = phoneNumComEdit.getEditText();
        phoneExplainView = ((ImageView) rootView.findViewById(R.id.phone_explain));
        phoneExplainView.setOnClickListener(this);
        // The phone field goes through formatCardNo, which groups digits 3-4-4, so a complete
        // 11-digit number becomes 13 characters, and isFormValid tests that length.
        phoneNumEdit.addTextChangedListener(new ButtonStateWatcher());
        phoneNumKeyboard = new NewSafeKeyboardPopWindow(getActivity(), phoneNumEdit, 4);
        formatCardNo(phoneNumEdit);
        final ImageView phoneNumDelImg = phoneNumComEdit.getEditDelImg();
        phoneNumEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!view.hasFocus()) {
                    phoneNumDelImg.setVisibility(View.GONE);
                } else if (phoneNumEdit.length() > 0) {
                    phoneNumDelImg.setVisibility(View.VISIBLE);
                }
            }
        });

        validityView = (TextView) view.findViewById(R.id.card_period_validity);
        validDateLayout = (RelativeLayout) view.findViewById(R.id.valid_date_layout);
        expiryExplainView = ((ImageView) rootView.findViewById(R.id.expiry_explain));
        expiryExplainView.setOnClickListener(this);
        validityView.setOnClickListener(this);
        verifyCodeButton = (Button) view.findViewById(R.id.verification_code_btn);
        verifyCodeButton.setOnClickListener(this);

        CommEdit cvv2ComEdit = ((CommEdit) view.findViewById(R.id.cvv2));
        cvv2Edit = cvv2ComEdit.getEditText();
        final ImageView cvv2DelImg = cvv2ComEdit.getEditDelImg();
        cvv2ComEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!view.hasFocus()) {
                    cvv2DelImg.setVisibility(View.GONE);
                } else if (cvv2Edit.length() > 0) {
                    cvv2DelImg.setVisibility(View.VISIBLE);
                }
            }
        });
        cvv2ExplainView = ((ImageView) rootView.findViewById(R.id.vv2_explain));
        cvv2ExplainView.setOnClickListener(this);
        cvv2Keyboard = new NewSafeKeyboardPopWindow(getActivity(), cvv2Edit, 3);
        cvv2Edit.addTextChangedListener(new ButtonStateWatcher());
        // Sets the initial enabled state before any text change has fired a watcher.
        updateButtonState();

    }

    /**
     * Strips spaces, hides every keyboard and shows a progress dialog. The result or error arrives
     * in bankInfoListener, which dismisses the dialog.
     */
    private void submitCardNo() {
        cardNumber = cardNumEdit.getText().toString().replace(" ", "");
        LogUtils.clickTrack("clickno", ResUtil.getString(getActivity(),R.string.prn_sdk_statistics_realauth_bank));
        dismissKeyboards();
        ProgressViewDialog.getInstance().showProgressDialog(getActivity());
        try {
            // An exception thrown here is only logged, so the progress dialog opened above is not
            // dismissed by this path.
            quickPayRequest.checkCardBin(cardNumber, "quickpay", bankInfoListener);
        } catch (Exception e) {
            LogUtils.d(e.toString());
        }
    }

    /**
     * Accepts any non-empty text with at least 16 characters once spaces are removed, for example
     * "6222 0212 3456 7890" gives 16 and passes; this checks length only, not the characters
     * themselves.
     */
    private boolean isCardNoValid() {
        cardNumber = cardNumEdit.getText().toString();
        return !TextUtils.isEmpty(cardNumber) && (cardNumber.replace(" ", "").length() >= 16);
    }

    private void dismissKeyboards() {
        if (cardNumKeyboard != null) {
            cardNumKeyboard.dismiss();
        }
        if (phoneNumKeyboard != null) {
            phoneNumKeyboard.dismiss();
        }
        if (cvv2Keyboard != null) {
            cvv2Keyboard.dismiss();
        }
    }

    /**
     * PrnDatePicker reports each change into the calendar field. OK then formats that field
     * through onDateSelected, and Cancel leaves the previously chosen expiry unchanged.
     */
    private void showDatePicker() {
        View dateLayout = inflater.inflate(R.layout.prn_sdk_date_picker_dialog_view, null);
        PrnDatePicker datePicker = ((PrnDatePicker) dateLayout.findViewById(R.id.sdk_date_Picker));
        datePicker.setDateChangedListener(new PrnDatePicker.DateChangedListener() {
            @Override
            public void onDateChanged(Calendar calendar) {
                NameConfirmFragment.this.calendar = calendar;
            }
        });
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.prn_sdk_date_picker_title)
                .setView(dateLayout)
                .setPositiveButton(ResUtil.getString(getActivity(), R.string.prn_sdk_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        onDateSelected();
                    }
                })
                .setNegativeButton(ResUtil.getString(getActivity(), R.string.prn_sdk_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                })
                .show();
    }

    /**
     * An empty CVV2 passes here, and only non-empty text that is not exactly three digits is
     * rejected; when the row is hidden no check is made at all.
     */
    private boolean validateCvv() {
        if (cvvLayout.getVisibility() == View.VISIBLE) {
            if (!TextUtils.isEmpty(cvv2Edit.getText().toString()) && !isCvvValid(cvv2Edit.getText().toString())) {
                ToastUtil.showMessage(R.string.prn_sdk_input_cvvnum);
                return false;
            }
        }
        return true;
    }

    @Override
    public void onResume() {
        StatisticsProcessorUtil.onResume(this, ResUtil.getString(getActivity(), R.string.prn_sdk_user_real_name_bank_card_previous));
        super.onResume();
    }

    /**
     * Keyboards are pop-up windows tied to this screen, so they are dismissed before the fragment
     * leaves the foreground.
     */
    @Override
    public void onPause() {
        dismissKeyboards();
        StatisticsProcessorUtil.onPause(this);
        super.onPause();
    }

    /**
     * Spaces are removed first, and the anchored pattern then accepts exactly three ASCII digits,
     * so "12 3" passes and "1234" fails.
     */
    private boolean isCvvValid(String cvv) {
        if (cvv == null)
            return false;
        cvv = cvv.replace(" ", "");
        Pattern pattern = Pattern.compile("^\\d\\d\\d$");
        Matcher matcher = pattern.matcher(cvv);
        return matcher.find();
    }

    /**
     * Decides the verify button state and runs on every watched edit. A shown phone row needs at
     * least 13 characters. Card type "1" then returns true without CVV2 or expiry checks. Other
     * types need a non-empty CVV2 of at most 3 characters when hasCvv2 is set, and a chosen year
     * when hasExpirationYear is set.
     */
    private boolean isFormValid() {
        String phoneNumber = phoneNumEdit.getText().toString();
        if (cardInfo.hasCellPhone && (TextUtils.isEmpty(phoneNumber) || phoneNumber.length() < 13))
            return false;
        else {
            String convenient = "1";
            if (convenient.equals(cardInfo.cardType))
                return true;
            else {
                if (cardInfo.hasCvv2) {  //有cvv
                    String cvv2Str = cvv2Edit.getText().toString();
                    if (TextUtils.isEmpty(cvv2Str))
                        return false;
                    // The toast is raised from inside a watcher path, so it repeats on each edit
                    // while the CVV2 is longer than three characters.
                    if (cvv2Str.length() > 3) {
                        ToastUtil.showMessage("Cvv2不可输入超过3位的数字");
                        return false;
                    }
                }
                if (cardInfo.hasExpirationYear) {  //有效期
                    if (TextUtils.isEmpty(expirationYear))
                        return false;
                }
            }
        }
        return true;
    }

    /**
     * The text colour is set to the same resource for both states, so only the enabled flag tells
     * the states apart.
     */
    private void setButtonEnabled(Button button, boolean enabled) {
        button.setEnabled(enabled);
        button.setTextColor(ResUtil.getColor(getActivity(), R.color.prn_sdk_white));
    }

    private void updateButtonState() {
        if (isFormValid())
            setButtonEnabled(verifyCodeButton, true);
        else
            setButtonEnabled(verifyCodeButton, false);
    }

    /**
     * Recomputes the verify button state after every change to the field it is attached to.
     */
    class ButtonStateWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            updateButtonState();
        }
    }

    /**
     * Zero-pads the month and keeps the last two characters of the year. For example MONTH index 2
     * gives "03", and a four-digit year keeps only its final two digits, shown as "03/" plus those
     * digits. Both strings are stored for the SMS request and the button state is refreshed.
     */
    private void onDateSelected() {
        if (calendar != null) {
            String year = calendar.get(Calendar.YEAR) + "";
            String month = (calendar.get(Calendar.MONTH) + 1) + "";
            if (month.length() == 1) {
                month = "0" + (calendar.get(Calendar.MONTH) + 1);
            }
            validityView.setText(month + "/" + (year).substring(year.length() - 2, year.length()));
            expirationMonth = month;
            expirationYear = (year).substring(year.length() - 2, year.length());
            updateButtonState();
        }
    }

    /**
     * Swaps the hint for the card-bin container and then builds the detail fields for the cardInfo
     * that was just stored.
     */
    private void showBankInfo() {
        rootView.findViewById(R.id.ll_support_more_bank).setVisibility(View.GONE);
        rootView.findViewById(R.id.ll_card_bin_container).setVisibility(View.VISIBLE);
        initViews(rootView);
    }

    /**
     * The no-argument Handler binds to the looper of the thread that created the fragment, so
     * message 1 from the lookup callback runs showBankInfo on that thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    showBankInfo();
            }
        }
    };
    /**
     * 银行卡信息查询回调监听
     */
    private QuickPayRequest.CardCallback bankInfoListener = new QuickPayRequest.CardCallback() {
        @Override
        public void onCardInfo(BankCardResponse.CardInfo cardInfo) {
            // A null result or a destroyed fragment is ignored, so views are only touched while
            // the fragment is still attached.
            if (cardInfo != null && !ActivityLifeCycleUtil.isFragmentDestory(getActivity(), NameConfirmFragment.this)) {
                ProgressViewDialog.getInstance().dismissProgressDialog();
                NameConfirmFragment.this.cardInfo = cardInfo;
                // The lookup result is given the space-free number and, when arguments exist, the
                // "name" argument, so the next step receives them inside the same object.
                cardInfo.cardNo = cardNumber;
                if (getArguments() != null)
                    cardInfo.name = getArguments().getString("name");
                handler.sendEmptyMessage(1);
            }
        }

        @Override
        public void onError(String errorMsg) {
            // Errors close the progress dialog and show the server message, and the card fields
            // stay hidden.
            if (!ActivityLifeCycleUtil.isFragmentDestory(getActivity(), NameConfirmFragment.this)) {
                ProgressViewDialog.getInstance().dismissProgressDialog();
                ToastUtil.showMessage(getActivity(), errorMsg);
                LogUtils.e(TAG, "BankCardInfoQueryListener return: " + errorMsg);
            }
        }
    };
    /**
     * 快捷支付请求监听
     */
    private QuickPayRequest.QuickAuthCallback quickPayListener = new QuickPayRequest.QuickAuthCallback() {
        // Stores the authorisation values and opens BindCardSmsAuthFragment with the phone, card
        // info, OCR flag and expiry strings under the keys listed below; the next fragment must
        // read the same key names.
        @Override
        public void onSuccess(String authPK, String smsSessionId) {
            if (!ActivityLifeCycleUtil.isFragmentDestory(getActivity(), NameConfirmFragment.this)) {
                ProgressViewDialog.getInstance().dismissProgressDialog();
                NameConfirmFragment.this.authPK = authPK;
                NameConfirmFragment.this.smsSessionId = smsSessionId;
                BindCardSmsAuthFragment bindCardSmsAuthFragment = new BindCardSmsAuthFragment();
                Bundle data = new Bundle();
                data.putString("phoneNumber", phoneNumber);
                data.putSerializable("carBin", cardInfo);
                data.putString("authPK", NameConfirmFragment.this.authPK);
                data.putString("smsSessionId", NameConfirmFragment.this.smsSessionId);
                data.putBoolean("isOCR", isOcr);
                data.putString("expirationYear", expirationYear);
                data.putString("expirationMonth", expirationMonth);
                bindCardSmsAuthFragment.setArguments(data);
                ((BaseActivity) getActivity()).addFragment(bindCardSmsAuthFragment, BindCardSmsAuthFragment.TAG, true);
            }
        }

        @Override
        public void onFailure(String errorMsg) {
            if (!ActivityLifeCycleUtil.isFragmentDestory(getActivity(), NameConfirmFragment.this)) {
                ProgressViewDialog.getInstance().dismissProgressDialog();
                ToastUtil.showMessage(getActivity(), errorMsg);
                LogUtils.e(TAG, "QuickPayGetSmsCodeListener return: " + errorMsg);
            }
        }
    };

    /**
     * Formats a field in 3-4-4 groups. The buffer is refilled with the whole text on every change
     * and rebuilt in afterTextChanged, and the field is then rewritten by setText. That setText
     * fires the watcher again; the needFormat flag, still true at that moment, makes the nested
     * pass return early so the text is not reformatted twice.
     */
    protected void formatCardNo(final EditText editText) {

        editText.addTextChangedListener(new TextWatcher() {
            int lastLength = 0, currentLength = 0;
            boolean needFormat = false;
            int cursorPos = 0;
            private StringBuffer buffer = new StringBuffer();
            private char[] charBuf;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Records the length before the edit and empties the buffer so onTextChanged can
                // load the complete new text.
                lastLength = charSequence.length();
                if (buffer.length() > 0) {
                    buffer.delete(0, buffer.length());
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                currentLength = charSequence.length();
                buffer.append(charSequence.toString());
                // Skips formatting when the length did not change, when three or fewer characters
                // remain, or while the nested setText pass is running, and clears the flag in all
                // three cases.
                if (currentLength == lastLength || currentLength <= 3 || needFormat) {
                    needFormat = false;
                    return;
                } else if (currentLength < lastLength) {
                    int selEndIndex = editText.getSelectionEnd();
                    if (cursorPos == 4 || cursorPos == 9) {
                        selEndIndex--;
                        buffer.deleteCharAt(selEndIndex);
                    }
                }
                needFormat = true;
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (needFormat) {
                    cursorPos = editText.getSelectionEnd();
                    int index = 0;
                    // Removes every space before regrouping, so pasted or partly spaced text is
                    // normalised the same way.
                    while (index < buffer.length()) {
                        if (buffer.charAt(index) == ' ') {
                            buffer.deleteCharAt(index);
                        } else {
                            index++;
                        }
                    }

                    // Inserting shifts later characters, so checking indexes 3 and 8 on the
                    // growing buffer places spaces after 3 and after 7 digits. For example
                    // "13812345678" becomes "138 12345678" and then "138 1234 5678".
                    for (int i = 0; i < buffer.length(); i++) {
                        if (i == 3 || i == 8) {
                            buffer.insert(i, ' ');
                        }
                    }
                    // When typing lands the cursor just before a newly inserted space, at 4 or 9,
                    // it is moved one step so it stays after the typed digit. For example typing a
                    // fourth digit into "138" yields "138 1" with the cursor at 5.
                    if (currentLength > lastLength) {
                        if (cursorPos == 4 || cursorPos == 9)
                            cursorPos++;
                    }
                    charBuf = new char[buffer.length()];
                    buffer.getChars(0, buffer.length(), charBuf, 0);
                    String cardNo = buffer.toString();
                    // Clamps the saved cursor to the rebuilt text, because removing or adding
                    // spaces changes the length.
                    if (cursorPos > cardNo.length()) {
                        cursorPos = cardNo.length();
                    } else if (cursorPos < 0) {
                        cursorPos = 0;
                    }
                    editText.setText(cardNo);
                    Selection.setSelection(editText.getText(), cursorPos);
                    needFormat = false;
                }

                // Runs on every change, including the early-return cases, so the button reflects
                // the latest text.
                updateButtonState();     //修改Button的enable状态

            }
        });
    }

    /**
     * Only request code 1, the scan, is handled. A result code of -1 (RESULT_OK) with data
     * supplies "ocr_result". Any non-empty value is put into the card field and submitted at once,
     * without the isCardNoValid length check.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String code;
        if (requestCode == 1) {
            if ((resultCode == -1 && data != null)) {
                code = data.getStringExtra("ocr_result");
            } else {
                code = null;
            }
            if (!TextUtils.isEmpty(code)) {
                cardNumEdit.setText(code);
                submitCardNo();
            }
        }
    }

    /**
     * Every branch dismisses the keyboards first so the pop-ups do not cover the dialog or picker
     * that follows.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.vv2_explain) {
            dismissKeyboards();
            PrnDialog.show(getString(R.string.prn_sdk_security_code_explain_title), R.drawable.prn_sdk_bank_security_code_bg, getString(R.string.prn_sdk_security_code_explain), getString(R.string.prn_sdk_name_explain_dialog_ok), null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PrnDialog.dismiss();
                }
            }, null, getFragmentManager());
        } else if (id == R.id.phone_explain) {
            dismissKeyboards();
            CustomAlertDialog.showTitleRightBtn(getActivity(), getFragmentManager(), R.string.prn_sdk_phone_num_explain_title, R.string.prn_sdk_bank_card_phone_binded_explain, R.string.prn_sdk_name_explain_dialog_ok, null, false);
        } else if (id == R.id.expiry_explain) {
            dismissKeyboards();
            PrnDialog.show(getString(R.string.prn_sdk_bank_validity_date_explain), R.drawable.prn_sdk_bank_validity_expiration, getString(R.string.prn_sdk_bank_validity_date_explain_content), getString(R.string.prn_sdk_name_explain_dialog_ok), null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PrnDialog.dismiss();
                }
            }, null, getFragmentManager());
        } else if (id == R.id.card_period_validity) {
            dismissKeyboards();
            showDatePicker();
        } else if (id == R.id.verification_code_btn) {
            dismissKeyboards();
            // The CVV2 is checked only here, at click time, because isFormValid checks just its
            // length.
            if (validateCvv()) {
                ProgressViewDialog.getInstance().showProgressDialog(getActivity());
                // The CVV2 is written into cardInfo and the phone is stripped of its formatting
                // spaces before the request. Results arrive in quickPayListener, while an
                // exception thrown here is only logged.
                cardInfo.cvv2 = cvv2Edit.getText().toString();
                phoneNumber = phoneNumEdit.getText().toString().replace(" ", "");
                try {
                    quickPayRequest.sendSignSms(cardInfo, phoneNumber, quickPayListener, expirationYear, expirationMonth);
                } catch (Exception e) {
                    LogUtils.e(e.toString());
                }
            }
        }
    }
}
