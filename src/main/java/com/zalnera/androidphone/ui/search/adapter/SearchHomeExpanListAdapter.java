/*
 * Drives the search home page as an expandable list of five fixed groups, all read from one
 * SearchResponse given through setData, which must be called before the list asks for counts or
 * views. Group 0 shows the top hot person as its header and the hot words as children. While
 * collapsed it caps them at ten plus a "more" row, and tapping that row sets expanded and
 * refreshes. Groups 1 to 4 each show a title and a single SearchPlayRankView child for one channel
 * list, or no title and no child when that list is empty. Child and group types tell the list
 * which rows it may recycle into each other, and the holder's type field guards the casts when a
 * row is reused.
 */
package com.zalnera.androidphone.ui.search.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.search.SearchHotWord;
import com.zalnera.android.data.model.search.SearchResponse;
import com.zalnera.android.data.model.search.SearchResult;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.search.SearchAnalytics;
import com.zalnera.androidphone.ui.search.HotPeopleActivity;
import com.zalnera.androidphone.ui.search.hotword.HotWordClickListener;
import com.zalnera.androidphone.ui.search.view.SearchPlayRankView;
import com.zalnera.androidphone.utils.ActivityNavigator;
import com.zalnera.imageloader.AsyncImageView;

import java.util.List;

public class SearchHomeExpanListAdapter extends BaseExpandableListAdapter {
	
	private SearchResponse data;
	private Context context;
	private HotWordClickListener hotWordClickListener;
	/**
	 * Only ever set to true in this class, by the "more" row's click; once true it lifts the
	 * ten-word cap in getChildrenCount, getChildType and getChildView.
	 */
	private boolean expanded = false; // 热词是否展开

	public SearchHomeExpanListAdapter(Context context) {
		this.context = context;
	}
	
	/**
	 * Maps a hot word's bkType code to its label; any code not listed, for example 5 or -1, gets
	 * the "other" label.
	 */
	private String getCategoryName(int bkType) {
		//0电影,1电视剧,2综艺,3动漫,4人物,9体育,10资讯,11新闻,12游戏,13潮流
		String name = "";
		switch(bkType) {
			case 0:
				name = "电影";
				break;
			case 1:
				name = "电视剧";
				break;
			case 2:
				name = "综艺";
				break;
			case 3:
				name = "动漫";
				break;
			case 4:
				name = "人物";
				break;
			case 9:
				name = "体育";
				break;
			case 10:
				name = "资讯";
				break;
			case 11:
				name = "新闻";
				break;
			case 12:
				name = "游戏";
				break;
			case 13:
				name = "潮流";
				break;
			default:
				name = "其他";
				break;
		}
		return name;
	}
	
	public void setData(SearchResponse data) {
		this.data = data;
	}

	public void setHotWordClickListener(HotWordClickListener hotWordClickListener) {
		this.hotWordClickListener = hotWordClickListener;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids stay distinct only while childPosition is below 100; for example group 1, child 3
		// gives 103.
		return (groupPosition * 100 + childPosition);
	}

	@Override
	public int getChildType(int groupPosition, int childPosition) {
		// Types 1, 3 and 4 belong to group 0 (empty placeholder, hot word, more row) and type 2 to
		// the rank groups, while any other group falls back to 0; getChildTypeCount's 5 must stay
		// above the largest of these.
		int groupType = 0;
		switch(groupPosition) {
			case 0:
				if(data.hotWords == null || data.hotWords.size() == 0) {
					groupType = 1;
				} else if(expanded || childPosition <= 10) {
					groupType = 3;
				} else {
					groupType = 4;
				}
				break;
			case 1:
			case 2:
			case 3:
			case 4:
				groupType = 2;
				break;
		}
		return groupType;
	}

	@Override
	public int getChildTypeCount() {
		return 5;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
			View view = null;
			
			switch(groupPosition) {
				case 0:
					// With no hot words, getChildrenCount reports one child, so an empty layout
					// fills that slot.
					if(data.hotWords == null || data.hotWords.size() == 0) {
						view = new LinearLayout(parent.getContext());
					} else if(expanded || childPosition != 10) {
						final ViewHolder2 holder;
						// A recycled row is reused only if its holder was built as a hot word row
						// (type 3); anything else is inflated fresh so the later cast and field
						// access are valid.
						if (convertView == null || convertView.getTag() == null
								|| ((ViewHolder2)convertView.getTag()).type != 3) {
							view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hot_word_item, null);
							holder = new ViewHolder2((TextView) view.findViewById(R.id.rank_tx),
									(TextView) view.findViewById(R.id.category), (TextView) view.findViewById(R.id.title_tx), (ImageView) view.findViewById(R.id.rank_trend));
							holder.type = 3;
							view.setTag(holder);
						} else {
							holder = (ViewHolder2) convertView.getTag();
							view = convertView;
						}
						// Rank color and number come from childPosition, so position 0 gets the
						// theme color and the label 1.
						holder.bindHotWord(data.hotWords.get(childPosition), childPosition);
						
						// The listener is reattached on every bind so that it reads the word at
						// this row's current position.
						view.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								if(hotWordClickListener != null) {
									hotWordClickListener.onClick(data.hotWords.get(childPosition));
									SearchAnalytics.onEvent(v.getContext(), "searchHotClick");
								}
							}
						});
					} else {
						// Reached only for child 10 while collapsed, which getChildrenCount
						// exposes as the eleventh row when there are more than ten words.
						ViewHolder2 holder2;
						if (convertView == null || convertView.getTag() == null
								|| ((ViewHolder2)convertView.getTag()).type != 4) {
							view = LayoutInflater.from(parent.getContext()).inflate(
					                R.layout.display_more_hot_words, null);
							holder2 = new ViewHolder2((TextView) view.findViewById(R.id.look_for_more));
					        holder2.type = 4;
					        view.setTag(holder2);
						} else {
							holder2 = (ViewHolder2) convertView.getTag();
							view = convertView;
						}
				        holder2.title.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								// After this, getChildrenCount returns the full list size, so the
								// refresh removes the more row and shows every word.
								expanded = true;
								notifyDataSetChanged();
							}
						});
					}
					break;
				case 1:
				case 2:
				case 3:
				case 4:
					SearchPlayRankView playRankView = null;
					// All rank groups share child type 2, so a recycled view here is cast to
					// SearchPlayRankView without a check.
					if(convertView == null) {
						playRankView = new SearchPlayRankView(parent.getContext());
					} else {
						playRankView = (SearchPlayRankView) convertView;
					}
					// Groups pair with lists as 1 recentChannels, 2 topChannels, 3 channels and 4
					// recommendChannels; getChildrenCount and getGroupView use the same pairing
					// and must change with this switch.
					switch(groupPosition) {
						case 1:
							playRankView.setData(data.recentChannels, "search电视剧", "search_tv");
							break;
						case 2:
							playRankView.setData(data.topChannels, "search动漫", "search_cartoon");
							break;
						case 3:
							playRankView.setData(data.channels, "search电影", "search_movie");
							break;
						case 4:
							playRankView.setData(data.recommendChannels, "search综艺", "search_variety");
							break;
					}
					view = playRankView;
					break;
				default:
					view = new LinearLayout(parent.getContext());
					break;
			}
			
		return view;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// This local list shadows the field, which is why the field is reached through this.data
		// below.
		List<?> data = null;
		switch(groupPosition) {
			case 0:
				if(this.data.hotWords == null || this.data.hotWords.size() == 0) {
					return 1;
				}
				// More than ten words while collapsed gives ten words plus the more row; for
				// example, 30 words give 11 children.
				if(!expanded && this.data.hotWords.size() > 10) {
					return 11;
				}
				return this.data.hotWords.size();
			case 1:
				data = this.data.recentChannels;
				break;
			case 2:
				data = this.data.topChannels;
				break;
			case 3:
				data = this.data.channels;
				break;
			case 4:
				data = this.data.recommendChannels;
				break;
		}
		// Each rank group has at most one child, which holds the whole list; an unknown group
		// leaves the local list null and yields 0.
		return data != null && data.size() > 0 ? 1 : 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return null;
	}

	@Override
	public int getGroupCount() {
		return 5;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public int getGroupType(int groupPosition) {
		int groupType = 0;
		switch(groupPosition) {
			case 0:
				groupType = 1;
				break;
			case 1:
			case 2:
			case 3:
			case 4:
				groupType = 2;
				break;
		}
		return groupType;
	}

	@Override
	public int getGroupTypeCount() {
		return 3;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		View view = null;
		
		// The header shows the first hot person, and tapping the avatar opens HotPeopleActivity.
		if(groupPosition == 0) { //hot people
			ViewHolder2 holder;
			if (convertView == null || convertView.getTag() == null 
					|| ((ViewHolder2)convertView.getTag()).type == 1) {
				view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hot_words_title, null);
				holder = new ViewHolder2((TextView) view.findViewById(R.id.peopleName),
						(AsyncImageView) view.findViewById(R.id.star_avatar));
				view.setTag(holder);
			} else {
				holder = (ViewHolder2) convertView.getTag();
				view = convertView;
			}
			holder.avatar.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					ActivityNavigator.startActivity(v.getContext(), HotPeopleActivity.class, null);
					SearchAnalytics.onEvent(v.getContext(), "starEnterClick");
				}
			});
			// bindPeople does nothing for a null result, so a recycled header keeps the text and
			// image it already had.
			holder.bindPeople(data.result);
		} else if(groupPosition >= 5) {
			view = new LinearLayout(parent.getContext());
		} else {
			ViewHolder2 holder;
			if (convertView == null || !(convertView.getTag() instanceof ViewHolder2)) {
				view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_play_rank_title, null);
				holder = new ViewHolder2((TextView) view.findViewById(R.id.title_tx));
				view.setTag(holder);
			} else {
				holder = (ViewHolder2) convertView.getTag();
				view = convertView;
			}
			
			switch (groupPosition) {
				case 1:
					if (data.recentChannels != null && data.recentChannels.size() > 0) {
						view.setVisibility(View.VISIBLE);
						holder.setTitle(R.string.TVplay_hot_play_rank);
					} else {
						// An empty list swaps in a bare View with no title, and getChildrenCount
						// also reports no child for this group.
						view = new View(parent.getContext());
					}
					break;
				case 2:
					if (data.topChannels != null && data.topChannels.size() > 0) {
						view.setVisibility(View.VISIBLE);
						holder.setTitle(R.string.cartoon_hot_play_rank);
					} else {
						view = new View(parent.getContext());
					}
					break;
				case 3:
					if (data.channels != null && data.channels.size() > 0) {
						view.setVisibility(View.VISIBLE);
						holder.setTitle(R.string.film_hot_play_rank);
					} else {
						view = new View(parent.getContext());
					}
					break;
				case 4:
					if (data.recommendChannels != null && data.recommendChannels.size() > 0) {
						view.setVisibility(View.VISIBLE);
						holder.setTitle(R.string.TVshow_hot_play_rank);
					} else {
						view = new View(parent.getContext());
					}
					break;
			}
		}
		return view;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}
	
	/**
	 * One holder class serves four row kinds, and each constructor fills only the views its kind
	 * has, so binding a holder as the wrong kind reaches null fields; type is 3 or 4 for hot word
	 * and more rows and keeps 0 otherwise.
	 */
	private class ViewHolder2 {
		public int type;
		private AsyncImageView avatar;
		private TextView rankText;
		private TextView categoryText;
		private TextView title;
		private ImageView trendImage;
	
		public ViewHolder2(TextView title) {
			this.title = title;
		}
		
		public ViewHolder2(TextView rankText, TextView categoryText, TextView title, ImageView trendImage){
			this.title = title;
			this.rankText = rankText;
			this.categoryText = categoryText;
			this.trendImage = trendImage;
		}
		
		public ViewHolder2(TextView title, AsyncImageView avatar){
			this.title = title;
			this.avatar = avatar;
		}
	
		public void setTitle(int id) {
			title.setText(id);
		}
		
		public void bindHotWord(SearchHotWord data, int index) {
			// The rank badge's background must be a GradientDrawable for this cast; the first
			// three ranks get their own colors and every later rank shares one fixed color.
			GradientDrawable shape = (GradientDrawable) rankText.getBackground();
			switch(index) {
			case 0:
				shape.setColor(context.getResources().getColor(R.color.search_theme_color));
				break;
			case 1:
				shape.setColor(0xffea802f);
				break;
			case 2:
				shape.setColor(0xfff9c338);
				break;
			default:
				shape.setColor(0xffc5c5c5);
				break;
			}
			rankText.setText(index + 1 + "");
			categoryText.setText(getCategoryName(data.bkType));
			title.setText(data.title);
			
			// Trend values come from SearchHotWordLoader.markTrend; a value outside 0 to 2 shows
			// the up arrow, the same as its default of 1.
			switch (data.trend) {
			case 0: //flat
				trendImage.setImageResource(R.drawable.trend_flat);
				break;
			case 1: //up
				trendImage.setImageResource(R.drawable.trend_up);
				break;
			case 2: //dowm
				trendImage.setImageResource(R.drawable.trend_down);
				break;
			default:
				trendImage.setImageResource(R.drawable.trend_up);
				break;
			}
		}
		
		public void bindPeople(SearchResult data) {
			if(data != null) {
				title.setText(data.keyword);
				avatar.setCircleImageUrl(data.category, R.drawable.cover_bg_loading_tiny);
			}
		}
	}

}
