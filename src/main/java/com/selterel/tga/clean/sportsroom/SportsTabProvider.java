/*
 * Supplies the sports room's tab titles and pages, switching between a four-tab set and a five-tab
 * set. The pages are created once and cached in a five-slot array. Each buildFragments call picks
 * from that array using the current 1-based index list, so switchTabs has to run before
 * buildFragments for a change to show.
 */
package com.selterel.tga.clean.sportsroom;

import android.support.v4.app.Fragment;

import com.selterel.lzroom.tab.distinguished.DistinguishedFragment;
import com.selterel.tga.clean.liveroom.LiveInputView;
import com.selterel.tga.clean.liveroom.host.HostFragment;
import com.selterel.tga.clean.liveroom.webview.ActWebViewFragment;
import com.selterel.tga.clean.sportsroom.rank.SportRankPageFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理赛事直播间的 tab 页面，
 * 根据是否有竞猜决定显示哪些 tab
 */
public class SportsTabProvider {

    private List<Fragment> fragmentList;
    private String[][] tabTitles = {{"聊天", "主播", "排行榜", "贵宾席"}, {"聊天", "主播", "排行榜", "竞猜", "贵宾席"}};
    /**
     * 1-based positions into fragments, kept aligned with tabTitles. For example, {1,2,3,5}
     * selects slots 0, 1, 2 and 4 and leaves out the web view page in slot 3, which the five-tab
     * set adds as its fourth tab.
     */
    private int[][] tabIndexes = {{1, 2, 3, 5}, {1, 2, 3, 4, 5}};
    private String[] currentTitles = tabTitles[0];
    private int[] currentTabIndexes = tabIndexes[0];
    private LiveInputView liveRoomParam;
    private SportsRoomView hostParam;

    private Fragment[] fragments;

    public SportsTabProvider(LiveInputView liveRoom, SportsRoomView sportsRoomView) {
        liveRoomParam = liveRoom;
        this.hostParam = sportsRoomView;
    }

    /**
     * 根据是否有竞猜切换 tab
     *
     * @param hasQuiz 是否包含竞猜 tab
     */
    public void switchTabs(boolean hasQuiz) {
        currentTitles = hasQuiz ? tabTitles[1] : tabTitles[0];
        currentTabIndexes = hasQuiz ? tabIndexes[1] : tabIndexes[0];
    }

    /**
     * 获取当前的tab
     */
    public String[] getTitles() {
        return currentTitles;
    }

    /**
     * 构建tab数据
     */
    public List<Fragment> buildFragments() {
        // The list is rebuilt on every call, while the fragment instances in fragments are reused.
        fragmentList = new ArrayList<>();
        if (fragments == null) {
            SportsChatListFragment chatListFragment = new SportsChatListFragment();
            chatListFragment.bindSportsManager(hostParam);

            HostFragment hostFragment = new HostFragment();

            SportRankPageFragment rankPageFragment = new SportRankPageFragment();
            rankPageFragment.setSportController(hostParam);

            ActWebViewFragment webViewFragment = new ActWebViewFragment();
            webViewFragment.setListener(hostParam);

            fragments = new Fragment[5];
            fragments[0] = chatListFragment;
            fragments[1] = hostFragment;
            fragments[2] = rankPageFragment;
            fragments[3] = webViewFragment;
            fragments[4] = new DistinguishedFragment();
        }
        ((SportsChatListFragment)fragments[0]).bindSportsManager(hostParam);
        for (int i : currentTabIndexes){
            fragmentList.add(fragments[i-1]);
        }
        return fragmentList;
    }

    /**
     * Returns null until buildFragments has run at least once.
     */
    public List<Fragment> getFragmentList() {
        return fragmentList;
    }
}
