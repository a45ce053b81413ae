/*
 * Shows the banks that support quick payment as an A–Z sectioned list of either credit-card or
 * debit-card banks. onCreate builds the title and views, then initListReq reads the onlyDebit and
 * businessType extras and sends one QuickPayRequest query behind a progress dialog. Each response
 * callback rebuilds its own list, creditlist or debitlist, as letter headers each followed by that
 * letter's bank items. It then hands the list to the shared BankCardAdapter. The two tabs switch
 * the adapter between the cached lists and query again only when the chosen list is still empty.
 */
package com.mivaro.mobile.epa.primaryrealname.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.epa.kits.view.ProgressViewDialog;
import com.mivaro.mobile.epa.primaryrealname.R;
import com.mivaro.mobile.epa.primaryrealname.adapter.BankCardAdapter;
import com.mivaro.mobile.epa.primaryrealname.bankcard.BankCardItem;
import com.mivaro.mobile.epa.primaryrealname.request.QuickPayRequest;
import com.mivaro.mobile.epa.primaryrealname.view.LetterListView;
import com.mivaro.mobile.epa.primaryrealname.view.TitleView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取银行卡列表
 *
 */
public class BankListActivity extends Activity implements View.OnClickListener {

    /**
     * Letters in A–Z order. The response objects are read letter by letter in this order, so the
     * built lists are alphabetical, which BankCardAdapter.getPositionForSection relies on when it
     * stops at the first later letter.
     */
    private final String[] category = {
            "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T",
            "U", "V", "W", "X", "Y", "Z"
    };

    private TitleView titleView;
    private BankCardAdapter adapter;
    private QuickPayRequest mBankCardQueryPresenter;
    private LinearLayout mBankCardLL;
    private TextView mBankCredit, mBankDebit, mOnlyDebitList;
    private String businessType;
    /**
     * Parsed results cached per tab, created on the first response and cleared and refilled on
     * each later one. The adapter gets the list object itself, so it shows whichever list was set
     * last.
     */
    private List<BankCardItem> creditlist;
    private List<BankCardItem> debitlist;

    /**
     * Parses the credit response. The list is cleared first; then, for each letter key in
     * creditRcsInfoList, a header item for the letter is added and each bank object follows it.
     * For example {"A":[a1,a2],"C":[c1]} gives [A, a1, a2, C, c1], with a2 and c1 marked last. A
     * body without creditRcsInfoList leaves the list empty and the adapter untouched.
     */
    private QuickPayRequest.UpdateCallback mCreditListener = new QuickPayRequest.UpdateCallback() {
        @Override
        public void onUpdate(JSONObject body) {
            ProgressViewDialog.getInstance().dismissProgressDialog();
            if (creditlist == null) {
                creditlist = new ArrayList<>();
            }
            creditlist.clear();
            try {
                if (body.has("creditRcsInfoList")) {
                    JSONObject creditRcsInfoList = body.getJSONObject("creditRcsInfoList");
                    for (int i = 0; i < category.length; i++) {
                        if (creditRcsInfoList.has(category[i])) {
                            JSONArray array = creditRcsInfoList.getJSONArray(category[i]);
                            List<BankCardItem> listItem = new ArrayList<>();

                            // An empty letter array is skipped and parsing goes on with the
                            // next letter.
                            if (array.length() == 0) {
                                continue;
                            }
                            creditlist.add(new BankCardItem(category[i]));
                            for (int j = 0; j < array.length(); j++) {
                                BankCardItem item = new BankCardItem(
                                        array.getJSONObject(j));
                                creditlist.add(item);
                            }
                            // The array was checked to be non-empty, so the final element is a
                            // bank item of this letter, not its header; marking it isLast makes
                            // the adapter hide its divider.
                            BankCardItem lastItem = creditlist.get((creditlist.size() - 1));
                            lastItem.isLast = true;
                            creditlist.set((creditlist.size() - 1), lastItem);
                        }
                    }
                    // The adapter only receives the list after every letter has parsed. A JSON
                    // error part way is logged, and the adapter then gets neither setItems nor a
                    // refresh.
                    adapter.setItems(creditlist);
                    adapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                LogUtils.e(e.getMessage());
            }
        }

        @Override
        public void fail(String errorMsg) {
            // The progress dialog is dismissed on failure as well.
            ProgressViewDialog.getInstance().dismissProgressDialog();
            ToastUtil.showMessage(errorMsg);
        }
    };

    /**
     * Debit counterpart of mCreditListener: it reads debitRcsInfoList into debitlist with the same
     * header and isLast rules.
     */
    private QuickPayRequest.UpdateCallback mDebitListener = new QuickPayRequest.UpdateCallback() {

        @Override
        public void onUpdate(JSONObject body) {
            ProgressViewDialog.getInstance().dismissProgressDialog();
            if (debitlist == null) {
                debitlist = new ArrayList<>();
            }
            debitlist.clear();
            try {
                if (body.has("debitRcsInfoList")) {
                    JSONObject debitRcsInfoList = body.getJSONObject("debitRcsInfoList");
                    for (int i = 0; i < category.length; i++) {
                        if (debitRcsInfoList.has(category[i])) {
                            JSONArray array = debitRcsInfoList.getJSONArray(category[i]);
                            List<BankCardItem> listItem = new ArrayList<>();

                            // Same as the credit parse: an empty letter is skipped and parsing
                            // goes on with the next letter.
                            if (array.length() == 0) {
                                continue;
                            }
                            debitlist.add(new BankCardItem(category[i]));
                            for (int j = 0; j < array.length(); j++) {
                                BankCardItem item = new BankCardItem(
                                        array.getJSONObject(j));
                                debitlist.add(item);
                            }
                            BankCardItem lastItem = debitlist.get((debitlist.size() - 1));
                            lastItem.isLast = true;
                            debitlist.set((debitlist.size() - 1), lastItem);
                        }
                    }
                    adapter.setItems(debitlist);
                    adapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                LogUtils.e(e.getMessage());
            }
        }

        @Override
        public void fail(String errorMsg) {
            ProgressViewDialog.getInstance().dismissProgressDialog();
            ToastUtil.showMessage(errorMsg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.prn_sdk_fragment_bank_list);
        titleView = (TitleView) findViewById(R.id.title_view);
        titleView.setTitle(R.string.prn_sdk_bank_list);
        titleView.showBackButton();
        // initView must run first, because initListReq uses mBankCardLL and mOnlyDebitList, and
        // both response callbacks use the adapter that initView creates.
        initView();
        initListReq();
    }

    private void initView() {
        mBankCardLL = (LinearLayout) findViewById(R.id.ll_bank_card);
        mBankCredit = (TextView) findViewById(R.id.tv_credit_card_list);
        mBankDebit = (TextView) findViewById(R.id.tv_debit_card_list);
        mOnlyDebitList = (TextView) findViewById(R.id.tv_only_debit_card_list);

        mBankCredit.setOnClickListener(this);
        mBankDebit.setOnClickListener(this);

        mBankCredit.setSelected(true);
        mBankDebit.setSelected(false);
        mBankCredit.setTextColor(Color.parseColor("#ffffff"));
        mBankDebit.setTextColor(Color.parseColor("#3399ff"));

        LetterListView listView = (LetterListView) findViewById(R.id.letter_list_view);
        listView.setLetterHeaderEnable(false);
        listView.setLetterFooterEnable(false);
        adapter = new BankCardAdapter(this);
        listView.setAdapter(adapter);
    }

    private void initListReq() {
        mBankCardQueryPresenter = new QuickPayRequest(this);

        // onlyDebit defaults to false when the extra is absent; businessType may be null and is
        // kept for the later tab queries.
        boolean onlyDebit = getIntent().getBooleanExtra("onlyDebit", false);
        businessType = getIntent().getStringExtra("businessType");

        ProgressViewDialog.getInstance().showProgressDialog(this);

        // Debit-only mode hides the tab row, so only the debit list is ever loaded. Otherwise the
        // credit list loads first, matching the initially selected credit tab, and debit waits for
        // a tab click.
        if (onlyDebit) {
            mBankCardLL.setVisibility(View.GONE);
            mOnlyDebitList.setVisibility(View.VISIBLE);
            mBankCardQueryPresenter.querySignableRcsList("DEBIT_QUICKPAYMENT", businessType,
                    mDebitListener);
        } else {
            mBankCardQueryPresenter.querySignableRcsList("CREDIT_QUICKPAYMENT", businessType,
                    mCreditListener);
        }

    }

    @Override
    public void onClick(View v) {

        // Each tab swaps selection and text colours, then shows its cached list or, when that list
        // is null or empty, queries it again behind a progress dialog. A response that held no
        // banks leaves the list empty, so clicking that tab queries again every time.
        if (v.getId() == R.id.tv_credit_card_list) {
            mBankCredit.setSelected(true);
            mBankDebit.setSelected(false);

            mBankCredit.setTextColor(Color.parseColor("#ffffff"));
            mBankDebit.setTextColor(Color.parseColor("#3399ff"));
            //本地无数据时重新请求
            if (creditlist == null || creditlist.size() == 0) {
                ProgressViewDialog.getInstance().showProgressDialog(this);
                mBankCardQueryPresenter.querySignableRcsList("CREDIT_QUICKPAYMENT",
                        businessType, mCreditListener);
            } else {
                adapter.setItems(creditlist);
                adapter.notifyDataSetChanged();
            }

        } else if (v.getId() == R.id.tv_debit_card_list) {
            mBankDebit.setSelected(true);
            mBankCredit.setSelected(false);

            mBankDebit.setTextColor(Color.parseColor("#ffffff"));
            mBankCredit.setTextColor(Color.parseColor("#3399ff"));
            if (debitlist == null || debitlist.size() == 0) {
                ProgressViewDialog.getInstance().showProgressDialog(this);
                mBankCardQueryPresenter.querySignableRcsList("DEBIT_QUICKPAYMENT",
                        businessType, mDebitListener);
            } else {
                adapter.setItems(debitlist);
                adapter.notifyDataSetChanged();
            }
        }
    }

}
