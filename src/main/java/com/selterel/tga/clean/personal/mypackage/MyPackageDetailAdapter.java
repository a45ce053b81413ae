/*
 * Binds one detail row: the draw time turned into a yyyy/MM/dd string, and the title rendered from
 * HTML.
 */
package com.selterel.tga.clean.personal.mypackage;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;

import com.selterel.basedomain.entity.clean.MyPackageDetailEntity;
import com.selterel.tga.R;
import com.selterel.views.recycler.adapter.BaseViewHolder;
import com.selterel.views.recycler.adapter.HeaderFooterAdapter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class MyPackageDetailAdapter extends HeaderFooterAdapter<MyPackageDetailEntity.DetailItem> {

    Context context;

    protected MyPackageDetailAdapter(Context context, int layoutId, RecyclerView.LayoutManager layoutManager) {
        super(context, layoutId, layoutManager);
        this.context = context;
    }

    private String formatDate(String dateStr) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        // Any failure is caught and printed, and dateStr is returned as it stood at that moment.
        // That is the raw input if the cut failed, the trimmed number if decoding failed, and null
        // for a null input.
        try {
            // Takes the text between the first '(' and the first '+': for Date(1500000000000+0800)
            // that is 1500000000000, read as milliseconds. Without '(' the cut starts at index 0,
            // and without '+' substring throws.
            dateStr = dateStr.substring(dateStr.indexOf("(") + 1, dateStr.indexOf("+"));
            calendar.setTimeInMillis(Long.decode(dateStr));
            dateStr = sdf.format(calendar.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateStr;
    }

    @Override
    protected void bindItem(BaseViewHolder holder, int position, MyPackageDetailEntity.DetailItem detailItem) {
        holder.setText4(R.id.tvTime, formatDate(detailItem.getDrawTime()));
        holder.setText5(R.id.tvGainType, Html.fromHtml(detailItem.getTitle()));
        // Marking both text views as selected lets them scroll as a marquee when the layout sets
        // marquee ellipsizing.
        holder.getTextView(R.id.tvGainType).setSelected(true);
        holder.getTextView(R.id.tvTime).setSelected(true);
    }

}
