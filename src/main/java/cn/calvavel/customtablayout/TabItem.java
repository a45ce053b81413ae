/*
 * Mutable model of one tab: optional custom view, title, icon resource (-1 meaning none) and a
 * selected flag mirrored from its view. Setters other than setSelected return this for chaining.
 */
package cn.calvavel.customtablayout;

import android.view.View;

public class TabItem {
    public String              title;
    public View                view;
    public int                 iconRes = -1;
    public boolean             selected;

    public TabItem setIconRes(int iconRes) {
        this.iconRes = iconRes;
        return this;
    }

    public TabItem setView(View view) {
        this.view = view;
        return this;
    }

    public TabItem setTitle(String title) {
        this.title = title;
        return this;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean hasContent() {
        return view != null || title != null || iconRes != -1;
    }
}
