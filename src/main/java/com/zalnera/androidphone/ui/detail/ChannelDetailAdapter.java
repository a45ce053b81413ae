/*
 * Feeds a detail screen's expandable list, with one group per entry of items, where each entry's
 * integer type picks the header view and its data is what getGroup returns. getChildrenCount and
 * getChildType turn that data into rows, so a type-4 episode group becomes a window of episodes,
 * an optional ad row and a trailing show-all row. getChild casts the same data by type, and
 * getChildView builds each row from it. The setters only store state (offsets, selection, playing
 * index, ad wrappers) that is read at the next bind, except the banner ad setters, which also
 * overwrite slots 0 and 17 of the caller's items list.
 */
package com.zalnera.androidphone.ui.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;

import com.zalnera.android.data.commentsv3.model.FeedBeanModel;
import com.zalnera.android.data.model.AppMustRecommandResult;
import com.zalnera.android.data.model.Catalog;
import com.zalnera.androidphone.ui.detail.model.data.LiveRecmdModel;
import com.zalnera.android.data.model.ChannelCollection;
import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.android.data.model.ChannelGroup;
import com.zalnera.android.data.model.RecommendResult;
import com.zalnera.android.data.model.VideoEx;
import com.zalnera.android.data.promotion.Promotion;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ad.layout.CommonAdWrapper;
import com.zalnera.androidphone.comment.SendCommentView;
import com.zalnera.androidphone.ui.detail.callback.DetailView;
import com.zalnera.androidphone.ui.detail.callback.DialogActions;
import com.zalnera.androidphone.ui.detail.callback.FeedDialogCallback;
import com.zalnera.androidphone.ui.detail.layout.GroupTitle;
import com.zalnera.androidphone.ui.detail.layout.ShowAllView;
import com.zalnera.androidphone.ui.detail.layout.brief.DramaBriefIntroView;
import com.zalnera.androidphone.ui.detail.layout.category.CategoryRecommendView;
import com.zalnera.androidphone.ui.detail.layout.comment.DramaCommentChildItemView;
import com.zalnera.androidphone.ui.detail.layout.comment.DramaCommentItemView;
import com.zalnera.androidphone.ui.detail.layout.comment.DramaCommentTitle;
import com.zalnera.androidphone.ui.detail.layout.comment.DramaEmptyCommentView;
import com.zalnera.androidphone.ui.detail.layout.comment.ShowAllCommentView;
import com.zalnera.androidphone.ui.detail.layout.recommend.DramaRecommendView;
import com.zalnera.androidphone.ui.detail.layout.recommend.LiveRecommendView;
import com.zalnera.androidphone.ui.detail.layout.recommend.ShortDramaRecommendView;
import com.zalnera.androidphone.ui.detail.layout.serials.SerialsDramaTitle;
import com.zalnera.androidphone.ui.detail.layout.serials.SerialsNumDramaView;
import com.zalnera.androidphone.ui.detail.layout.serials.SerialsTextDramaView;
import com.zalnera.androidphone.ui.detail.layout.serials.ShortSerialsDramaView;
import com.zalnera.androidphone.ui.detail.layout.serials.VarietyShowSerialView;
import com.zalnera.androidphone.ui.detail.layout.star.DramaStarView;
import com.zalnera.androidphone.ui.detail.layout.suning.BannerView;
import com.zalnera.androidphone.ui.detail.layout.suning.GoodsView;
import com.zalnera.androidphone.ui.detail.layout.suning.SuningBookView;
import com.zalnera.androidphone.ui.detail.layout.titbit.DramaSongView;
import com.zalnera.androidphone.ui.detail.layout.titbit.DramaTitbitView;
import com.zalnera.androidphone.ui.detail.layout.titbit.DramaTitbitView2;
import com.zalnera.androidphone.ui.detail.layout.titbit.ShortDramaTidbitView;
import com.zalnera.androidphone.ui.detail.layout.topic.DramaTopicRecommendView;
import com.zalnera.androidphone.ui.detail.layout.topic.DramaTopicVoteView;
import com.zalnera.androidphone.ui.detail.layout.vip.VipEntryView;
import com.zalnera.androidphone.ui.detail.model.DetailBannerModel;
import com.zalnera.androidphone.ui.detail.model.data.DetailItemModel;
import com.zalnera.androidphone.ui.detail.model.data.ShortDramaSupportModel;
import com.zalnera.androidphone.ui.detail.model.data.Topic;
import com.zalnera.androidphone.ui.detail.promotion.PromotionImageTextView;
import com.zalnera.androidphone.ui.detail.promotion.PromotionImageView;
import com.zalnera.androidphone.ui.detail.promotion.PromotionTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Each group type handled here maps to one header view, and each child type to one row view, so a
 * new type must be added to getGroupView or getChildType and getChildView, and kept below the
 * counts those methods' companions return.
 */
public class ChannelDetailAdapter extends BaseExpandableListAdapter {

    /**
     * 上下文
     */
    private Context context;

    /**
     * Detail info bound into most headers and rows, separate from the per-group data stored in
     * items.
     */
    private ChannelDetailInfo channelInfo;
    /**
     * Full episode list passed to serial views, alongside the group's own list, so that they can
     * resolve selection and playing state.
     */
    private ArrayList<VideoEx> videos;
    /**
     * Group model list, shared with the caller and mutated in place by setBannerAd (slot 17) and
     * setTopBannerAd (slot 0), so it must hold at least 18 entries before either is called.
     */
    private List<DetailItemModel> items;
    private DialogActions detailClickListener;
    private DetailSelectFragment.PlayerCallback selectListener;
    private VideoEx currentVideo;
    private DetailView videoActionListener;
    private DetailSelectFragment.DialogProvider seriesSelectListener;
    private FeedDialogCallback commentListener;
    private ShowAllCommentView.ShowAllListener showAllCommentListener;
    private SendCommentView.SendCommentListener sendCommentListener;
    private RecommendResult recommendResult;
    private GroupViewListener groupViewListener;
    private ShortDramaSupportModel shortDramaSupport;
    /**
     * Passed unchanged to DramaTopicVoteView together with the group's Topic data.
     */
    private long topicId;

    /**
     * Passed to SerialsDramaTitle when the serial headers of types 4, 5, 13 and 14 are bound.
     */
    private int titleIndex;

    /**
     * When false, getGroupType reports -1 for types 18 and 28, so their headers fall to the empty
     * default view.
     */
    private boolean groupsVisible = true;
    /**
     * Passed to DramaBriefIntroView with briefInfo and briefMode.
     */
    private int briefIndex;
    /**
     * Passed to the variety and number serial views of child types 10 and 11.
     */
    private boolean expanded = false;
    /**
     * First episode index of the visible window in a type-4 group with more than six videos;
     * getChild adds it to the child position.
     */
    private int serialOffset = 0;
    /**
     * Last episode index of that window; the row whose index is serialEnd + 1 becomes the show-all
     * row, which is why getChildrenCount adds two to the width of the window.
     */
    private int serialEnd = 0;
    /**
     * Same windowing as serialOffset, applied to type-16 tidbit groups with more than three
     * entries.
     */
    private int categoryOffset = 0;
    /**
     * End of the tidbit window; the index categoryEnd + 1 maps to show-all child type 8.
     */
    private int categoryEnd = 0;
    /**
     * Passed to DramaBriefIntroView; -1 is its initial value here.
     */
    private int briefMode = -1;
    /**
     * Ad view returned directly as the type-29 header; it is non-null only while setBannerAd has
     * placed type 29 in slot 17.
     */
    private CommonAdWrapper bannerAd;
    /**
     * Ensures the "start" track is sent once per wrapper; setBannerAd clears it so a new wrapper
     * reports again.
     */
    private boolean bannerAdStarted = false;
    /**
     * When non-null, child position 2 of a type-4 group becomes an ad row and later episodes shift
     * down by one.
     */
    private CommonAdWrapper serialAd;
    private boolean serialAdStarted = false;

    /**
     * -1 means no serial selected; the value is forwarded to the serial and show-all views.
     */
    private int selectedSerial = -1;
    private int selectedItem = -1;
    private int textIndex;
    /**
     * -1 means nothing is marked as playing; forwarded to the serial, brief and song views.
     */
    private int playingIndex = -1;
    private boolean serialEnabled = false;
    private CommonAdWrapper topBannerAd;
    private boolean topBannerAdStarted = false;

    /**
     * Extra brief entry passed only to DramaBriefIntroView.
     */
    private ChannelGroup.Entry2 briefInfo;

    /**
     * Stores references only; items is not copied, so later ad setters change the caller's list,
     * and the offsets, selections and ads keep their defaults until set.
     */
    public ChannelDetailAdapter(Context context, ChannelDetailInfo channelInfo, ArrayList<VideoEx> videos, List<DetailItemModel> items, DialogActions detailClickListener, DetailSelectFragment.PlayerCallback selectListener,
                                VideoEx currentVideo, DetailView videoActionListener, DetailSelectFragment.DialogProvider seriesSelectListener, FeedDialogCallback commentListener, ShowAllCommentView.ShowAllListener showAllCommentListener, SendCommentView.SendCommentListener sendCommentListener) {
        this.context = context;
        this.channelInfo = channelInfo;
        this.videos = videos;
        this.items = items;
        this.detailClickListener = detailClickListener;
        this.selectListener = selectListener;
        this.currentVideo = currentVideo;
        this.videoActionListener = videoActionListener;
        this.seriesSelectListener = seriesSelectListener;
        this.commentListener = commentListener;
        this.showAllCommentListener = showAllCommentListener;
        this.sendCommentListener = sendCommentListener;
    }

    /**
     * Types 18 and 28 are the comment title and empty-comment headers in getGroupView, the only
     * groups that setGroupsVisible can hide; neither has children here.
     */
    private boolean isCollapsibleType(int type) {
        return type == 18 || type == 28;
    }

    public void setSerialOffset(int serialOffset) {
        this.serialOffset = serialOffset;
    }

    public void setTopicId(long topicId) {
        this.topicId = topicId;
    }

    public void setChannelInfo(ChannelDetailInfo channelInfo) {
        this.channelInfo = channelInfo;
    }

    /**
     * Swaps the data references only; the windows, selection, playing index and ads are not reset,
     * so callers must update them when the new lists differ in size.
     */
    public void updateData(ChannelDetailInfo channelInfo, ArrayList<VideoEx> videos, List<DetailItemModel> items, VideoEx currentVideo) {
        this.channelInfo = channelInfo;
        this.videos = videos;
        this.items = items;
        this.currentVideo = currentVideo;
    }

    public void setRecommendResult(RecommendResult recommendResult) {
        this.recommendResult = recommendResult;
    }

    public void setCurrentVideo(VideoEx currentVideo) {
        this.currentVideo = currentVideo;
    }

    public void setBriefInfo(ChannelGroup.Entry2 briefInfo) {
        this.briefInfo = briefInfo;
    }

    /**
     * Switches slot 17 between banner type 29 and type 0, which renders as an empty default
     * header; the list needs at least 18 entries or set throws.
     */
    public void setBannerAd(CommonAdWrapper adWrapper) {
        if (adWrapper != null) {
            items.set(17, new DetailItemModel(29));
            // Cleared so that the first bind of the new wrapper in getGroupView sends its "start"
            // track.
            bannerAdStarted = false;
            this.bannerAd = adWrapper;
            this.bannerAd.setVisibility(View.VISIBLE);
        } else {
            // With no wrapper, slot 17 becomes a type-0 placeholder, and any previous wrapper is
            // hidden and dropped so that getGroupView never reaches a null bannerAd.
            items.set(17, new DetailItemModel(0));
            if (bannerAd != null) {
                bannerAd.setVisibility(View.GONE);
                this.bannerAd = null;
            }
        }
    }

    public void setGroupViewListener(GroupViewListener groupViewListener) {
        this.groupViewListener = groupViewListener;
    }

    public void setShortDramaSupport(ShortDramaSupportModel shortDramaSupport) {
        this.shortDramaSupport = shortDramaSupport;
    }

    public void setVideos(ArrayList<VideoEx> videos) {
        this.videos = videos;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void setSerialEnd(int serialEnd) {
        this.serialEnd = serialEnd;
    }

    /**
     * Same scheme as setBannerAd but for slot 0 and group type 36, so the list must not be empty.
     */
    public void setTopBannerAd(CommonAdWrapper adWrapper) {
        if (adWrapper != null) {
            this.items.set(0, new DetailItemModel(36));
            this.topBannerAd = adWrapper;
            topBannerAdStarted = false;
            this.topBannerAd.setVisibility(View.VISIBLE);
        } else {
            this.items.set(0, new DetailItemModel(0));
            if (topBannerAd != null) {
                topBannerAd.setVisibility(View.GONE);
                this.topBannerAd = null;
            }
        }
    }

    public void setGroupsVisible(boolean groupsVisible) {
        this.groupsVisible = groupsVisible;
    }

    public void setCategoryOffset(int categoryOffset) {
        this.categoryOffset = categoryOffset;
    }

    /**
     * Does not touch items: the ad row only appears through getChildrenCount, getChild and
     * getChildType checking serialAd for type-4 groups.
     */
    public void setSerialAd(CommonAdWrapper serialAd) {
        if (serialAd != null) {
            this.serialAd = serialAd;
            serialAdStarted = false;
        } else {
            this.serialAd = null;
        }
    }

    public void setSerialEnabled(boolean serialEnabled) {
        this.serialEnabled = serialEnabled;
    }

    public void setCategoryEnd(int categoryEnd) {
        this.categoryEnd = categoryEnd;
    }

    public void setTitleIndex(int titleIndex) {
        this.titleIndex = titleIndex;
    }

    public void setBriefIndex(int briefIndex) {
        this.briefIndex = briefIndex;
    }

    public void setSelectedItem(int selectedItem) {
        this.selectedItem = selectedItem;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {

        // Episode groups: with an ad, child 2 is the ad row and has no VideoEx, children 0 and 1
        // map directly, and later children shift back one before serialOffset is added.
        if (getGroup(groupPosition) != null && items.get(groupPosition).getType() == 4) {
            int start = serialAd == null ? 0 : 1;
            if(start > 0 && childPosition == 2){
                return null;
            }
            @SuppressWarnings("unchecked")
            ArrayList<VideoEx> data = (ArrayList<VideoEx>) getGroup(groupPosition);
            // Example with an ad and serialOffset 10: child 1 gives index 11, child 2 returns null
            // above, and child 4 becomes 3 and then index 13.
            childPosition = childPosition > 2 ? childPosition - start : childPosition;
            // The show-all child at serialEnd + 1 can fall past the list end here and then returns
            // null, as does any position outside the data.
            if (data != null && childPosition + serialOffset < data.size()) {
                return data.get(childPosition + serialOffset);
            }
        }

        if (getGroup(groupPosition) != null && items.get(groupPosition).getType() == 17) {
            // No bounds check; getChildrenCount caps type 17 at min(3, channel count), so
            // positions stay inside the list.
            return ((ChannelCollection) getGroup(groupPosition)).getChannels().get(childPosition);
        }

        if (getGroup(groupPosition) != null && items.get(groupPosition).getType() == 16) {

            @SuppressWarnings("unchecked")
            ArrayList<ChannelCollection.ProgramInfo> data = (ArrayList<ChannelCollection.ProgramInfo>) getGroup(groupPosition);
            // Tidbits use the same windowing as episodes, without an ad row; positions past the
            // list give null.
            if (data != null && childPosition + categoryOffset < data.size()) {
                return data.get(childPosition + categoryOffset);
            }
        }

        if (getGroup(groupPosition) != null && items.get(groupPosition).getType() == 6) {
            @SuppressWarnings("unchecked")
            ArrayList<RecommendResult.RecommendItem> data = (ArrayList<RecommendResult.RecommendItem>) getGroup(groupPosition);
            if (data != null && childPosition < data.size()) {
                return data.get(childPosition);
            }
        }

        if (getGroup(groupPosition) != null && items.get(groupPosition).getType() == 8) {

            // Type-8 groups are one comment whose replies are the children; the show-all child
            // lies past the reply list and gets null.
            FeedBeanModel bean = (FeedBeanModel) getGroup(groupPosition);
            if (bean != null) {
                List<FeedBeanModel> list = bean.getReplys();
                if (list != null && childPosition < list.size()) {
                    return list.get(childPosition);
                }
            }
        }

        if (getGroup(groupPosition) != null && items.get(groupPosition).getType() == 21) {

            @SuppressWarnings("unchecked")
            final ArrayList<ChannelCollection.ProgramInfo> data = (ArrayList<ChannelCollection.ProgramInfo>) items.get(groupPosition).getData();
            if (data != null && childPosition < data.size()) {
                return data.get(childPosition);
            }
        }
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {

        return childPosition;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {

        // The last child is the show-all row (type 1) only when the comment reports more than two
        // replies; otherwise every child is a reply row (type 0).
        if (items.get(groupPosition) != null && items.get(groupPosition).getType() == 8) {

            return ((FeedBeanModel) items.get(groupPosition).getData()).getReply_ct() > 2 && getChildrenCount(groupPosition) - 1 == childPosition ? 1 : 0;
        }
        if (items.get(groupPosition) != null && items.get(groupPosition).getType() == 4) {
            @SuppressWarnings("unchecked")
            final ArrayList<VideoEx> data = (ArrayList<VideoEx>) items.get(groupPosition).getData();
            // Child types: 5 is the ad row at position 2, 6 is the show-all row after the window,
            // and 4 is an episode.
            final int start = serialAd == null ? 0 : 1;
            // Up to six videos (seven with an ad) are all shown without a show-all row. Example
            // with no ad, serialOffset 0 and serialEnd 5: child 6 gives 0 + 6 == 5 + 1, so type 6;
            // with an ad, child 7 gives 7 - 1 == 6, the same row.
            if (data.size() <= 6 + start) {
                return start > 0 && childPosition == 2 ? 5 : 4;
            } else {
                // 添加广告时，替换为广告所在位item
                return start > 0 && childPosition == 2 ? 5 : (serialOffset + childPosition - start) == serialEnd + 1 ? 6 : 4;
            }
        }

        if (getGroup(groupPosition) != null && items.get(groupPosition).getType() == 17) {
            return 9;
        }

        if (items.get(groupPosition) != null && items.get(groupPosition).getType() == 16) {
            @SuppressWarnings("unchecked")
            final ArrayList<ChannelCollection.ProgramInfo> data = (ArrayList<ChannelCollection.ProgramInfo>) items.get(groupPosition).getData();
            // Example with categoryOffset 0, categoryEnd 2 and five entries: getChildrenCount
            // gives 4 and child 3 matches 2 + 1, so it becomes show-all type 8.
            if (data.size() <= 3) {
                return 7;
            } else {
                return (categoryOffset + childPosition) == categoryEnd + 1 ? 8 : 7;
            }
        }

        if (items.get(groupPosition) != null && items.get(groupPosition).getType() == 5) {
            return 10;
        }

        if (items.get(groupPosition) != null && items.get(groupPosition).getType() == 15) {
            return 13;
        }
        if (items.get(groupPosition) != null && items.get(groupPosition).getType() == 14) {
            return 11;
        }
        if (items.get(groupPosition) != null && items.get(groupPosition).getType() == 13) {
            return 12;
        }

        if (items.get(groupPosition) != null && items.get(groupPosition).getType() == 6) {
            @SuppressWarnings("unchecked")
            final ArrayList<RecommendResult.RecommendItem> data = (ArrayList<RecommendResult.RecommendItem>) items.get(groupPosition).getData();
            // More than ten recommendations show ten rows, and child 10, the eleventh and last
            // that getChildrenCount allows, becomes show-all type 3.
            if (data.size() > 10) {

                return (childPosition == 10) ? 3 : 2;
            } else {
                return 2;
            }
        }

        if (items.get(groupPosition) != null && items.get(groupPosition).getType() == 19) {
            return 15;
        }
        if (items.get(groupPosition) != null && items.get(groupPosition).getType() == 7) {
            return 14;
        }
        if (items.get(groupPosition) != null && items.get(groupPosition).getType() == 24) {
            return 19;
        }
        if (items.get(groupPosition) != null && items.get(groupPosition).getType() == 20) {
            return 16;
        }

        if (getGroup(groupPosition) != null && items.get(groupPosition).getType() == 21) {
            return 17;
        }

        if (getGroup(groupPosition) != null && items.get(groupPosition).getType() == 22) {
            return 18;
        }

        if (getGroup(groupPosition) != null && items.get(groupPosition).getType() == 33) {
            return 20;
        }

        // Unlisted group types fall here, and getChildView's default branch gives them an empty
        // LinearLayout.
        return -1;
    }

    @Override
    public int getChildTypeCount() {
        // getChildView switches on types up to 20, so 22 leaves room for every one of them.
        return 22;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, final boolean isLastChild, View convertView, ViewGroup parent) {

        View v = null;
        // Each branch reuses convertView when given and creates the view otherwise, then rebinds,
        // so every view must be fully reset by its bind call.
        switch ((getChildType(groupPosition, childPosition))) {
            case 0:

                if (convertView == null) {
                    v = new DramaCommentChildItemView(context, commentListener);
                } else {
                    v = convertView;
                }

                ((DramaCommentChildItemView) v).bind((FeedBeanModel) getChild(groupPosition, childPosition), (FeedBeanModel) getGroup(groupPosition), childPosition, childPosition == getChildrenCount(groupPosition) - 1);
                break;
            case 1:

                if (convertView == null) {
                    v = new ShowAllCommentView(context, commentListener, showAllCommentListener);
                } else {
                    v = convertView;
                }
                ((ShowAllCommentView) v).setData((FeedBeanModel) getGroup(groupPosition));
                break;
            case 2:

                @SuppressWarnings("unchecked") final RecommendResult.RecommendItem item = ((RecommendResult.RecommendItem) getChild(groupPosition, childPosition));

                if (convertView == null) {
                    v = new ShortDramaRecommendView(context);
                } else {
                    v = convertView;
                }

                ((ShortDramaRecommendView) v).setData(item, channelInfo, recommendResult, childPosition);

                break;
            case 3:

                if (convertView == null) {
                    v = new ShowAllView(context, selectListener, detailClickListener, videoActionListener);
                } else {
                    v = convertView;
                }

                ((ShowAllView) v).bindRecommendItems((ArrayList<RecommendResult.RecommendItem>) getGroup(groupPosition), channelInfo, recommendResult);

                break;
            case 4:
                // Passes 2, the child position that getChild reserves for the ad, when serialAd is
                // set, and -1 otherwise.
                final int start = serialAd == null ? -1 : 2;
                final VideoEx video = ((VideoEx) getChild(groupPosition, childPosition));

                // Uses an instanceof test instead of a null test, so a recycled view of another
                // class is replaced rather than cast.
                if (!(convertView instanceof ShortSerialsDramaView)) {
                    v = new ShortSerialsDramaView(context, selectListener, videoActionListener);
                } else {
                    v = convertView;
                }

                ((ShortSerialsDramaView) v).bindData(videos, video, currentVideo, channelInfo, selectedItem, playingIndex, start);
                break;

            case 5:
                // The tag marks an ad wrapper, and the parent check confirms it holds the current
                // serialAd. Without them a recycled view of the same type could be reused without
                // the ad attached.
                if (convertView != null && "serial_ad_wrapper".equals(convertView.getTag())
                        && (serialAd == null || serialAd.getParent() == convertView)) {
                    v = convertView;
                } else {
                    // Inflated with attachToRoot false because the list attaches the returned row
                    // itself.
                    v = LayoutInflater.from(context).inflate(R.layout.detail_timeline_ad_wrapper, parent, false);
                    if (serialAd != null) {
                        // A view can have only one parent, so the wrapper is detached from the row
                        // it last sat in before it is added here.
                        if (serialAd.getParent() instanceof ViewGroup) {
                            ((ViewGroup) serialAd.getParent()).removeAllViews();
                        }
                        ((LinearLayout) v).addView(serialAd, 0);
                    }
                    v.setTag("serial_ad_wrapper");
                }

                // The divider is forced visible only when there are at most two videos; otherwise
                // it keeps whatever the layout or a previous bind left.
                if(videos == null || videos.size() <= 2){
                    final View divider = v.findViewById(R.id.ad_divider);
                    if (divider != null) {
                        divider.setVisibility(View.VISIBLE);
                    }
                }

                // Sends "start" once per wrapper; setSerialAd resets the flag for a new one.
                if (serialAd != null && !serialAdStarted) {
                    serialAd.sendAdTrack("start");
                    serialAdStarted = true;
                }
                break;

            case 6:

                // Show-all row after the episode window, fed the whole video list rather than the
                // window.
                if (convertView == null) {
                    v = new ShowAllView(context, selectListener, detailClickListener, videoActionListener);
                } else {
                    v = convertView;
                }
                ((ShowAllView) v).bindSerials(channelInfo, videos, currentVideo, selectedSerial, selectedItem, playingIndex);
                break;
            case 7:
                if (convertView == null) {
                    v = new ShortDramaTidbitView(context, videoActionListener);
                } else {
                    v = convertView;
                }

                ((ShortDramaTidbitView) v).setData((ChannelCollection.ProgramInfo) getChild(groupPosition, childPosition), categoryOffset + childPosition, selectedItem);
                break;

            case 8:

                if (convertView == null) {
                    v = new ShowAllView(context, selectListener, detailClickListener, videoActionListener);
                } else {
                    v = convertView;
                }

                ((ShowAllView) v).bindTidbits((ArrayList<ChannelCollection.ProgramInfo>) getGroup(groupPosition), selectedItem);
                break;

            // Side channels of a type-17 group; the flag tells the row whether it is the last of
            // the at most three shown.
            case 9:
                if (convertView == null) {
                    v = new DramaTitbitView2(context, videoActionListener);
                } else {
                    v = convertView;
                }

                ((DramaTitbitView2) v).setData((ChannelDetailInfo) getChild(groupPosition, childPosition), currentVideo, (getChildrenCount(groupPosition) - 1) == childPosition);
                break;
            case 10: {
                if (convertView == null) {
                    v = new VarietyShowSerialView(context, selectListener, videoActionListener);
                } else {
                    v = convertView;
                }
                ((VarietyShowSerialView) v).setData((ArrayList<VideoEx>) getGroup(groupPosition), currentVideo, channelInfo, selectedSerial, selectedItem, playingIndex, expanded);
                break;
            }

            case 11: {
                if (convertView == null) {
                    v = new SerialsNumDramaView(context, selectListener, videoActionListener);
                } else {
                    v = convertView;
                }
                ((SerialsNumDramaView) v).bind((ArrayList<VideoEx>) getGroup(groupPosition), currentVideo, channelInfo, selectedSerial, selectedItem, playingIndex, expanded);
                break;
            }

            case 12: {
                if (convertView == null) {
                    v = new SerialsTextDramaView(context, selectListener, videoActionListener);
                } else {
                    v = convertView;
                }
                ((SerialsTextDramaView) v).bindData((ArrayList<VideoEx>) getGroup(groupPosition), currentVideo, channelInfo, selectedSerial, selectedItem, playingIndex, textIndex);
                break;
            }

            case 13: {
                if (convertView == null) {
                    v = new DramaTitbitView(context, videoActionListener);
                } else {
                    v = convertView;
                }

                ((DramaTitbitView) v).setData((ArrayList<ChannelCollection.ProgramInfo>) getGroup(groupPosition), selectedItem);
                break;
            }

            // Types 14 and 19 share one view and pass the group type so that it can tell the two
            // apart.
            case 14:
            case 19:
                if (convertView == null) {
                    v = new DramaRecommendView(context);
                } else {
                    v = convertView;
                }

                ((DramaRecommendView) v).setData((ArrayList<RecommendResult.RecommendItem>) getGroup(groupPosition), channelInfo, recommendResult, getGroupType(groupPosition));

                break;

            case 15:
                if (convertView == null) {
                    v = new DramaStarView(context, detailClickListener);
                } else {
                    v = convertView;
                }
                ((DramaStarView) v).setStarData((ArrayList<ChannelDetailInfo.People>) getGroup(groupPosition), channelInfo);
                break;
            case 16:
                // A new view gets setData and a recycled one gets bindCatalogs, so the two paths
                // bind through different methods.
                if (convertView == null) {
                    v = new CategoryRecommendView(context, detailClickListener);
                    ((CategoryRecommendView) v).setData((ArrayList<Catalog>) getGroup(groupPosition));
                } else {
                    v = convertView;
                    ((CategoryRecommendView) v).bindCatalogs((ArrayList<Catalog>) getGroup(groupPosition));
                }
                break;
            case 17:
                if (convertView == null) {
                    v = new DramaSongView(context, videoActionListener);
                } else {
                    v = convertView;
                }

                ((DramaSongView) v).setData((ArrayList<ChannelCollection.ProgramInfo>) getGroup(groupPosition), (ChannelCollection.ProgramInfo) getChild(groupPosition, childPosition), childPosition, playingIndex);

                break;
            case 18:
                if (convertView == null) {
                    v = new DramaTopicVoteView(context);
                } else {
                    v = convertView;
                }

                ((DramaTopicVoteView) v).setData(topicId, (Topic) getGroup(groupPosition));
                break;
            case 20:
                if (convertView == null) {
                    v = new LiveRecommendView(context);
                } else {
                    v = convertView;
                }
                ((LiveRecommendView) v).setData((ArrayList<LiveRecmdModel>) getGroup(groupPosition));
                break;
            // Covers -1 and any unmapped type with an empty row.
            default:
                if (convertView == null) {
                    v = new LinearLayout(context);
                } else {
                    v = convertView;
                }
                break;
        }

        return v;
    }

    @Override
    public int getChildrenCount(int groupPosition) {

        int size = 0;

        // Child count for one comment: with reply_ct above 2, at most two replies plus show-all.
        // Example: reply_ct 5 and four loaded replies give 3 rows, and one loaded reply gives 2;
        // otherwise the count is the loaded replies alone.
        if (getGroup(groupPosition) != null && items.get(groupPosition).getType() == 8) {

            final FeedBeanModel data = (FeedBeanModel) getGroup(groupPosition);

            final List<FeedBeanModel> list = data.getReplys();
            if (list != null) {
                size = data.getReply_ct() > 2 ? list.size() > 2 ? 3 : list.size() + 1 : list.size();
            }
            return size;
        }

        if (getGroup(groupPosition) != null && items.get(groupPosition).getType() == 4) {

            @SuppressWarnings("unchecked")
            final int s = ((ArrayList<VideoEx>) items.get(groupPosition).getData()).size();
            // The ad row adds one child whenever serialAd is set.
            if (serialAd != null) {
                size = 1;
            }
            if (s <= 6) {
                // With fewer than two videos the ad row is dropped from the count; example: an ad
                // and four videos give 5 children, an ad and one video give 1.
                size = s >= 2 ? size + s : s;
            } else {
                // Window plus show-all row: with serialOffset 0, serialEnd 5 and an ad, 1 + (5 + 1
                // - 0 + 1) = 8 children, the last being show-all.
                size += serialEnd + 1 - serialOffset + 1;
            }
            return size;
        }

        if (getGroup(groupPosition) != null && items.get(groupPosition).getType() == 17) {
            final ChannelCollection data = (ChannelCollection) items.get(groupPosition).getData();
            if (data != null && data.getChannels() != null) {
                // At most three side channels are listed.
                return Math.min(3, data.getChannels().size());
            } else {
                return size;
            }
        }

        if (getGroup(groupPosition) != null && items.get(groupPosition).getType() == 16) {
            @SuppressWarnings("unchecked")
            final int s = ((ArrayList<ChannelCollection.ProgramInfo>) items.get(groupPosition).getData()).size();

            if (s <= 3) {
                size = s;
            } else {
                // Example with categoryOffset 2 and categoryEnd 4: 4 + 1 - 2 + 1 = 4 children,
                // three entries and a show-all row.
                size = categoryEnd + 1 - categoryOffset + 1;
            }

            return size;
        }
        // Types 15, 5, 14, 13, 19, 7, 24, 20, 22 and 33 each show one child that binds the whole
        // group list at once.
        if (getGroup(groupPosition) != null && items.get(groupPosition).getType() == 15) {
            size = 1;
            return size;
        }

        if (getGroup(groupPosition) != null && items.get(groupPosition).getType() == 5) {
            size = 1;
            return size;
        }

        if (getGroup(groupPosition) != null && items.get(groupPosition).getType() == 14) {
            size = 1;
            return size;
        }

        if (getGroup(groupPosition) != null && items.get(groupPosition).getType() == 13) {
            size = 1;
            return size;
        }

        if (getGroup(groupPosition) != null && items.get(groupPosition).getType() == 6) {
            @SuppressWarnings("unchecked")
            final int s = ((ArrayList<RecommendResult.RecommendItem>) items.get(groupPosition).getData()).size();

            // Capped at 11: ten items and one show-all row.
            if (s <= 10) {
                size = s;
            } else {
                size = 11;
            }

            return size;
        }
        if (getGroup(groupPosition) != null && items.get(groupPosition).getType() == 19) {
            size = 1;
            return size;
        }
        if (getGroup(groupPosition) != null && items.get(groupPosition).getType() == 7) {
            size = 1;
            return size;
        }
        if (getGroup(groupPosition) != null && items.get(groupPosition).getType() == 24) {
            size = 1;
            return size;
        }

        if (getGroup(groupPosition) != null && items.get(groupPosition).getType() == 20) {
            size = 1;
            return size;
        }

        // Every song entry is its own child, with no cap or windowing.
        if (getGroup(groupPosition) != null && items.get(groupPosition).getType() == 21) {

            @SuppressWarnings("unchecked")
            final ArrayList<ChannelCollection.ProgramInfo> data = (ArrayList<ChannelCollection.ProgramInfo>) items.get(groupPosition).getData();
            int s = data.size();

            return s;
        }

        if (getGroup(groupPosition) != null && items.get(groupPosition).getType() == 22) {

            return 1;
        }

        if (getGroup(groupPosition) != null && items.get(groupPosition).getType() == 33) {

            return 1;
        }

        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {

        // Returns null when items is null or the entry is null; callers test this before reading
        // the type.
        return items == null || items.get(groupPosition) == null ? null : items.get(groupPosition).getData();
    }

    @Override
    public int getGroupCount() {

        // Every model entry, placeholders of type 0 included, counts as a group.
        return items == null ? 0 : items.size();
    }

    @Override
    public long getGroupId(int groupPosition) {

        return groupPosition;
    }

    @Override
    public int getGroupType(int groupPosition) {

        // Hidden comment headers report -1, so getGroupView's default branch draws an empty
        // header.
        return groupsVisible || !isCollapsibleType(items.get(groupPosition).getType()) ? items.get(groupPosition).getType() : -1;
    }

    @Override
    public int getGroupTypeCount() {
        // Group types reach 36 (the top banner ad), so the count is one above it.
        return 37;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View v = null;
        int type;
        // The switch runs on getGroupType, so a hidden group never reaches its usual branch.
        switch (type = getGroupType(groupPosition)) {
            case 2:

            case 12:

                if (convertView == null) {
                    v = new DramaBriefIntroView(context, detailClickListener, selectListener);
                } else {
                    v = convertView;
                }

                ((DramaBriefIntroView) v).bindData((ChannelDetailInfo) items.get(groupPosition).getData(), videos, currentVideo, briefInfo, briefIndex, selectedItem, playingIndex, briefMode);

                // The listener is called on every bind, recycled views included.
                if (groupViewListener != null) {
                    groupViewListener.onViewReady(v);
                }
                break;
            case 4:
            case 5:
            case 13:
            case 14:
                // Serial headers for types 4, 5, 13 and 14 share one view that reads the group's
                // video list and the title and text indexes.
                if (convertView == null) {
                    v = new SerialsDramaTitle(context, seriesSelectListener, detailClickListener, selectListener, videoActionListener);
                } else {
                    v = convertView;
                }

                ((SerialsDramaTitle) v).bind((ArrayList<VideoEx>) getGroup(groupPosition), currentVideo, channelInfo, titleIndex, selectedSerial, selectedItem, playingIndex, textIndex);
                break;
            case 6:
            case 7:
            case 19:
            case 21:
            case 22:
            case 24:
            // One title view whose text is picked by the group type passed in.
            case 33: {
                if (convertView == null) {
                    v = new GroupTitle(context);
                } else {
                    v = convertView;
                }
                ((GroupTitle) v).bindTitle(channelInfo, type);
                break;
            }
            case 8:
                if (convertView == null) {
                    v = new DramaCommentItemView(context, commentListener);
                    ((DramaCommentItemView) v).setMoreViewReplyVisible(false);
                } else {
                    v = convertView;
                }
                ((DramaCommentItemView) v).bind((FeedBeanModel) getGroup(groupPosition), (FeedBeanModel) getGroup(groupPosition), ((FeedBeanModel) getGroup(groupPosition)).isHot(), groupPosition);
                // Consecutive comments show a divider only when the previous group is also a
                // comment, so the first of a run has none.
                if (getGroupType(groupPosition - 1) != 8) {
                    ((DramaCommentItemView) v).hideDivider();
                } else {
                    ((DramaCommentItemView) v).showDivider();
                }

                break;

            // The listener is set again on every bind, so a recycled view always holds the current
            // one.
            case 9:

                if (convertView == null) {

                    v = new SendCommentView(context);

                } else {
                    v = convertView;
                }
                ((SendCommentView) v).setOnPartClickedListener(sendCommentListener);
                ((SendCommentView) v).refresh();
                break;
            case 15:
            case 16:

                if (convertView == null) {

                    v = new GroupTitle(context);
                } else {

                    v = convertView;
                }

                ((GroupTitle) v).setData((ArrayList<RecommendResult.RecommendItem>) getGroup(groupPosition));

                break;

            // Title view told its type directly, without group data.
            case 20:
                if (convertView == null) {
                    v = new GroupTitle(context);
                } else {
                    v = convertView;
                }
                ((GroupTitle) v).setData(20);
                break;
            case 18: {
                if (convertView == null) {
                    v = new DramaCommentTitle(context, commentListener);
                } else {
                    v = convertView;
                }
                ((DramaCommentTitle) v).setData((AppMustRecommandResult) getGroup(groupPosition));
                break;
            }
            // Empty-comment header whose group data is a Boolean passed to the view.
            case 28: {
                if (convertView == null) {
                    v = new DramaEmptyCommentView(context);
                } else {
                    v = convertView;
                }
                ((DramaEmptyCommentView) v).setData((Boolean) getGroup(groupPosition));
                break;
            }
            case 17:
                if (convertView == null) {
                    v = new LinearLayout(context);
                } else {
                    v = convertView;
                }
                break;
            case 23: {
                if (convertView == null) {
                    v = new DramaTopicRecommendView(context);
                } else {
                    v = convertView;
                }
                ((DramaTopicRecommendView) v).setData((ArrayList<Topic>) getGroup(groupPosition));
                break;
            }
            case 25: {
                // The promotion's tid is used only when the view is constructed; a recycled view
                // is only given setData.
                final Promotion promotion = (Promotion) getGroup(groupPosition);
                if (convertView == null) {
                    v = new PromotionImageView(context, promotion.tid);
                } else {
                    v = convertView;
                }
                ((PromotionImageView) v).setData(promotion);
                break;
            }
            case 26: {
                final Promotion promotion = (Promotion) getGroup(groupPosition);
                if (convertView == null) {
                    v = new PromotionImageTextView(context, promotion.tid);
                } else {
                    v = convertView;
                }
                ((PromotionImageTextView) v).setData(promotion);
                break;
            }
            case 27: {
                final Promotion promotion = (Promotion) getGroup(groupPosition);
                if (convertView == null) {
                    v = new PromotionTextView(context, promotion.tid);
                } else {
                    v = convertView;
                }
                ((PromotionTextView) v).setData(promotion);
                break;
            }
            // Returns the ad wrapper itself and ignores convertView; a hidden wrapper yields an
            // empty LinearLayout so no stale ad is shown.
            case 29: {
                LogUtils.info("TYPE_BANNER_AD");
                if (bannerAd.getVisibility() == View.GONE) {
                    v = new LinearLayout(context);
                } else {
                    v = bannerAd;
                    // Sends "start" only on the first bind after setBannerAd.
                    if (!bannerAdStarted) {
                        bannerAd.sendAdTrack("start");
                        bannerAdStarted = true;
                    }
                }
                break;
            }
            case 30: {
                if (convertView == null) {
                    v = new VipEntryView(context);
                } else {
                    v = convertView;
                }
                ((VipEntryView) v).bindVipControl();
                break;
            }
            case 31: {
                if (convertView == null) {
                    v = new GoodsView(context);
                } else {
                    v = convertView;
                }
                ((GoodsView) v).setData((DetailBannerModel) getGroup(groupPosition));
                break;
            }
            case 32: {
                if (convertView == null) {
                    v = new BannerView(context);
                } else {
                    v = convertView;
                }

                ((BannerView) v).setData((DetailBannerModel) getGroup(groupPosition));
                break;
            }
            case 34: {
                if (convertView == null) {
                    v = new SuningBookView(context);
                } else {
                    v = convertView;
                }
                ((SuningBookView) v).setData((ArrayList<ChannelDetailInfo.Book>) getGroup(groupPosition));
                break;
            }
            // Same scheme as type 29 for the top banner set by setTopBannerAd in slot 0.
            case 36: {
                LogUtils.info("TYPE_BANNER_1");
                if (topBannerAd.getVisibility() == View.GONE) {
                    v = new LinearLayout(context);
                } else {
                    v = topBannerAd;
                    if (!topBannerAdStarted) {
                        topBannerAd.sendAdTrack("start");
                        topBannerAdStarted = true;
                    }

                }
                break;
            }
            // Type 0 placeholders, types 3, 10 and 11 and any unmapped type render as an empty
            // LinearLayout.
            default:
                if (convertView == null) {
                    v = new LinearLayout(context);
                } else {
                    v = convertView;
                }
                break;
        }

        return v;
    }

    /**
     * -1 means none; read by the brief, serial and song views at their next bind.
     */
    public void setPlayingIndex(int index) {
        this.playingIndex = index;
    }

    @Override
    public boolean hasStableIds() {

        // Ids are plain positions, which shift whenever items changes, so they are not stable.
        return false;
    }

    public void setBriefMode(int briefMode) {
        this.briefMode = briefMode;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {

        // Children do not take list selection; any interaction is left to the row views and the
        // listeners passed to them.
        return false;
    }

    public void setTextIndex(int textIndex) {
        this.textIndex = textIndex;
    }

    public void setSelectedSerial(int selectedSerial) {
        this.selectedSerial = selectedSerial;
    }

    /**
     * Called from getGroupView with each bound brief header of type 2 or 12.
     */
    interface GroupViewListener {
        void onViewReady(View view);
    }

}
