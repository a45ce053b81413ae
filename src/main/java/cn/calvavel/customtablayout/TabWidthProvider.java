/*
 * Per-position int that TabItemFactory assigns as the tab's icon resource.
 */
package cn.calvavel.customtablayout;

public interface TabWidthProvider {
    int getTabWidth(int position);
}
