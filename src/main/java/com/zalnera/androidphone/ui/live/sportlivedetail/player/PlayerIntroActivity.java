/*
 * Shows a player's profile screen: a header with name, icons and shirt number, and a two-row list
 * below with a stats block and an intro text. onCreate inflates the layout and runs initViews,
 * which wires the views and the adapter. It then runs loadPlayerData, which reads a BasePlayerData
 * from the intent, shows its name and icon at once, and starts PlayerDetailLoader with a
 * PlayerDataHandler. On a message with what 0, setPlayerData stores the detailed object and
 * refreshes the header and the list. Both list rows read the shared playerData field, so they
 * render whatever object was last stored there.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.player;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnera.androidphone.R;
import com.zalnera.androidphone.base.activity.BaseActivity;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.BasePlayerData;
import com.zalnera.androidphone.ui.live.sportlivedetail.layout.LiveModuleContainner;
import com.zalnera.androidphone.ui.live.sportlivedetail.remote.PlayerDetailLoader;
import com.zalnera.imageloader.AsyncImageView;

public class PlayerIntroActivity extends BaseActivity {

	private LayoutInflater inflater;

	private ListView listView;
	private View backButton;
	private AsyncImageView iconView;
	private TextView nameView;
	private TextView enNameView;
	private TextView shirtNoView;
	private AsyncImageView teamIconView;

	private IntroAdapter adapter;

	/**
	 * Holds the intent's copy at first, then the loaded detail. It stays null if the intent had no
	 * extra, and in that case no load starts.
	 */
	private BasePlayerData playerData;

	/**
	 * Created only when the intent carried player data.
	 */
	private Handler handler;

	private void initViews() {
		listView = (ListView) findViewById(R.id.list);
		backButton = findViewById(R.id.back);
		nameView = (TextView) findViewById(R.id.cname);
		enNameView = (TextView) findViewById(R.id.ename);
		iconView = (AsyncImageView) findViewById(R.id.playericon);
		shirtNoView = (TextView) findViewById(R.id.shirtno);
		teamIconView = (AsyncImageView) findViewById(R.id.teamicon);

		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// The adapter must exist before loadPlayerData runs, because setPlayerData calls
		// notifyDataSetChanged on it.
		adapter = new IntroAdapter();

		listView.setAdapter(adapter);
	}

	/**
	 * Created on the main thread during onCreate, so the no-argument Handler constructor binds it
	 * to that thread's looper and handleMessage may update views directly. Only what 0 is handled,
	 * and its obj must be a BasePlayerData or the cast throws ClassCastException.
	 */
	class PlayerDataHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				setPlayerData((BasePlayerData) msg.obj);
				break;
			default:
				break;
			}
		}
	}

	private void loadPlayerData() {
		// The extra is keyed by the class's simple name, so the launching code must use the same
		// key.
		playerData = (BasePlayerData) getIntent().getSerializableExtra(
				BasePlayerData.class.getSimpleName());
		if (playerData != null) {
			// Fills the header from the intent data right away, so the screen is not blank while
			// the detail loads.
			nameView.setText(playerData.name);
			iconView.setImageUrl(playerData.icon,
					R.drawable.avatar_player);
			handler = new PlayerDataHandler();
			PlayerDetailLoader.loadPlayerDetailAsync(playerData.playerID,
					handler);
		}
	}

	/**
	 * A null argument is ignored and the earlier data stays on screen.
	 */
	public void setPlayerData(BasePlayerData playerData) {
		if (playerData != null) {
			this.playerData = playerData;
			nameView.setText(playerData.name);
			enNameView.setText(playerData.enname);
			shirtNoView.setText(playerData.shirtno);
			iconView.setImageUrl(playerData.icon);
			teamIconView.setImageUrl(playerData.teamicon, R.drawable.team_default);
			// Re-runs getView for both rows so the stats and intro pick up the new field.
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void finish() {
		super.finish();
		// Runs after super.finish so these animations replace the default closing transition.
		overridePendingTransition(R.anim.enter_right, R.anim.leave_right);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_football_player);

		inflater = LayoutInflater.from(this);

		initViews();
		// initViews must run first, because loadPlayerData writes into nameView and iconView.
		loadPlayerData();
	}

	/**
	 * Has two fixed rows: position 0 is the stats block and position 1 is the intro.
	 * getItemViewType returns the position and there are two view types, so ListView only passes a
	 * row a recycled view of its own type. That keeps the casts in getView valid.
	 */
	class IntroAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return 2;
		}

		@Override
		public Object getItem(int position) {
			// Rows take their data straight from playerData, so no item object is needed.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getViewTypeCount() {
			return 2;
		}

		@Override
		public int getItemViewType(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (getItemViewType(position) == 0) {
				ProfileViewHolder holder = null;
				if (convertView == null) {
					// Inflates against the parent so its layout params apply, but does not attach,
					// because ListView adds the row itself.
					convertView = inflater.inflate(R.layout.soccerplayer_base, parent, false);
					holder = new ProfileViewHolder();
					holder.ageView = (TextView) convertView.findViewById(R.id.age);
					holder.birthView = (TextView) convertView.findViewById(R.id.birth);
					holder.heightView = (TextView) convertView.findViewById(R.id.height);
					holder.joinView = (TextView) convertView.findViewById(R.id.join);
					holder.nationalityView = (TextView) convertView
							.findViewById(R.id.nationality);
					holder.positionView = (TextView) convertView
							.findViewById(R.id.position);
					holder.weightView = (TextView) convertView.findViewById(R.id.weight);
					convertView.setTag(holder);
				} else
					holder = (ProfileViewHolder) convertView.getTag();
				// Binds on every call, including recycled rows, so refreshed data reaches views
				// that already exist.
				holder.bindData(playerData);
			} else { // INTRO
				LiveModuleContainner container = null;
				TextView textView = null;
				if (convertView == null) {
					textView = new TextView(getApplicationContext());
					// getDimension already returns pixels, so the PX unit stops the size from
					// being scaled a second time as sp.
					textView.setTextSize(
							TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.live_player_intro));
					textView.setTextColor(getResources().getColor(R.color.live_title));
					int padding = getResources().getDimensionPixelOffset(R.dimen.live_padding);
					// The top padding is halved. For example, a live_padding of 20px gives left
					// 20, top 10, right 20 and bottom 20.
					textView.setPadding(padding, padding/2, padding, padding);
					container = new LiveModuleContainner(getApplicationContext());
					container.setContent(textView);
					container.setDividerVisible(false);
					container.setTitle(getString(R.string.player_intro));
					convertView = container;
				} else {
					// A recycled view of type 1 is always the container built above, and its
					// content is the TextView.
					container = (LiveModuleContainner) convertView;
					textView = (TextView) container.getContent();
				}
				// If the intent held no player data, playerData is null here and the row stays blank.
				if (playerData != null)
					textView.setText(playerData.profile);
			}
			return convertView;
		}
	}

	/**
	 * Holds the stats row's views so findViewById runs once per inflated row.
	 */
	class ProfileViewHolder {
		private TextView ageView;
		private TextView birthView;
		private TextView heightView;
		private TextView joinView;
		private TextView nationalityView;
		private TextView positionView;
		private TextView weightView;

		/**
		 * The texts come from the activity's playerData field, and the argument only decides
		 * whether binding happens.
		 */
		public void bindData(BasePlayerData data) {
			if (data != null) {
				ageView.setText(playerData.age);
				birthView.setText(playerData.birth);
				heightView.setText(playerData.height);
				joinView.setText(playerData.join);
				nationalityView.setText(playerData.nationality);
				positionView.setText(playerData.position);
				weightView.setText(playerData.weight);
			}
		}
	}

}
