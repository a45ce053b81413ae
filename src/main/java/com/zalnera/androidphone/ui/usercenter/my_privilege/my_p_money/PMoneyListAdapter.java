/*
 * Lists P-money packages; each row shows a label, a price and a buy button. getView uses a
 * throwaway holder's obtain to inflate a row and wire its click once, or to take the holder from a
 * recycled view's tag. The holder's position is updated on every call. A click checks login: a
 * logged-in user buys the amount at that row's index in PMoneyCatalog.AMOUNTS, and anyone else is
 * asked to log in. Row order therefore has to match the order of AMOUNTS.
 */
package com.zalnera.androidphone.ui.usercenter.my_privilege.my_p_money;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnera.android.util.TemplateAdapter;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.pay.PayOrderUtil;
import com.zalnera.androidphone.utils.LoginChecker;

import java.util.List;

public class PMoneyListAdapter extends TemplateAdapter<PMoneyListAdapter.PMoneyItem> {

    private LayoutInflater inflater = null;
    private Activity activity;
    private LoginChecker loginChecker;

    public PMoneyListAdapter(Activity activity, PMoneyItem[] items,LoginChecker loginChecker){
        super(items);
        // The activity must be non-null, because LayoutInflater.from needs a context.
        this.inflater = LayoutInflater.from(activity);
        this.activity = activity;
        this.loginChecker = loginChecker;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The new holder is used only to call obtain; the holder returned may be a different
        // instance taken from convertView.
        PMoneyItemHolder holder = new PMoneyItemHolder().obtain(position, convertView, loginChecker);
        holder.bindItem(position, datas);
        return holder.itemView;
    }

    /**
     * Holds only the two display strings; the purchase amount comes from the row position instead.
     */
    public static final class PMoneyItem{
        public PMoneyItem(String money, String price){
        	label = money;
        	priceText = price;
        }
        private String label;
        private String priceText;
    }

    private class PMoneyItemHolder{
        private int position;
        private View itemView;
        //TextView
        private TextView moneyView;
        private TextView priceView;
        private TextView buyButton;

        //复用或创建一个ViewHolder
        public PMoneyItemHolder obtain(int position, View convertView, LoginChecker loginChecker){
            PMoneyItemHolder holder;
            View itemView;

            if(convertView == null){
                if (null != inflater) {
                    itemView = inflater.inflate(R.layout.my_p_money_list_adapter, null);
                    if(null == itemView){
                        // 加载布局出错
                        return null;
                    }

                    holder = new PMoneyItemHolder();
                    holder.itemView = itemView;

                    holder.moneyView = (TextView) itemView.findViewById(R.id.p_money);
                    holder.priceView = (TextView) itemView.findViewById(R.id.p_price);
                    holder.buyButton = (TextView) itemView.findViewById(R.id.buy);
                    holder.setupBuyClick(loginChecker);
                    itemView.setTag(holder);
                }else {
                    // inflater还未初始化
                    holder = null;
                }
            }else {
                // 将holder从itemView中取出来，这里需要强制类型转换一下
                holder = (PMoneyItemHolder)convertView.getTag();
            }
            // The position is updated for both new and recycled holders, so a click always buys
            // the row as it is now shown.
            holder.position = position;
            return holder;
        }

        private void purchase() {
            // Position 2 buys AMOUNTS[2]. A position past the end of the array, or an amount of 0,
            // does nothing.
            int[] amounts = PMoneyCatalog.AMOUNTS;
            if(null != amounts && amounts.length > position) {
                int amount = amounts[position];
                if (0 != amount) {
                    // Every purchase here goes through P-money buy type and Alipay.
                    PayOrderUtil payOrderUtil = new PayOrderUtil(activity, PayOrderUtil.BuyType.P_MONEY);
                    payOrderUtil.payWithType(amount, PayOrderUtil.PayType.ALIPAY);
                }
            }
        }

        private void bindData(PMoneyItem item){
            if(null != item) {
                this.moneyView.setText(item.label);
                this.priceView.setText(item.priceText);
            }
        }

        private void setupBuyClick(final LoginChecker checker){
            buyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A null checker makes the button do nothing.
                    if(null != checker) {
                        if(checker.isLoggedIn()) {
                            purchase();
                        }else{
                            checker.promptLogin();
                        }
                    }
                }
            });
        }


        public void bindItem(int position, List<PMoneyItem> data ){
            // An out-of-range position leaves the row's text unchanged.
            if(data != null && data.size()>position){
                bindData(data.get(position));
            }
        }
    }
}
