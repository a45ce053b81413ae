/*
 * Abstract LinearLayout base for the live section views, holding the context, module title, module
 * id and source code that its helpers share. The constructor stores the context and title and then
 * calls initView, so subclasses build their child views during construction. setData records the
 * module id and setViewFrom records the source code. onItemClick and showRoomGroupDialog then pass
 * these to navigation, the dialog and click events. bindTagView styles a holder's badge from the
 * item's tag name and colors.
 */
package com.zalnera.androidphone.ui.selterel.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.zalnera.android.data.selterel.model.BaseSelteRelLiveModel;
import com.zalnera.android.data.model.bip.BipManager;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.ui.category.CategoryNavigator;
import com.zalnera.androidphone.ui.selterel.RoomGroupDialog;
import com.zalnera.androidphone.ui.selterel.holder.BaseCategoryHolder;
import com.zalnera.androidphone.utils.UrlParamUtils;

public abstract class BaseSelteRelLiveView extends LinearLayout {

    protected Context context;
    public long lastUpdateTime = 0;
    protected String moduleTitle;
    protected String moduleId;

    protected int viewFrom;

    public BaseSelteRelLiveView(Context context) {
        // A view built without a title gets an empty string, not null.
        this(context, "");
    }

    public BaseSelteRelLiveView(Context context, String moduleTitle) {
        super(context);
        // The context is stored before initView runs so subclasses can use it while inflating.
        this.context = context;
        this.moduleTitle = moduleTitle;
        initView();
    }

    protected abstract void initView();

    public void onItemClick(BaseSelteRelLiveModel.BaseListItem item) {
        // Copies the item's title, target and link into a Module.DlistItem so the shared category
        // navigator can route it with the stored viewFrom.
        Module.DlistItem dItem = new Module.DlistItem();
        dItem.title = item.title;
        dItem.target = item.target;
        dItem.link = item.link;
        CategoryNavigator.navigate(context, dItem, viewFrom);
        // Uses moduleId as it stands, which is null until setData receives non-null data.
        BipManager.onEventClick(context, item.link, moduleId, item.index + "");
    }

    public void bindTagView(BaseCategoryHolder holder, BaseSelteRelLiveModel.BaseListItem item) {
        if (holder == null || item == null || holder.tag == null) {
            return;
        }
        // Color.parseColor throws on a malformed or null color string and the cast needs a
        // GradientDrawable background; any such exception is logged, and the tag keeps whatever
        // visibility and text it already had.
        try {
            if (item.tag != null && !TextUtils.isEmpty(item.tag.name)) {
                holder.tag.setVisibility(View.VISIBLE);
                holder.tag.setText(item.tag.name);
                holder.tag.setTextColor(Color.parseColor(item.tag.charcolor));
                (((GradientDrawable) holder.tag.getBackground())).setColor(Color.parseColor(item.tag.bgcolor));
            } else {
                holder.tag.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            LogUtils.error("" + ex);
        }
    }

    public void showRoomGroupDialog(BaseSelteRelLiveModel.BaseListItem item) {
        if (item == null) return;
        BipManager.onEventClick(context, item.link, moduleId, item.index + "");
        RoomGroupDialog roomGroupDialog = new RoomGroupDialog(context);
        // The group id comes from the link's id query parameter and goes to the dialog with
        // viewFrom.
        String id = UrlParamUtils.getQueryParamValue(item.link, "id");
        roomGroupDialog.open(id, viewFrom);
        roomGroupDialog.show();
    }

    public void setData(BaseSelteRelLiveModel data) {
        // Null data leaves the previous moduleId in place.
        if (data != null) {
            moduleId = data.moduleId;
        }
    }

    public void setViewFrom(int from) {
        viewFrom = from;
    }

}
