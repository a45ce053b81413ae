/*
 * Side panel that lists the data manager's sort entries in a one-column drag grid and lets the
 * user reorder them. A drag or long press enters edit mode, which swaps the scroll-to-top button
 * for confirm, cancel and reset buttons. Confirm hands the adapter's order to the data manager,
 * saves it and reports the reordered modules; cancel reloads the saved entries. A tap outside the
 * list closes the panel, asking first if the order changed. While the user guide is shown, the
 * first tap on most controls only dismisses it.
 */
package com.zalnera.androidphone.layout.template.MoudleManager;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.data.EventTracker;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.util.PreferencesUtils;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.category.DragGridAdapter;
import com.zalnera.androidphone.ui.category.DragGridView;
import com.zalnera.imageloader.AsyncImageView;

import java.util.ArrayList;

public class ModuleSortTemplate extends RelativeLayout {

	private DragGridView contentGrid;

	private ArrayList<ModuleSortData> listData = new ArrayList<ModuleSortData>();

	private ImageView scrollTopButton;

	private ImageView cancelButton;

	private ImageView confirmButton;

	private View resetButton;

	private SortAdapter adapter;

	private Context context;

	private View sideView;

	private ModuleDataManager dataManager;

	private EventListener eventListener;

	/**
	 * Number of leading grid rows drawn as locked in edit mode; it comes from countFixed during
	 * init and is also passed to the grid.
	 */
	private int lockCount = 0;

	private View userGuideView;

	/**
	 * Set by drag start or long press and cleared by cancel and confirm; while it is set, item
	 * taps are ignored and locked rows are styled.
	 */
	private boolean editMode = false;

	private View rootView;

	public ModuleSortTemplate(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public ModuleSortTemplate(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	public ModuleSortTemplate(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

	/**
	 * Order matters here: lockCount and the guide flag must be loaded before initViews, which
	 * reads both.
	 */
	private void init() {

		dataManager = ModuleDataManager.getInstance(context
				.getApplicationContext());
		// 获取固定模块个数
		lockCount = dataManager.countFixed();
		// 获取引导页是否出现
		loadGuideState();
		initViews();

	}

	/**
	 * Slides the side panel out over 200 ms, and only when the animation ends hides the whole view
	 * and calls onHidden; nothing is saved.
	 */
	private void hideWithAnimation() {
		setBackgroundResource(R.drawable.transparent);
		Animation animation = AnimationUtils.loadAnimation(context,
				R.anim.slide_out_right);
		animation.setDuration(200);
		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {

				setVisibility(View.GONE);
				if (eventListener != null) {

					eventListener.onHidden();
				}
			}
		});
		sideView.startAnimation(animation);
	}

	private void showCancelDialog() {
		final Dialog dialog = new Dialog(context, R.style.dim_back_dialog);
		dialog.setContentView(R.layout.sort_cancel_pop);
		dialog.setCanceledOnTouchOutside(true);
		// The dialog is three fifths of the screen width, and its height is 0.7 of that width; for
		// example, 1080 px gives 648 by 453.
		dialog.getWindow().getAttributes().width = context.getResources()
				.getDisplayMetrics().widthPixels * 3 / 5;
		dialog.getWindow().getAttributes().height = (int) (dialog.getWindow()
				.getAttributes().width * 0.7);
		dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		TextView cancelView = (TextView) dialog.findViewById(R.id.cancel);
		TextView confirmView = (TextView) dialog.findViewById(R.id.ok);
		cancelView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// Confirming closes the panel without saving the changed order.
		confirmView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				hideWithAnimation();
			}
		});
		dialog.show();
	}

	// 初始化View
	private void initViews() {
		// 导入RootView
		rootView = LayoutInflater.from(context)
				.inflate(R.layout.home_module_manager, this);
		// 初始化各元素
		cancelButton = (ImageView) rootView.findViewById(R.id.bt_cancle);
		confirmButton = (ImageView) rootView.findViewById(R.id.bt_confirm);
		scrollTopButton = (ImageView) rootView.findViewById(R.id.bt_scroll_top);
		contentGrid = (DragGridView) rootView.findViewById(R.id.content_list);
		userGuideView = rootView.findViewById(R.id.user_guide);
		sideView = rootView.findViewById(R.id.right);

		if (showUserGuide) {
			userGuideView.setVisibility(View.VISIBLE);
		} else {
			userGuideView.setVisibility(View.GONE);
		}
		resetButton = rootView.findViewById(R.id.reset);

		scrollTopButton.setVisibility(View.VISIBLE);
		confirmButton.setVisibility(View.GONE);
		cancelButton.setVisibility(View.GONE);
		resetButton.setVisibility(View.GONE);

		// 设置排幕
		contentGrid.setVisibility(View.VISIBLE);
		Paint paint = new Paint();
		paint.setColor(getResources().getColor(R.color.white));
		paint.setStyle(Paint.Style.FILL);
		contentGrid.setNumColumns(1);
		contentGrid.setmBorderPaint(paint);
		contentGrid.setLockCount(lockCount);
		// Starting a drag enters edit mode without checking the user guide.
		contentGrid.setOnDragListener(new DragGridView.OnDragListener() {

			@Override
			public void onDragStart(GridView view, View from, int position) {
				editMode = true;
				scrollTopButton.setVisibility(View.INVISIBLE);
				confirmButton.setVisibility(View.VISIBLE);
				cancelButton.setVisibility(View.VISIBLE);
				resetButton.setVisibility(View.VISIBLE);
			}

			@Override
			public void onDragStop(GridView view, View from, int position) {
			}
		});
		contentGrid.setEdit(true);
		contentGrid
				.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
					@Override
					public boolean onItemLongClick(AdapterView<?> parent,
							View view, int position, long id) {
						// A long press that only dismisses the guide does not enter edit mode;
						// returning false leaves the event unconsumed.
						if(!dismissUserGuide()){
							editMode = true;
							scrollTopButton.setVisibility(View.INVISIBLE);
							confirmButton.setVisibility(View.VISIBLE);
							cancelButton.setVisibility(View.VISIBLE);
							resetButton.setVisibility(View.VISIBLE);
						}
						return false;
					}
				});
		contentGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// In edit mode, taps do not select. Otherwise the listener gets the entry's
				// arrayIndex, or -1 for a null entry, and the tapped row is highlighted.
				if(dismissUserGuide()||editMode){
					return;
				}
				ModuleSortData data = (ModuleSortData) adapter.getItem(position);
				int arrayIndex = -1;
				if (data != null) {
					arrayIndex = data.arrayIndex;
				}
				
				if (eventListener != null) {
					eventListener.onItemSelected(arrayIndex);
				}
				adapter.setHighlightPosition(position);
				adapter.notifyDataSetChanged();
			}
		});
		// 外部点击关闭界面
		rootView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// The guide is dismissed first; the confirmation dialog appears only if getSortted
				// finds the order changed.
				if(dismissUserGuide()){
					return;
				}else if (getSortted()) {
					showCancelDialog();
				} else {
					hideWithAnimation();
				}
			}
		});

		// 设置Adapter
		adapter = new SortAdapter();
		contentGrid.setAdapter(adapter);
		// setItems copies the entries, so dragging changes only the adapter's list until confirm.
		adapter.setItems(dataManager.getSortData());
		
		scrollTopButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(dismissUserGuide()){
					return;
				}
				contentGrid.setSelection(0);
				EventTracker.getInstance(getContext()).reportInstantClick( "home_up");
				
			}
		});
		cancelButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(dismissUserGuide()){
					return;
				}
				editMode = false;
				scrollTopButton.setVisibility(View.VISIBLE);
				confirmButton.setVisibility(View.GONE);
				cancelButton.setVisibility(View.GONE);
				resetButton.setVisibility(View.GONE);
				// Restores the saved order by copying the manager's entries back into the adapter.
				adapter.setItems(dataManager.getSortData());
				adapter.notifyDataSetChanged();
				EventTracker.getInstance(getContext()).reportInstantClick( "home_sort_back");
			}
		});

		confirmButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				if(dismissUserGuide()){
					return;
				}
				editMode = false;
				// Applying the order before persisting makes persistSortData write the entries as
				// updateSortOrder left them; the panel then hides at once, without the slide
				// animation.
				dataManager.updateSortOrder(adapter.items);
				dataManager.persistSortData();
				scrollTopButton.setVisibility(View.VISIBLE);
				confirmButton.setVisibility(View.GONE);
				cancelButton.setVisibility(View.GONE);
				resetButton.setVisibility(View.GONE);
				ModuleSortTemplate.this.setVisibility(View.GONE);

				if (eventListener != null) {
					eventListener.onSortConfirmed(dataManager.getModules());
				}
				EventTracker.getInstance(getContext()).reportInstantClick("home_sort_confirm");
			}
		});

		// Loads the manager's filter entries and, unlike the other buttons, does not first consume
		// a tap to dismiss the guide; if those entries are null, setItems keeps the current list.
		resetButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				adapter.setItems(dataManager.getFilterData());
				adapter.notifyDataSetChanged();
				ToastUtil.showShortMsg(context, R.string.reset_toast);
				EventTracker.getInstance(getContext()).reportInstantClick( "home_sort_reset");
			}
		});

	}


	/**
	 * Compares saved entries with the adapter's by gid, position by position, skipping null
	 * entries. It returns true if a gid differs or the adapter list is shorter; extra adapter
	 * entries beyond the saved ones do not count as a change.
	 */
	private boolean getSortted() {
		ArrayList<ModuleSortData> oldDatas = dataManager.getSortData();
		for (int i = 0; i < oldDatas.size(); i++) {
			ModuleSortData oldData = oldDatas.get(i);
			if (oldData == null) {
				continue;
			}

			if (i >= adapter.items.size()) {
				return true;
			}

			ModuleSortData newData = adapter.items.get(i);
			
			if (newData == null) {
				continue;
			}

			if (!newData.gid.equals(oldData.gid)) {
				return true;
			}
		}
		return false;
	}

	private class SortAdapter extends BaseAdapter implements DragGridAdapter {

		public ArrayList<ModuleSortData> items = new ArrayList<ModuleSortData>();
		private int highlightPosition = -1;
		
		
		public void setHighlightPosition(int highlightPosition) {
			this.highlightPosition = highlightPosition;
		}

		public SortAdapter() {
		}

		@Override
		public void reorder(int oldPostion, int newPostion) {
			// Moving down inserts a copy after the target and then removes the original; moving up
			// inserts before the target and removes the original, which is now one place further
			// on. For A, B, C, D, moving 1 to 3 gives A, C, D, B; moving 3 to 1 gives A, D, B, C;
			// equal positions leave the list unchanged.
			if (newPostion > oldPostion) {
				items.add(newPostion + 1, items.get(oldPostion));
				items.remove(oldPostion);
			} else {
				items.add(newPostion, items.get(oldPostion));
				items.remove(oldPostion + 1);
			}
			notifyDataSetChanged();

		}

		/**
		 * A null list leaves the current items untouched; otherwise they are replaced by a copy.
		 */
		public void setItems(ArrayList<ModuleSortData> list) {
			if (list != null) {
				items.clear();
				items.addAll(list);
			}
		}

		@Override
		public void setHidePosition(int newPosition) {
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return this.items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ModuleSortData data = items.get(position);


			View view = View.inflate(context, R.layout.sort_drag_item_view,
					null);
			AsyncImageView iconView = (AsyncImageView) view
					.findViewById(R.id.tv_icon);
			ImageView tv_lock = (ImageView) view.findViewById(R.id.tv_lock);
			TextView titleView = (TextView) view.findViewById(R.id.tv_title);
			iconView.setImageUrl(data.img);
			titleView.setText(data.title);
			// Lock styling depends only on position: in edit mode, whatever sits in the first
			// lockCount rows is shown locked and faded, and no highlight is drawn there.
			if (editMode && position < lockCount) {
				tv_lock.setVisibility(View.VISIBLE);
				titleView.setTextColor(getResources().getColor(R.color.channel_category_item_title_lock));
				iconView.setAlpha(0.5f);
			} else {
				tv_lock.setVisibility(View.INVISIBLE);
				if (highlightPosition == position) {
					titleView.setTextColor(getResources().getColor(R.color.blue));
				} else {
					titleView.setTextColor(getResources().getColor(R.color.channel_category_item_title_normal) );
				}
				iconView.setAlpha(1.0f);
			}
			// While the guide is shown, the fourth row gets the guide background.
			if (showUserGuide && position == 3) {
				view.setBackgroundResource(R.drawable.sort_user_guide);
			} else {
				view.setBackgroundColor(context.getResources().getColor(R.color.transparent));
			}
			return view;
		}

		
	}

	public void setListData(ArrayList<ModuleSortData> listData) {
		// An empty or null list hides the view. The copy below still runs for an empty list.
		if (listData == null || listData.size() <= 0) {
			setVisibility(View.GONE);
		}
		this.listData.clear();
		if (listData != null) {
			this.listData.addAll(listData);
		}
	}

	public void setOnEventListener(EventListener eventListener) {
		this.eventListener = eventListener;
	}

	/**
	 * onItemSelected receives the tapped entry's arrayIndex, or -1.
	 */
	public interface EventListener {

		public void onHidden();

		public void onItemSelected(int moduleIndex);

		public void onSortConfirmed(ArrayList<Module> modules);
	}
	

	/**
	 * Static, so every instance shares it; each init reloads it from preferences, where it
	 * defaults to true until the guide is dismissed once.
	 */
	private static boolean showUserGuide = true;

	public void saveGuideState() {

		PreferencesUtils.setPreferences(context,
				"MoudleSortGuide", "userguide", showUserGuide);

	}

	public void loadGuideState() {

		showUserGuide = PreferencesUtils.getPreference(context,
				"MoudleSortGuide", "userguide", true);

	}

	/**
	 * Returns true only when this call hid the guide, so callers treat the tap as consumed. The
	 * hidden state is saved and the grid is redrawn to drop the guide background.
	 */
	private boolean dismissUserGuide() {
		if (showUserGuide) {

			showUserGuide = false;
			saveGuideState();
			userGuideView.setVisibility(View.GONE);
			adapter.notifyDataSetChanged();
			return true;

		}
		return false;

	}

}
