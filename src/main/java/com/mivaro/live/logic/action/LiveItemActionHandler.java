/*
 * Supplies click and booking listeners for each kind of row in the live list and routes them to
 * navigation, appointment and statistics calls. getHolderType picks a listener factory by the
 * item's runtime class. The listeners open the video player, register or cancel an appointment
 * through AppointmentManager (refreshing the adapter on success), and report click events. The tab
 * type set through setTabType is shared state that selects the event ids and page titles, so it
 * must be set before any click can be reported. The wrapped fragment supplies the Context and, by
 * its class, the page tag.
 */
package com.mivaro.live.logic.action;

import android.support.v4.app.Fragment;
import android.widget.BaseAdapter;

import com.zalnera.androidphone.sport.utils.AppointmentManager;
import com.mivaro.live.entity.LiveListResultEntity;
import com.mivaro.live.logic.fragment.LiveCompetitionFragment;
import com.mivaro.live.logic.fragment.LiveHotFragment;
import com.mivaro.live.logic.model.DateHeaderItem;
import com.mivaro.live.logic.model.FavorDateHeaderItem;
import com.mivaro.live.logic.model.LiveListItem;
import com.mivaro.live.logic.model.LiveListVsItem;
import com.mivaro.live.logic.model.LiveVsItemAdapter;
import com.mivaro.live.logic.model.base.ItemHolderProvider;
import com.mivaro.live.logic.model.base.ListItem2;
import com.mivaro.live.logic.model.base.ListItemBinder;
import com.mivaro.live2.logic.activity.VideoPlayerDetailActivity;
import com.mivaro.sports.modulepublic.statistics.StatisticsUtils;
import com.mivaro.sports.modulepublic.utils.DateStyle;
import com.mivaro.sports.modulepublic.utils.DateUtil;
import com.mivaro.sports.modulepublic.utils.ToastUtils2;

import java.util.Date;
import java.util.List;

/**
 * 直播列表各类item的回调处理
 */
public class LiveItemActionHandler implements ItemHolderProvider {
    /**
     * Host fragment, used for its Context and, by its class, to pick the page tag passed to the
     * player.
     */
    protected Fragment fragment;

    /**
     * Defaults to 0, which matches neither typeAll nor typeRecommend, so no click is reported
     * until setTabType is called.
     */
    private int tabType;
    public final int typeAll = 1;
    public final int typeRecommend = 2;

    public LiveItemActionHandler(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public ListItemBinder.HolderType getHolderType(ListItem2 listItem2) {
        // Checked in this order with instanceof; the first match wins and any other item type gets
        // null.
        if (listItem2 instanceof LiveListItem) {
            return createSectionCallback();
        } else if (listItem2 instanceof LiveVsItemAdapter) {
            return createMatchCallback();
        } else if (listItem2 instanceof DateHeaderItem) {
            return createNoopCallback();
        } else if (listItem2 instanceof FavorDateHeaderItem) {
            return createBlankCallback();
        } else if (listItem2 instanceof LiveListVsItem) {
            return createItemCallback();
        }
        return null;
    }

    /**
     * 点击该item
     */
    private LiveListVsItem.LiveListVsItemListener<BaseAdapter> createItemCallback() {
        return new LiveListVsItem.LiveListVsItemListener<BaseAdapter>() {
            @Override
            public void onItemClick(LiveListVsItem.LiveListVsItemData item) {
                // Launches the live player for the item id before reporting the click.
                VideoPlayerDetailActivity.launchLive(fragment.getContext(),
                        true, item.getId(), null);

                // A null status becomes empty, which mapStatusCode turns into an empty event id.
                String status = item.getStatus() == null ? "" : item.getStatus();
                String pageTag = mapStatusCode(status);
                // Both tab branches report the same event id under a tab-specific page title; any
                // other tab value reports nothing.
                if (tabType == typeAll) {
                    reportItemClick(pageTag, "直播模块-直播列表页-体育SDK全部", item);
                } else if (tabType == typeRecommend) {
                    reportItemClick(pageTag, "直播模块-直播列表页-体育SDK推荐", item);
                }
            }

            @Override
            public void onAppoint(LiveListVsItem.LiveListVsItemData item, BaseAdapter baseAdapter) {
                // Only reports the event; unlike the section and match listeners, no appointment
                // call is made here.
                if (tabType == typeAll) {
                    reportItemClick("20000247", "直播模块-直播列表页-体育SDK全部", item);
                } else if (tabType == typeRecommend) {
                    reportItemClick("20000234", "直播模块-直播列表页-体育SDK推荐", item);
                }
            }

            @Override
            public void onCancelAppoint(LiveListVsItem.LiveListVsItemData item, BaseAdapter baseAdapter) {
                if (tabType == typeAll) {
                    reportItemClick("20000248", "直播模块-直播列表页-体育SDK全部", item);
                } else if (tabType == typeRecommend) {
                    reportItemClick("20000235", "直播模块-直播列表页-体育SDK推荐", item);
                }
            }
        };
    }

    protected DateHeaderItem.DateItemListener createNoopCallback() {
        return new DateHeaderItem.DateItemListener() {
            @Override
            public void onItemClick(DateHeaderItem.DateItem item) {

            }
        };
    }

    protected FavorDateHeaderItem.FavorDateItemListener createBlankCallback() {
        return new FavorDateHeaderItem.FavorDateItemListener() {
            @Override
            public void onItemClick(FavorDateHeaderItem.FavorDateItem item) {

            }
        };
    }

    /**
     * 点击正常的section Item
     */
    protected LiveListItem.LiveListListener<BaseAdapter> createSectionCallback() {
        return new LiveListItem.LiveListListener<BaseAdapter>() {
            @Override
            public void onItemClick(LiveListItem.LiveListItemData item) {
                // Opens the player by section id and passes the host page tag; the remaining
                // arguments are null or 0L.
                VideoPlayerDetailActivity.launchLiveSource(fragment.getContext(),
                        true, item.getSectionId(), null, null, 0L, null, getPageTag());
                String pageTag = mapStatusCode(item.getLiveStatus());
                if (tabType == typeAll) {
                    reportItemClick(pageTag, "直播模块-直播列表页-体育SDK全部", item);
                } else if (tabType == typeRecommend) {
                    reportItemClick(pageTag, "直播模块-直播列表页-体育SDK推荐", item);
                }
            }

            @Override
            public void onBook(LiveListItem.LiveListItemData item, BaseAdapter adapter) {
                // Books the section with its start time, end time and title; the adapter refreshes
                // once AppointmentManager reports success.
                loadSectionWithTime(item.getSectionId(), item.getTime(), item.getSectionEndTime(), item.getTitle(), adapter);
                if (tabType == typeAll) {
                    reportItemClick("20000247", "直播模块-直播列表页-体育SDK全部", item);
                } else if (tabType == typeRecommend) {
                    reportItemClick("20000234", "直播模块-直播列表页-体育SDK推荐", item);
                }
            }

            @Override
            public void onCancelBook(LiveListItem.LiveListItemData item, BaseAdapter adapter) {
                // Cancels through reportEvent with only the section id, then redraws the adapter
                // on success.
                loadAndNotify(item.getSectionId(), adapter);
                if (tabType == typeAll) {
                    reportItemClick("20000248", "直播模块-直播列表页-体育SDK全部", item);
                } else if (tabType == typeRecommend) {
                    reportItemClick("20000235", "直播模块-直播列表页-体育SDK推荐", item);
                }
            }
        };
    }

    /**
     * 点击正常的vs赛事Item
     */
    protected LiveVsItemAdapter.VsItemListener<BaseAdapter> createMatchCallback() {
        return new LiveVsItemAdapter.VsItemListener<BaseAdapter>() {
            @Override
            public void onItemClick(LiveVsItemAdapter.VsItemData item) {
                // Match rows open the player with item.getId(), while their click report uses
                // getMatchId and the first section id.
                VideoPlayerDetailActivity.launchLiveSource(fragment.getContext(),
                        true, item.getId(), null, null, 0L, null, getPageTag());

                String pageTag = mapStatusCode(item.getLiveStatus());
                if (tabType == typeAll) {
                    reportItemClick(pageTag, "直播模块-直播列表页-体育SDK全部", item);
                } else if (tabType == typeRecommend) {
                    reportItemClick(pageTag, "直播模块-直播列表页-体育SDK推荐", item);
                }

            }

            @Override
            public void onBook(LiveVsItemAdapter.VsItemData item, BaseAdapter adapter) {
                // Host and guest names form the appointment title, e.g. "A vs B"; a null name
                // appears as the text null through string concatenation.
                String name = item.getHostName() + " vs " + item.getGuestName();
                loadSectionWithTime(item.getId(), item.getStartTime(), item.getEndTime(), name, adapter);
                if (tabType == typeAll) {
                    reportItemClick("20000247", "直播模块-直播列表页-体育SDK全部", item);
                } else if (tabType == typeRecommend) {
                    reportItemClick("20000234", "直播模块-直播列表页-体育SDK推荐", item);
                }
            }

            @Override
            public void onCancelBook(LiveVsItemAdapter.VsItemData item, BaseAdapter adapter) {
                loadAndNotify(item.getId(), adapter);
                if (tabType == typeAll) {
                    reportItemClick("20000248", "直播模块-直播列表页-体育SDK全部", item);
                } else if (tabType == typeRecommend) {
                    reportItemClick("20000235", "直播模块-直播列表页-体育SDK推荐", item);
                }
            }
        };
    }

    /**
     * Parses both times with the YYYY_MM_DD_HH_MM_SS style and passes them, with the id and title,
     * to AppointmentManager.reportPeriodEvent, which calls back to redraw the adapter on success.
     */
    private void loadSectionWithTime(String sectionId, String startTime, String endTime, String name, final BaseAdapter adapter) {
        //参数解析
        Date startTimDate = DateUtil.parseDate(startTime, DateStyle.YYYY_MM_DD_HH_MM_SS);
        Date endTimDate = DateUtil.parseDate(endTime, DateStyle.YYYY_MM_DD_HH_MM_SS);

        // A missing start time shows a toast, but the call below still runs with a null start
        // date.
        if (startTimDate == null) {
            ToastUtils2.showToastText("没有开始时间");
        }

        AppointmentManager.reportPeriodEvent(fragment.getContext(), sectionId, "", name, startTimDate, endTimDate,
                new AppointmentManager.AppointmentCallback() {
                    @Override
                    public void onSuccess() {
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }
                });
    }

    /**
     * Sends an appointment event with only the id and refreshes the adapter when
     * AppointmentManager calls onSuccess.
     */
    private void loadAndNotify(String sectionId, final BaseAdapter adapter) {
        AppointmentManager.reportEvent(fragment.getContext(), sectionId, new AppointmentManager.AppointmentCallback() {
            @Override
            public void onSuccess() {
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable throwable) {

            }
        });
    }

    /**
     * Joins two ids with a colon, turning null into empty; e.g. joinIds(null, "42") gives ":42"
     * and joinIds("7", null) gives "7:".
     */
    protected static String joinIds(String id, String id1) {
        if (id == null) {
            id = "";
        }
        if (id1 == null) {
            id1 = "";
        }
        return String.format("%s:%s", id, id1);
    }


    /**
     * Returns live_1 for a LiveCompetitionFragment host, live_2 for a LiveHotFragment host, and
     * empty for any other fragment or a null one.
     */
    private String getPageTag() {
        String pageTag = "";
        if (fragment != null){
            if (fragment instanceof LiveCompetitionFragment){
                pageTag = "live_1";
            }else if (fragment instanceof LiveHotFragment){
                pageTag = "live_2";
            }
        }

        return pageTag;
    }

    /**
     * Maps a live status of "0", "1" or "2", combined with the tab type, to an event id; e.g.
     * status "1" on typeRecommend gives 20000232. Any other status or tab type, including a null
     * status, falls through to empty.
     */
    private String mapStatusCode(String liveStatus) {
        if ("0".equals(liveStatus)) {
            if (tabType == typeAll) {
                return "20000244";
            } else if (tabType == typeRecommend) {
                return "20000231";
            }
        } else if ("1".equals(liveStatus)) {
            if (tabType == typeAll) {
                return "20000245";
            } else if (tabType == typeRecommend) {
                return "20000232";
            }
        } else if ("2".equals(liveStatus)) {
            if (tabType == typeAll) {
                return "20000246";
            } else if (tabType == typeRecommend) {
                return "20000233";
            }
        }
        return "";
    }

    /**
     * Selects the event ids and page titles that every listener uses; the field is read at click
     * time, so a change also affects listeners created earlier.
     */
    public void setTabType(int type) {
        this.tabType = type;
    }

    private void reportItemClick(String eventId, String pageTag, LiveListItem.LiveListItemData item) {
        // Section rows pass null as the first id, so the label takes the form ":sectionId".
        StatisticsUtils.reportClick(eventId, pageTag, joinIds(null,item.getSectionId()), fragment.getContext());
    }

    private void reportItemClick(String eventId, String pageTag, LiveListVsItem.LiveListVsItemData item) {
        // Vs-list rows report only their own id, giving a label of the form "id:".
        StatisticsUtils.reportClick(eventId, pageTag, joinIds(item.getId(), null), fragment.getContext());
    }

    private void reportItemClick(String eventId, String pageTag, LiveVsItemAdapter.VsItemData item) {
        // The second part is the first live section's id, or empty when the list is null or empty;
        // e.g. match 9 with sections [s1, s2] reports "9:s1".
        String sectionId = "";
        List<LiveListResultEntity.LiveSection> ls = item.getLiveSectionList();
        if (ls != null && ls.size() > 0) {
            sectionId = ls.get(0).id;
        }
        StatisticsUtils.reportClick(eventId, pageTag, joinIds(item.getMatchId(), sectionId), fragment.getContext());
    }

    /**
     * Helper for subclasses that reports a click with only an event id and a title, without an id
     * label.
     */
    protected void reportClick(String eventId, String title) {
        StatisticsUtils.reportClick(eventId, title,fragment.getContext());
    }

}
