/*
 * Renders a horizontal header bar of up to four shortcut icons from a Module's list, with an
 * optional rotating keyword search box and a "more" popup for items that don't fit. setData runs
 * the full pipeline: convertListItems filters the list, initViews inflates one item view per shown
 * entry (tagged with an ItemViewHolder) and the search box, refreshSkin re-registers skin
 * resources, and fillData binds icons, badges and click handlers. The search box, when present, is
 * child 0, so fillData starts its walk of the children at 1. Every click goes through reportClick,
 * which updates the game red-dot preference before delegating to BaseView.
 */
package com.zalnera.androidphone.layout.template.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.category.Module.DlistItem;
import com.zalnera.android.download.extend.DownloadManager;
import com.zalnera.android.gamecenter.GCSharedPreferences;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.skin.Skin;
import com.zalnera.androidphone.utils.DlistItemNavigator;
import com.zalnera.imageloader.AsyncImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Children are laid out left to right: the optional search box at index 0, then one inflated item
 * view per shortcut.
 */
public class HeaderTemplate extends BaseView {

    /**
     * Replaced by setData and fillData; its list is swapped for the filtered list by
     * convertListItems.
     */
    private Module module;
    private Context context;
    /**
     * Created once in the constructor; refreshSkin clears its registrations and applyTheme
     * reapplies them.
     */
    private Skin skin;
    /**
     * The list entry whose id is "search". Its link field is overwritten on every search click
     * with the keyword query appended, so the base link is kept apart in searchLink.
     */
    private com.zalnera.android.data.model.category.Module.DlistItem searchItem;
    private ViewFlipper searchFlipper;
    /**
     * Base search link, copied from searchItem.link only while empty. Keeping it separate stops
     * repeated clicks from stacking "?extra_key_words=" onto an already extended link. setData
     * resets it so the next fillData copies it again.
     */
    private String searchLink = "";
    /**
     * Inflated once by initSearchBox; stays null when the module has no "search" item.
     */
    private View searchBoxView;
    /**
     * The item view for the "search" entry, shown in place of the search box while
     * searchBoxVisible is false.
     */
    private View searchButtonView;
    /**
     * Tracks which of box and button is showing; the setters below act only on a change, and the
     * alpha setters use it to pick their target.
     */
    private boolean searchBoxVisible = false;
    /**
     * Built only once, so later fillData calls don't rebuild it even when the list changes.
     */
    private PopupWindow popupWindow;
    /**
     * Resource entry name of the popup background, reused for the dynamic skin lookups in
     * refreshSkin and when the popup is shown.
     */
    private String popupBgName;

    public HeaderTemplate(Context context, String moduleId) {
        super(context, moduleId);
        this.context = context;
        skin = new Skin();
        // Right gravity packs the items against the right end of the bar.
        setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        setOrientation(LinearLayout.HORIZONTAL);
    }

    /**
     * Does nothing once the popup exists, or when the list is null or empty. The list is the tail
     * of module.list starting at the "more" slot; entries that aren't DlistItems are skipped.
     */
    private void showPopupWindow(List<? extends BaseModel> list) {

        if (popupWindow == null && list != null && !list.isEmpty()) {
            // Passing this as parent with attachToRoot false resolves layout params without adding
            // the popup content to the header.
            View popupView = LayoutInflater.from(context).inflate(R.layout.header_template_popupwindow, this,
                    false);
            // The width is fixed at 125dp. The last argument makes the window focusable, so it
            // takes focus while showing.
            popupWindow = new PopupWindow(popupView, DisplayUtil.dip2px(context, 125.0), LayoutParams.WRAP_CONTENT,
                    true);
            // A style of 0 turns off the show and dismiss animations.
            popupWindow.setAnimationStyle(0);

            final PopupAdapter adapter;
            ListView listView = (ListView) popupView.findViewById(R.id.header_popup_listview);
            adapter = new PopupAdapter(context);
            listView.setAdapter(adapter);

            for (BaseModel model : list) {
                if (model instanceof Module.DlistItem) {
                    adapter.addItem((Module.DlistItem) model);
                }
            }

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // getItemAt returns null for a position past the end, so such a click is
                    // ignored and the popup stays open.
                    Module.DlistItem item = adapter.getItemAt(position);
                    if (item != null) {
                        reportClick(item);
                        popupWindow.dismiss();
                    }
                }
            });
            // A fully transparent background, so only the skinned list background is visible.
            popupWindow.setBackgroundDrawable(new ColorDrawable(0));
            adapter.notifyDataSetChanged();

            // Only the first child of the popup root gets the skinnable background. It is looked
            // up by name "skin_popup_bg" with header_popup_bg as the local drawable.
            if (popupView instanceof ViewGroup && ((ViewGroup) popupView).getChildCount() > 0) {
                popupBgName = getResources().getResourceEntryName(R.drawable.app_skin_shortcut_more_bg);
                View lvBg = ((ViewGroup) popupView).getChildAt(0);
                skin.setDynamicBackground(lvBg, "skin_popup_bg", popupBgName, R.drawable.header_popup_bg);
            }
        }
    }

    /**
     * Builds one flipper page for a keyword. The TextView is stored as the page's tag, so click
     * handlers can read the current keyword through getCurrentView().getTag().
     */
    private View createSearchItem(String kw) {
        View convertView = View.inflate(context, R.layout.template_search_item, null);
        TextView kwView = (TextView) convertView.findViewById(R.id.search_kw);
        AsyncImageView icon = (AsyncImageView) convertView.findViewById(R.id.search_icon);
        kwView.setText(kw);
        // The icon URL is only set when the search item has one; otherwise the layout and skin
        // image stay.
        if (searchItem != null && !TextUtils.isEmpty(searchItem.icon)) {
            icon.setImageUrl(searchItem.icon);
        }
        convertView.setTag(kwView);

        skin.setTextColorResource(kwView, R.color.app_skin_search_txt_color, false);
        skin.setImageResource(icon, R.drawable.app_skin_search_icon_drawable, false);

        return convertView;
    }

    /**
     * Static so the static PopupAdapter can call it too. When the skin reports index 2 for the
     * view, the image is left to the skin. Otherwise a local drawable is picked by id: an item
     * with id "record" loads item.icon with tab_home_recent, and an unknown id loads item.icon
     * alone. Passing a null skin, as PopupAdapter does, always takes the id path.
     */
    private static void applyItemIcon(Skin skin, AsyncImageView iconView, Module.DlistItem item) {
        if (skin != null
                && skin.findSkinIndex(iconView) == 2) {
            //从皮肤包获取图片
        } else {
            final String id = item.id;
            if ("download".equals(id)) {
                iconView.setImageUrl(item.icon, R.drawable.tab_home_down);
            } else if ("record".equals(id)) {
                iconView.setImageUrl(item.icon, R.drawable.tab_home_recent);
            } else if ("search".equals(id)) {
                iconView.setImageUrl(item.icon, R.drawable.tab_home_search);
            } else if ("appstore".equals(id)) {
                iconView.setImageUrl(item.icon, R.drawable.tab_appstore);
            }else if ("game".equals(id)) {
                iconView.setImageUrl(item.icon, R.drawable.tab_home_game);
            } else {
                iconView.setImageUrl(item.icon);
            }
        }
    }

    /**
     * Runs at most once per view, and only after searchItem is set. The subtitle is split on
     * commas into pages: "a,b,c" gives three pages and flipping starts, while "" gives one empty
     * page and no flipping.
     */
    private void initSearchBox() {
        if (searchItem != null && searchBoxView == null) {
            searchBoxView = View.inflate(context, R.layout.header_template_search, null);
            skin.setBackgroundResource(searchBoxView, R.drawable.channel_search_box_bg, false);
            searchFlipper = (ViewFlipper) searchBoxView.findViewById(R.id.header_template_search_vf);
            // A null subtitle becomes "" so split below can't throw.
            if (TextUtils.isEmpty(searchItem.subTitle)) {
                searchItem.subTitle = "";
            }
            String[] kw = searchItem.subTitle.split(",");
            // String.split drops trailing empty strings, so a subtitle made only of commas such as
            // ",," yields zero pages and the flipper stays empty.
            if (kw.length > 0) {
                FrameLayout.LayoutParams params;
                for (String k : kw) {
                    params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT);
                    searchFlipper.addView(createSearchItem(k), params);
                }
            }
            if (TextUtils.isEmpty(searchLink)) {
                searchLink = searchItem.link;
            }

            searchFlipper.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(searchLink)) {
                        View showChild = ((ViewFlipper) v).getCurrentView();
                        if (showChild != null) {
                            TextView kwView = (TextView) showChild.getTag();
                            // Builds the target from the base link and the shown keyword: base "L"
                            // with keyword "abc" gives "L?extra_key_words=abc".
                            searchItem.link = searchLink + "?extra_key_words=" + kwView.getText();
                            reportClick(searchItem);
                        }
                    }
                }
            });
            // Width 0 with weight 1 makes the box fill the space the item views leave; the height
            // is fixed at 32dp.
            LayoutParams params = new LayoutParams(0, DisplayUtil.dip2px(context, 32.0), 1);
            params.gravity = Gravity.CENTER_VERTICAL;
            params.rightMargin = DisplayUtil.dip2px(context, 5.0);
            params.leftMargin = DisplayUtil.dip2px(context, 12.0);
            // Inserted at index 0, ahead of the item views. fillData depends on this position when
            // it skips the box.
            addView(searchBoxView, 0, params);
            skin.applyTheme(context);
            startSearchFlipping();
        }
    }

    /**
     * Finds the flipper again through searchBoxView rather than the field. It starts only with
     * more than one page, and any exception from startFlipping is swallowed.
     */
    private void startSearchFlipping() {
        if (searchBoxView != null) {
            ViewFlipper flipper = (ViewFlipper) searchBoxView.findViewById(R.id.header_template_search_vf);
            if (flipper.getChildCount() > 1) {
                try {
                    if (!flipper.isFlipping()) {
                        flipper.startFlipping();
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Replaces module.list with the list returned by DlistItemNavigator.filterDlistItems. If that
     * throws, the error is logged and the unfiltered list is kept.
     */
    private void convertListItems() {
        if (module != null && module.list != null) {
            try {
                ArrayList<DlistItem> list = DlistItemNavigator.filterDlistItems(context,
                        (ArrayList) module.list);
                module.list = list;
            } catch (Exception e) {
                LogUtils.error("jdoe === > " + e, e);
            }
        }
    }

    /**
     * Clears every skin registration, then re-registers the popup background and each item icon.
     * The "more" slot gets a fixed resource; other icons use a drawable name built from
     * app_skin_shortcut_icon_name and the item id.
     */
    private void refreshSkin() {
        if (skin != null) {
            skin.clearSkins();
            if (popupWindow != null) {
                View rootPop = popupWindow.getContentView();
                if (rootPop instanceof ViewGroup && ((ViewGroup) rootPop).getChildCount() > 0) {
                    View lvBg = ((ViewGroup) rootPop).getChildAt(0);
                    skin.setDynamicBackground(lvBg, "skin_popup_bg", popupBgName, R.drawable.header_popup_bg);
                }
            }

            final int childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                final View child = getChildAt(i);
                // Only item views carry an ItemViewHolder tag, so the search box is skipped here.
                if (child != null && child.getTag() instanceof ItemViewHolder) {
                    final ItemViewHolder holder = (ItemViewHolder) child.getTag();

                    if ("bt_item_more".equals(holder.itemId)) {
                        skin.setImageResource(holder.icon, R.drawable.app_skin_shortcut_icon_more, false);
                    } else {
                        final String skinName = context.getString(R.string.app_skin_shortcut_icon_name,
                                holder.itemId);
                        LogUtils.info("jdoe == > skin icon =" + skinName);
                        skin.setImageDrawable(holder.icon, skinName);
                    }
                }
            }
        }
    }

    @SuppressLint("RtlHardcoded")
    @Override
    public void initViews() {
        // Shows at most four slots. With six items, views are made for items 0 to 2 plus a fourth
        // "more" slot, and fillData later puts items 3 to 5 into the popup. With exactly four
        // items, all four show normally.
        if (module != null && module.list != null) {
            final int count;
            if (module.list.size() > 4) {
                count = 4;
            } else {
                count = module.list.size();
            }
            ItemViewHolder holder;
            LayoutInflater inflater = LayoutInflater.from(context);
            for (int i = 0; i < count; i++) {
                BaseModel data = module.list.get(i);
                View convertView;
                // Entries that aren't DlistItems get no view, though they still take up one of the
                // four slots.
                if (data instanceof DlistItem) {
                    holder = new ItemViewHolder();
                    convertView = inflater.inflate(R.layout.header_template_item, this, false);

                    holder.icon = (AsyncImageView) convertView.findViewById(R.id.imageview);
                    holder.redDot = (TextView) convertView.findViewById(R.id.red_point);
                    // 自定义tag  如果数量超过4个，则最后一个为more
                    if (module.list.size() > 4 && i == count - 1) {
                        holder.itemId = "bt_item_more";
                        holder.icon.setImageResource(R.drawable.ic_more);
                    } else {
                        holder.itemId = ((DlistItem) data).id;
                    }
                    convertView.setTag(holder);
                    // The box is built hidden (GONE), so the search button shows until
                    // setSearchBoxVisible(true). initSearchBox inserts the box at index 0 before
                    // this view is added, and does nothing if the box already exists.
                    if ("search".equals(((DlistItem) data).id)) {
                        searchButtonView = convertView;
                        searchItem = (DlistItem) data;
                        initSearchBox();
                        searchBoxView.setVisibility(View.GONE);
                    }
                    addView(convertView);

                    // Params exist because inflate was given this as parent. The first item gets a
                    // 10dp left margin and the others 5dp; only the last gets a 4dp right margin.
                    LayoutParams params = (LayoutParams) convertView.getLayoutParams();
                    if (params != null) {
                        params.leftMargin = DisplayUtil.dip2px(context, i == 0 ? 10.0 : 5.0);
                        params.rightMargin = DisplayUtil.dip2px(context, i == count - 1 ? 4.0 : 0.0);
                    }

                }
            }
        }
    }

    @Override
    public void fillData(BaseModel data) {
        // Assumes data is a Module; any other BaseModel makes the cast throw.
        if (data != null) {
            this.module = (Module) data;
            if (module.list != null) {
                LogUtils.info("jdoe changeSkinIfNeeded => " + skin);
                skin.applyTheme(context);
                convertListItems();
                setModuleType(module.moudleId);

                final int count = getChildCount();
                // When the search box exists it is child 0, so binding starts at child 1.
                int base = searchBoxView == null ? 0 : 1;
                int index = 0;
                // Each child consumes one list entry in order. The walk stops when the list runs
                // out or after the "more" slot, which is always the last item view.
                for (int i = base; i < count; i++) {
                    if (index < module.list.size()) {
                        final BaseModel data2 = module.list.get(index);
                        if (data2 instanceof DlistItem) {
                            View cv = getChildAt(i);
                            if (cv != null && cv.getTag() != null) {
                                final DlistItem dlistItem = (DlistItem) data2;
                                final ItemViewHolder holder = (ItemViewHolder) cv.getTag();
                                if ("bt_item_more".equals(holder.itemId)) {
                                    holder.redDot.setVisibility(View.GONE);

                                    // The popup gets every entry from this index on: with six
                                    // items and "more" as the fourth view, index is 3 and items 3,
                                    // 4 and 5 go into the popup.
                                    showPopupWindow(module.list.subList(index, module.list.size()));
                                    holder.icon.setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (popupWindow != null) {
                                                popupWindow.showAsDropDown(v);
                                                if (skin != null) {
                                                    skin.applyDynamic(context, "skin_popup_bg", popupBgName);
                                                }
                                            }
                                        }
                                    });
                                    break;
                                } else {
                                    final AsyncImageView icon = holder.icon;
                                    final String itemId = dlistItem.id;
                                    //游戏红点控制
                                    if ("game".equals(itemId) && GCSharedPreferences.getGameRedDotShouldShow(context)) {
                                        holder.redDot.setVisibility(View.VISIBLE);
                                    } else {
                                        holder.redDot.setVisibility(View.GONE);
                                    }
                                    //我的下载显示任务数
                                    if ("download".equals(itemId)) {
                                        holder.redDot.setVisibility(View.VISIBLE);
                                        ArrayList tasks = DownloadManager.getInstance(context).getAllTasks("video");
                                        if (tasks != null && !tasks.isEmpty()) {
                                            LogUtils.debug("jsmith-->HeadTemplate fillData set download num："+ tasks.size());
                                            String num = tasks.size() + "";
                                            if (tasks.size() > 9) {
                                                num = "9+";
                                            }
                                            holder.redDot.setVisibility(View.VISIBLE);
                                            holder.redDot.setText(num);
                                        } else {
                                            holder.redDot.setVisibility(View.INVISIBLE);
                                        }
                                    }

                                    // Both branches load the icon the same way. The empty-icon
                                    // branch also drops any touch listener left from an earlier
                                    // bind.
                                    if (TextUtils.isEmpty(dlistItem.icon)) {//缺省情况赋值
                                        applyItemIcon(skin, icon, dlistItem);
                                        icon.setOnTouchListener(null);
                                    } else {
                                        applyItemIcon(skin, icon, dlistItem);

                                        if (!TextUtils.isEmpty(dlistItem.iconed)) {//设置按下状态图片
                                            // ACTION_DOWN swaps in the pressed-state URL and any
                                            // other action restores the normal icon. Both are
                                            // skipped while the skin supplies the image (index 2).
                                            // Returning false lets the click listener still
                                            // receive the gesture.
                                            icon.setOnTouchListener(new OnTouchListener() {
                                                @Override
                                                public boolean onTouch(View v, MotionEvent event) {

                                                    if (skin == null || skin.findSkinIndex(v) != 2) {
                                                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                                            icon.setImageUrl(dlistItem.iconed);
                                                        } else {

                                                            applyItemIcon(skin, icon, dlistItem);
                                                        }
                                                    }
                                                    return false;//不消费事件
                                                }
                                            });
                                        }
                                    }
                                    //设置点击监听
                                    if ("search".equals(itemId)) {//搜索点击
                                        // Captures the base link before the first click overwrites
                                        // searchItem.link.
                                        if (TextUtils.isEmpty(searchLink)) {
                                            searchLink = searchItem.link;
                                        }
                                        icon.setOnClickListener(new OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (!TextUtils.isEmpty(searchLink)) {
                                                    String kw = "";
                                                    // Without a search box the first subtitle keyword is
                                                    // used; with one, the keyword comes from the page
                                                    // the flipper is showing.
                                                    if (searchFlipper == null) {
                                                        if (searchItem.subTitle != null) {
                                                            String[] array = searchItem.subTitle.split(",");
                                                            if (array.length > 0) {
                                                                kw = array[0];
                                                            }
                                                        }
                                                    } else {
                                                        View showChild = searchFlipper.getCurrentView();
                                                        if (showChild != null) {
                                                            TextView kwView = (TextView) showChild.getTag();
                                                            kw = kwView.getText().toString();
                                                        }
                                                    }
                                                    searchItem.link = searchLink + "?extra_key_words=" + kw;
                                                    reportClick(searchItem);
                                                }
                                            }
                                        });
                                    } else {
                                        icon.setOnClickListener(new OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Items without a link don't report their click.
                                                if (!TextUtils.isEmpty(dlistItem.link)) {
                                                    reportClick(dlistItem);
                                                }
                                            }
                                        });
                                    }
                                }
                            }
                        }
                        index++;
                    } else {
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void updateData(BaseModel model) {
        // Rebinds the new model onto the existing views and requests a redraw; it doesn't inflate
        // new views.
        fillData(model);
        invalidate();
    }

    public void setSearchBoxVisible(boolean visible) {
        // No-op when there is no search button or the state is unchanged. The box hides as
        // INVISIBLE and keeps its space, while the button hides as GONE.
        if (searchButtonView != null && visible != searchBoxVisible) {
            searchBoxVisible = visible;
            if (searchBoxView != null) {
                searchBoxView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
            }
            searchButtonView.setVisibility(visible ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void reportClick(BaseModel data) {
        // A click on a "game" item updates the GCSharedPreferences value that fillData reads to
        // decide the game red dot.
        if (data instanceof DlistItem) {
            DlistItem item = (DlistItem) data;
            if ("game".equals(item.id)) {
                GCSharedPreferences.setGameRedDotShouldShow(context);
            }
        }
        super.reportClick(data);
    }

    public void refresh() {
        // Re-runs fillData on the current module so red dots and the download badge reflect
        // current preferences and task counts.
        fillData(module);
        invalidate();
    }

    @Override
    public BaseModel getData() {
        // Always returns null; the bound module is only reachable inside this view.
        return null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reapplies the skin theme each time the view is attached, so skin changes made while it
        // was detached are picked up.
        if (skin != null) {
            skin.applyTheme(getContext());
        }
    }

    @Override
    public void setData(BaseModel data) {
        // Order matters: the list is filtered before views are inflated, searchLink is reset
        // before fillData copies it again, and refreshSkin runs after initViews because it walks
        // the item views it creates.
        if (data != null) {
            this.module = (Module) data;
            if (module.list != null) {
                convertListItems();
                searchLink = "";
                moduleId = module.moudleId;
                initViews();
                refreshSkin();
                fillData(module);
            }
        }
    }

    public void setSearchBoxAlpha(float a) {
        // Only the element currently showing is faded: the box here, the search button in
        // setSearchButtonAlpha.
        if (searchBoxVisible && searchBoxView != null) {
            searchBoxView.setAlpha(a);
        }
    }

    public void setSearchBoxBg(int bgResId) {
        if (searchBoxView != null) {
            // Replaces the box background directly, outside the skin registration made in
            // initSearchBox.
            searchBoxView.setBackgroundResource(bgResId);
        }
    }

    public void setSearchButtonAlpha(float a) {
        if (!searchBoxVisible && searchButtonView != null) {
            searchButtonView.setAlpha(a);
        }
    }

    /**
     * Tag on each item view. itemId holds the entry id, or "bt_item_more" for the overflow slot,
     * which refreshSkin and fillData check.
     */
    private class ItemViewHolder {
        AsyncImageView icon;
        TextView redDot;
        String itemId;
    }

    //更多弹出菜单Adapter
    private static class PopupAdapter extends BaseAdapter {
        /**
         * Adapter for the overflow popup. Items are added once in showPopupWindow and never
         * removed.
         */
        private Context context;
        private ArrayList<DlistItem> items;
        /**
         * Resource entry name of the popup text color, resolved on first use and then reused.
         */
        private String textColorName;

        public PopupAdapter(Context context) {
            this.items = new ArrayList<Module.DlistItem>();
            this.context = context;
        }

        /**
         * Returns null instead of throwing for a position past the end.
         */
        public DlistItem getItemAt(int position) {
            return position >= items.size() ? null : items.get(position);
        }

        public void addItem(DlistItem item) {
            items.add(item);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return getItemAt(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the stable id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PopupViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.header_template_popup_item, parent, false);
                holder = new PopupViewHolder();
                holder.title = (TextView) convertView.findViewById(R.id.popup_item_tv);
                holder.icon = (AsyncImageView) convertView.findViewById(R.id.popup_item_iv);
                convertView.setTag(holder);
            } else {
                holder = (PopupViewHolder) convertView.getTag();
            }
            final DlistItem item = getItemAt(position);

            if (item != null) {
                final String skinName = context.getString(R.string.app_skin_shortcut_icon_name, item.id);
                if (!Skin.applyResourceToView(holder.icon, skinName, Skin.SkinType.srcDrawable, false)) {
                    applyItemIcon(null, holder.icon, item);
                }

                if (TextUtils.isEmpty(textColorName)) {
                    textColorName = context.getResources().getResourceEntryName(R.color.app_skin_shortcut_txt_color);
                }
                Skin.applyResourceToView(holder.title, textColorName, Skin.SkinType.textColor, false);
                holder.title.setText(item.title);

            }

            return convertView;
        }

        /**
         * Caches the row's views so recycled rows skip findViewById.
         */
        private class PopupViewHolder {
            AsyncImageView icon;
            TextView title;
        }
    }
}
