/*
 * Inflates a layout holding one text view and shows the model's title in it whenever data is set.
 */
package com.zalnera.androidphone.ui.selterel.views;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zalnera.android.data.selterel.model.BaseSelteRelLiveModel;
import com.zalnera.androidphone.R;

public class SelteRelLiveListTitleView extends BaseSelteRelLiveView {

    private TextView titleView;

    public SelteRelLiveListTitleView(Context context) {
        super(context);
    }

    public SelteRelLiveListTitleView(Context context, String type) {
        super(context, type);
    }

    /**
     * 初始自定义view布局
     */
    @Override
    protected void initView() {
        View.inflate(context, R.layout.selterel_livelist_title_view, this);
        titleView = (TextView) findViewById(R.id.title);
    }

    /**
     * 使用数据结构填充view
     *
     * @param data BaseSelteRelLiveModel
     */
    @Override
    public void setData(BaseSelteRelLiveModel data) {
        // Requires non-null data; titleView is only assigned in initView, which must therefore
        // have run first.
        titleView.setText(data.getTitle());
    }
}
