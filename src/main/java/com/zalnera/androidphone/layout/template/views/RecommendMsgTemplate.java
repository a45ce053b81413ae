package com.zalnera.androidphone.layout.template.views;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zalnera.android.data.model.category.Module.DlistItem;

/**
 * 推荐消息模板 (t_recommend_1): the recommended messages one under another, each its title and
 * subtitle.
 */
public class RecommendMsgTemplate extends ItemRowTemplate {

    public RecommendMsgTemplate(Context context, String templateId) {
        super(context, templateId, VERTICAL, 3);
    }

    /** With a space above, the template keeps a gap to the module over it. */
    public void setTopPadding(boolean withSpace) {
        // Only the top padding changes; sides and bottom are kept.
        int padding = withSpace ? (int) (10 * getResources().getDisplayMetrics().density) : 0;
        setPadding(getPaddingLeft(), padding, getPaddingRight(), getPaddingBottom());
    }

    @Override
    protected View createItemView(DlistItem item) {
        TextView message = new TextView(context);
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        // 10 dp at the sides, 5 dp above and below.
        message.setPadding(padding, padding / 2, padding, padding / 2);
        // The subtitle follows the title after two spaces. A null or empty subtitle shows the
        // title alone.
        message.setText(item.subTitle == null || item.subTitle.length() == 0
                ? item.title : item.title + "  " + item.subTitle);
        return message;
    }
}
