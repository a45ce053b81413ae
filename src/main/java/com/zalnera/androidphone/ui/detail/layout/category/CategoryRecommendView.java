/*
 * Shows catalog tags as a grid, four per row, with a divider beneath. Tapping a tag opens a detail
 * panel listing that catalog's channels. setData builds the rows and cards with buildRows, and
 * bindCatalogs then fills each card's text and click handler. The click handler lazily creates one
 * CategoryRecommendDetailView shared by every tag and points it at the tapped catalog. It then
 * passes the panel to dialogActions.onViewLongClicked, and the panel's close listener later passes
 * it to onViewSelected.
 */
package com.zalnera.androidphone.ui.detail.layout.category;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.Catalog;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.detail.callback.ActionCallback;
import com.zalnera.androidphone.ui.detail.callback.DialogActions;

import java.util.ArrayList;

public class CategoryRecommendView extends LinearLayout {

    private ArrayList<Catalog> catalogs;

    private Context context;

    /**
     * Created on the first tag tap and reused afterwards, so a repeat tap on the same tag keeps
     * its loaded list.
     */
    private CategoryRecommendDetailView detailView;

    private DialogActions dialogActions;

    public CategoryRecommendView(Context context, DialogActions dialogActions) {
        super(context);
        this.context = context;
        this.dialogActions = dialogActions;
        this.setOrientation(VERTICAL);
        this.setBackgroundResource(R.color.white);
    }

    /**
     * Builds one row per four catalogs, rounding up. Example: 10 catalogs give 10 / 4 = 2 rows
     * plus 1 for the remainder, so 3 rows, the last holding 2 tags. On a 1080 px screen with 24 px
     * side padding and a 12 px gap, each tag is (1080 - 48 - 36) / 4 = 249 px wide and 30 * 249 /
     * 81 = 92 px high.
     */
    private void buildRows() {
        LayoutInflater inflater = LayoutInflater.from(context);
        int catalogNum = catalogs.size();
        int deviceWidth = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
        int rowNum = catalogNum / 4 + (catalogNum % 4 == 0 ? 0 : 1);
        int distance = getResources().getDimensionPixelSize(R.dimen.serials_right);
        int height = getResources().getDimensionPixelSize(R.dimen.distance);
        int bottomDistance = getResources().getDimensionPixelSize(R.dimen.download_distance);

        for (int i = 0; i < rowNum; i++) {
            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setOrientation(HORIZONTAL);
            // Each row gets the same padding on both sides. The last row uses bottomDistance below
            // it instead of the row gap.
            if (i == rowNum - 1) {
                linearLayout.setPadding(height, 0, height, bottomDistance);
            } else {
                linearLayout.setPadding(height, 0, height, distance);
            }
            for (int j = 0; j < 4; j++) {
                // Ends the final row early once every catalog has a card.
                if (i * 4 + j >= catalogNum) {
                    break;
                }
                TagHolder holder = new TagHolder();
                View v = LayoutInflater.from(context).inflate(R.layout.category_recommend_item_view, null);
                // Only tags after the first get a left gap, so a full row has three gaps, matching
                // the 3 * distance in the width formula.
                if (j == 0) {
                    v.setPadding(0, 0, 0, 0);
                } else {
                    v.setPadding(distance, 0, 0, 0);
                }
                holder.tagView = (TextView) v.findViewById(R.id.tag);
                LinearLayout.LayoutParams tagParams = (LayoutParams) holder.tagView.getLayoutParams();
                int width = (deviceWidth - 2 * height - 3 * distance) / 4;
                int h = 30 * width / 81;
                tagParams.width = width;
                tagParams.height = h;
                v.setTag(holder);
                linearLayout.addView(v);
            }
            addView(linearLayout);
        }
        View divider = new View(context);
        divider.setBackgroundColor(context.getResources().getColor(R.color.detail_divider_color));
        LayoutParams layoutParams = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(context, context.getResources().getDimensionPixelSize(R.dimen.detail_head_divider_height)));
        layoutParams.setMargins(DisplayUtil.dip2px(context, context.getResources().getDimensionPixelSize(R.dimen.detail_head_left)), 0, 0, 0);
        divider.setLayoutParams(layoutParams);
        addView(divider);
    }

    class TagHolder {
        TextView tagView;
    }

    /**
     * Reuses the rows built by buildRows: row i starts at catalog index i * 4, and the final
     * child, the divider, is skipped. A null list is ignored.
     */
    public void bindCatalogs(final ArrayList<Catalog> catalogs) {
        if (catalogs != null) {
            this.catalogs = catalogs;
            int offset = 0;
            int catalogNum = catalogs.size();
            int rowCount = getChildCount();
            for (int i = 0; i < rowCount - 1; i++) { // 多出一个分隔符
                ViewGroup linearLayout = (ViewGroup) getChildAt(i);
                int viewNum = linearLayout.getChildCount();
                offset = i * 4;
                for (int j = 0; j < viewNum; j++) {
                    if (offset >= catalogNum) {
                        break;
                    }
                    final Catalog catalog = catalogs.get(offset);
                    TagHolder holder = (TagHolder) linearLayout.getChildAt(j).getTag();
                    if (catalog == null) {
                        linearLayout.getChildAt(j).setVisibility(View.GONE);
                    } else {
                        holder.tagView.setText(catalog.getName());
                        linearLayout.getChildAt(j).setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // One panel is shared by all tags, and setCatalog reloads it only
                                // when the tapped tag differs from the last one.
                                if (detailView == null) {
                                    detailView = new CategoryRecommendDetailView(context);
                                }
                                // getFatherTlid is passed as the panel's channel type, which also
                                // chooses its adapter and its request parameters.
                                detailView.setCatalog(catalog.getFatherTlid(), catalog.getName());
                                // The close listener is replaced on every tap. It passes the panel
                                // to onViewSelected when the panel's title bar is tapped.
                                detailView.setCloseListener(new ActionCallback() {
                                    @Override
                                    public void onAction() {
                                        if (dialogActions != null) {
                                            dialogActions.onViewSelected(detailView);
                                        }
                                    }
                                });

                                if (dialogActions != null) {
                                    dialogActions.onViewLongClicked(detailView);
                                }
                            }
                        });
                        // the offset only advances past non-null catalogs
                        offset++;
                    }
                }
            }
        }
    }

    /**
     * Builds and binds in one step; calling it again appends another set of rows. A null list is
     * ignored.
     */
    public void setData(ArrayList<Catalog> catalogs) {
        if (catalogs != null) {
            this.catalogs = catalogs;
            buildRows();
            bindCatalogs(catalogs);
        }
    }
}
