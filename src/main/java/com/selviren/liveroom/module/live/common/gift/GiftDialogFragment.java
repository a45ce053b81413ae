/*
 * Shows a bottom-anchored gift picker dialog with one GiftFragment page per gift category, built
 * from ConfigModel gift configs and the RoomModel gift strategy, plus an inventory page at the end
 * when the user is logged in. A row of radio tabs and the ViewPager are kept in step, and tab id
 * mRBIDs[i] always belongs to page i. A gift picked on any page reaches handleGift, which stores
 * it with the presenter and then either sends it at once or arms the give button. The results of a
 * send come back through onSendGiftOK and updateCount, which refresh the combo count, the balance
 * and the inventory page. initView reads fullScreen and uName, which initArgs fills from the
 * arguments.
 */
package com.selviren.liveroom.module.live.common.gift;

import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.selterel.tga.R;
import com.selviren.liveroom.YoyoExt;
import com.selviren.liveroom.base.ui.BaseFragment;
import com.selviren.liveroom.base.ui.mvp.BaseMvpDialogFragment;
import com.selviren.liveroom.base.utils.Util;
import com.selviren.liveroom.chat.record.bean.GiftAbundantRecord;
import com.selviren.liveroom.chat.record.bean.InventoryRecord;
import com.selviren.liveroom.model.ConfigModel;
import com.selviren.liveroom.model.RoomModel;
import com.selviren.liveroom.module.live.common.gift.gift.GiftFragment;
import com.selviren.liveroom.module.live.common.gift.gift.RoomGiftSubPagerAdapter;
import com.selviren.liveroom.module.live.pull.half.SimpleFragPagerAdapter;
import com.selviren.liveroom.record.GiftConfigRecord;
import com.selviren.liveroom.record.PolymerProgressRecord;
import com.selviren.liveroom.record.RoomGiftListRecord;
import com.selviren.liveroom.record.SendGiftResultInfo;
import com.selviren.liveroom.serverapi.GiftApiServer;
import com.selviren.liveroom.utils.FormatUtil;
import com.selviren.liveroom.utils.ViewUtil;
import com.selviren.liveroom.view.comboview.ComboView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GiftDialogFragment extends BaseMvpDialogFragment<GiftDialogFragPresenter> {


    /**
     * Tags that initEvents attaches to clickable views through addOnClickListener; the code that
     * reacts to them is not in this class.
     */
    static final String CLICK_ACTION_GIVE = "give";
    static final String CLICK_ACTION_RIGHT = "right";
    static final String CLICK_ACTION_CHARGE = "charge";
    static final String CLICK_ACTION_BACK = "back";
    static final String CLICK_ACTION_MASK = "mask";

    private ArrayList<BaseFragment> mGiftFrags;
    private Button mGiveBtn;
    private ImageView mRechargeBtn;
    private TextView mUserName;
    private TextView mUserCoin;
    private ImageView mRightImg;
    private HorizontalScrollView mGiftScroll;
    private ViewPager mGiftViewPager;
    private RadioGroup mGiftRG;
    private ComboView mComboView;
    /**
     * Fixed pool of tab ids whose index is also the page index, so the two listeners in initEvents
     * can convert tabs to pages and back. Its length of 15 caps the total number of tabs,
     * inventory included.
     */
    private int[] mRBIDs = {
            R.id.gift_rb1, R.id.gift_rb2, R.id.gift_rb3, R.id.gift_rb4, R.id.gift_rb5,
            R.id.gift_rb6, R.id.gift_rb7, R.id.gift_rb8, R.id.gift_rb9, R.id.gift_rb10,
            R.id.gift_rb11, R.id.gift_rb12, R.id.gift_rb13, R.id.gift_rb14, R.id.gift_rb15
    };
    private View mBagContainer, mGiftContainer;
    private TextView mBagTitle;
    /**
     * 0 shows the tab strip and gift pager, 1 shows the bag area instead; see setShowType.
     */
    private int showType = 0;
    /**
     * This holds the number of category tabs and excludes the inventory tab. It is capped so that
     * mRBIDs[tabNum] stays addressable for the inventory tab when the user is logged in.
     */
    private int tabNum = 0;

    /**
     * pageIndex and position remember the last item picked on the inventory page, so that
     * updateCount can refresh that one slot. They return to 0 when the item runs out.
     */
    private int pageIndex;
    private int  position;
    public String uid = null;
    public String uName = null;
    private boolean fullScreen = false;
    /**
     * Items of the inventory page. addMyInventory refills the list and updateCount edits it in
     * place before handing it back to the last page.
     */
    private List<GiftAbundantRecord> inventoryList = new ArrayList<>();

    /**
     * Restyles the views only when fullScreen is true; otherwise the layout keeps its default
     * colors. It reads bound fields such as mUserCoin, mRightImg and mGiveBtn, so it must run
     * after initView has looked them up.
     */
    private void setFullScreen(View view, boolean fullScreen) {
        if (fullScreen) {
            view.findViewById(R.id.gift_container).setBackgroundColor(getResources().getColor(R.color.gift_black_bg));
            view.findViewById(R.id.gift_part1).setBackgroundColor(Color.BLACK);
            ((TextView) view.findViewById(R.id.gift_part1_sub1)).setTextColor(getResources().getColor(R.color.white_efefee));
            ((TextView) view.findViewById(R.id.gift_part1_sub2)).setTextColor(Color.WHITE);
            mUserCoin.setTextColor(getResources().getColor(R.color.mainBaseColor));
            mUserName.setTextColor(getResources().getColor(R.color.mainBaseColor));
            view.findViewById(R.id.gift_part2).setBackgroundColor(Color.TRANSPARENT);
            mRightImg.setImageResource(R.mipmap.btn_full_room_gift_category_arrow);
            mRightImg.setBackgroundColor(Color.BLACK);
            view.findViewById(R.id.gift_part2_mark).setBackgroundColor(Color.BLACK);
            ((View) mGiftViewPager.getParent()).setBackgroundColor(Color.TRANSPARENT);
            mGiveBtn.setBackgroundResource(R.drawable.shape_full_room_send_gift_bg_unselected);
        }
    }

    /**
     * Looks up each inventory entry's gift config by name and wraps it with the entry's count.
     * Entries that have no config are dropped, so the page can show fewer items than it was given.
     * Null or empty input returns early and leaves the current list and page untouched.
     */
    public void addMyInventory(List<InventoryRecord> inventory) {
        if (null != inventory && inventory.size() > 0) {
            RoomGiftListRecord.GiftTab tab = new RoomGiftListRecord.GiftTab();
            // Clearing first makes a repeated call replace the previous items instead of adding to
            // them.
            inventoryList.clear();
            tab.setName("库存");
            for (int i = 0; i < inventory.size(); i++) {
                //按名称获取礼物配置
                GiftConfigRecord giftConfigRecord = ConfigModel.getInstance().getGiftConfig(inventory.get(i).getName());
                if (null != giftConfigRecord) {
                    GiftAbundantRecord abundantRecord = new GiftAbundantRecord(giftConfigRecord);
                    abundantRecord.setType(1021);
                    abundantRecord.setCount(inventory.get(i).getCount());
                    inventoryList.add(abundantRecord);
                }
            }
            tab.setItems(inventoryList);
            // The result goes only to the last page, which is where initView places the inventory
            // tab.
            if(mGiftFrags.get(mGiftFrags.size() - 1) instanceof GiftFragment)
            ((GiftFragment) mGiftFrags.get(mGiftFrags.size() - 1)).setGiftConfigs(tab);
        }
    }

    /**
     * A record's label is the tab index that was passed to each page as "classic", so it selects
     * the page directly. A label at or beyond the page count is ignored.
     */
    public void changePolymerProgress(PolymerProgressRecord record) {
        if (record != null && mGiftFrags != null && mGiftFrags.size() > record.getLabel()) {
            ((GiftFragment) mGiftFrags.get(record.getLabel())).updatePolymerProgress(record);
        }
    }


    public int getShowType() {
        return showType;
    }

    public String getUid() {
        return uid;
    }

    /**
     * The selection is handed to the presenter first so that sendGift acts on it. A gift named
     * "flower", or one whose isOptions() is 0, is sent at once as a count of 1 and the dialog
     * closes, but only if the login check passes. Any other gift only switches the give button to
     * its active background and waits for the give button or the combo view.
     */
    public void handleGift(SelectedGiftRecord selectedGiftRecord) {
        SelectedGiftRecord curSelectedGift = selectedGiftRecord;
        String name = selectedGiftRecord.gift.getGiftConfigRecord().getName();
        presenter().setCurSelectedGift(curSelectedGift);
        if ("flower".equals(name) || selectedGiftRecord.gift.getGiftConfigRecord().isOptions() == 0) {
            if (ViewUtil.isLogin(getActivity(), "", "登录后就可以去赠送礼物了")) {
                presenter().sendGift(1, false);
                dismiss();
            }
        } else {
            mGiveBtn.setBackgroundResource(R.drawable.shape_room_send_gift_bg);
        }
    }

    /**
     * Creates the executor used by onSendGiftOK and reads the target uid, user name and fullScreen
     * flag from the arguments. With no arguments these stay null and false, and the presenter is
     * not told about full screen mode.
     */
    @Override
    protected void initArgs() {
        // A single worker thread runs the combo updates from onSendGiftOK one at a time, in the
        // order they were submitted.
        exec = Executors.newSingleThreadExecutor();
        Bundle arguments = getArguments();
        if (null != arguments) {
            uid = arguments.getString("gift_uid", null);
            uName = arguments.getString("gift_user_name", null);
            fullScreen = arguments.getBoolean("fullScreen", false);
            presenter().isFullScreen(fullScreen);
        }
    }

    @Override
    protected void initEvents() {
        addOnClickListener(mGiveBtn, CLICK_ACTION_GIVE);
        addOnClickListener(mRightImg, CLICK_ACTION_RIGHT);
        //充值按钮
        addOnClickListener(mRechargeBtn, CLICK_ACTION_CHARGE);

        // A click on the root view is tagged "back" and a click on the gift container is tagged
        // "mask", so the handler can tell them apart.
        addOnClickListener(getRootView(), CLICK_ACTION_BACK);

        addOnClickListener(mGiftContainer, CLICK_ACTION_MASK);

        // A page swipe checks the matching tab, and a checked tab moves to the matching page.
        // Moving to the page that is already current does not fire onPageSelected again, so the
        // two listeners do not call each other in a loop.
        mGiftViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                ((GiftFragment) mGiftFrags.get(position)).setCurSelectGift();
                mGiftRG.check(mRBIDs[position]);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

        mGiftRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A linear search turns the checked id back into its index, which is also the page
                // index. An id outside the pool, such as -1 when the check is cleared, changes
                // nothing.
                for (int i = 0; i < mRBIDs.length; i++) {
                    if (checkedId == mRBIDs[i]) {
                        mGiftViewPager.setCurrentItem(i, false);
                        break;
                    }
                }
            }
        });
        // The combo view's repeated sends go to the presenter with the accumulated count.
        mComboView.setOnComboListener(new ComboView.ComboListener() {
            @Override
            public void sendGift(int comboSum, boolean flag) {
                presenter().sendGift(comboSum, flag);
            }
        });
        mComboView.setCustomClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter().showCustomGiftBottomDialog();
            }
        });
        mComboView.setCustomClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter().showCustomGiftBottomDialog();
            }
        });
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        Window dialogWindow = dialog.getWindow();
        // A window feature has to be requested before the window's content is set, which is why
        // this comes before the layout is inflated.
        dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);
        setCancelable(true);
        getDialog().

                setCanceledOnTouchOutside(true);

        getDialog().getWindow().

                setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        //窗口背景设为透明
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //设置窗口进场和退场的动画效果
        dialogWindow.setWindowAnimations(R.style.roomGiftDialogAnim);
        View view = inflater.inflate(R.layout.dialog_frag_room_gift, container, false);
        mGiftContainer = view.findViewById(R.id.gift_container);
        mGiveBtn = (Button) view.findViewById(R.id.gift_give);
        mRightImg = (ImageView) view.findViewById(R.id.gift_right);
        mGiftScroll = (HorizontalScrollView) view.findViewById(R.id.gift_scroll);
        mGiftViewPager = (ViewPager) view.findViewById(R.id.gift_viewpager);
        mGiftRG = (RadioGroup) view.findViewById(R.id.gift_rg);
        mRechargeBtn = (ImageView) view.findViewById(R.id.gift_recharge);
        mUserName = (TextView) view.findViewById(R.id.gift_user_name);
        mUserCoin = (TextView) view.findViewById(R.id.gift_user_coin);
        mBagTitle = (TextView) view.findViewById(R.id.gift_bag_title);
        mBagContainer = view.findViewById(R.id.bag_container);
        mComboView = (ComboView) view.findViewById(R.id.gift_comboView);
        // Applied after all the views are bound, because setFullScreen writes to those fields.
        setFullScreen(view, fullScreen);
        mUserName.setText(uName + "");
        setUserBalance(YoyoExt.getInstance().getUserModel().getUserbalance());
        mGiftFrags = new ArrayList<BaseFragment>();
        // Tabs come from the global gift configs filtered or grouped by the room's gift strategy.
        // Their order decides the tab order.
        RoomGiftListRecord giftListRecord = new RoomGiftListRecord(ConfigModel.getInstance().getGiftConfigs(),
                RoomModel.getInstance().getGiftStrategy());
        List<RoomGiftListRecord.GiftTab> tabs = giftListRecord.getGiftTabs();
        int n = tabs.size();
        // Clamp to the number of tab ids, keeping one for the inventory tab when logged in. For
        // example, 20 categories would show only 15, or 14 when logged in.
        int maxTabs = YoyoExt.getInstance().getUserModel().isLogin() ? mRBIDs.length - 1 : mRBIDs.length;
        if (maxTabs <= n) {
            n = maxTabs;

        }
        // tabNum counts category tabs only. setLand uses it to decide whether the scroll arrow is
        // shown, and it is also the index of the inventory tab.
        tabNum = n;
        // At this point mGiftRG has no tabs yet, so setLand only resets the presenter's
        // selections, sizes the pager container and sets the arrow. The loop below gives each tab
        // its width when it is created.
        setLand(isLandscape);
        // Shared by all category pages. The inventory page gets its own callback, which also
        // records where the picked item sits.
        GiftFragment.IGiftFragCallback callback = new GiftFragment.IGiftFragCallback() {
            @Override
            public void onCallback(SelectedGiftRecord record) {
                handleGift(record);
            }
        };
        int tab_width = 0;
        if (isLandscape) {
            tab_width = getResources().getDimensionPixelOffset(R.dimen.room_gift_tab_width_land);
        } else {
            tab_width = getResources().getDimensionPixelOffset(R.dimen.room_gift_tab_width_port);

        }
        // For category i the tab id is mRBIDs[i] and the page receives "classic" = i, so tab, page
        // and polymer label all use the same index. For example, with 3 categories the indexes 0,
        // 1 and 2 line up.
        for (int i = 0; i < n; i++) {
            RoomGiftListRecord.GiftTab tab = tabs.get(i);
            RadioButton rb = (RadioButton) inflater.inflate(R.layout.radiobutton_gift_dialog, null);
            rb.setLayoutParams(new RadioGroup.LayoutParams(tab_width, RadioGroup.LayoutParams.MATCH_PARENT));
            rb.setText(tab.getName());
            rb.setId(mRBIDs[i]);

            if (fullScreen) {
                rb.setTextColor(getResources().getColorStateList(R.color.selector_room_gift_full_tab_color));
                rb.setBackgroundResource(R.drawable.selector_full_room_gift_tab_bg);
            }
            mGiftRG.addView(rb);
            GiftFragment frag = new GiftFragment();
            frag.setGiftConfigs(tab);
            frag.setOnPolymerCallBack(onPolymerCallBack);
            Bundle args = new Bundle();
            args.putInt("classic", i);
            args.putBoolean("fullScreen", fullScreen);
            frag.setArguments(args);
            frag.setCallback(callback);
            mGiftFrags.add(frag);
        }
        // The inventory tab is appended after the categories, with id mRBIDs[tabNum] and "classic"
        // = tabNum, so it is always the last page. The clamp keeps tabNum at 14 or less, which
        // keeps that id in range. It gets no items here; addMyInventory fills it later.
        if (YoyoExt.getInstance().getUserModel().isLogin()) {
            RadioButton rb = (RadioButton) inflater.inflate(R.layout.radiobutton_gift_dialog, null);
            rb.setLayoutParams(new RadioGroup.LayoutParams(tab_width, RadioGroup.LayoutParams.MATCH_PARENT));
            rb.setText("库存");
            rb.setId(mRBIDs[tabNum]);
            if (fullScreen) {
                rb.setTextColor(getResources().getColorStateList(R.color.selector_room_gift_full_tab_color));
                rb.setBackgroundResource(R.drawable.selector_full_room_gift_tab_bg);
            }
            mGiftRG.addView(rb);
            GiftFragment frag = new GiftFragment();
            Bundle args = new Bundle();
            args.putInt("classic", tabNum);
            args.putBoolean("fullScreen", fullScreen);
            //添加库存标识
            args.putBoolean("isInventory", true);
            frag.setArguments(args);
            // pageIndex and position are saved before handleGift, so a later updateCount knows
            // which slot to refresh.
            frag.setCallback(new GiftFragment.IGiftFragCallback() {
                @Override
                public void onCallback(SelectedGiftRecord record) {
                    pageIndex = record.pageIndex;
                    position = record.position;
                    handleGift(record);
                }
            });
            mGiftFrags.add(frag);
        }
        // Requests polymer data from GiftApiServer for each polymer gift in this room. The
        // response is not handled in this method.
        Map<String, GiftAbundantRecord> polymerMap = giftListRecord.getPolymerList();
        Iterator it_key = polymerMap.keySet().iterator();
        while (it_key.hasNext()) {
            String tmp_key = (String) it_key.next();
            GiftAbundantRecord record = polymerMap.get(tmp_key);
            GiftApiServer.getPolymer(record.getGiftConfigRecord().getName(), RoomModel.getInstance().getRoomId());
        }
        // The adapter is set only after every page exists, so the pager and the tabs have the same
        // count.
        mGiftViewPager.setAdapter(new SimpleFragPagerAdapter(getChildFragmentManager(), mGiftFrags));
        mGiftRG.check(mRBIDs[0]);
        // The dialog always opens in gift mode, not bag mode.
        setShowType(0);
        return view;
    }

    /**
     * Created in initArgs, then shut down and cleared in onDestroyView.
     */
    private ExecutorService exec;

    /**
     * Rebuilds the layout for the new orientation. Through setLand this also clears the
     * presenter's current selections.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setLand(isLandscape);
    }

    /**
     * shutdown still lets queued combo tasks finish but accepts no new ones.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (null != exec) {
            exec.shutdown();
            exec = null;
        }
    }

    /**
     * The window attributes are set on every resume: full width, content height, pinned to the
     * bottom, with no dimming behind it. The balance is read again because it may have changed
     * while the dialog was not shown.
     */
    @Override
    public void onResume() {
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.dimAmount = 0f;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        super.onResume();
        setUserBalance(YoyoExt.getInstance().getUserModel().getUserbalance());
    }

    /**
     * Uses getCombo() when it is positive, otherwise getCombocombo(). For example, combo 0 and
     * combocombo 5 add 5. That work runs on the executor thread, while the tip status and the
     * balance are updated right away on the calling thread. Nothing is queued when getProfiles()
     * is null.
     */
    public void onSendGiftOK(final SendGiftResultInfo result) {
        if (null != result.getProfiles()) {
            exec.execute(new Runnable() {
                @Override
                public void run() {
                    int combo = result.getProfiles().getCombo();
                    if (combo <= 0)
                        combo = result.getProfiles().getCombocombo();
                    mComboView.addBombNum(combo);
                }
            });
        }
        mComboView.updateGiftTipStatus();
        setUserBalance("" + YoyoExt.getInstance().getUserModel().getUserbalance());
    }

    public void scrollRight() {
        // scrollTo keeps the offset within the strip's scroll range, so this moves the tabs toward
        // the right end without going past it.
        mGiftScroll.scrollTo(mGiftScroll.getMaxScrollAmount(), 0);
    }

    /**
     * Closes the number popup and clears the presenter's current and bag selections, so no
     * selection survives the layout change. In landscape the pager container is one gift item
     * height shorter than in portrait. Every existing tab is resized to the width for the
     * orientation, and any visible combo is dismissed.
     */
    public void setLand(boolean isLand) {
        presenter().dismissGiftNumPopup();
        presenter().setCurSelectedGift(null);
        presenter().setCurSelectedBagRecord(null);
        ViewGroup.LayoutParams params = ((View) mGiftViewPager.getParent()).getLayoutParams();
        if (isLand) {
            params.height = getResources().getDimensionPixelSize(R.dimen.room_half_gift_view_pager_height) -
                    getResources().getDimensionPixelSize(R.dimen.room_gift_item_height);
        } else {
            params.height = getResources().getDimensionPixelSize(R.dimen.room_half_gift_view_pager_height);

        }
        ((View) mGiftViewPager.getParent()).setLayoutParams(params);
        int screenWidth = Util.getScreenWidth(getContext());
        int tab_Width = 0;
        if (isLand) {
            tab_Width = getResources().getDimensionPixelOffset(R.dimen.room_gift_tab_width_land);
        } else {
            tab_Width = getResources().getDimensionPixelOffset(R.dimen.room_gift_tab_width_port);

        }
        // The arrow appears when the category tabs plus 40 px reach the screen width. For example,
        // 6 tabs of 120 px give 760, which is at least 720, so it is visible. The inventory tab is
        // not counted.
        mRightImg.setVisibility(tabNum * tab_Width + 40 >= screenWidth ? View.VISIBLE : View.GONE);
        for (int i = 0; i < mGiftRG.getChildCount(); i++) {
            View view = mGiftRG.getChildAt(i);
            // This cast works because RadioGroup.LayoutParams is a subclass of MarginLayoutParams.
            ViewGroup.MarginLayoutParams viewlayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            viewlayoutParams.width = tab_Width;
            view.setLayoutParams(viewlayoutParams);
        }
        if (null != mComboView)
            mComboView.dismissCombo(false);
    }

    /**
     * Any value other than 0 or 1 is stored but leaves the views as they are.
     */
    public void setShowType(int type) {
        showType = type;
        if (type == 0) {
            ((View) mGiftScroll.getParent()).setVisibility(View.VISIBLE);
            mGiftViewPager.setVisibility(View.VISIBLE);
            mBagTitle.setVisibility(View.GONE);
            mBagContainer.setVisibility(View.GONE);
            mGiveBtn.setText(R.string.send2);
        } else if (type == 1) {
            ((View) mGiftScroll.getParent()).setVisibility(View.GONE);
            mGiftViewPager.setVisibility(View.GONE);
            mBagTitle.setVisibility(View.VISIBLE);
            mBagContainer.setVisibility(View.VISIBLE);
            // A bag record whose maxNum is 0 or less gets the use label instead of send2. Since
            // maxNum defaults to Integer.MAX_VALUE / 4, a record shows send2 unless something
            // lowers it.
            SelectedGiftRecord bagRecord = presenter().getCurSelectedBagRecord();
            if (null != bagRecord && bagRecord.maxNum <= 0) {
                mGiveBtn.setText(R.string.use);
            } else {
                mGiveBtn.setText(R.string.send2);
            }


        }
    }

    public void setUserBalance(String balance) {
        mUserCoin.setText("" + FormatUtil.formatBalance(balance));
    }

    public void showComboView(GiftConfigRecord config) {
        mComboView.show(config);
    }

    /**
     * Adds a progress record to RoomModel's shared list only when no existing record matches all
     * four of gift name, label, page index and position. For example, reporting the same gift at
     * label 2, page 0, position 3 twice leaves one record.
     */
    private RoomGiftSubPagerAdapter.OnPolymerCallBack onPolymerCallBack = new RoomGiftSubPagerAdapter.OnPolymerCallBack() {

        @Override
        public void onPolymerCallBack(int label, int pageIndex, int postion, String giftName) {
            if (RoomModel.getInstance().getPolymerProgressRecords().size() > 0) {
                for (PolymerProgressRecord record : RoomModel.getInstance().getPolymerProgressRecords()) {
                    if (record.getPolymerItemName().equals(giftName) && record.getLabel() == label && record.getPageIndex() == pageIndex && record.getPosition() == postion) {
                        return;
                    }
                }
            }
            PolymerProgressRecord currentProgress = new PolymerProgressRecord();
            currentProgress.setPolymerItemName(giftName);
            currentProgress.setPosition(postion);
            currentProgress.setPageIndex(pageIndex);
            currentProgress.setLabel(label);
            RoomModel.getInstance().getPolymerProgressRecords().add(currentProgress);
        }
    };

    /**
     * Works only on the last page, which is the inventory page. If the reported remaining
     * inventory is 0 or less, it closes the combo, resets the remembered slot, removes the item
     * whose config name matches the result's item name, hands the list back to the page and
     * switches the give button to its inactive background. If stock remains, for example 3, only
     * the remembered slot is refreshed through updateSpecicalView.
     */
    public void updateCount(SendGiftResultInfo giftResultInfo) {
        if (null != giftResultInfo
                && mGiftFrags.get(mGiftFrags.size() - 1) instanceof GiftFragment) {
            GiftFragment f = (GiftFragment) mGiftFrags.get(mGiftFrags.size() - 1);
            if (giftResultInfo.getInventory() <= 0) {
                if (null != mComboView)
                    mComboView.dismissCombo(false);
                pageIndex = 0;
                position = 0;
                if (null != inventoryList && inventoryList.size() > 0) {
                    for (int i = 0; i < inventoryList.size(); i++) {
                        if (giftResultInfo.getProfiles().getItemName().equals(inventoryList.get(i).getGiftConfigRecord().getName())) {
                            if (giftResultInfo.getInventory() > 0) {
                                inventoryList.get(i).setCount(giftResultInfo.getInventory());
                            } else {
                                inventoryList.remove(i);
                            }
                            // The loop stops right after removing an item, so it never continues
                            // over indexes that have shifted.
                            break;
                        }
                    }
                    f.updateList(inventoryList);

                }
                mGiveBtn.setBackgroundResource(R.drawable.shape_room_send_gift_bg_unselected);
            } else {
                f.updateSpecicalView(pageIndex, position, giftResultInfo);
            }

        }
    }


}
