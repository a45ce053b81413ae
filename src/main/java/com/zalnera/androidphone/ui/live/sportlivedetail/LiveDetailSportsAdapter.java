/*
 * Backs a list of sports live-detail modules, optionally preceded by one banner ad at position 0.
 * Modules arrive as a map in setModules or one at a time in addModule, and they are re-sorted on
 * every refresh. When a banner exists, each module position is shifted by one. getView asks
 * LiveModuleViewFactory to build a view for the module's template. It then pushes the current
 * MatchSchedule, module and LiveSportsStatus into any LiveModuleView, so status and data set
 * before a redraw take effect on the next bind.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.ad.layout.CommonAdWrapper;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.CompetitionData;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.MatchSchedule;
import com.zalnera.androidphone.ui.live.sportlivedetail.remote.LiveDetailLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class LiveDetailSportsAdapter extends BaseAdapter {
    private Context context;
    /**
     * Ensures the "start" ad track is sent once per banner; it is reset whenever a new banner is
     * set.
     */
    private boolean adStarted = false;
    private CommonAdWrapper bannerAd;
    private LiveDetailInterface detailInterface;
    private MatchSchedule competitionData;
    /**
     * Sorted by CompetitionData's natural order each time notifyDataSetChanged runs.
     */
    private List<CompetitionData> modules;
    private LiveSportsStatus status;

    private boolean hasBannerAd() {
        return bannerAd != null;
    }

    public LiveDetailSportsAdapter(Context context, LiveDetailInterface detailInterface) {
        this.context = context;
        this.detailInterface = detailInterface;
        modules = new ArrayList<CompetitionData>();
    }

    private void sortModules() {
        if (modules != null) {
            Collections.sort(modules);
        }
    }

    private boolean isBannerPosition(int position) {
        return bannerAd != null && position == 0;
    }

    /**
     * Maps an adapter position to a module. With a banner, position 0 returns null and position 3
     * maps to module index 2. Without a banner, position 3 maps to index 3. Out-of-range positions
     * return null.
     */
    public CompetitionData getModule(int position) {
        CompetitionData data = null;
        if (!isBannerPosition(position)) {
            if (hasBannerAd()) {
                position -= 1;
            }
            if (modules != null && position >= 0 && position < modules.size()) {
                data = modules.get(position);
            }
        }
        return data;
    }

    /**
     * Passing null only hides the current wrapper and keeps it, so position 0 stays reserved and
     * getView puts an empty LinearLayout there. Any exception is logged and swallowed.
     */
    public void setBannerAd(CommonAdWrapper bannerAd) {
        try {
            if (bannerAd == null) {
                this.bannerAd.setVisibility(View.GONE);
            } else {
                adStarted = false;
                this.bannerAd = bannerAd;
                this.bannerAd.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            LogUtils.debug("setTopBannerAd: " + e.getMessage());
        }
    }

    /**
     * The status reaches module views only on their next getView; this call does not refresh the
     * list.
     */
    public void setStatus(LiveSportsStatus status) {
        this.status = status;
    }

    /**
     * A null map leaves the modules and the view untouched but still replaces competitionData.
     * Otherwise the list is rebuilt from the map values, then re-sorted and redrawn.
     */
    public void setModules(MatchSchedule competitionData, Map<String, CompetitionData> modules) {
        this.competitionData = competitionData;
        if (modules != null) {
            this.modules.clear();
            this.modules.addAll(modules.values());
            notifyDataSetChanged();
        }
    }

    /**
     * A module with the same templateId is replaced rather than duplicated, so each template
     * appears at most once through this path.
     */
    public void addModule(CompetitionData module) {
        if (module != null) {
            CompetitionData sameTypeModule = LiveDetailLoader.findModuleByType(module.templateId, this.modules);
            if(sameTypeModule != null){
                modules.remove(sameTypeModule);
            }
            this.modules.add(module);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        int size = 0;
        if (modules != null) {
            size = modules.size();
        }
        if (hasBannerAd()) {
            size += 1;
        }
        return size;
    }

    @Override
    public Object getItem(int position) {
        return getModule(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The banner type is tabIndexes.size(), one past the template indexes, so it never collides
     * with them and matches getViewTypeCount.
     */
    @Override
    public int getItemViewType(int position) {
        int type = 0;
        if (isBannerPosition(position)) {
            type = LiveDetailLoader.tabIndexes.size();
        } else {
            CompetitionData module = getModule(position);
            try {
                type = LiveDetailLoader.tabIndexes.get(module.templateId);
            } catch (Exception e) {
                // unknown or missing template keeps type 0
            }
        }
        return type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        if (isBannerPosition(position)) {
            LogUtils.info("TYPE_BANNER_AD");
            // A hidden banner is replaced at its position by an empty LinearLayout, which is never
            // cached.
            if (bannerAd.getVisibility() == View.GONE) {
                view = new LinearLayout(context);
            } else {
                if (!adStarted) {
                    bannerAd.sendAdTrack("start");
                    adStarted = true;
                }
                view = bannerAd;
            }
        } else {
            CompetitionData module = getModule(position);
            // A view is built only when none is recycled. The list recycles by view type, so a
            // recycled view came from the same template type and is simply refilled below.
            if (convertView == null) {
                view = LiveModuleViewFactory.createModuleView(context, module, detailInterface, competitionData);
            } else {
                view = convertView;
            }
            // Data is pushed on every bind, so a recycled module view shows the current module,
            // schedule and status.
            if (view instanceof LiveModuleView) {
                ((LiveModuleView) view).setCompetitionData(competitionData);
                ((LiveModuleView) view).setModuleData(module);
                ((LiveModuleView) view).setStatus(status);
            }
        }

        return view;
    }

    @Override
    public int getViewTypeCount() {
        return LiveDetailLoader.tabIndexes.size() + 1;
    }

    /**
     * Sorting here means every data-change path, including calls from outside, reorders modules
     * before the list redraws.
     */
    @Override
    public void notifyDataSetChanged() {
        sortModules();
        super.notifyDataSetChanged();
    }
}
