/*
 * Lets a pager adapter supply its own view for each tab.
 */
package cn.calvavel.customtablayout;

import android.view.View;
import android.view.ViewGroup;

public interface TabViewFactory {
    View createTabView(int position, ViewGroup parent);
}
