/*
 * Hosts a favorites tab and a follow tab in a ViewPager, with one title-bar edit button shared
 * between them. Until the user is logged in the tabs are not built and an empty view offers login;
 * a successful login then builds them. Each tab's fragment reports its edit-button state through
 * the listener methods, which store it per tab in editStates and apply it to the button only for
 * the visible tab. Switching pages replays the stored state. Tapping the edit button flips the
 * current tab's edit flag and passes it to that fragment.
 */
package com.zalnera.androidphone.ui.information;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zalnera.android.data.EventTracker;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.User;
import com.zalnera.android.util.SystemBarUtils;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.auth.IAuthUiListener;
import com.zalnera.androidphone.auth.PPTVAuth;
import com.zalnera.androidphone.base.activity.BaseFragmentActivity;
import com.zalnera.androidphone.layout.EditButton;
import com.zalnera.androidphone.layout.EmptyView;
import com.zalnera.androidphone.layout.TitleBar;
import com.zalnera.androidphone.ui.information.favorite.FavoriteListFragment;
import com.zalnera.androidphone.ui.information.favorite.FavoritePresenter;
import com.zalnera.androidphone.ui.information.follow.FollowListFragment;
import com.zalnera.androidphone.ui.information.follow.FollowPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InformationManageActivity extends BaseFragmentActivity implements View.OnClickListener, OnEditBtnStatusChangeListener {

    private ViewPager viewPager;
    private View contentView;
    private EmptyView emptyView;
    private TextView favoriteTab;
    private TextView followTab;
    private EditButton editButton;

    private List<BaseInformationListFragment> fragments = new ArrayList<>();
    /**
     * Per tab index, three flags in fixed order: button visible, in edit mode, enabled; both tabs
     * start hidden, not editing and enabled.
     */
    private Map<Integer, List<Boolean>> editStates = new HashMap<>();
    private int currentTab;

    private void initViews() {
        favoriteTab = (TextView) findViewById(R.id.favoriteTabText);
        followTab = (TextView) findViewById(R.id.followTabText);
        // 顶部标题
        TitleBar titleBar = (TitleBar) findViewById(R.id.titleBar);
        // An empty or missing TITLE extra falls back to the default title.
        String title = getIntent().getStringExtra("TITLE");
        if (!TextUtils.isEmpty(title)) {
            titleBar.setText(title);
        } else {
            titleBar.setText(R.string.information_manage_title);
        }

        // One button in the title bar serves both tabs; its state for each tab is kept in
        // editStates.
        editButton = (EditButton) findViewById(R.id.editBtn);
        editButton.setOnClickListener(this);
        List<Boolean> favoriteList = new ArrayList<>();
        favoriteList.add(false); // 编辑按钮是否可见
        favoriteList.add(false); // 编辑按钮是否处于编辑状态
        favoriteList.add(true); // 编辑按钮是否可点
        editStates.put(0, favoriteList);
        List<Boolean> followList = new ArrayList<>();
        followList.add(false);
        followList.add(false);
        followList.add(true);
        editStates.put(1, followList);
        emptyView = (EmptyView) findViewById(R.id.emptyView);
        contentView = findViewById(R.id.contentView);
        // Without a login the content is hidden and no fragments exist yet; initTabs runs only
        // after login completes.
        if (!AccountPreferences.getLogin(this)) {
            contentView.setVisibility(View.GONE);
            emptyView.setTitleAndSubTitle(getString(R.string.information_manage_empty_tip), "");
            emptyView.setImageRes(R.drawable.no_data_favorite);
            emptyView.setButtonTextAndVisibility(getString(R.string.login_now), 0);
            emptyView.setBtOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventTracker.getInstance(InformationManageActivity.this).reportInstantClick("information_favorite_login");
                    PPTVAuth.login(InformationManageActivity.this, new IAuthUiListener() {
                        @Override
                        public void onComplete(User data) {
                            // Builds the tabs now that a user is signed in; an error or a cancel
                            // leaves the login prompt in place.
                            initTabs();
                        }

                        @Override
                        public void onError(String errorMessage) {
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
            });
            emptyView.setVisibility(View.VISIBLE);
        } else {
            initTabs();
        }
    }

    private void initTabs() {
        // Hides the login prompt in case it was shown before login.
        emptyView.setVisibility(View.GONE);
        findViewById(R.id.favoriteTabLayout).setOnClickListener(this);
        findViewById(R.id.followTabLayout).setOnClickListener(this);
        FavoriteListFragment favoriteListFragment = FavoriteListFragment.newInstance();
        // Each presenter is created with its fragment and not kept here; the order of the
        // fragments list sets the tab indices 0 and 1 used everywhere else.
        new FavoritePresenter(this, favoriteListFragment);
        fragments.add(favoriteListFragment);
        FollowListFragment followListFragment = FollowListFragment.newInstance();
        new FollowPresenter(this, followListFragment);
        fragments.add(followListFragment);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager()));
        currentTab = 0;
        // Set before the page listener is added, so onPageSelected does not run for the first
        // page.
        viewPager.setCurrentItem(currentTab);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Highlights the chosen tab's label and clears the other; positions other than 0
                // and 1 change no colors.
                if (position == 0) {
                    followTab.setTextColor(getResources().getColor(R.color.information_manage_tab_unselected));
                    followTab.setBackgroundColor(Color.TRANSPARENT);
                    favoriteTab.setTextColor(getResources().getColor(R.color.default_blue_color_v8));
                    favoriteTab.setBackgroundResource(R.drawable.activity_tab_bg_bottom);
                } else if (position == 1) {
                    favoriteTab.setTextColor(getResources().getColor(R.color.information_manage_tab_unselected));
                    favoriteTab.setBackgroundColor(Color.TRANSPARENT);
                    followTab.setTextColor(getResources().getColor(R.color.default_blue_color_v8));
                    followTab.setBackgroundResource(R.drawable.activity_tab_bg_bottom);
                }
                currentTab = position;
                // Replays the newly shown tab's stored flags onto the shared edit button; for
                // example, leaving an editing favorites tab for an empty follow tab hides the
                // button.
                List<Boolean> editStateList = editStates.get(currentTab);
                editButton.setVisibility(editStateList.get(0) ? View.VISIBLE : View.GONE);
                editButton.setEdit(editStateList.get(1));
                editButton.setEnabled(editStateList.get(2));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        contentView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 切换页面
            case R.id.favoriteTabLayout:
                viewPager.setCurrentItem(0);
                break;
            case R.id.followTabLayout:
                viewPager.setCurrentItem(1);
                break;
            // 编辑
            case R.id.editBtn:
                // Reads the stored flag rather than the button, so the toggle applies to the shown
                // tab only; the fragment, the button and the stored state are flipped together.
                boolean isEdit = editStates.get(currentTab).get(1);
                fragments.get(currentTab).setEditMode(!isEdit);
                editButton.setEdit(!isEdit);
                editStates.get(currentTab).set(1, !isEdit);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information_manage);
        SystemBarUtils.setAndroidNativeLightStatusBar(getWindow(), true);
        initViews();
    }

    @Override
    public void setEditButtonVisible(int position, boolean visible) {
        // Stores the state for tab 0 or 1 even when that tab is off screen, but moves the shared
        // button only for the shown tab; onPageSelected applies the stored value later.
        if (editStates.containsKey(position)) {
            editStates.get(position).set(0, visible);
        }
        if (position == currentTab) {
            editButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setEditButtonEditMode(int position, boolean editMode) {
        // A fragment calls this with false after a deletion, so the stored flag matches the
        // fragment having left edit mode.
        if (editStates.containsKey(position)) {
            editStates.get(position).set(1, editMode);
        }
        if (position == currentTab) {
            editButton.setEdit(editMode);
        }
    }

    @Override
    public void setEditButtonEnabled(int position, boolean enabled) {
        // Fragments disable the button while loading or deleting and enable it again when done.
        if (editStates.containsKey(position)) {
            editStates.get(position).set(2, enabled);
        }
        if (position == currentTab) {
            editButton.setEnabled(enabled);
        }
    }

    /**
     * Serves the fragments built in initTabs by index instead of creating new ones.
     */
    private class TabPagerAdapter extends FragmentStatePagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }
}
