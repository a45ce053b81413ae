package com.zalnera.androidphone.layout.template.views;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.category.Module.DlistItem;
import com.zalnera.imageloader.AsyncImageView;

/**
 * 预告模板 (t_preview_1): up to three coming titles side by side, each its cover over its title.
 */
public class PreviewTemplate extends ItemRowTemplate {

    public PreviewTemplate(Context context, String templateId) {
        // At most three previews.
        super(context, templateId, HORIZONTAL, 3);
    }

    @Override
    protected View createItemView(DlistItem item) {
        LinearLayout cell = new LinearLayout(context);
        cell.setOrientation(VERTICAL);
        cell.setGravity(Gravity.CENTER_HORIZONTAL);
        // 150 dp; at density 3.0 that is 450 px.
        int height = (int) (150 * getResources().getDisplayMetrics().density);
        AsyncImageView cover = new AsyncImageView(context);
        cover.setImageUrl(item.img);
        cell.addView(cover, new LayoutParams(LayoutParams.MATCH_PARENT, height));
        TextView title = new TextView(context);
        title.setSingleLine();
        title.setText(item.title);
        cell.addView(title);
        return cell;
    }
}
