/*
 * Turns an adapter page or a list entry into a TabItem, choosing content by which of the provider
 * interfaces the adapter implements.
 */
package cn.calvavel.customtablayout;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class TabItemFactory {

    public static TabItem create(int index, PagerAdapter pagerAdapter, ViewGroup parent) {
        // An adapter implementing TabViewFactory may supply a whole tab view; a null return falls
        // back to the title and icon items.
        if (pagerAdapter instanceof TabViewFactory) {
            View view = ((TabViewFactory) pagerAdapter).createTabView(index, parent);
            return view != null ? new TabItem().setView(((TabViewFactory) pagerAdapter)
                    .createTabView(index, parent)) : createItem(index, pagerAdapter, parent);
        }
        return createItem(index, pagerAdapter, parent);
    }

    /**
     * position must be within the list; a null or empty list yields an item with an empty title.
     */
    public static TabItem createFromList(int position, List<String> items) {
        if (items != null && items.size() > 0)
            return new TabItem().setTitle(items.get(position));
        else return new TabItem().setTitle("");
    }

    private static TabItem createItem(int index, PagerAdapter pagerAdapter, ViewGroup parent) {
        // FixedWidthProvider is checked before its supertype, since otherwise the title-plus-icon
        // branch could never be reached; getPageTitle must return a String or null for this cast.
        if (pagerAdapter instanceof FixedWidthProvider) {
            return new TabItem().setTitle((String) pagerAdapter.getPageTitle(index)).setIconRes(
                    ((TabWidthProvider) pagerAdapter).getTabWidth(index));
        } else if (pagerAdapter instanceof TabWidthProvider) {
            return new TabItem().setIconRes(((TabWidthProvider) pagerAdapter).getTabWidth(index));
        } else {
            return new TabItem().setTitle((String) pagerAdapter.getPageTitle(index));
        }
    }
}
