/*
 * Shows a module's entries as a grid of icon cells: three per row for module type 3 and four per
 * row for type 4. setData filters the list through DlistItemNavigator and builds the rows in
 * initViews and addRows, tagging each cell with an ItemHolder. fillData then walks those rows and
 * matches the cell at row i, column j to item columns * i + j. For each cell it sets divider
 * padding, text, icon, red dot and a click listener. updateData reruns only fillData, so the
 * number of cells stays as setData built it.
 */
package com.zalnera.androidphone.layout.template.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.category.Module.DlistItem;
import com.zalnera.android.gamecenter.GCSharedPreferences;
import com.zalnera.android.util.ConfigUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.utils.DlistItemNavigator;
import com.zalnera.imageloader.AsyncImageView;

import java.util.ArrayList;

public class DiscoverTemplate extends BaseView {
    private Context context;
    private Module module;
    /**
     * Set in the constructor. The values 3 and 4 choose the grid shape, and type 3 also pads a
     * short last row with empty cells.
     */
    private int moduleType = -1;
    private ArrayList<DlistItem> items;
    private int columns;
    /**
     * Cell height as a multiple of cell width.
     */
    private double ratio = 1.04;

    public DiscoverTemplate(Context context, int moduleType, String templateId) {
        super(context, templateId);
        this.context = context;
        this.moduleType = moduleType;

        if (this.moduleType == 3) {
            columns = 3;
            ratio = 1.04;
            setBackgroundColor(this.context.getResources().getColor(R.color.category_whole_bg));
        } else if (this.moduleType == 4) {
            columns = 4;
            ratio = 1;
        }

        setOrientation(VERTICAL);
    }

    /**
     * Holds one cell's view lookups. They are made once in addRows and kept as the cell's tag, so
     * fillData can rebind the cell without searching its views again.
     */
    public class ItemHolder {
        public AsyncImageView icon;
        public TextView title;
        public TextView subtitle;
        public ImageView bottomLine;
        public ImageView rightLine;
        public View redDot;
    }

    private void addRows() {
        if (items == null) {
            return;
        }

        int itemCount = items.size();

        LayoutInflater inflater = LayoutInflater.from(context);
        // The context must be an Activity here, because the screen width is read from its window
        // manager.
        int screenWidth = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
        // Ceiling division: 7 items with 3 columns gives 2 + 1 = 3 rows. Each cell takes an equal
        // share of the width, e.g. 1080 / 3 = 360 px wide and (int) (360 * 1.04) = 374 px tall.
        int rowCount = itemCount / columns + (itemCount % columns == 0 ? 0 : 1);
        int width = screenWidth / columns;
        int height = (int) (width * ratio);
        LayoutParams params = new LayoutParams(width, height);
        for (int i = 0; i < rowCount; i++) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(HORIZONTAL);
            for (int j = 0; j < columns; j++) {
                // type 3 fills the last row with empty cells
                if (moduleType != 3)
                    if (columns * i + j >= itemCount)
                        break;
                ItemHolder holder = new ItemHolder();
                View view = inflater.inflate(R.layout.template_discover_item, this, false);
                holder.icon = (AsyncImageView) view.findViewById(R.id.icon);
                holder.title = (TextView) view.findViewById(R.id.title);
                holder.subtitle = (TextView) view.findViewById(R.id.subtitle);
                holder.bottomLine = (ImageView) view.findViewById(R.id.bottom_line);
                holder.rightLine = (ImageView) view.findViewById(R.id.right_line);
                holder.redDot = view.findViewById(R.id.reddot);
                // Type 3 cells use a 14dp title, a 12dp subtitle and a square icon sized by
                // discover_icon_w.
                if (moduleType == 3) {
                    holder.title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                    holder.subtitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.icon.getLayoutParams();
                    lp.height = lp.width = context.getResources().getDimensionPixelSize(R.dimen.discover_icon_w);
                }
                row.addView(view, params);
                view.setTag(holder);
            }
            addView(row);
        }
    }

    @Override
    public void initViews() {
        // Rows are built only once a module with a list is stored; setData stores it before
        // calling this.
        if (module == null || module.list == null) {
            LogUtils.error("data set null");
            return;
        }
        addRows();
    }

    @Override
    public void fillData(BaseModel moduleData) {
        if (moduleData == null) {
            LogUtils.error("data set error");
            return;
        }

        this.module = (Module) moduleData;

        // The list is filtered again here, so updateData also works on filtered items.
        items = DlistItemNavigator.filterDlistItems(context, (ArrayList) module.list);

        if (items == null) {
            LogUtils.error("data set error");
            return;
        }
        setModuleType(module.moudleId);
        // Only the rows that already exist are filled. No cells are added here, so items beyond
        // the built cells are not shown.
        int rowCount = getChildCount();
        int itemCount = items.size();
        int padding = context.getResources().getDimensionPixelSize(R.dimen.cate_list_padding);
        for (int i = 0; i < rowCount; i++) {
            if (!(getChildAt(i) instanceof ViewGroup)) {
                continue;
            }

            ViewGroup rows = (ViewGroup) getChildAt(i);
            int colCount = rows.getChildCount();
            for (int j = 0; j < colCount; j++) {

                ItemHolder holder = (ItemHolder) rows.getChildAt(j).getTag();
                if (holder != null) {
                    // Vertical divider padding applies to every row except the first.
                    if (i != 0) {
                        holder.rightLine.setPadding(0, padding, 0, padding);
                    }
                    // Bottom divider padding depends on the column. The first column is padded on
                    // the right and middle columns on both sides. The last cell is padded on the
                    // left only when it sits in the final column; a shorter last row (type 4) pads
                    // its last cell on both sides. In type 3, the last row then drops the padding
                    // altogether.
                    if (j == 0) {
                        holder.bottomLine.setPadding(0, 0, padding, 0);
                    } else if (j > 0 && j < colCount - 1) {
                        holder.bottomLine.setPadding(padding, 0, padding, 0);
                    } else if (j == colCount - 1) {
                        if (j != columns - 1) {
                            holder.bottomLine.setPadding(padding, 0, padding, 0);
                        } else {
                            holder.bottomLine.setPadding(padding, 0, 0, 0);
                        }
                    }
                    if (i == rowCount - 1 && moduleType == 3) {
                        holder.bottomLine.setPadding(0, 0, 0, 0);
                    }

                    // The cell at row i, column j shows item columns * i + j; e.g. with 3 columns,
                    // row 2, column 1 shows item 7. Cells past the end (type 3 padding) turn
                    // transparent and get no listener or text.
                    final DlistItem item = columns * i + j < itemCount ? items.get(columns * i + j) : null;
                    if (item == null) {
                        rows.getChildAt(j).setBackgroundColor(Color.TRANSPARENT);
                        continue;
                    }
                    holder.icon.setImageUrl(item.icon);
                    rows.getChildAt(j).setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // For these ids, the click stores a local timestamp or game preference
                            // and clears the item's red-dot flag. The dot view itself changes only
                            // on the next fillData. reportClick runs for every item.
                            if ("huodong".equals(item.id)) {
                                ConfigUtil.setDiscoverActTimeLocal(context);
                                item.isShowRedDot = false;
                            } else if ("music".equals(item.id)) {
                                ConfigUtil.setDiscoverMusicTimeLocal(context);
                                item.isShowRedDot = false;
                            }else if ("sn818".equals(item.id)) {
                                ConfigUtil.set818ActTimeLocal(context);
                                item.isShowRedDot = false;
                            }else if ("game".equals(item.id)){
                                GCSharedPreferences.setGameRedDotShouldShow(context);
                                item.isShowRedDot = false;
                            }
                            reportClick(item);

                        }
                    });
                    if (!TextUtils.isEmpty(item.title)) {
                        holder.title.setVisibility(VISIBLE);
                        holder.title.setText(item.title);
                    } else {
                        // An empty title keeps its space (INVISIBLE), while an empty subtitle
                        // collapses (GONE).
                        holder.title.setVisibility(INVISIBLE);
                    }
                    if (!TextUtils.isEmpty(item.subTitle)) {
                        holder.subtitle.setText(item.subTitle);
                        holder.subtitle.setVisibility(VISIBLE);
                    } else {
                        holder.subtitle.setVisibility(GONE);
                    }
                    if (item.isShowRedDot) {
                        holder.redDot.setVisibility(VISIBLE);
                    } else {
                        holder.redDot.setVisibility(GONE);
                    }
                }
            }

        }

        updateBorder(moduleData);
    }

    @Override
    public void updateData(BaseModel moduleData) {
        // Rebinds the existing cells without rebuilding the rows.
        fillData(moduleData);
        invalidate();
    }

    @Override
    public BaseModel getData() {
        return module;
    }

    @Override
    public void setData(BaseModel moduleData) {
        if (moduleData == null) {
            LogUtils.error("data set error");
            return;
        }

        module = (Module) moduleData;

        items = DlistItemNavigator.filterDlistItems(context, (ArrayList) module.list);

        if (items == null) {
            LogUtils.error("data set error");
            return;
        }

        moduleId = module.moudleId;
        // Items were filtered above, so addRows can size the grid before fillData binds it.
        initViews();
        fillData(module);
    }

}
