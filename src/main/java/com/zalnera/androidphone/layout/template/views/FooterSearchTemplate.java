/*
 * Shows a footer search block built from a Module: a title, a search input showing the link's kw
 * parameter, a subtitle and a row of keyword links. setData stores the module, then initViews
 * inflates one layout as a child of this horizontal container, then fillData binds the data into
 * it. The views of that child are kept in a holder set as its tag, which fillData reads back
 * instead of searching for them again. Clicks on the input or a keyword call reportClick only when
 * the clicked model has a non-empty link.
 */
package com.zalnera.androidphone.layout.template.views;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.utils.UrlParamUtils;

/**
 * 最底部的搜索模块
 */

public class FooterSearchTemplate extends BaseView {
    private Module module;
    private Context mContext;

    public FooterSearchTemplate(Context context, String moduleType) {
        super(context, moduleType);
        mContext = context;
    }

    /**
     * Views of the inflated footer layout, filled once in initViews and read in fillData through
     * the child's tag.
     */
    private class FooterSearchHolder {
        TextView titleView;
        View inputLayout;
        TextView inputText;
        TextView subtitleView;
        LinearLayout keywordLayout;
    }

    /**
     * Builds one keyword link: grey single-line text, cut with an ellipsis when too long, with
     * 15dp left padding only when isLeftMarginNeed is true so that keywords after the first are
     * spaced apart.
     */
    private TextView createItemView(final Module.DlistItem item, boolean isLeftMarginNeed) {
        TextView tv = new TextView(mContext);
        tv.setTextColor(Color.parseColor("#646464"));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        if (isLeftMarginNeed) {
            tv.setPadding(DisplayUtil.dip2px(mContext, 15.0), 0, 0, 0);
        }
        tv.setText(item.title);
        tv.setSingleLine();
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(item.link)) {
                    reportClick(item);
                }
            }
        });
        return tv;
    }

    @Override
    public void initViews() {
        // Nothing is built until a module is stored, so setData must run before this; on its own
        // with no module this adds no child.
        if (module != null) {
            setOrientation(HORIZONTAL);
            // A width of 0 with weight 1 makes the footer take all the horizontal space, and the
            // fixed 123dp height is converted to pixels.
            LayoutParams lp = new LayoutParams(0, DisplayUtil.dip2px(mContext, 123.0), 1);
            FooterSearchHolder viewHolder = new FooterSearchHolder();
            View footerLayout = LayoutInflater.from(mContext).inflate(R.layout.footer_search_template, this, false);
            viewHolder.titleView = (TextView) footerLayout.findViewById(R.id.footer_search_title);
            viewHolder.inputLayout = footerLayout.findViewById(R.id.footer_search_input_layout);
            viewHolder.inputText = (TextView) footerLayout.findViewById(R.id.footer_search_input_tv);
            viewHolder.subtitleView = (TextView) footerLayout.findViewById(R.id.footer_search_subtitle);
            viewHolder.keywordLayout = (LinearLayout) footerLayout.findViewById(R.id.footer_search_kw_layout);
            footerLayout.setTag(viewHolder);
            addView(footerLayout, lp);
        }
    }

    @Override
    public void fillData(BaseModel data) {
        if (data != null) {
            module = (Module) data;
            if (module.list != null) {
                setModuleType(module.moudleId);
                // Children with no holder tag are skipped; each child built by initViews is bound
                // with the same module.
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    final String searchTitle;
                    String redTitle = "";
                    if (child != null && child.getTag() != null) {
                        FooterSearchHolder holder = (FooterSearchHolder) child.getTag();
                        searchTitle = module.title;
                        // A null title leaves redTitle empty; a title of exactly two characters
                        // gives an empty rest after the substring.
                        if (searchTitle != null && searchTitle.length() >= 2) {
                            redTitle = searchTitle.substring(0, 2);
                        }
                        String search = mContext.getString(R.string.search);
                        // redTitle is at most two characters long, so this can match only when the
                        // search string is exactly two characters. For a title "XYrest" where "XY"
                        // equals it, the title becomes "<font color='red'>XY</font>rest". The
                        // change is written back into module.title, and on a later call the title
                        // starts with "<f", so the prefix is not wrapped twice.
                        if (search.equals(redTitle)) {//加红
                            module.title = "<font color='red'>" + redTitle + "</font>" + module.title.substring(2);
                        }

                        holder.titleView.setText(module.title == null ? null : Html.fromHtml(module.title));

                        String word = UrlParamUtils.getQueryParamValue(module.link, "kw");
                        // The kw query parameter of the module link becomes the input text; when
                        // it is missing or empty, the hint string is shown instead.
                        holder.inputText.setText(TextUtils.isEmpty(word) ? mContext.getString(R.string.search_hint) : word);
                        holder.subtitleView.setText(module.subTitle + "： ");
                        holder.inputLayout.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!TextUtils.isEmpty(module.link)) {
                                    reportClick(module);
                                }
                            }
                        });
                        // An empty list returns from fillData at once, so updateBorder below is
                        // not reached.
                        if (module.list == null || module.list.isEmpty()) {
                            return;
                        }
                        // Removing old items first lets repeated fillData calls replace the
                        // keywords rather than add more.
                        holder.keywordLayout.removeAllViews();//移除已有item
                        for (BaseModel baseModel : module.list) {
                            // Padding depends on how many items are already added, so entries that
                            // are not DlistItem neither show nor count toward spacing.
                            boolean isLeftMarginNeeded = holder.keywordLayout.getChildCount() > 0;
                            if (baseModel instanceof Module.DlistItem) {
                                TextView tv = createItemView((Module.DlistItem) baseModel, isLeftMarginNeeded);
                                holder.keywordLayout.addView(tv,
                                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            }
                        }
                    }
                }
                updateBorder(module);
            }
        }
    }

    @Override
    public void updateData(BaseModel data) {
        fillData(data);
        invalidate();
    }

    @Override
    public BaseModel getData() {
        return this.module;
    }

    /**
     * With a null list, the module is stored but moduleId is not set and no views are built.
     */
    @Override
    public void setData(BaseModel data) {
        if (data != null) {
            module = (Module) data;
            if (module.list != null) {
                moduleId = module.moudleId;
                initViews();
                fillData(module);
            }
        }
    }
}
