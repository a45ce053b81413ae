/*
 * Shows the user's purchased orders as a list of rows. getView gets a row holder from obtain,
 * which either inflates the row layout and stores the holder as the view's tag or takes the holder
 * from a recycled view's tag. bind then looks up the order at that position and fills two text
 * views. The title gets a price-and-currency prefix chosen by pay type, and the time view shows
 * only the first date found in the creation-time string.
 */
package com.zalnera.androidphone.ui.usercenter.my_privilege.my_p_money;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnera.android.util.Strings;
import com.zalnera.android.util.TemplateAdapter;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.usercenter.my_privilege.my_p_money.OrderListResponse.OrderItem;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 我的购买列表
 */
public class MyBuyFilmsListAdapter extends TemplateAdapter<OrderItem> {

    /**
     * The inflater is set only for a non-null activity; otherwise obtain can never create a new
     * row.
     */
    public MyBuyFilmsListAdapter(Activity activity, List<OrderItem> orders) {
        super(orders);
        if (activity != null) {
            this.inflater = LayoutInflater.from(activity);
        }
    }

    private LayoutInflater inflater = null;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // obtain returns null only when there is no recycled view and no inflater.
        BuyFilmViewHolder holder = BuyFilmViewHolder.obtain(inflater, convertView, position);
        if (holder != null) {
            holder.bind(position, datas);
            return holder.itemView;
        }
        return null;
    }

    private static class BuyFilmViewHolder {

        private int position;
        private View itemView;
        private TextView titleView;
        private TextView timeView;

        /**
         * A recycled view keeps the holder it was created with; bind always uses the position
         * passed to it, not the stored one.
         */
        public static BuyFilmViewHolder obtain(LayoutInflater inflater, View convertView, int position) {
            BuyFilmViewHolder holder;
            View itemView;

            if (convertView == null) {
                if (null != inflater) {
                    itemView = inflater.inflate(R.layout.sport_my_buy_films_list_adapter, null);

                    holder = new BuyFilmViewHolder();
                    holder.position = position;
                    holder.itemView = itemView;

                    holder.titleView = (TextView) itemView.findViewById(R.id.title);
                    holder.timeView = (TextView) itemView.findViewById(R.id.time);

                    itemView.setTag(holder);
                } else {
                    // inflater还未初始化
                    holder = null;
                }
            } else {
                holder = (BuyFilmViewHolder) convertView.getTag();
            }

            return holder;
        }

        /**
         * 将时间从
         * <p/>
         * 类似于：[影片]极品家丁2第5集 (230.00M) (57:25) 2014-04-28 16:24:56的字符串中将2014-04-28提取出来
         *
         * @param string 原始时间串
         * @return 2014-04-28
         */
        private static String extractDate(String string) {
            // The match is the first run of digits-dash-digits-dash-digits, so "[影片]极品家丁2第5集
            // (230.00M) (57:25) 2014-04-28 16:24:56" yields "2014-04-28", because "230.00" and
            // "57:25" have no dashes.
            String pattern = "(\\d+-\\d+-\\d+)";

            Pattern p = Pattern.compile(pattern);
            Matcher m = p.matcher(string);

            if (m.find()) {
                return m.group(1);
            }

            return null;
        }

        private void bindTime(OrderItem orderItem) {
            // A creation time with no date pattern sets the text to null.
            timeView.setText(extractDate(orderItem.getCreateTime()));
        }

        /**
         * For an amount of 30, pay type "pb" gives "30P币购买了", and any other non-empty type gives
         * "30元购买了". A null or empty type gives "", so the title is shown bare.
         */
        private String buildPayPrefix(OrderItem orderItem){
            String prefix = "";
            String payType = orderItem.getPayType();

            if (!Strings.isNullOrEmpty(payType)) {

                // p 币后缀
                String pBiSuffix = "元";
                // The comparison is case-sensitive, so only an exact lowercase "pb" picks the P币
                // suffix.
                if (payType.equals("pb")) {
                    pBiSuffix = "P币";
                }

                prefix = orderItem.getAmount() + pBiSuffix + "购买了";
            }
            return prefix;
        }

        private void bindTitle(OrderItem orderItem) {
            String title = orderItem.getTitle();
            // A null title leaves the view unchanged, so a recycled row keeps its previous title
            // text.
            if(title != null) {
                title = buildPayPrefix(orderItem) + title.trim();
                titleView.setText(title);
            }
        }

        public void bind(int position, List<OrderItem> data) {
            // An out-of-range position or a null order leaves both views as they were.
            if (data != null && data.size() > position) {
                OrderItem orderItem = data.get(position);
                if(orderItem != null) {
                    bindTime(orderItem);
                    bindTitle(orderItem);
                }
            }
        }
    }
}
