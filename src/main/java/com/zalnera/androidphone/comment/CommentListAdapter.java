/*
 * Expandable list adapter for a comment section. Each DetailItemModel is a group whose type
 * chooses its view, and only type-8 comment groups have children. A comment's children are up to
 * two of its replies plus, when its reply count exceeds two, a trailing show-all row. The adapter
 * keeps the caller's list reference and derives counts, types and views from it on each call.
 * Title and empty-state groups can be hidden through setShowTitles.
 */
package com.zalnera.androidphone.comment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;

import com.zalnera.android.data.commentsv3.model.FeedBeanModel;
import com.zalnera.android.data.model.AppMustRecommandResult;
import com.zalnera.androidphone.ui.detail.callback.FeedDialogCallback;
import com.zalnera.androidphone.ui.detail.layout.comment.DramaCommentChildItemView;
import com.zalnera.androidphone.ui.detail.layout.comment.DramaCommentItemView;
import com.zalnera.androidphone.ui.detail.layout.comment.DramaCommentTitle;
import com.zalnera.androidphone.ui.detail.layout.comment.DramaEmptyCommentView;
import com.zalnera.androidphone.ui.detail.layout.comment.ShowAllCommentView;
import com.zalnera.androidphone.ui.detail.model.data.DetailItemModel;

import java.util.ArrayList;
import java.util.List;

public class CommentListAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<DetailItemModel> items;
    private FeedDialogCallback commentActions;
    private ShowAllCommentView.ShowAllListener showAllListener;
    /**
     * Defaults to true; when false, title and empty-comment groups render as empty placeholders.
     */
    private boolean showTitles = true;

    public CommentListAdapter(Context context, List<DetailItemModel> items, FeedDialogCallback commentActions,
            ShowAllCommentView.ShowAllListener showAllListener) {
        this.context = context;
        this.items = items;
        this.commentActions = commentActions;
        this.showAllListener = showAllListener;
    }

    // title (18) and empty-comment (28) groups, hidden when titles are off
    private boolean isSpecialType(int type) {
        if (type == 18 || type == 28) {
            return true;
        }
        return false;
    }

    public void setShowTitles(boolean showTitles) {
        this.showTitles = showTitles;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        Object result = null;
        // Returns a reply only for type-8 groups and only for an index inside the reply list, so
        // the show-all row, e.g. index 2 when three rows are shown, yields null.
        if (getGroup(groupPosition) != null && items.get(groupPosition).getType() == 8) {
            FeedBeanModel parent = (FeedBeanModel) getGroup(groupPosition);
            if (parent != null) {
                ArrayList<FeedBeanModel> childs = (ArrayList<FeedBeanModel>) parent.getReplys();
                if (childs != null && childPosition < childs.size()) {
                    result = childs.get(childPosition);
                }
            }
        }
        return result;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        // With reply_ct 5 and four loaded replies there are three rows: rows 0 and 1 are type 0
        // (replies) and row 2 is type 1 (show all). Non-comment groups get -1.
        if (items.get(groupPosition) != null && items.get(groupPosition).getType() == 8) {
            if (((FeedBeanModel) items.get(groupPosition).getData()).getReply_ct() > 2) {
                if (getChildrenCount(groupPosition) - 1 == childPosition) {
                    return 1;
                }

            }
        } else {
            return -1;
        }
        return 0;
    }

    @Override
    public int getChildTypeCount() {
        return 3;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent) {
        View result = convertView;
        int type = getChildType(groupPosition, childPosition);
        switch (type) {
        // Recycled views are reused as they are; bind passes the reply, its parent comment, its
        // index and whether it is the last row.
        case 0:
            if (result == null) {
                result = new DramaCommentChildItemView(context, commentActions);
            }
            ((DramaCommentChildItemView) result).bind((FeedBeanModel) getChild(groupPosition, childPosition),
                    (FeedBeanModel) getGroup(groupPosition), childPosition,
                    childPosition == getChildrenCount(groupPosition) - 1);
            break;
        // The show-all row binds to the parent comment rather than to a reply.
        case 1:
            if (result == null) {
                result = new ShowAllCommentView(context, commentActions, showAllListener);
            }
            ((ShowAllCommentView) result).setData((FeedBeanModel) getGroup(groupPosition));
            break;
        // Type -1, from non-comment groups, gets an empty LinearLayout.
        default:
            if (result == null) {
                result = new LinearLayout(context);
            }
            break;
        }
        return result;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        int result = 0;
        if (getGroup(groupPosition) != null && items.get(groupPosition).getType() == 8) {
            FeedBeanModel parent = (FeedBeanModel) getGroup(groupPosition);
            List<FeedBeanModel> childs = parent.getReplys();
            if (childs != null) {
                // Examples: reply_ct 5 with four replies gives 3 rows (two replies plus show-all);
                // reply_ct 5 with one reply gives 2; reply_ct 2 with two replies gives 2; a null
                // reply list gives 0.
                if (parent.getReply_ct() > 2) {
                    if (childs.size() > 2) {
                        result = 3;
                    } else {
                        result = childs.size() + 1;
                    }
                } else {
                    result = childs.size();
                }
            }
        }
        return result;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // A null list or a null entry gives null; otherwise the group object is the item's data,
        // whose class depends on its type.
        return items != null && items.get(groupPosition) != null ? items.get(groupPosition).getData() : null;
    }

    @Override
    public int getGroupCount() {
        int count = items == null ? 0 : items.size();
        return count;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and are not tied to content; hasStableIds reports false
        // accordingly.
        return groupPosition;
    }

    @Override
    public int getGroupType(int groupPosition) {
        int type = items.get(groupPosition).getType();
        // Hidden title and empty-state types become -1, so getGroupView renders an empty
        // LinearLayout in their place.
        if (!showTitles && isSpecialType(type)) {
            type = -1;
        }
        return type;
    }

    @Override
    public int getGroupTypeCount() {
        return 37;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View result = convertView;
        int type = getGroupType(groupPosition);
        switch (type) {
        // A comment group is bound with its own data as both comment and parent, plus its hot flag
        // and position; a divider is drawn only when the group above is also a comment.
        case 8:
            if (result == null) {
                result = new DramaCommentItemView(context, commentActions);
                ((DramaCommentItemView) result).setMoreViewReplyVisible(false);
            }
            ((DramaCommentItemView) result).bind((FeedBeanModel) getGroup(groupPosition),
                    (FeedBeanModel) getGroup(groupPosition), ((FeedBeanModel) getGroup(groupPosition)).isHot(),
                    groupPosition);
            // The first group has no group above it, so position -1 is never passed to
            // getGroupType.
            if (groupPosition > 0 && getGroupType(groupPosition - 1) == 8) {
                ((DramaCommentItemView) result).showDivider();
            } else {
                ((DramaCommentItemView) result).hideDivider();
            }
            break;
        // Title groups carry an AppMustRecommandResult and empty-state groups a Boolean as their
        // data; any other data class here fails the cast.
        case 18:
            if (result == null) {
                result = new DramaCommentTitle(context, commentActions);
            }
            ((DramaCommentTitle) result).setData((AppMustRecommandResult) getGroup(groupPosition));
            break;
        case 28:
            if (result == null) {
                result = new DramaEmptyCommentView(context);
            }
            ((DramaEmptyCommentView) result).setData((Boolean) getGroup(groupPosition));
            break;
        default:
            if (result == null) {
                result = new LinearLayout(context);
            }
            break;
        }
        return result;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
}
