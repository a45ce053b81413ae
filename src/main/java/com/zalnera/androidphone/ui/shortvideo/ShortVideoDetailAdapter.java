/*
 * Feeds a detail screen's expandable list from a flat list of DetailItemModel entries, where each
 * entry's integer type decides both how its group row is drawn and what children it has. Group and
 * child rows are custom item views: each is created when the list offers no recycled view, then
 * bound again on every call. Comment groups (type 8) expand into their loaded replies plus an
 * optional "show all" row, the uploader group (19) has one child, and the recommendation group (6)
 * has one child per ShortVideo. The replyVisible flag, set from outside, folds the comment-related
 * groups into empty rows.
 */
package com.zalnera.androidphone.ui.shortvideo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.zalnera.android.data.commentsv3.model.FeedBeanModel;
import com.zalnera.android.data.model.AppMustRecommandResult;
import com.zalnera.android.data.shortvideo.ShortVideo;
import com.zalnera.android.data.shortvideo.ShortVideoDetailInfo;
import com.zalnera.android.data.shortvideo.ShortVideoPage;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.comment.SendCommentView;
import com.zalnera.androidphone.layout.refreshlist.PullToRefreshExpandableListView;
import com.zalnera.androidphone.ui.detail.callback.FeedDialogCallback;
import com.zalnera.androidphone.ui.detail.layout.GroupTitle;
import com.zalnera.androidphone.ui.detail.layout.comment.DramaCommentChildItemView;
import com.zalnera.androidphone.ui.detail.layout.comment.DramaCommentItemView;
import com.zalnera.androidphone.ui.detail.layout.comment.DramaCommentTitle;
import com.zalnera.androidphone.ui.detail.layout.comment.DramaEmptyCommentView;
import com.zalnera.androidphone.ui.detail.layout.comment.ShowAllCommentView;
import com.zalnera.androidphone.ui.detail.model.data.DetailItemModel;
import com.zalnera.androidphone.ui.shortvideo.view.item.RecommendView;
import com.zalnera.androidphone.ui.shortvideo.view.item.ShortVideoUploaderView;
import com.zalnera.androidphone.ui.shortvideo.view.item.UploaderView;

import java.util.ArrayList;
import java.util.List;

public class ShortVideoDetailAdapter extends BaseExpandableListAdapter {

    private Context context;

    /**
     * Each entry's getType() picks the view and fixes the class of getData(): FeedBeanModel for 8,
     * AppMustRecommandResult for 18, Boolean for 28, ShortVideoDetailInfo for 35, ShortVideoPage
     * for 19 and a List of ShortVideo for 6.
     */
    private List<DetailItemModel> items;

    /**
     * Handed to ShortVideoUploaderView together with the type-35 group data.
     */
    private ShortVideo shortVideo;

    private FeedDialogCallback commentCallback;

    private ShowAllCommentView.ShowAllListener showAllListener;

    private SendCommentView.SendCommentListener sendListener;

    /**
     * Starts true; when false, groups of types 8, 18 and 28 report group type 0, and comment
     * children report type -1, so both draw as empty LinearLayouts.
     */
    private boolean replyVisible = true;

    private boolean hasMore = false;

    public ShortVideoDetailAdapter(Context context, List<DetailItemModel> items, ShortVideo shortVideo,
                                   FeedDialogCallback callback, ShowAllCommentView.ShowAllListener showAllListener,
                                   SendCommentView.SendCommentListener sendListener){
        this.context = context;
        this.items = items;
        this.shortVideo = shortVideo;
        this.commentCallback = callback;
        this.showAllListener = showAllListener;
        this.sendListener = sendListener;
    }

    // comment (8), comment title (18) and empty comment (28) groups are hidden when replies are not visible
    private boolean isFoldableType(int type) {
        return type == 8 ||
                type == 18 ||
                type == 28;
    }

    public void setReplyVisible(boolean replyVisible) {
        this.replyVisible = replyVisible;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    /**
     * Child types used here are 0 (reply), 1 (show all), 2 (recommended video) and 15 (uploader),
     * so this count must stay above 15.
     */
    @Override
    public int getChildTypeCount() {
        return 22;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        // Example: with reply_ct 5 and three child rows, child 2 gets type 1 and children 0 and 1
        // get type 0; a null entry falls through to -1 and draws an empty LinearLayout.
        if (replyVisible && items.get(groupPosition) != null && items.get(groupPosition).getType() == 8) {
            // the last child of a comment with more than two replies is the "show all" item
            return (((FeedBeanModel) items.get(groupPosition).getData()).getReply_ct() > 2 && getChildrenCount(groupPosition) - 1 == childPosition) ? 1 : 0;
        } else if (items.get(groupPosition) != null && items.get(groupPosition).getType() == 19) {
            //上传者只有一个child
            return 15;
        } else if (items.get(groupPosition) != null && items.get(groupPosition).getType() == 6) {
            return 2;
        } else {
            return -1;
        }
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        int count = 0;
        // A comment shows at most two loaded replies, plus one "show all" row when reply_ct
        // exceeds 2; reply_ct 5 with 4 loaded replies gives 3, with 1 loaded reply gives 2, and
        // reply_ct 2 with 2 loaded replies gives 2.
        if (getGroup(groupPosition) != null && items.get(groupPosition).getType() == 8) {
            FeedBeanModel data = (FeedBeanModel) getGroup(groupPosition);
            List<FeedBeanModel> replys = data.getReplys();
            // A null reply list leaves the count at 0 even when reply_ct is positive.
            if (replys != null)
                count = data.getReply_ct() > 2 ? ((replys.size() > 2) ? 3 : replys.size() + 1) : replys.size();
        } else if (getGroup(groupPosition) != null && items.get(groupPosition).getType() == 19) {
            count = 1;
        } else if (getGroup(groupPosition) != null && items.get(groupPosition).getType() == 6) {
            count = ((List<ShortVideo>) getGroup(groupPosition)).size();
        }
        return count;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, matching hasStableIds returning false.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean b, View view, ViewGroup viewGroup) {
        // The casts below depend on getChildType and getGroup agreeing with the group's type, and
        // on the list passing back only a recycled view of the same child type.
        switch (getChildType(groupPosition, childPosition)) {
            case 0:
                if (view == null) {
                    view = new DramaCommentChildItemView(context, commentCallback);
                }
                ((DramaCommentChildItemView) view).bind((FeedBeanModel) getChild(groupPosition, childPosition), (FeedBeanModel) getGroup(groupPosition), -1, childPosition == getChildrenCount(groupPosition) - 1);
                break;
            case 1:
                if (view == null)
                    view = new ShowAllCommentView(context, commentCallback, showAllListener);
                ((ShowAllCommentView) view).setData((FeedBeanModel) getGroup(groupPosition));
                break;
            case 15:
                if (view == null)
                    view = new UploaderView(context);
                ((UploaderView) view).setData((ShortVideoPage) getGroup(groupPosition));
                break;
            case 2:
                if (view == null) {
                    view = new RecommendView(context);
                }
                ((RecommendView) view).bindData((ShortVideo) getChild(groupPosition, childPosition), childPosition == getChildrenCount(groupPosition) - 1);
                break;
            default:
                if (view == null)
                    view = new LinearLayout(context);
                break;
        }
        return view;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        if (getGroup(groupPosition) != null && items.get(groupPosition).getType() == 8) {
            FeedBeanModel comment = (FeedBeanModel) getGroup(groupPosition);
            if (comment != null) {
                ArrayList<FeedBeanModel> replys = (ArrayList<FeedBeanModel>) comment.getReplys();
                // Positions at or past the loaded replies return null.
                if (replys != null && childPosition < replys.size()) {
                    return replys.get(childPosition);
                }
            }
        } else if (getGroup(groupPosition) != null && items.get(groupPosition).getType() == 19) {
            return getGroup(groupPosition);
        } else if (getGroup(groupPosition) != null && items.get(groupPosition).getType() == 6) {
            return ((List<ShortVideo>) getGroup(groupPosition)).get(childPosition);
        }
        return null;
    }

    @Override
    public int getGroupCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getGroupType(int groupPosition) {
        int type = items.get(groupPosition).getType();
        // Folded types map to 0, which matches no case in getGroupView and so draws an empty
        // LinearLayout; for example type 18 with replyVisible false reports 0.
        return isFoldableType(type) && !replyVisible ? 0 : type;
    }

    @Override
    public int getGroupTypeCount() {
        // Must stay above 35, the largest group type handled in getGroupView.
        return 37;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns null when the list or the entry is null, which makes getChildrenCount report 0
        // and getChild return null.
        return items != null && items.get(groupPosition) != null ? items.get(groupPosition).getData() : null;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View view, final ViewGroup parent) {
        // Cases follow getGroupType rather than the raw entry type, so folded comment groups land
        // in the default branch.
        switch (getGroupType(groupPosition)) {
            case 18:
                if (view == null)
                    view = new DramaCommentTitle(context, commentCallback);
                ((DramaCommentTitle) view).setData((AppMustRecommandResult) getGroup(groupPosition));
                break;
            case 28:
                if (view == null)
                    view = new DramaEmptyCommentView(context);
                ((DramaEmptyCommentView) view).setData((Boolean) getGroup(groupPosition));
                break;
            case 8:
                if (view == null) {
                    view = new DramaCommentItemView(context, commentCallback);
                    ((DramaCommentItemView) view).setMoreViewReplyVisible(false);
                }
                ((DramaCommentItemView) view).bind((FeedBeanModel) getGroup(groupPosition), (FeedBeanModel) getGroup(groupPosition), ((FeedBeanModel) getGroup(groupPosition)).isHot(), groupPosition);

                // A divider is drawn only when the previous group is also a visible comment, so
                // the first comment after a title row has none.
                if (getGroupType(groupPosition - 1) != 8) {
                    ((DramaCommentItemView) view).hideDivider();
                } else {
                    ((DramaCommentItemView) view).showDivider();
                }
                break;
            case 9:
                if (view == null)
                    view = new SendCommentView(context);
                ((SendCommentView) view).refresh();
                // Padding is reapplied on every bind, using the distance dimension on the right
                // side only.
                view.setPadding(0, 0, (int) context.getResources().getDimension(R.dimen.distance), 0);
                ((SendCommentView) view).setOnPartClickedListener(sendListener);
                break;
            case 19:
                if (view == null)
                    view = new GroupTitle(context);
                ((GroupTitle) view).setData(context.getResources().getString(R.string.recommend_uploader));
                break;
            case 6:
                if (view == null)
                    view = new GroupTitle(context);
                ((GroupTitle) view).setData(context.getResources().getString(R.string.detail_fav));
                break;
            case 35:
                if (view == null)
                    view = new ShortVideoUploaderView(context);
                ((ShortVideoUploaderView) view).bind((ShortVideoDetailInfo) getGroup(groupPosition), shortVideo);
                ((ShortVideoUploaderView) view).setOnClickListener(new ShortVideoUploaderView.OnCommentClickListener() {
                    @Override
                    public void onClick() {
                        // The parent must be the PullToRefreshExpandableListView hosting this
                        // adapter.
                        PullToRefreshExpandableListView listView = (PullToRefreshExpandableListView) parent;
                        // The first visible flat position is converted to a packed group/child
                        // position; if its group is below 3 the list jumps to group 3, so a first
                        // visible group of 1 selects group 3 while group 5 leaves the list alone.
                        long packedPosition = listView.getExpandableListPosition(listView.getFirstVisiblePosition());
                        if (ExpandableListView.getPackedPositionGroup(packedPosition) < 3) {
                            listView.setSelectedGroup(3);
                        }
                    }
                });
                break;
            default:
                if (view == null)
                    view = new LinearLayout(context);
                break;
        }
        return view;
    }

}
