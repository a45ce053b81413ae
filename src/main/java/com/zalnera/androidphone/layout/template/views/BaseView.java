/*
 * Provides the common base for template views that lay out one module's data inside a
 * LinearLayout. Subclasses implement initViews, fillData, setData and getData, and updateData
 * reruns fillData and then invalidates. reportClick navigates and then logs an event, using the
 * moduleId, templateId and viewFrom held here. setActiveView turns changes of the active flag into
 * hook calls. A single divider is created by addDivider, and updateBorder makes its visibility
 * follow the module's border flag. Static and protected helpers map corner codes to drawables and
 * build moving danmaku items from plain strings.
 */
package com.zalnera.androidphone.layout.template.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.bip.BipManager;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.danmu.data.Danmu;
import com.zalnera.androidphone.danmuv2.render.DanmakuItem;
import com.zalnera.androidphone.danmuv2.render.MovingDanmaku;
import com.zalnera.androidphone.layout.template.container.TemplateListener;
import com.zalnera.androidphone.ui.category.CategoryNavigator;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseView extends LinearLayout {
    protected Context context;
    private TemplateListener listener = null;
    /**
     * Only the two-argument constructor sets this, so views built from XML attributes keep the
     * empty default.
     */
    protected String templateId = "";
    /**
     * Written by setModuleType and by subclasses' setData, and passed to BipManager on each
     * reported click.
     */
    public String moduleId = "";
    /**
     * Stays -1 until setViewFrom is called, and is passed to CategoryNavigator.navigate on every
     * click.
     */
    public int viewFrom = -1;
    public String location = null;
    protected boolean refreshing = false;
    protected boolean showing = false;
    /**
     * Stays null until addDivider runs, and setDividerVisible does nothing while it is null.
     */
    protected View divider = null;
    /**
     * Remembered so that setActiveView fires hooks only when the state actually changes.
     */
    protected boolean active = false;

    public BaseView(Context context, String templateId) {
        super(context);
        this.context = context;
        this.templateId = templateId;
    }

    public BaseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public BaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public enum Type {
        ListView, RecyclerView,
    }

    public abstract void initViews();

    public abstract void fillData(BaseModel data);

    public void setDividerVisible(boolean visible) {
        if (divider != null) {
            divider.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Setting the same state twice does nothing the second time, so true, true calls onActivated
     * once. Going from true to false calls onDeactivated and then onReset. position is only
     * logged. The method is final, so subclasses react through the hooks.
     */
    public final void setActiveView(boolean active, int position) {
        LogUtils.debug("tiantangbao BaseView setActiveView " + this.active + ",set: "
                + active + ", pos: " + position);
        if (this.active != active) {
            this.active = active;
            if (active) {
                onActivated();
            } else {
                onDeactivated();
                onReset();
            }
        }
    }

    /**
     * Empty by default; subclasses override it to start work when the view becomes active.
     */
    protected void onActivated() {

    }

    /**
     * Empty by default; on deactivation it always runs before onReset.
     */
    protected void onDeactivated() {

    }

    protected void onReset() {

    }

    /**
     * The null check means repeated calls add only one divider. It is appended as the last child,
     * full width, with its height taken from the model_divider_height dimension.
     */
    public void addDivider() {
        if (divider == null) {
            divider = new View(context);
            divider.setBackgroundColor(context.getResources().getColor(
                    R.color.model_divider_outter));
            divider.setLayoutParams(new LayoutParams(
                    LayoutParams.MATCH_PARENT, context.getResources()
                    .getDimensionPixelOffset(
                            R.dimen.model_divider_height)));
            addView(divider);
        }
    }

    public void updateData(BaseModel data) {
        fillData(data);
        invalidate();
    }

    /**
     * Navigation runs first and the analytics event second, each with the same model.
     */
    public void reportClick(BaseModel model) {
        CategoryNavigator.navigate(context, model, viewFrom);
        BipManager.onEvent(context, model, moduleId, templateId);
    }

    public boolean isActive() {
        return active;
    }

    /**
     * A null or non-Module model leaves the divider as it is. A Module shows or hides the divider
     * according to hasBorder.
     */
    public void updateBorder(BaseModel model) {
        if (model != null && model instanceof Module) {
            boolean show = ((Module) model).hasBorder();
            setDividerVisible(show);
        }
    }

    /**
     * Returns a drawable resource id for the codes "0" to "9" and for "nativeAdMark". Any other
     * value, null included, returns -1, so callers must check for -1 before using the result.
     */
    public static int getCornerIcon(String cornerType) {
        int res = -1;
        if ("0".equals(cornerType)) {
            res = R.drawable.corner_hd;
        } else if ("1".equals(cornerType)) {
            res = R.drawable.corner_high;
        } else if ("2".equals(cornerType)) {
            res = R.drawable.corner_pay;
        } else if ("3".equals(cornerType)) {
            res = R.drawable.corner_vip;
        } else if ("4".equals(cornerType)) {
            res = R.drawable.corner_vip_free;
        } else if ("5".equals(cornerType)) {
            res = R.drawable.corner_vip_discount;
        } else if ("6".equals(cornerType)) {
            res = R.drawable.corner_only_play;
        } else if ("7".equals(cornerType)) {
            res = R.drawable.corner_new;
        } else if ("8".equals(cornerType)) {
            res = R.drawable.first_play;
        } else if ("9".equals(cornerType)) {
            res = R.drawable.corner_only;
        } else if ("nativeAdMark".equals(cornerType)) {
            res = R.drawable.native_ad;
        }
        return res;
    }

    public abstract BaseModel getData();

    public TemplateListener getListener() {
        return listener;
    }

    public String getMoudleId() {
        return moduleId;
    }

    public String getTemplateId() {
        return templateId;
    }

    public abstract void setData(BaseModel data);


    public void setListener(TemplateListener listener) {
        this.listener = listener;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setModuleType(String moduleType) {
        this.moduleId = moduleType;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    /**
     * Changes the visibility of each direct child, the divider included, and leaves this view's
     * own visibility unchanged.
     */
    public void setShow(boolean visible) {
        for (int i = 0, size = getChildCount(); i < size; i++) {
            View child = getChildAt(i);
            if (child != null) {
                child.setVisibility(visible ? VISIBLE : GONE);
            }
        }
    }

    public void setShowing(boolean showing) {
        this.showing = showing;
    }

    public void setViewFrom(int viewFrom) {
        this.viewFrom = viewFrom;

    }

    /**
     * Returns null, not an empty list, when the array is null or empty. Otherwise it makes one
     * item per string, each white, size 11, with the danmu background, measured before it is
     * returned.
     */
    protected List<DanmakuItem> buildDanmuList(String[] dmStrs) {
        List<DanmakuItem> items = null;
        if (dmStrs != null && dmStrs.length != 0) {
            items = new ArrayList<>();

            for (int i = 0; i < dmStrs.length; i++) {

                Danmu dm = new Danmu();
                dm.content = dmStrs[i];
                dm.color = "#FFFFFFFF";
                dm.size = 11;
                // two danmu share each play point
                dm.playPoint = i - i % 2;

                DanmakuItem item = new MovingDanmaku(dm);
                item.setBackground(getResources().getDrawable(R.drawable.play_danmu_bg));
                item.measure();

                items.add(item);
            }
        }

        return items;
    }
}
