/*
 * Shared base for the promotion blocks shown on a detail page. Each subclass inflates its own
 * layout, fills it from a model in setData and returns that model from getData. The base keeps the
 * host context and the template id passed at construction. It offers two tracking helpers:
 * trackClick navigates to the model and reports a click event, and trackShow reports a show event
 * at most once per instance.
 */
package com.zalnera.androidphone.ui.detail.promotion;

import android.content.Context;
import android.widget.LinearLayout;

import com.zalnera.android.data.account.AccountManager2;
import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.promotion.Promotion;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.ui.category.CategoryNavigator;

public abstract class BasePromotionView extends LinearLayout {

    protected Context context;
    protected boolean exposed = false;

    protected String templateId = "";

    public BasePromotionView(Context context, String templateId) {
        super(context);
        this.context = context;
        this.templateId = templateId;
    }

    public String getTemplateId() {
        return templateId;
    }

    /**
     * 获取填充的数据
     */
    public abstract BaseModel getData();

    /**
     * 设置一次数据
     */
    public abstract void setData(BaseModel model);

    /**
     * Navigation runs for any non-null model, but the click event is only sent for a Promotion,
     * labelled with its tid and name joined by an underscore, e.g. tid 7 and name "vip" give
     * "7_vip".
     */
    public void trackClick(BaseModel model) {
        if (model != null) {
            CategoryNavigator.navigate(context, model, 50);
            if (model instanceof Promotion) {
                Promotion promotionTmp = (Promotion) model;
                AccountManager2.onEvent(context, "detail_promotion_click", promotionTmp.tid + "_" + promotionTmp.name);
                LogUtils.debug("umeng_detail_promotion_click:" + promotionTmp.tid + "_" + promotionTmp.name);
            }
        }
    }

    // Reports the show event only once per view
    public void trackShow(Promotion promotionTmp) {
        // A null promotion leaves exposed false, so a later call with a real promotion still
        // reports the show event.
        if (!exposed && promotionTmp != null) {
            exposed = true;
            AccountManager2.onEvent(context, "detail_promotion_show", promotionTmp.name);
            LogUtils.debug("umeng_detail_promotion_show:" + promotionTmp.name);
        }
    }
}
