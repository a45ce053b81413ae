package com.zalnera.androidphone.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zalnera.android.data.model.bip.BipManager;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.base.activity.BaseFragmentActivity;
import com.zalnera.androidphone.ui.category.HomeFragment;
import com.zalnera.androidphone.ui.category.VipFragment;
import com.zalnera.androidphone.ui.live.LiveListFragment;
import com.zalnera.androidphone.ui.selterel.SelteRelLiveTabFragment2;
import com.zalnera.androidphone.ui.usercenter.UserCenterFragment;
import com.zalnera.androidphone.utils.IntentRouter;

/**
 * The main screen: five tabs (home, sports, vip, isliving, user) over one fragment each. The
 * "extra_key_selected_tab" extra picks the tab; without it, the page link in
 * "extra_key_selected_channel" names it, and a home channel link opens that channel. The start
 * intent's links, push and reservation extras go on to IntentRouter.
 */
public class MainFragmentActivity extends BaseFragmentActivity implements HomeFragment.HomeFragmentListener, View.OnClickListener {

    private static final String[] TAB_TAGS = {"home", "sports", "vip", "isliving", "user"};
    private static final int[] TAB_IDS = {R.id.main_tab_home, R.id.main_tab_sports, R.id.main_tab_vip,
            R.id.main_tab_isliving, R.id.main_tab_user};

    private String currentTabTag;
    private TextView messageBadge;
    private TextView bubbleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_fragment_activity);
        for (int id : TAB_IDS) {
            findViewById(id).setOnClickListener(this);
        }
        messageBadge = (TextView) findViewById(R.id.main_tab_user_badge);
        bubbleView = (TextView) findViewById(R.id.main_bubble);
        bubbleView.setOnClickListener(this);
        // After a restore the fragment manager already holds the tab fragments under their tags,
        // so selectTab finds and shows them instead of adding second copies.
        String restored = savedInstanceState == null ? null : savedInstanceState.getString("current_tab");
        // currentTabTag is still null here, so this first selection sends no BipManager event.
        selectTab(restored != null ? restored : TAB_TAGS[0]);
        handleStartIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Later getIntent() calls see the newest start intent, not the one that created the
        // activity.
        setIntent(intent);
        handleStartIntent(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("current_tab", currentTabTag);
    }

    private void handleStartIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String channel = intent.getStringExtra("extra_key_selected_channel");
        String tab = intent.getStringExtra("extra_key_selected_tab");
        // An explicit tab extra wins over the tab derived from the channel link.
        if (TextUtils.isEmpty(tab)) {
            tab = tabOfPage(channel);
        }
        if (tab != null) {
            selectTab(tab);
        }
        // tab may be null here; "home".equals(tab) is then false. The channel is also opened when
        // the tab extra itself says "home".
        if ("home".equals(tab) && !TextUtils.isEmpty(channel)) {
            HomeFragment home = (HomeFragment) getSupportFragmentManager().findFragmentByTag("home");
            // Before its channels are loaded the home page starts on the one its data marks.
            if (home != null && !home.sliderItems.isEmpty()) {
                home.selectChannel(channel);
            }
        }
        // Runs for every start intent, whether or not a tab was picked.
        IntentRouter.handleIntent(this, intent);
    }

    /**
     * The tab whose page (as BipManager names the tabs' pages) the link starts with, or null.
     */
    private String tabOfPage(String link) {
        if (TextUtils.isEmpty(link)) {
            return null;
        }
        BipManager bip = BipManager.getInstance(getApplicationContext());
        // If several tabs' pages prefix the link, the first in TAB_TAGS order wins, e.g. home
        // before user.
        for (String tag : TAB_TAGS) {
            String page = bip.getCurMainPage(tag);
            if (!TextUtils.isEmpty(page) && link.startsWith(page)) {
                return tag;
            }
        }
        return null;
    }

    /**
     * Shows the fragment of the tab (created the first time) and hides the others; an unknown tag
     * leaves the current tab.
     */
    private void selectTab(String tag) {
        int index = indexOf(tag);
        // The index check must come first: tag may be null, and indexOf returns -1 for it.
        // Reselecting the current tab does nothing: no transaction, no event, and the bubble
        // stays.
        if (index < 0 || tag.equals(currentTabTag)) {
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (String other : TAB_TAGS) {
            Fragment fragment = manager.findFragmentByTag(other);
            if (fragment != null && !other.equals(tag)) {
                transaction.hide(fragment);
            }
        }
        Fragment fragment = manager.findFragmentByTag(tag);
        if (fragment == null) {
            // The tab tag doubles as the fragment tag, which every later findFragmentByTag lookup
            // relies on.
            transaction.add(R.id.main_content, createTabFragment(tag), tag);
        } else {
            transaction.show(fragment);
        }
        // commitNow makes the fragment findable at once; handleStartIntent looks up "home" right
        // after this call. Allowing state loss lets this run from onNewIntent after the state was
        // saved.
        transaction.commitNowAllowingStateLoss();
        for (int i = 0; i < TAB_IDS.length; i++) {
            findViewById(TAB_IDS[i]).setSelected(i == index);
        }
        // Only switches are reported; the initial selection is not.
        if (currentTabTag != null) {
            BipManager.onEvent(this, tag);
        }
        currentTabTag = tag;
        bubbleView.setVisibility(View.GONE);
    }

    private static int indexOf(String tag) {
        for (int i = 0; i < TAB_TAGS.length; i++) {
            if (TAB_TAGS[i].equals(tag)) {
                return i;
            }
        }
        return -1;
    }

    private static Fragment createTabFragment(String tag) {
        switch (tag) {
            case "sports":
                return new LiveListFragment();
            case "vip":
                return new VipFragment();
            case "isliving":
                return new SelteRelLiveTabFragment2();
            case "user":
                return new UserCenterFragment();
            default:
                return new HomeFragment();
        }
    }

    public String getCurrentTabTag() {
        return currentTabTag;
    }

    /**
     * The user tab's unread-message badge; zero or less hides it.
     */
    public void updateMessageBadge(int count) {
        if (count > 0) {
            // Examples: 7 shows "7"; 150 shows "99+".
            messageBadge.setText(count > 99 ? "99+" : String.valueOf(count));
            messageBadge.setVisibility(View.VISIBLE);
        } else {
            messageBadge.setVisibility(View.GONE);
        }
    }

    /**
     * An ad web page opened over the home page: its current channel page is refreshed.
     */
    public void refreshHomeTab() {
        HomeFragment home = (HomeFragment) getSupportFragmentManager().findFragmentByTag("home");
        if (home != null) {
            home.refreshCurrentPage();
        }
    }

    /**
     * An ad of the home page closed: the home page is built again and reloads its channels.
     */
    public void reloadHomeFragment() {
        FragmentManager manager = getSupportFragmentManager();
        Fragment home = manager.findFragmentByTag("home");
        if (home == null || isFinishing()) {
            return;
        }
        // The remove and the add are one transaction under the same "home" tag, so the tag never
        // names two fragments.
        FragmentTransaction transaction = manager.beginTransaction().remove(home);
        Fragment fresh = new HomeFragment();
        transaction.add(R.id.main_content, fresh, "home");
        // The new home page stays hidden while another tab is shown, so it doesn't cover that tab.
        if (!"home".equals(currentTabTag)) {
            transaction.hide(fresh);
        }
        // This commit is asynchronous. Until it runs, a lookup by "home" may still find the
        // removed fragment.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.main_bubble) {
            v.setVisibility(View.GONE);
            return;
        }
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (TAB_IDS[i] == v.getId()) {
                LogUtils.debug("main tab clicked: " + TAB_TAGS[i]);
                selectTab(TAB_TAGS[i]);
            }
        }
    }

    @Override
    public void onPageScrolled() {
        bubbleView.setVisibility(View.GONE);
    }

    @Override
    public void onPageChanged(String page) {
        if (!TextUtils.isEmpty(page)) {
            BipManager.getInstance(getApplicationContext()).changeMainHomePage(page);
        }
    }

    /**
     * The home page's guide bubble: the title under the first channel tab, w wide, its top at
     * statusBarHeight + bottomY.
     */
    @Override
    public void showBubble(String title, int statusBarHeight, int w, int bottomY) {
        bubbleView.setText(title);
        bubbleView.setMinWidth(w);
        // Example: statusBarHeight 48 and bottomY 200 move the bubble 248 px down from its layout
        // position.
        bubbleView.setTranslationY(statusBarHeight + bottomY);
        bubbleView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onVineTabSelected() {
    }
}
