/*
 * Shows the replies to one feed item as the children of a single group in a pull-to-refresh
 * expandable list. getReplys asks CommentsV3Manager for a page of replies, passing the saved
 * nextToken cursor, and does nothing while feed is null. handleList appends each returned page to
 * replies and redraws the adapter. The loaded flag separates the first response from later
 * load-more responses, and the adapter reads it to decide whether the group exists at all.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalnera.android.data.commentsv3.CommentsV3Manager;
import com.zalnera.android.data.commentsv3.model.BaseCommentsModel;
import com.zalnera.android.data.commentsv3.model.FeedBeanModel;
import com.zalnera.android.data.commentsv3.model.StateListV3Model;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.refreshlist.PullToRefreshExpandableListView;

import java.util.ArrayList;
import java.util.List;

public class AllReplysView extends LinearLayout {

	private ImageView backButton;
	private PullToRefreshExpandableListView repliesList;

	private FeedBeanModel feed;

	private List<FeedBeanModel> replies;
	private ReplysAdapter adapter;

	private DetailCommentItemView.CommentActionListener itemListener;
	/**
	 * Stays false until the first response arrives, whether it succeeds or fails; until then the
	 * adapter reports no group, and every later response is handled as a load-more page.
	 */
	private boolean loaded = false;

	/**
	 * Paging cursor sent with each request; it is replaced by getNt() from every successful
	 * StateListV3Model response.
	 */
	private String nextToken = "";
	private String source = "zalnera";

	public AllReplysView(Context context) {
		super(context);
		initView();
	}

	public AllReplysView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		LayoutInflater.from(getContext()).inflate(
				R.layout.all_replys_layout, this);
		backButton = (ImageView) findViewById(R.id.back);
		repliesList = (PullToRefreshExpandableListView) findViewById(R.id.replys_list);
		// The group needs no expand arrow because its view is an empty layout.
		repliesList.setGroupIndicator(null);
		adapter = new ReplysAdapter();
		// The adapter reads repliesList, replies, loaded, source and itemListener straight from
		// this owner, so it must be set before the list draws.
		adapter.owner = this;
		repliesList.setAdapter(adapter);
		repliesList
				.setPullAndRefreshListViewListener(new PullToRefreshExpandableListView.RefreshListener() {
					@Override
					public void onRefresh() {
						// Pull-to-refresh and load-more both ask for the next page with the
						// current nextToken; neither clears replies or the token.
						getReplys();
					}

					@Override
					public void onLoadMore() {
						getReplys();
					}
				});
		repliesList.setPullRefreshEnable(true);
		// Passing null still makes the view clickable, so touches on it are consumed and do not
		// reach views underneath.
		setOnClickListener(null);
	}

	public void getReplys() {
		if (feed != null) {
			String id = feed.getId() + "";
			CommentsV3Manager commentsV3Manager = new CommentsV3Manager();
			// Each request asks for a page of 10, with the size passed as a string.
			commentsV3Manager.loadFeedList(getContext(), id, nextToken, "10",
					new CommentsV3Manager.CommentListener() {

						@Override
						public void onFail(int statusCode) {
							// A first-response failure still marks the view loaded, so the group
							// shows with whatever replies exist and load-more is turned off; a
							// later failure only stops the load-more spinner.
							if (!loaded) {
								loaded = true;
								if (adapter != null)
									adapter.notifyDataSetChanged();
								repliesList.stopRefresh();
								repliesList
										.setPullLoadEnable(false);
							} else {
								repliesList.stopLoadMore();
							}
						}

						private void handleList(List<FeedBeanModel> list) {
							if (!loaded) {
								loaded = true;
								repliesList.stopRefresh();
								// The list is created lazily on the first response, so
								// getChildrenCount must treat null as zero.
								if (replies == null)
									replies = new ArrayList<FeedBeanModel>();
								if (null != list && !list.isEmpty())
									replies.addAll(list);
								// If the first page is empty, load-more stays off; otherwise the
								// list is redrawn and load-more is enabled.
								if (replies.isEmpty())
									repliesList
											.setPullLoadEnable(false);
								else {
									adapter.notifyDataSetChanged();
									repliesList
											.setPullLoadEnable(true);
								}
							} else {
								repliesList.stopLoadMore();
								// A later page that is null or empty is taken as the end of the
								// replies and turns load-more off.
								if (null != list && !list.isEmpty()) {
									replies.addAll(list);
									adapter.notifyDataSetChanged();
								} else
									repliesList.setPullLoadEnable(false);
							}
						}

						@Override
						public void onSuccess(BaseCommentsModel baseModel) {
							// Responses of any other type are ignored, which leaves nextToken and
							// the list unchanged.
							if (baseModel != null
									&& baseModel instanceof StateListV3Model) {
								StateListV3Model model = (StateListV3Model) baseModel;
								nextToken = model.getNt();
								handleList(model.getCommentsList());
							}
						}

					});
		}
	}

	/**
	 * Exposes one group, present only once loaded, whose children are the replies in fetch order.
	 */
	public class ReplysAdapter extends BaseExpandableListAdapter {
		AllReplysView owner;

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			// Expanding from here keeps the only group open, so replies show without a tap on a
			// header; the header itself is an empty layout.
			owner.repliesList.expandGroup(groupPosition);
			return new LinearLayout(owner.getContext());
		}

		@Override
		public long getGroupId(int groupPosition) {
			return 0;
		}

		@Override
		public Object getGroup(int groupPosition) {
			return null;
		}

		@Override
		public int getGroupCount() {
			return owner.loaded ? 1 : 0;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			// childPosition indexes replies directly, because there is only one group.
			FeedBeanModel feed = owner.replies.get(childPosition);
			DetailCommentItemView view = null;
			// A recycled row is reused and then rebound, so bind must reset every field it shows.
			if (convertView == null) {
				view = new DetailCommentItemView(owner.getContext());
			} else {
				view = (DetailCommentItemView) convertView;
			}
			view.bind(owner.source, feed, owner.itemListener);
			view.layoutAvatar();
			return view;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return 0;
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return null;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return owner.replies == null ? 0 : owner.replies.size();
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return false;
		}
	}
}
