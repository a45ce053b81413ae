/*
 * Shows one electronic coupon's details in a dialog placed at the bottom of the screen at full
 * width. onCreateView inflates the layout and looks up every view in bindViews. Only if the
 * arguments bundle carries both a couponStatus string and a serializable ticketBean does
 * bindTicket fill the texts and show or hide rows based on the coupon's category, amount fields
 * and status. The statuses "2", "4" and "5" choose text colors and a stamp icon; any other status
 * leaves them at their layout values. The confirm image dismisses the dialog.
 */
package com.mivaro.epa_plugin.eticket;

import android.app.DialogFragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.utils.Logger2;
import com.mivaro.epa_plugin.utils.MoneyUtil;

/**
 * 电子券详情界面
 */
public class EticketDetailFragment extends DialogFragment {
    /**
     * Read from the arguments in bindTicket and null until then.
     */
    private ETicketBean ticketBean;
    TextView titleText;
    TextView chargeText;
    TextView expiryDateText;
    TextView eticketNoText;
    TextView typeText;
    TextView chargeLimitText;
    TextView useRuleText;
    TextView useTerminalText;
    TextView bottomText;
    ImageView overdueIcon;
    ImageView confirmButton;
    TextView rmbIcon;
    TextView useText;
    TextView discountDescText;
    TextView investmentAmountText;
    TextView remainInvestAmountText;
    TextView productRangeText;

    private LinearLayout bottomLayout;
    private RelativeLayout useTerminalLayout;
    private RelativeLayout discountDescLayout;
    private RelativeLayout useRuleLayout;
    private RelativeLayout investmentAmountLayout;
    private RelativeLayout remainInvestAmountLayout;
    private RelativeLayout productRangeLayout;
    /**
     * Compared against "2", "4" and "5" in bindTicket's switches.
     */
    private String couponStatus;

    /**
     * Requires couponStatus and ticketBean in the bundle, which onCreateView checks;
     * a null promotionLabel or category is tolerated.
     */
    private void bindTicket(Bundle bundle) {
        // onCreateView's presence check keeps this non-null, which matters because the switch
        // statements below would throw NullPointerException on a null string.
        couponStatus = bundle.getString("couponStatus");
        ticketBean = (ETicketBean) bundle.getSerializable("ticketBean");
        titleText.setText(ticketBean.getCouponName());
        // A missing begin or end time becomes an empty string, so the line never shows "null".
        String timeStart = ticketBean.getUseBeginTime() == null ? "" : ticketBean.getUseBeginTime();
        String timeEnd = ticketBean.getUseEndTime() == null ? "" : ticketBean.getUseEndTime();
        expiryDateText.setText("有效期: " + timeStart + " - " + timeEnd);
        eticketNoText.setText(ticketBean.getCouponNo());
        typeText.setText(ticketBean.getCouponType());
        // A null or empty label hides the rule row.
        if (TextUtils.isEmpty(ticketBean.getPromotionLabel())) {
            useRuleLayout.setVisibility(View.GONE);
        } else {
            useRuleText.setText(ticketBean.getPromotionLabel());
        }
        // Category "3" always hides the discount description, even when one is present.
        if (TextUtils.isEmpty(ticketBean.getDiscountDesc()) || "3".equals(ticketBean.getCategory())) {
            discountDescLayout.setVisibility(View.GONE);
        } else {
            discountDescText.setText(ticketBean.getDiscountDesc());
        }

        if (TextUtils.isEmpty(ticketBean.getTerminalType())) {
            useTerminalLayout.setVisibility(View.GONE);
        } else {
            // Only the terminal row is set visible explicitly here; the rule and discount rows are
            // only ever hidden, so when shown they keep their layout visibility.
            useTerminalLayout.setVisibility(View.VISIBLE);
            useTerminalText.setText(ticketBean.getTerminalType());
        }
        //设置投资相关信息
        if ("3".equals(ticketBean.getCategory())) {
            // For category "3", each investment row is made visible only when its value is
            // non-empty; otherwise it keeps its layout visibility.
            if (!TextUtils.isEmpty(ticketBean.getRangeOfUse())) {
                    productRangeLayout.setVisibility(View.VISIBLE);
                    productRangeText.setText(ticketBean.getRangeOfUse());
            }
            if (!TextUtils.isEmpty(ticketBean.getInvestmentNorm())) {
                String investmentText = MoneyUtil.formatThousands(ticketBean.getInvestmentNorm());
                investmentAmountLayout.setVisibility(View.VISIBLE);
                investmentAmountText.setText(investmentText + "元");
            }
            if (!TextUtils.isEmpty(ticketBean.getCouponBalance())) {
                String remainInvestAmount = MoneyUtil.formatThousands(ticketBean.getCouponBalance());
                remainInvestAmountLayout.setVisibility(View.VISIBLE);
                remainInvestAmountText.setText(remainInvestAmount + "元");
            }
        } else {
            // Every other category hides all three investment rows.
            productRangeLayout.setVisibility(View.GONE);
            investmentAmountLayout.setVisibility(View.GONE);
            remainInvestAmountLayout.setVisibility(View.GONE);
        }
        // With no couponAmount, the coupon is shown by its discount: the RMB symbol is hidden, and
        // couponDiscount fills both the charge text and the limit text.
        if (TextUtils.isEmpty(ticketBean.getCouponAmount())) {//代金券
            rmbIcon.setVisibility(View.GONE);
            chargeLimitText.setText(ticketBean.getCouponDiscount());
            chargeText.setText(ticketBean.getCouponDiscount());
            switch (couponStatus) {
                case "2":
                    //未使用且未过期的 红色，感叹号
                    overdueIcon.setBackgroundDrawable(null);
                    chargeText.setTextColor(0xFFFF5A00);
                    rmbIcon.setTextColor(0xFFFF5A00);
                    bottomText.setVisibility(View.GONE);
                    if ("3".equals(ticketBean.getCategory())) {
                        //投资券 未使用但有余额
                        if (!TextUtils.equals(ticketBean.getInvestmentNorm(), ticketBean.getCouponBalance())) {
                            bottomText.setVisibility(View.VISIBLE);
                        } else {
                            bottomText.setVisibility(View.GONE);
                        }
                    }

                    break;
                case "4":
                    chargeText.setTextColor(0xFFAAAAAA);
                    rmbIcon.setTextColor(0xFFAAAAAA);
                    overdueIcon.setBackgroundResource(R.drawable.eticket_used_full_icon);
                    //已使用 灰色，十字标志
                    bottomText.setVisibility(View.VISIBLE);
                    // Status "4" shows the bottom text; status "5" hides it. Both hide the bottom
                    // layout.
                    bottomLayout.setVisibility(View.GONE);
                    break;
                case "5":
                    //已过期 灰色
                    chargeText.setTextColor(0xFFAAAAAA);
                    rmbIcon.setTextColor(0xFFAAAAAA);
                    overdueIcon.setBackgroundResource(R.drawable.eticket_overdue_full_icon);
                    bottomLayout.setVisibility(View.GONE);
                    bottomText.setVisibility(View.GONE);
                    break;
            }
        } else {
            //投资券
            try {
                // Both parses are inside the try. A null or non-numeric balance or amount throws,
                // is logged, and skips everything below, so the RMB symbol, colors, icon, charge
                // text and limit text all keep their layout values.
                float overplus = Float.parseFloat(ticketBean.getCouponBalance());
                float aFloat = Float.parseFloat(ticketBean.getCouponAmount());
                rmbIcon.setVisibility(View.VISIBLE);

                switch (couponStatus) {
                    case "2":
                        //剩余金额等于全部金额为未使用
                        if (overplus != aFloat) {
                            bottomText.setVisibility(View.VISIBLE);
                        } else {
                            bottomText.setVisibility(View.GONE);
                        }
                        //未使用且未过期的 红色，感叹号
                        overdueIcon.setBackgroundDrawable(null);
                        chargeText.setTextColor(0xFFFF5A00);
                        rmbIcon.setTextColor(0xFFFF5A00);

                        break;
                    case "4":
                        bottomText.setVisibility(View.VISIBLE);
                        chargeText.setTextColor(0xFFAAAAAA);
                        rmbIcon.setTextColor(0xFFAAAAAA);
                        overdueIcon.setBackgroundResource(R.drawable.eticket_used_full_icon);
                        break;
                    case "5":
                        chargeText.setTextColor(0xFFAAAAAA);
                        rmbIcon.setTextColor(0xFFAAAAAA);
                        //剩余金额不等于总金金额则是以使用
                        if (overplus != aFloat) {
                            bottomText.setVisibility(View.VISIBLE);
                        } else {
                            bottomText.setVisibility(View.GONE);
                        }
                        bottomLayout.setVisibility(View.GONE);
                        overdueIcon.setBackgroundResource(R.drawable.eticket_overdue_full_icon);
                        break;
                }
                // Status "4" shows the full amount, and every other status shows the remaining
                // balance. For example, an amount of 100 with a balance of 40 shows 100 when used
                // and 40 otherwise.
                if ("4".equals(couponStatus)) {
                    //电子券
                    chargeText.setText(ticketBean.getCouponAmount());
                } else {
                    //投资券
                    chargeText.setText(ticketBean.getCouponBalance());
                }
                // Category "0" appends the balance, so an amount of 100 and a balance of 40 give
                // "100元 ,  剩余40元". Other categories show just "100元".
                if ("0".equals(ticketBean.getCategory())) {
                    chargeLimitText.setText(ticketBean.getCouponAmount() + "元 ,  剩余" + ticketBean.getCouponBalance() + "元");
                } else {
                    chargeLimitText.setText(ticketBean.getCouponAmount() + "元");
                }
            } catch (Exception e) {
                Logger2.logException(e);
            }

        }
        // The listener is attached only when bindTicket runs, so without valid arguments the
        // confirm image does nothing.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EticketDetailFragment.this.dismiss();
            }
        });
         // This runs after every branch above, so bottomLayout ends up hidden for every status and
         // category.
         bottomLayout.setVisibility(View.GONE);
    }

    /**
     * Every view field is looked up from the inflated layout here. bindTicket dereferences these
     * fields, so this must run before it.
     */
    private void bindViews(View view) {
        bottomLayout = (LinearLayout) view.findViewById(R.id.layout_bottom);
        useTerminalLayout = (RelativeLayout) view.findViewById(R.id.layout_use_terminal);
        discountDescLayout = (RelativeLayout) view.findViewById(R.id.layout_discountDesc);
        useRuleLayout = (RelativeLayout) view.findViewById(R.id.use_rule_layout);
        investmentAmountLayout = (RelativeLayout) view.findViewById(R.id.layout_investment_amount);
        remainInvestAmountLayout = (RelativeLayout) view.findViewById(R.id.layout_remain_investment_amount);
        productRangeLayout = (RelativeLayout) view.findViewById(R.id.layout_product_range);
        investmentAmountText = (TextView) view.findViewById(R.id.tv_investment_amount);
        remainInvestAmountText = (TextView) view.findViewById(R.id.tv_remain_invest_amount);
        productRangeText = (TextView) view.findViewById(R.id.tv_product_range);

        titleText = (TextView) view.findViewById(R.id.eticket_title);
        chargeText = (TextView) view.findViewById(R.id.eticket_charge);
        expiryDateText = (TextView) view.findViewById(R.id.expiry_date);
        eticketNoText = (TextView) view.findViewById(R.id.eticket_no);
        typeText = (TextView) view.findViewById(R.id.type);
        chargeLimitText = (TextView) view.findViewById(R.id.charge_limit_2);
        useRuleText = (TextView) view.findViewById(R.id.use_rule);
        useTerminalText = (TextView) view.findViewById(R.id.use_terminal);
        bottomText = (TextView) view.findViewById(R.id.bottom_text);
        overdueIcon = (ImageView) view.findViewById(R.id.overdue_icon);
        confirmButton = (ImageView) view.findViewById(R.id.confirm_txt);
        rmbIcon = (TextView) view.findViewById(R.id.rmb_icon);
        useText = (TextView) view.findViewById(R.id.textview_use);
        discountDescText = (TextView) view.findViewById(R.id.use_discountDesc_rule);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getDialog() returns null when the fragment is not shown as a dialog. The title feature
        // is requested before onCreateView returns, ahead of the point where the dialog's content
        // is set.
        if (getDialog() != null) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            // A transparent window background lets the layout's own background and shape show
            // through, and a tap outside the dialog cancels it.
            getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            getDialog().setCanceledOnTouchOutside(true);
        }
        View view = inflater.inflate(R.layout.electronic_ticket_detail_fragment, container, false);
        bindViews(view);
        Bundle bundle = getArguments();
        // All three checks are needed, because bindTicket reads both values without null checks
        // and switches on couponStatus.
        if (bundle != null && bundle.getString("couponStatus") != null && bundle.getSerializable("ticketBean") != null) {
            bindTicket(bundle);
        }
        return view;
    }


    /**
     * These layout params are applied after super.onStart, which shows the dialog. Bottom gravity
     * and MATCH_PARENT width turn the dialog into a full-width sheet along the bottom edge of the
     * screen.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(layoutParams);
        }
    }
}
