/*
 * Renders a module's link entries as a vertical stack of footer rows, each showing either a logo
 * image or a title and subtitle. setData stores the module and runs initViews, which inflates one
 * row per DlistItem with a FooterItemHolder as its tag. fillData then pairs the rows with those
 * entries in order. A row whose entry has an icon shows only the logo; any other row shows the
 * title, subtitle and divider. Clicks report the entry only when it has a link.
 */
package com.zalnera.androidphone.layout.template.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.category.Module.DlistItem;
import com.zalnera.android.util.DeviceInfo;
import com.zalnera.androidphone.R;
import com.zalnera.imageloader.AsyncImageView;

/**
 * 底部logo
 */
public class FooterLogoTemplate extends BaseView {
    private Context context;
    private Module module;

    public FooterLogoTemplate(Context context, String templateId) {
        super(context, templateId);
        this.context = context;
    }

    private class FooterItemHolder {
        AsyncImageView logo;
        TextView title;
        TextView subtitle;
        View divider;
    }

    @Override
    public void initViews() {
        // Needs the module to be stored first; setData stores it before calling this.
        if (module == null || module.list == null) {
            return;
        }

        setOrientation(VERTICAL);

        for (int i = 0; i < module.list.size(); i++) {
            BaseModel moduleItem = module.list.get(i);
            if (moduleItem instanceof DlistItem) {
                // Each row is 18.7% of the display width tall; e.g. 1080 px gives (int) (1080 *
                // 0.187) = 201 px.
                int height = (int) (DeviceInfo.getDisplayWidth(context) * 0.187);
                LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                FooterItemHolder holder = new FooterItemHolder();
                View view = LayoutInflater.from(context).inflate(R.layout.footer_logo_template, this, false);
                holder.logo = (AsyncImageView) view.findViewById(R.id.footer_logo_iv);
                holder.title = (TextView) view.findViewById(R.id.footer_logo_title);
                holder.subtitle = (TextView) view.findViewById(R.id.footer_logo_subtitle);
                holder.divider = view.findViewById(R.id.footer_logo_divider);
                view.setTag(holder);
                addView(view, params);
            }
        }
    }

    @Override
    public void fillData(BaseModel data) {
        if (data == null) {
            return;
        }
        module = (Module) data;
        if (module.list == null) {
            return;
        }
        setModuleType(module.moudleId);
        int count = getChildCount();
        int listIndex = 0;
        for (int i = 0; i < count; i++) {
            final View view = getChildAt(i);
            // Only the tagged rows that initViews built are bound.
            if (view == null || view.getTag() == null) {
                continue;
            }
            // Rows are matched to DlistItem entries in order. Other entries are passed over,
            // because they create no row in initViews.
            while (listIndex < module.list.size() && !(module.list.get(listIndex) instanceof DlistItem)) {
                listIndex++;
            }
            // Stops when the list has fewer DlistItem entries than there are rows.
            if (listIndex >= module.list.size()) {
                break;
            }
            final DlistItem item = (DlistItem) module.list.get(listIndex++);
            FooterItemHolder holder = (FooterItemHolder) view.getTag();
            // An icon takes precedence: the logo replaces the title, subtitle and divider.
            if (!TextUtils.isEmpty(item.icon)) {
                holder.logo.setVisibility(View.VISIBLE);
                holder.logo.setImageUrl(item.icon);
                holder.divider.setVisibility(View.GONE);
                holder.subtitle.setVisibility(View.GONE);
                holder.title.setVisibility(View.GONE);
            } else {
                holder.logo.setVisibility(View.GONE);
                holder.divider.setVisibility(View.VISIBLE);
                holder.subtitle.setVisibility(View.VISIBLE);
                holder.title.setVisibility(View.VISIBLE);
                holder.title.setText(item.title);
                holder.subtitle.setText(item.subTitle);
            }

            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Entries without a link are still clickable but report nothing.
                    if (!TextUtils.isEmpty(item.link)) {
                        reportClick(item);
                    }
                }
            });
        }
        updateBorder(module);
    }

    @Override
    public void updateData(BaseModel data) {
        // Rebinds the existing rows without rebuilding them.
        fillData(data);
        invalidate();
    }

    @Override
    public BaseModel getData() {
        return module;
    }

    @Override
    public void setData(BaseModel data) {
        if (data != null) {
            module = (Module) data;
            // Rows are built and filled only when the list is non-null; otherwise only the module
            // is stored.
            if (module.list != null) {
                moduleId = module.moudleId;
                initViews();
                fillData(module);
            }
        }
    }
}
