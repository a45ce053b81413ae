/*
 * Draws each coupon as a card whose look depends on two things: the list's status code, given at
 * construction, and the coupon's category. The status codes are "2", "4" and "5", the same ones
 * ETicketActivity assigns per tab. Rows are reused through a holder stored as the view's tag. The
 * items come from BaseListAdapter, filled by the list fragment. The amount area shows the discount
 * text, the face amount or the balance, chosen by whether an amount exists and by the status.
 */
package com.mivaro.epa_plugin.eticket;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.epa_plugin.R;

public class ETicketAdapter extends BaseListAdapter<ETicketBean> {

    private LayoutInflater inflater;
    /**
     * Holds one status for every row of this adapter. It must not be null, because getView
     * switches on it, and switching on a null String throws NullPointerException.
     */
    private String couponStatus;

    public ETicketAdapter(Context context, String couponStatus) {
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.couponStatus = couponStatus;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder2 holder;
        // On first use the row layout is inflated and its child views are cached in a holder.
        // Recycled rows skip the lookups and reuse the holder taken from the tag.
        if (convertView == null) {
            holder = new ViewHolder2();
            convertView = inflater.inflate(R.layout.electronic_ticket_item_new, null, false);
            holder.layout = (RelativeLayout) convertView.findViewById(R.id.eticket_layout);
            holder.title = (TextView) convertView.findViewById(R.id.ticket_title);
            holder.desc = (TextView) convertView.findViewById(R.id.ticket_desc);
            holder.chargeLimit = (TextView) convertView.findViewById(R.id.charge_limit);
            holder.dateBegin = (TextView) convertView.findViewById(R.id.date_begin);
            holder.dateEnd = (TextView) convertView.findViewById(R.id.date_end);
            holder.usedIcon = (ImageView) convertView.findViewById(R.id.used_icon);
            holder.rmbIcon = (TextView) convertView.findViewById(R.id.rmb_icon);
            convertView.setTag(holder);
        }

        holder = (ViewHolder2) convertView.getTag();

        ETicketBean ticket = items.get(position);
        holder.title.setText(ticket.getCouponName());
        // Every case sets the stamp icon and the text colours outright, so a recycled row does not
        // keep the styling of the coupon it showed before.
        switch (couponStatus) {
            case "2":
                // Category "0" and "1" are the bean's platform and pay constants. "2" and "3" are
                // compared as plain literals.
                if(ETicketBean.CATEGORY_PLATFORM.equals(ticket.getCategory())) {
                    holder.layout.setBackgroundResource(R.drawable.eticket_bg_epa);
                } else if(ETicketBean.CATEGORY_PAY.equals(ticket.getCategory())) {
                    holder.layout.setBackgroundResource(R.drawable.eticket_bg_pay);
                } else if("2".equals(ticket.getCategory())){
                    holder.layout.setBackgroundResource(R.drawable.rxj_ticket_bg);
                }else if("3".equals(ticket.getCategory())){
                    holder.layout.setBackgroundResource(R.drawable.lc_ticket_bg);
                }

                // The quota appears as the description only for category "3". Every other row gets
                // an empty description, so old text on a reused row is cleared.
                if(!TextUtils.isEmpty(ticket.getQuota())&&"3".equals(ticket.getCategory())){
                    holder.desc.setText(ticket.getQuota());
                }else{
                    holder.desc.setText("");
                }
                // Removes any used or overdue stamp image from the row.
                holder.usedIcon.setBackgroundDrawable(null);
                holder.title.setTextColor(Color.WHITE);
                holder.chargeLimit.setTextColor(Color.WHITE);
                holder.rmbIcon.setTextColor(Color.WHITE);
                break;
            case "4":
                holder.layout.setBackgroundResource(R.drawable.eticket_bg);
                holder.usedIcon.setBackgroundResource(R.drawable.eticket_used);
                // Used and overdue coupons share one grey for the title, the amount and the
                // currency symbol.
                holder.title.setTextColor(0xffaaaaaa);
                holder.chargeLimit.setTextColor(0xffaaaaaa);
                holder.rmbIcon.setTextColor(0xffaaaaaa);
                break;
            case "5":
                holder.layout.setBackgroundResource(R.drawable.eticket_overdue_bg);
                holder.usedIcon.setBackgroundResource(R.drawable.eticket_overdue);
                holder.title.setTextColor(0xffaaaaaa);
                holder.chargeLimit.setTextColor(0xffaaaaaa);
                holder.rmbIcon.setTextColor(0xffaaaaaa);
                break;
        }

        // If there is no amount, the currency symbol is hidden and the discount text is shown.
        // Otherwise the symbol is shown, along with the face amount for used coupons ("4") and the
        // balance for all other statuses. For example, under status "2" with amount "50" and
        // balance "30", the card shows 30.
        if(TextUtils.isEmpty(ticket.getCouponAmount())) {
            holder.rmbIcon.setVisibility(View.GONE);
            holder.chargeLimit.setText(ticket.getCouponDiscount());
        } else {
            holder.rmbIcon.setVisibility(View.VISIBLE);
            if ("4".equals(couponStatus)) {
                holder.chargeLimit.setText(ticket.getCouponAmount());
            } else {
                holder.chargeLimit.setText(ticket.getCouponBalance());
            }
        }

        String dateBegin = ticket.getUseBeginDate();
        String dateEnd = ticket.getUseEndDate();

        // Dates are shown exactly as the bean holds them, with no formatting.
        holder.dateBegin.setText(dateBegin);
        holder.dateEnd.setText(dateEnd);
        
        return convertView;
    }
    /**
     * Caches the row's child views so getView does not look them up again for recycled rows.
     */
    class ViewHolder2 {
        public RelativeLayout layout;
        public TextView title;
        public TextView desc;
        public TextView chargeLimit;
        public TextView dateBegin;
        public TextView dateEnd;
        public ImageView usedIcon;
        public TextView rmbIcon;
    }
}
