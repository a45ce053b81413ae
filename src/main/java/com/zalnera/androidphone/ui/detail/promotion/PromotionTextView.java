/*
 * Text-only promotion that puts the promotion's text into a single TextView. setData records the
 * promotion and reports its show event once per view. A tap on the block goes through trackClick
 * to navigate and report a click.
 */
package com.zalnera.androidphone.ui.detail.promotion;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.promotion.Promotion;
import com.zalnera.androidphone.R;

public class PromotionTextView extends BasePromotionView {
    private Promotion promotion;
    private Context hostContext;

    private View contentView;

    public PromotionTextView(Context context, String templateId) {
        super(context, templateId);
        this.hostContext = context;
        initView();
    }

    public void initView() {
        contentView = LayoutInflater.from(hostContext).inflate(R.layout.detail_promotion_text, this, false);
        addView(contentView);
    }

    @Override
    public BaseModel getData() {
        return promotion;
    }

    @Override
    public void setData(BaseModel model) {
        if (model != null && model instanceof Promotion) {
            promotion = (Promotion) model;
            trackShow(promotion);

            TextView textView = (TextView) findViewById(R.id.promotion_title);
            // This view shows the promotion's text field, not its title field, even though the
            // TextView id is promotion_title.
            textView.setText(promotion.text);

            // Models that are null or not a Promotion are ignored, so the old text and click
            // target stay in place.
            final Promotion item = promotion;
            contentView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    trackClick(item);
                }
            });
        }
    }
}
