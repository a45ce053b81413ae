/*
 * Builds the two pages of a challenge for a ViewPager: page 0 lists the stage's missions, and
 * every later position shows its rewards. The adapter keeps the titles, tasks and rewards it was
 * given, and passes the tasks or the rewards to a new page fragment whenever the pager asks for
 * one. The mission page carries its tasks as a serialized list in its arguments and rebuilds its
 * rows from that list each time its view is created.
 */
package com.selterel.tga.clean.challenges;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selterel.basedomain.entity.clean.HostMissionEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The two pages of the challenge: the current stage's missions, then its rewards.
 */
public class ChallengeViewPagerAdapter extends FragmentPagerAdapter {

    /**
     * Page titles; their count, capped at two, is the number of pages.
     */
    private final String[] titles;
    private final List<HostMissionEntity.Tasks> tasks;
    private final HostMissionEntity.Rewards rewards;

    public ChallengeViewPagerAdapter(FragmentManager fm, String[] titles, List<HostMissionEntity.Tasks> tasks,
                                     HostMissionEntity.Rewards rewards) {
        super(fm);
        this.titles = titles;
        this.tasks = tasks;
        this.rewards = rewards;
    }

    @Override
    public Fragment getItem(int position) {
        // Only position 0 is the mission list; any other position, in practice 1, gets the rewards
        // page.
        if (position == 0) {
            return MissionListFragment.newInstance(tasks);
        }
        return ChallengeRewardFragment.newInstance(rewards);
    }

    @Override
    public int getCount() {
        // No titles means no pages, and titles beyond two are ignored: three titles still give two
        // pages, so getItem never sees position 2.
        return titles == null ? 0 : Math.min(titles.length, 2);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    /**
     * One row per mission: its title, description and progress as achieved/required.
     */
    public static class MissionListFragment extends Fragment {

        public static MissionListFragment newInstance(List<HostMissionEntity.Tasks> tasks) {
            MissionListFragment fragment = new MissionListFragment();
            Bundle args = new Bundle();
            // Copying into an ArrayList makes the list Serializable for the Bundle; a null list
            // becomes empty, so the page then shows no rows.
            args.putSerializable("tasks", tasks == null ? new ArrayList<HostMissionEntity.Tasks>() : new ArrayList<>(tasks));
            fragment.setArguments(args);
            return fragment;
        }

        @SuppressWarnings("unchecked")
        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            ScrollView scroll = new ScrollView(inflater.getContext());
            LinearLayout list = new LinearLayout(inflater.getContext());
            list.setOrientation(LinearLayout.VERTICAL);
            scroll.addView(list);
            List<HostMissionEntity.Tasks> tasks = getArguments() == null ? null
                    : (List<HostMissionEntity.Tasks>) getArguments().getSerializable("tasks");
            // Ten density-independent pixels converted to pixels: at density 3.0 this gives 30.
            int pad = (int) (10 * getResources().getDisplayMetrics().density);
            if (tasks != null) {
                for (HostMissionEntity.Tasks task : tasks) {
                    TextView row = new TextView(inflater.getContext());
                    row.setPadding(pad, pad, pad, pad);
                    // A row reads as title, two spaces, then achieved/required, e.g. "X  3/5",
                    // with the description on a second line only when there is one.
                    row.setText(task.getTitle() + "  " + task.getAchieve() + "/" + task.getRequire()
                            + (task.getDescription() == null ? "" : "\n" + task.getDescription()));
                    list.addView(row);
                }
            }
            return scroll;
        }
    }
}
