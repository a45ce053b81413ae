/*
 * Lists the user's tickets of one status, taken from the extra_ticket_staus extra, page by page.
 * loadNextPage asks a new TicketApi for the next page of 20 on a worker thread. onTicketsLoaded
 * comes back on that thread, posts to the UI thread, appends the page to TicketAdapter and updates
 * pageIndex and hasMore. The loading flag keeps at most one request in flight, and after the first
 * page the list's load-more gesture is the only trigger. An empty view whose text and buy button
 * depend on VIP level appears when no tickets are shown.
 */
package com.zalnera.androidphone.ui.usercenter.ticket;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.SystemBarUtils;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.base.activity.BaseActivity;
import com.zalnera.androidphone.layout.EmptyView;
import com.zalnera.androidphone.layout.TitleBar;
import com.zalnera.androidphone.layout.refreshlist.PullToRefreshListView;
import com.zalnera.androidphone.ui.usercenter.vip.UserCenterVipActivity;

import java.util.ArrayList;
import java.util.List;

public class MovieTicketListActivity extends BaseActivity implements TicketApi.TicketListener {

	private PullToRefreshListView listView = null;
	private TicketAdapter adapter = null;
	private View progressView = null;
	private EmptyView emptyView = null;
	
	/**
	 * Number of pages already loaded; the next request sends pageid pageIndex + 1, so the first
	 * request sends 1.
	 */
	private int pageIndex = 0;
	private int ticketStatus = 2;
	private boolean loading = false;
	private boolean hasMore = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_movie_ticket_list);
		SystemBarUtils.setAndroidNativeLightStatusBar(getWindow(), true);
		// Without the status extra the screen closes at once; with it, the extra replaces the
		// default of 2.
		if (getIntent() != null && getIntent().hasExtra("extra_ticket_staus")) {
			ticketStatus = getIntent().getIntExtra("extra_ticket_staus", ticketStatus);
			initViews();
			loadNextPage();
		} else {
			finish();
		}
	}

	private void initViews() {
		TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
		// Any status other than 1 or 2 gets the expired title, matching the adapter's fallback
		// background.
		switch (ticketStatus) {
			case 1:
				titleBar.setText(R.string.ticket_used);
				break;
			case 2:
				titleBar.setText(R.string.ticket_not_use);
				break;
			case 0:
			default:
				titleBar.setText(R.string.ticket_over_time);
				break;
		}
		
		progressView = findViewById(R.id.progress);
		listView = (PullToRefreshListView)findViewById(R.id.listview);
		// Only pull-up loading is enabled, which is why onRefresh below does nothing.
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(true);
		adapter = new TicketAdapter(this);
		listView.setAdapter(adapter);
		listView.setPullAndRefreshListViewListener(new PullToRefreshListView.PullAndRefreshListViewListener() {
			
			@Override
			public void onRefresh() {}
			
			@Override
			public void onLoadMore() {
				// When a request is running or the last page was short, the footer is reset
				// instead of firing another request.
				if (!loading && hasMore) {
					loadNextPage();
				} else {
					listView.stopLoadMore();
				}
			}
		});

		emptyView = (EmptyView) findViewById(R.id.list_empty);
		emptyView.setImageRes(R.drawable.no_data_movie_ticket);
		boolean isVip = AccountPreferences.isVip(this);
		String tips;
		String subTips;
		// SVIP is checked first so it wins over the plain VIP branch; only non-VIP users see the
		// buy button, which opens UserCenterVipActivity.
		if (AccountPreferences.isSVip(this)) {
			tips = getString(R.string.ticket_vip_tips);
			subTips = getString(R.string.ticket_svip_sub_tips);
			emptyView.setButtonTextAndVisibility("", View.GONE);
		} else if (isVip) {
			tips = getString(R.string.ticket_vip_tips);
			subTips = getString(R.string.ticket_vip_sub_tips);
			emptyView.setButtonTextAndVisibility("", View.GONE);
		} else {
			tips = getString(R.string.ticket_tips);
			subTips = getString(R.string.ticket_sub_tips);
			emptyView.setButtonTextAndVisibility(getString(R.string.buy_vip), View.VISIBLE);
		}
		emptyView.setTitleAndSubTitle(tips, subTips);
		emptyView.setBtOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MovieTicketListActivity.this, UserCenterVipActivity.class);
				intent.putExtra("aid", "aph_gyq_ktvip");
				startActivity(intent);
			}
		});
	}

	private void loadNextPage() {
		if (!loading) {
			loading = true;
			// Only the first page shows the full-screen progress; later pages rely on the list's
			// load-more footer.
			if (pageIndex == 0) {
				showLoading(true);
			}
			// A fresh TicketApi per page, with this activity as listener, so its parameter Bundle
			// carries only this request's paging values.
			TicketApi api = new TicketApi(this, this);
			api.loadTickets(ticketStatus, pageIndex + 1, 20);
		}
	}

	/**
	 * While loading into an empty list, the empty view is hidden and detached so it does not show
	 * behind the spinner; when loading ends, it is reattached to the list and made visible.
	 */
	protected void showLoading(boolean loading) {
		if (loading) {
			progressView.setVisibility(View.VISIBLE);
			if (adapter.isEmpty()) {
				emptyView.setVisibility(View.GONE);
				listView.setEmptyView(null);
			}
		} else {
			listView.setEmptyView(emptyView);
			progressView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onTicketCount(boolean result, int count) {}

	@Override
	public void onTicketsLoaded(final boolean result, final ArrayList<MovieTicket> tickets) {
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				// Runs for success and failure alike, so the footer and the loading flag are reset
				// before the result is handled.
				listView.stopLoadMore();
				listView.stopRefresh();
				loading = false;
				showLoading(false);
				if (result && tickets != null) {
					// A page shorter than 20 is taken as the last one. For example, after one full
					// page pageIndex is 1, and a second page of 13 tickets sets hasMore false and
					// pageIndex to 2. An empty successful page also ends paging.
					if (tickets.size() < 20) {
						hasMore = false;
					} else {
						hasMore = true;
					}
					pageIndex++;
					adapter.addTickets(tickets);
					adapter.notifyDataSetChanged();
				} else {
					// On failure the message depends on connectivity at callback time: a parse
					// failure message when online, a network error otherwise.
					if (NetworkUtils.isNetworkAvailable(MovieTicketListActivity.this)) {
						ToastUtil.showShortMsg(MovieTicketListActivity.this, getString(R.string.hit_prase_json_failure));
					} else {
						ToastUtil.showShortMsg(MovieTicketListActivity.this, getString(R.string.network_err));
					}
				}
			}
		});
	}
	
	/**
	 * Keeps the accumulated tickets in load order; the list stays null until the first page
	 * arrives, which getCount and getTicket treat as empty.
	 */
	private static class TicketAdapter extends BaseAdapter {

		private ArrayList<MovieTicket> tickets;
		private Context context = null;
		
		public TicketAdapter(Context context) {
			this.context = context;
		}
		
		public MovieTicket getTicket(int index) {
			if (tickets != null && index < tickets.size()) {
				return tickets.get(index);
			} else {
				return null;
			}
		}
		
		/**
		 * Appends a page to what is already held; the caller must call notifyDataSetChanged
		 * afterwards for the list to redraw.
		 */
		public void addTickets(List<MovieTicket> tickets) {
			if (this.tickets == null) {
				this.tickets = new ArrayList<MovieTicket>();
			}
			this.tickets.addAll(tickets);
		}
		
		@Override
		public int getCount() {
			if (tickets != null) {
				return tickets.size();
			}
			return 0;
		}

		@Override
		public Object getItem(int position) {
			return getTicket(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TicketViewHolder holder = null;
			View contentView = convertView;
			// A recycled view is reused only if it carries a holder tag; otherwise a new row is
			// inflated without a parent, which the lint suppression above covers.
			if (contentView == null || contentView.getTag() == null) {
				contentView = LayoutInflater.from(context).inflate(R.layout.movie_ticket_list_item, null);
				holder = new TicketViewHolder();
				holder.itemLayout = contentView.findViewById(R.id.ticket_item_layout);
				holder.nameText = (TextView) contentView.findViewById(R.id.ticketNameTv);
				holder.usedTimeText = (TextView) contentView.findViewById(R.id.ticketUsedTimeTv);
				holder.validTimeText = (TextView) contentView.findViewById(R.id.ticketTimeTv);
				contentView.setTag(holder);
			} else {
				holder = (TicketViewHolder) contentView.getTag();
			}
			MovieTicket ticket = getTicket(position);
			if (ticket != null) {
				holder.nameText.setText(ticket.name);
				holder.validTimeText.setText(context.getString(R.string.ticket_validate_time, ticket.validTime));
				// The background follows the same status codes as the screen title, with any
				// unknown value drawn as expired.
				switch (ticket.status) {
					case 1:
						holder.itemLayout.setBackgroundResource(R.drawable.ticket_used_bg);
						break;
					case 2:
						holder.itemLayout.setBackgroundResource(R.drawable.ticket_can_use_bg);
						break;
					case 0:
					default:
						holder.itemLayout.setBackgroundResource(R.drawable.ticket_over_time_bg);
						break;
				}
				holder.usedTimeText.setText(context.getString(R.string.ticket_used_time, ticket.useTime));
				// The used time is filled for every row but shown only for status 1.
				holder.usedTimeText.setVisibility(ticket.status == 1 ? View.VISIBLE : View.GONE);
			}
			return contentView;
		}
		
	}

	/**
	 * Caches a row's child views in the row's tag so getView can skip findViewById when a row is
	 * reused.
	 */
	private static class TicketViewHolder {
		
		View itemLayout;
		TextView nameText;
		TextView usedTimeText;
		TextView validTimeText;
		
	}
}
