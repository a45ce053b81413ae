/*
 * Renders a user-center module as a titled grid of entry tiles, four per row. setData runs
 * initViews, which inflates the layout and caches the title views and the row container. It then
 * runs fillData, which binds the Module's title, subtitle and optional header link, filters its
 * list through DlistItemNavigator and hands the result to bindItems. bindItems reuses or trims
 * existing row and tile views and calls bindItem for each tile, which sets the icon, texts and
 * click handler. Tiles whose id is "cloudDrill" show a count from AccountPreferences and, when
 * tapped, go through login, account upgrade or a background link request before opening a page.
 */
package com.zalnera.androidphone.ui.usercenter.template;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.bip.BipManager;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.category.Module.DlistItem;
import com.zalnera.android.data.passport.PassportResult;
import com.zalnera.android.data.passport.PassportUtil;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.auth.PPTVAuth;
import com.zalnera.androidphone.layout.template.views.BaseView;
import com.zalnera.androidphone.ui.MainFragmentActivity;
import com.zalnera.androidphone.ui.accountupgrade.UpgradeCallback;
import com.zalnera.androidphone.ui.category.CategoryNavigator;
import com.zalnera.androidphone.ui.detail.logic.DetailUtils;
import com.zalnera.androidphone.utils.DlistItemNavigator;
import com.zalnera.imageloader.AsyncImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the context, templateId and moduleId fields inherited from BaseView.
 */
public class UserCenterDiscoverTemplate extends BaseView {

    /**
     * Set by fillData and read later by the tile and header click handlers, so those handlers
     * depend on fillData having run first.
     */
    private Module module;
    /**
     * Spacer appended after the inflated layout in initViews with the thick divider height;
     * fillData shrinks it to the thin height.
     */
    private View divider2;
    private View titleView;
    private TextView titleText;
    private TextView subTitleText;
    private View arrow;
    /**
     * Holds one horizontal row LinearLayout per four tiles; bindItems adds and removes rows so
     * their count matches the item count.
     */
    private LinearLayout dataContainer;

    public UserCenterDiscoverTemplate(Context context, String templateId) {
        super(context, templateId);
    }

    /**
     * Binds one tile; i is the tile's column (0 to 3) within its row, not its index in the whole
     * list.
     */
    private void bindItem(View itemView, BaseModel data, int i) {
        DiscoverItemHolder holder;
        // Uses a DiscoverItemHolder from the view's tag when there is one; otherwise it looks the
        // child views up again by id.
        if (itemView.getTag() != null && itemView.getTag() instanceof DiscoverItemHolder) {
            holder = (DiscoverItemHolder) itemView.getTag();
        } else {
            holder = new DiscoverItemHolder();
            holder.icon = (AsyncImageView) itemView.findViewById(R.id.item_icon);
            holder.title = (TextView) itemView.findViewById(R.id.item_text);
            holder.subTitle = (TextView) itemView.findViewById(R.id.item_text_2);
            holder.divider = itemView.findViewById(R.id.item_divider);
            holder.vipBadge = (TextView)itemView.findViewById(R.id.item_vip_conversion);
        }

        // Only DlistItem data reaches here, because bindItems checks the first element's type
        // before binding.
        final DlistItem item = (DlistItem) data;

        // getIconRes supplies a bundled fallback image for known ids while the remote icon loads.
        holder.icon.setImageUrl(item.icon, getIconRes(item.id));
        holder.title.setText(item.title);

        // A non-empty subTitle goes into the badge view, not into holder.subTitle, which is kept
        // for the count shown below.
        if (TextUtils.isEmpty(((DlistItem) data).subTitle)) {
            holder.vipBadge.setVisibility(View.GONE);
        } else {
            holder.vipBadge.setVisibility(View.VISIBLE);
            holder.vipBadge.setText(((DlistItem)data).subTitle);
        }

        // Hides the divider on the first tile of each row (column 0) and shows it on columns 1 to
        // 3.
        if (i % 4 == 0) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        // The cloudDrill count is read fresh on every bind and written into item.date, replacing
        // whatever the model held.
        if ("cloudDrill".equals(item.id)) {
            item.date = AccountPreferences.getYunZuanNum(context);
            // Being logged out, having no secondary account ID or having no stored count all show
            // zero.
            if (!AccountPreferences.getLogin(context) || TextUtils.isEmpty(AccountPreferences.getSuningID(context)) || TextUtils.isEmpty(item.date)) {
                item.date = "0";
            }

            // Drops any fractional part, so "12.50" becomes "12" and the tile reads "x12"; a value
            // with no dot is kept whole.
            int point = item.date.indexOf(".");
            if (point != -1) {
                item.date = item.date.substring(0, point);
            }
            holder.subTitle.setText("x" + item.date);
        } else {
            // Clears the text so that a reused tile view does not keep an earlier count.
            holder.subTitle.setText("");
        }

        itemView.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // A cloudDrill tap takes one of three paths: login when logged out, account
                // upgrade with empty callbacks when the secondary account ID is empty, and
                // otherwise a background link fetch.
                if ("cloudDrill".equals(item.id)) {
                    if (!AccountPreferences.getLogin(context)) {
                        PPTVAuth.login(context, null, new Bundle[] {});
                    }  else if (TextUtils.isEmpty(AccountPreferences.getSuningID(context))) {
                        DetailUtils.upgradeAccount(context, "REG_PPTV_YZ", new UpgradeCallback() {

                            @Override
                            public void onProceed() {
                            }

                            @Override
                            public void onNoNetwork() {
                            }

                            @Override
                            public void onRedirect() {
                            }
                        });
                    } else {
                        getYunzuanPageAndJump();
                    }
                } else {
                    // Other tiles navigate straight away with the item's own target and link,
                    // passing 43 as the last argument.
                    CategoryNavigator.navigate(context, item, 43);
                }
                // The event is logged on every tap, including taps that only open login or
                // upgrade.
                BipManager.onEvent(context, item, module.moudleId, templateId);
            }
        });

    }

    private void bindItems(List<? extends BaseModel> items) {
        // A null or empty list leaves the existing rows untouched, and only the first element's
        // type is checked.
        if (items == null || items.size() == 0) {
            return;
        }
        if (!(items.get(0) instanceof DlistItem)) {
            return;
        }
        // Rows needed is the ceiling of size/4: 9 items give 8/4+1 = 3 rows, and 4 items give 1.
        final int lineNum = (items.size() - 1) / 4 + 1;
        final int oriLineNum = dataContainer.getChildCount();
        final int finalLineNum = oriLineNum;
        // Removes surplus rows from the end, so going from 3 rows to 1 removes the rows at indexes
        // 2 and 1.
        for (int i = finalLineNum; i > lineNum; --i) {
            dataContainer.removeViewAt(i - 1);
        }
        for (int line = 0; line < lineNum; ++line) {
            LinearLayout container;
            // Existing rows are reused in order; rows past the old count come from createRow,
            // which has already added them to dataContainer.
            if (line < finalLineNum) {
                container = (LinearLayout) dataContainer.getChildAt(line);
            } else {
                container = createRow();
            }
            
            int childCount = container.getChildCount();
            // Counts the items left from this row onward. With 9 items, row 2 gets 9-8 = 1, so
            // tiles after the first are removed; earlier rows get 4 or more and keep all their
            // tiles.
            int itemNum = items.size() - line * 4;
            for (int i = childCount; i > itemNum; i--) {
                container.removeViewAt(i - 1);
            }
            
            // Fills up to four tiles and stops at the last item.
            for (int i = 0; i < 4 && (line * 4 + i) < items.size(); i++) {
                View child;
                if (i < childCount) {
                    child = container.getChildAt(i);
                } else {
                    // A new tile gets a quarter of the screen width minus the container's
                    // horizontal padding, for example (1080-0-0)/4 = 270 px; reused tiles keep
                    // their earlier width.
                    int width = (getResources().getDisplayMetrics().widthPixels
                            - dataContainer.getPaddingLeft() - dataContainer.getPaddingRight()) / 4;
                    LinearLayout.LayoutParams childParams = new LinearLayout.LayoutParams(width,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                    child = View.inflate(getContext(), R.layout.user_center_discovery_item, null);
                    container.addView(child, childParams);
                }
                // Passes the column i so that bindItem can hide the divider on column 0.
                bindItem(child, items.get(line * 4 + i), i);
            }
            
        }
    }
    
    /**
     * Maps six known item ids to bundled drawables; any other id, including null, falls back to a
     * plain colour resource.
     */
    private int getIconRes(String id) {
        if ("family".equals(id)) {
            return R.drawable.usercenter_family;
        }
        if ("huodong".equals(id)) {
            return R.drawable.usercenter_huodong;
        }
        if ("appstore".equals(id)) {
            return R.drawable.usercenter_appstore;
        }
        if ("game".equals(id)) {
            return R.drawable.usercenter_game;
        }
        if ("suningjr".equals(id)) {
            return R.drawable.usercenter_suningjr;
        }
        if ("financial".equals(id)) {
            return R.drawable.usercenter_financial;
        }
        return R.color.default_photo_color;
    }

    /**
     * Builds a horizontal row 75 dp tall and appends it to dataContainer before returning it, so
     * callers must not add it again.
     */
    private LinearLayout createRow() {
        LinearLayout container = new LinearLayout(context);
        ViewGroup.LayoutParams containerParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(context, 75.0));
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setBackgroundResource(R.color.category_whole_bg);
        dataContainer.addView(container, containerParams);
        return container;
    }

    /**
     * Requests a link on a ThreadPool thread, then navigates on the UI thread; nothing happens if
     * the request returns null or an empty url.
     */
    private void getYunzuanPageAndJump() {
        ThreadPool.add(new Runnable() {
            @Override
            public void run() {
                final String pushRegisterUrl = "http://mall.example/m/page.htm";
                final PassportResult result =
                        PassportUtil.requestLink(context, pushRegisterUrl);
                if (result == null || TextUtils.isEmpty(result.url)) {
                    return;
                }

                // Navigation happens only when the context is a MainFragmentActivity; with any
                // other context the fetched url is dropped.
                if (context instanceof MainFragmentActivity) {
                    MainFragmentActivity activity = (MainFragmentActivity) context;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Checks again on the UI thread because the request takes time, and
                            // stops if the activity is finishing or the current tab tag is no
                            // longer "user".
                            if (((MainFragmentActivity) context).isFinishing()
                                    || !"user".equals(
                                    ((MainFragmentActivity) context).getCurrentTabTag())) {
                                return;
                            }

                            // Wraps the returned url in a DlistItem with target "html5" for
                            // CategoryNavigator.
                            DlistItem item = new DlistItem();
                            item.link = result.url;
                            item.target = "html5";
                            CategoryNavigator.navigate(context, item, 26);
                        }
                    });
                }

            }
        });
    }

    @Override
    public void initViews() {
        setOrientation(VERTICAL);
        setBackgroundResource(R.color.category_whole_bg);
        inflate(context, R.layout.user_center_discover_3_template, this);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        divider2 = new View(context);
        divider2.setBackgroundResource(R.color.default_background);
        addView(divider2, ViewGroup.LayoutParams.MATCH_PARENT, getResources()
                .getDimensionPixelSize(R.dimen.usercenter_item_thick_divider));
        
        titleView = findViewById(R.id.title_item);
        titleText = (TextView) findViewById(R.id.item_title);
        subTitleText = (TextView) findViewById(R.id.item_sub_title);
        arrow = findViewById(R.id.arrow);
        dataContainer = (LinearLayout) findViewById(R.id.data_container);
    }

    @Override
    public void fillData(BaseModel data) {
        if (data == null || !(data instanceof Module)) {
            return;
        }

        module = (Module) data;

        // Switches divider2 from the thick height set in initViews to the thin one.
        divider2.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.usercenter_item_thin_divider);
        
        moduleId = module.moudleId;
        titleText.setText(module.title);
        // The header gets an arrow and a click handler only when the module has a link; without
        // one the arrow is hidden.
        if (!TextUtils.isEmpty(module.link)) {
            arrow.setVisibility(View.VISIBLE);
            titleView.setOnClickListener(new OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    DlistItem dlistItem = new DlistItem();
                    dlistItem.title = module.title;
                    dlistItem.target = module.target;
                    dlistItem.link = module.link;
                    CategoryNavigator.navigate(context, dlistItem, 43);
                    BipManager.onEvent(context, module, module.moudleId, module.templateId);
                }
            });
        } else {
            arrow.setVisibility(View.GONE);
        }
        
        if (!TextUtils.isEmpty(module.subTitle)) {
            subTitleText.setText(module.subTitle);
            subTitleText.setVisibility(View.VISIBLE);
        } else {
            subTitleText.setVisibility(View.GONE);
        }

        // The raw list is cast to ArrayList and passed through DlistItemNavigator's filter before
        // binding.
        ArrayList<DlistItem> filteredItems = DlistItemNavigator.filterDlistItems(context,
                (ArrayList) module.list);

        bindItems(filteredItems);
    }

    @Override
    public void updateData(BaseModel data) {

    }

    @Override
    public BaseModel getData() {
        return null;
    }

    @Override
    public void setData(BaseModel data) {
        initViews();
        fillData(data);
    }

    /**
     * Per-tile view cache looked up in bindItem.
     */
    private class DiscoverItemHolder {
        AsyncImageView icon;
        TextView title;
        TextView subTitle;
        View divider;
        TextView vipBadge;
    }

}
