/*
 * Shows a sports room's rank lists in two pager tabs, one per club, plus rule texts and pk points
 * from SportRankPresenter. A valid SportAgainstModel given through setSportModel drives initData.
 * Its first run builds two contribute list fragments, the pager adapter and the tab layout, and
 * every run hands the room type and model to the presenter and asks it to load. Results come back
 * through the SportRankView methods, and pk points go on to the sports room controller.
 */
package com.selterel.tga.clean.sportsroom.rank;

import android.content.res.Configuration;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import cn.calvavel.customtablayout.SimplePagerTabLayout;
import cn.calvavel.customtablayout.TabViewFactory;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selterel.basedomain.entity.clean.RankItem;
import com.selterel.basedomain.entity.clean.sport.SportAgainstModel;
import com.selterel.tga.R;
import com.selterel.tga.clean.base.fragment.MvpFragment;
import com.selterel.tga.clean.base.presenter.PresenterLifecycle;
import com.selterel.tga.clean.contributelist.tabcontribute.QtTabContributeListFragment;
import com.selterel.tga.clean.contributelist.tabcontribute.TabContributeListFragment;
import com.selterel.tga.clean.sportsroom.SportsRoomView;
import com.selterel.tga.clean.sportsroom.view.PkTextListView;
import com.selterel.tga.clean.sportsroom.view.TeamTextItem;
import com.selterel.util.image.ImageLoader2;
import com.selterel.utils.log.Logger2;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 排名列表
 */

public class SportRankTabFragment extends MvpFragment implements SportRankView {
    /**
     * Set by initInject; createPresenter hands this same instance to the base fragment.
     */
    @Inject
    SportRankPresenter presenter;

    @BindView(com.selterel.tga.R.id.year)
    SimplePagerTabLayout tabLayout;
    @BindView(com.selterel.tga.R.id.month)
    ViewPager viewPager;
    /**
     * Looked up in initView; it stays null until then, and showRuleTexts does nothing while it is.
     */
    private PkTextListView textLayout;

    /**
     * Null until the first initData with a valid model; once set, the pager setup is not repeated.
     */
    private TabPagerAdapter pagerAdapter;

    private SportAgainstModel sportModel;

    /**
     * Page 0 shows the yesterday list and page 1 the total list; showRankList writes to these two
     * indices.
     */
    private List<TabContributeListFragment> tabFragments = new ArrayList<>();
    //主客队颜色
    private int[] teamColors = {R.color.first_team_color, R.color.second_team_color};

    /**
     * Passed to the presenter as the rank type; while it is 0, loadRankList starts nothing.
     */
    private int roomType;

    //是否横屏
    private boolean landscape;

    private SportsRoomView sportController;

    private int getLandscapeLayout() {
        return R.layout.tab_fragment_sport_rank_land_v2;
    }

    protected SportRankPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void initInject() {
        super.initInject();
        initCommon().inject(this);
    }

    public void setSportModel(SportAgainstModel sportModel) {
        // Null or invalid models are ignored and the previous model kept.
        if (sportModel == null || !sportModel.isValid()) {
            return;
        }
        this.sportModel = sportModel;
        // Before the view is attached the model is only stored.
        if (hasAttachView()) {
            initData();
        }
    }

    public void setSportModelWithType(SportAgainstModel model, int roomType) {
        // setSportModel runs first, so an initData it triggers hands the previous roomType to the
        // presenter; the new type is passed right after.
        setSportModel(model);
        this.roomType = roomType;
        if (presenter != null) {
            presenter.setRankType(roomType);
        }
    }

    public void setSportController(SportsRoomView sportController) {
        this.sportController = sportController;
    }

    @Override
    public void showRuleTexts(List<TeamTextItem> ruleTexts) {
        if (textLayout == null) {
            return;
        }
        // A null or empty list hides the pk bar; otherwise the bar is shown with the texts.
        if (ruleTexts != null && ruleTexts.size() > 0) {
            textLayout.setPkBarVisible(true);
            textLayout.setTextList(ruleTexts);
        } else {
            textLayout.setPkBarVisible(false);
        }
    }

    @Override
    public void showRankList(List<RankItem> yestodayList, List<RankItem> totalList) {
        // Needs initData to have created both tab fragments; before that, get(0) throws
        // IndexOutOfBoundsException.
        tabFragments.get(0).showRankList(yestodayList);
        tabFragments.get(1).showRankList(totalList);
    }

    /**
     * getLayout reads this flag, so it must be set before the view is created to pick the
     * landscape layout.
     */
    public void setLandscape(boolean landscape) {
        this.landscape = landscape;
    }

    @Override
    public void updatePkPoints(List<Long> pkPoints) {
        Logger2.d("updatePkPoint：" + pkPoints);
        if (sportController != null) {
            // The pk point values go to the controller's setUserIds; without a controller they are
            // only logged.
            sportController.setUserIds(pkPoints);
        }
    }


    @Override
    protected PresenterLifecycle createPresenter() {
        return getPresenter();
    }

    @Override
    protected int getLayout() {
        return landscape ? getLandscapeLayout() : R.layout.tab_fragment_sport_rank;
    }

    @Override
    protected void initData() {
        // Nothing is built or loaded without a valid model.
        if (sportModel == null || !sportModel.isValid()) {
            return;
        }
        if (pagerAdapter == null) {
            // Full screen comes from the orientation at the moment the tabs are first built; later
            // initData runs do not rebuild them.
            boolean isFullScreen = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
            // Two fragments, both with contribute type 3; their order decides which list each page
            // shows.
            tabFragments.add(QtTabContributeListFragment.getInstance().withFullScreen(isFullScreen).withContributeType(3).createFragment());
            tabFragments.add(QtTabContributeListFragment.getInstance().withFullScreen(isFullScreen).withContributeType(3).createFragment());

            pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
            viewPager.setAdapter(pagerAdapter);
            // A limit of 3 is above the two pages, so both pages stay created once loaded.
            viewPager.setOffscreenPageLimit(3);
            tabLayout.setViewPager(viewPager);

            tabLayout.setOnPageChangedListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    // position indexes teamColors, so page 0 takes the first team color and page 1
                    // the second.
                    tabLayout.setIndicatorColor(getResources().getColor(teamColors[position]));
                }

            });
        }

        // Runs on every initData, not only the first; repeated loadRankList calls are absorbed by
        // the presenter's loading flag.
        if (presenter != null) {
            presenter.setRankType(roomType);
            presenter.setSportModel(sportModel);
            presenter.loadRankList();
        }

    }


    /**
     * Supplies the two tab fragments as pages and builds each tab view from the matching club of
     * the current model.
     */
    private class TabPagerAdapter extends FragmentPagerAdapter implements TabViewFactory {
        private List<View> tabViews = new ArrayList<>();
        /**
         * Index 0 uses the left tab layout and index 1 the right; an index of 2 or more is out of
         * range.
         */
        private int[] tabLayouts = new int[]{R.layout.tab_sport_left, R.layout.tab_sport_right};
        private LayoutInflater inflater;

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
            // Calls getActivity, so the adapter can only be built while the fragment is attached
            // to an activity.
            inflater = getActivity().getLayoutInflater();
        }

        private SportAgainstModel.ClubInfo getClubInfo(int position) {
            if (sportModel == null) {
                return null;
            }
            // Position 0 maps to club A and any other position to club B.
            return (position == 0 ? sportModel.getClubA() : sportModel.getClubB());
        }

        @Override
        public View createTabView(int index, ViewGroup parent) {
            View tabView = null;
            // Views are cached by index, but a new view is appended rather than stored at its
            // index, so the cache only lines up when tabs are first requested in the order 0, 1.
            if (tabViews.size() > index) {
                tabView = tabViews.get(index);
            }

            if (tabView == null) {
                tabView = inflater.inflate(tabLayouts[index], parent, false);
                tabViews.add(tabView);
            }


            // Club name and logo are bound again on every call, so a cached tab view shows the
            // current model's clubs; with no model the view is returned unfilled.
            SportAgainstModel.ClubInfo clubInfo = getClubInfo(index);
            if (clubInfo != null) {
                TextView tvTeam = (TextView) tabView.findViewById(R.id.tv_team);
                SimpleDraweeView imgVsTwoTeam = (SimpleDraweeView) tabView.findViewById(R.id.img_team);
                ImageLoader2.loadImage(imgVsTwoTeam, clubInfo.getSmallLogo());
                tvTeam.setText(clubInfo.getClubName());
            }
            return tabView;
        }

        @Override
        public int getCount() {
            // The page count follows tabFragments, which holds 2 entries after setup.
            return tabFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return tabFragments.get(position);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger2.log("sportTab:destoryview");
    }

    @Override
    public void onUiVisible(boolean isVisibleToUser) {
        super.onUiVisible(isVisibleToUser);
        // A load is requested whenever the fragment is shown or hidden while attached; the
        // presenter ignores it after its first request or while the type is 0.
        if (hasAttachView()) {
            presenter.loadRankList();
        }
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        // textLayout is not bound by the view binder and is looked up here by id.
        textLayout = (PkTextListView) rootView.findViewById(R.id.textLayout);
    }
}
