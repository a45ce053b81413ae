package com.zalnera.androidphone.layout.template.views;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.category.Module.DlistItem;
import com.zalnera.imageloader.AsyncImageView;

/**
 * 应用推荐模板 (t_soft_1): the recommended apps not installed yet (the container keeps at most
 * five), each its icon over its name; a tap opens the app's download.
 */
public class RecommendAppTemplate extends ItemRowTemplate {

    public RecommendAppTemplate(Context context, String templateId) {
        // Five at most, matching what the container keeps.
        super(context, templateId, HORIZONTAL, 5);
    }

    @Override
    protected View createItemView(DlistItem item) {
        LinearLayout cell = new LinearLayout(context);
        cell.setOrientation(VERTICAL);
        cell.setGravity(Gravity.CENTER_HORIZONTAL);
        // A 48 dp square; at density 2.0 that is 96 px.
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        AsyncImageView icon = new AsyncImageView(context);
        icon.setImageUrl(item.icon);
        cell.addView(icon, new LayoutParams(size, size));
        TextView name = new TextView(context);
        name.setSingleLine();
        name.setGravity(Gravity.CENTER);
        name.setText(item.title);
        cell.addView(name);
        return cell;
    }
}
