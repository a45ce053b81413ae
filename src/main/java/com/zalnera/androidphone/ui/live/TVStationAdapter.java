/*
 * Adapts a flat list of TVStationBaseModel items to an ExpandableListView. Each item is a group,
 * its children come from TVStationUtils.getItem and getItemCount, and rows are created by
 * TVStationUtils and filled through TVStationDataListener.setTVData. Group position 1 is taken by
 * an ad wrapper while one is set. setShowComments can hide comment rows by returning empty
 * layouts. The group and child type methods keep recycled views matched to their model classes.
 */
package com.zalnera.androidphone.ui.live;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;

import com.zalnera.androidphone.ad.layout.CommonAdWrapper;
import com.zalnera.androidphone.ui.live.layout.TVStationCommentItemView;
import com.zalnera.androidphone.ui.live.layout.TVStationCommentTitleView;
import com.zalnera.androidphone.ui.live.layout.TVStationDataListener;
import com.zalnera.androidphone.ui.live.layout.TVStationEmptyCommentView;
import com.zalnera.androidphone.ui.live.layout.TVStationParadeTitleView;
import com.zalnera.androidphone.ui.live.layout.TVStationParadeView;
import com.zalnera.androidphone.ui.live.layout.TVStationShowAllView;
import com.zalnera.androidphone.ui.live.layout.TVStationTitleView;
import com.zalnera.androidphone.ui.live.model.TVStationBaseModel;
import com.zalnera.androidphone.ui.live.model.TVStationComment;
import com.zalnera.androidphone.ui.live.model.TVStationCommentTitle;
import com.zalnera.androidphone.ui.live.model.TVStationEmptyComment;
import com.zalnera.androidphone.ui.live.model.TVStationParade;
import com.zalnera.androidphone.ui.live.model.TVStationParadeTitle;
import com.zalnera.androidphone.ui.live.model.TVStationShowAll;
import com.zalnera.androidphone.ui.live.model.TVStationVideo;

import java.util.List;

public class TVStationAdapter extends BaseExpandableListAdapter{

    private Context context;
	private List<TVStationBaseModel> items;
	LiveTabListener listener;
	private CommonAdWrapper adWrapper;
	private boolean showComments = true;
	private boolean adStarted = false;
    public TVStationAdapter(Context context, List<TVStationBaseModel> items, LiveTabListener listener){
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    /**
     * Each lookup of a comment stamps its position into it with setIndex, so the index follows the
     * current list order.
     */
    public TVStationBaseModel getItem(int position) {
    	if(items.get(position) instanceof TVStationComment){
    		((TVStationComment)items.get(position)).setIndex(position);
    	}
        return items.get(position);
    }

    public TVStationBaseModel getChildItem(int groupPosition, int childPosition) {
        return TVStationUtils.getItem(getItem(groupPosition),childPosition);
    }
    
    /**
     * A new wrapper is shown and its start tracking is armed again. Passing null only hides the
     * current wrapper, which stays set, so group 1 then renders an empty placeholder instead of
     * its model.
     */
    public void setAdWrapper(CommonAdWrapper adWrapper){
    	if(adWrapper != null){
    		this.adWrapper = adWrapper;
    		adStarted = false;
    		this.adWrapper.setVisibility(View.VISIBLE);
    	}else if(this.adWrapper != null){
    		this.adWrapper.setVisibility(View.GONE);
    	}
    }
    
    public void setShowComments(boolean showComments){
    	this.showComments = showComments;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getChildItem(groupPosition,childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        // Types are comment 1, show-all 2, parade 3 and anything else 0, so getChildTypeCount must
        // stay 4.
        return getChildItem(groupPosition,childPosition) instanceof TVStationComment?1:getChildItem(groupPosition,childPosition) instanceof TVStationShowAll?2:getChildItem(groupPosition,childPosition) instanceof TVStationParade?3:0;
    }

    @Override
    public int getChildTypeCount() {
        return 4;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
            boolean isLastChild, View convertView, ViewGroup parent) {

    	View v = null;
        // Any recycled view of the three child classes is reused and rebound by setTVData. A newly
        // created view must also implement TVStationDataListener, or the cast throws.
        if (convertView != null && (convertView instanceof TVStationCommentItemView||convertView instanceof TVStationParadeView||convertView instanceof TVStationShowAllView)) {
            v = convertView;
        } else {
        	v = TVStationUtils.createChildView(context, getChildItem(groupPosition,childPosition),listener);
        }
        ((TVStationDataListener)v).setTVData(this.getChildItem(groupPosition,childPosition));
        return v;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
    	 return TVStationUtils.getItemCount(getItem(groupPosition));
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getItem(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public int getGroupType(int groupPosition) {
        // Types are video 1, parade title 2, comment title 3, comment 4, empty comment 5 and
        // otherwise 0, so getGroupTypeCount must stay 6.
        return getItem(groupPosition) instanceof TVStationVideo?1:getItem(groupPosition) instanceof TVStationParadeTitle? 2:
        	getItem(groupPosition) instanceof TVStationCommentTitle?3:getItem(groupPosition) instanceof TVStationComment?4:
        	getItem(groupPosition) instanceof TVStationEmptyComment?5:0;
    }

    @Override
    public int getGroupTypeCount() {
        return 6;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
            View convertView, ViewGroup parent) {

        View v = null;
        // While a wrapper is set, group 1 never shows its model. A hidden wrapper gives an empty
        // LinearLayout, and a visible one is returned itself and sends the start track once per
        // setAdWrapper call.
        if(groupPosition == 1 && adWrapper != null){
        	if(adWrapper.getVisibility() == View.GONE){
        		v = new LinearLayout(context);
        	}else{
        		v = adWrapper;
        		if(!adStarted){
        			adWrapper.sendAdTrack("start");
        			adStarted = true;
        		}
        	}
        }else{
        	if (convertView != null && (convertView instanceof TVStationCommentItemView || convertView instanceof TVStationCommentTitleView || convertView instanceof TVStationParadeTitleView||convertView instanceof TVStationTitleView||convertView instanceof TVStationEmptyCommentView)) {
                v = convertView;
            } else {
                v = TVStationUtils.createItemView(context,getItem(groupPosition),listener);
            }
        	// With comments hidden, comment rows become empty LinearLayouts; views that can't take
        	// data are replaced the same way.
        	if(!showComments && (v instanceof TVStationCommentItemView || v instanceof TVStationCommentTitleView || v instanceof TVStationEmptyCommentView)){
        		v = new LinearLayout(context);
        	}else{
        		if(v instanceof TVStationDataListener){
        			((TVStationDataListener)v).setTVData(getItem(groupPosition));
        		}else{
        			v = new LinearLayout(context);
        		}
        		if(v instanceof TVStationCommentItemView ){
        			// A comment right after a non-comment group is styled as the first of its run;
        			// later comments, and a comment at position 0, use the following style.
        			// Example: [video, parade title, comment, comment] gives the first style at 2
        			// and the following style at 3.
        			if(groupPosition>0){
        				if(!(getItem(groupPosition-1) instanceof TVStationComment))
        					((TVStationCommentItemView)v).showAsFirstComment();
        				else
        					((TVStationCommentItemView)v).showAsFollowingComment();
        			}else
        				((TVStationCommentItemView)v).showAsFollowingComment();
        		}
        	}
        }
        
        return v;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, so they don't stay with an item when the list changes.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
    	return false;
    }

}
