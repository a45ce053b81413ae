/*
 * Shows a list menu in a PopupWindow, either dropped below an anchor view or centred on the
 * activity's window when no anchor is given. addItem appends entries to one shared list. Each show
 * call configures the window, builds a fresh MenuAdapter over that same list and installs a click
 * handler. The handler passes the tapped entry to the listener and then dismisses the popup. The
 * constructor inflates the layout and sets it as content, so listView is ready before show runs.
 * Touches outside the window also dismiss it.
 */
package com.mivaro.epa_plugin.utils.custom_view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.http.RequestControllers;

import java.util.ArrayList;
import java.util.List;

public class PopupMenu {

	private PopupWindow popupWindow;
	private WindowManager windowManager;
	private Context context;
	/**
	 * Base width before scaling; configurePopup multiplies it by density on every show.
	 */
	private int width = 150;
	private float density;
	private ListView listView;
	protected LayoutInflater inflater;
	private List<DialogItem> items;
	private OnMenuItemClickListener listener;

	/**
	 * 构造,传入上下文
	 * 
	 * @param context
	 *            上下文
	 */
	public PopupMenu(Context context) {
		this.context = context;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);

		DisplayMetrics dm = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(dm);

		// scaledDensity also includes the user's font scale, so the popup width and the anchor
		// offset grow with larger system text.
		density = dm.scaledDensity;
	
		this.items = new ArrayList<DialogItem>();
		this.popupWindow = new PopupWindow(context);
		
		this.popupWindow.setTouchInterceptor(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// Outside touches close the popup, and returning true consumes that event; every
				// other touch is passed on to normal handling.
				if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					PopupMenu.this.popupWindow.dismiss();
					
					return true;
				}
				return false;
			}
		});

		View view = this.inflater.inflate(R.layout.epaplugin_h5_popup_menu_layout,
				null);

		initView(view);
	}

	/**
	 * 配置PopupWindow
	 */
	private void configurePopup() {
	
		// For example, 150 at a density of 2.0 gives a window 300 px wide; the height follows the
		// list content.
		int tempWidth = (int) (width * density);
	
		popupWindow.setWidth(tempWidth);
		popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);

		popupWindow.setAnimationStyle(android.R.style.Widget_PopupWindow);
		popupWindow.setBackgroundDrawable(context.getResources().getDrawable(
				R.drawable.translucent_background2));
	}

	/**
	 * 添加项
	 * 
	 * @param status
	 *            项状态
	 * @param text
	 *            项名称
	 */
	public DialogItem addItem(int status, String text) {
		// Entries keep insertion order, and duplicates are allowed; the list index equals the
		// adapter position used by the click handler. The item is returned so the caller can set
		// its icon or description.
		DialogItem item = new DialogItem();
		item.setStatus(status);
		item.setText(text);
	
		items.add(item);

		return item;
	}

	/**
	 * 初始化视图
	 * 
	 * @param view
	 */
	protected void initView(View view) {
		// The list must come from the inflated layout before it becomes the window content; show
		// relies on this field being set.
		listView = (ListView) view.findViewById(R.id.items);
		
		popupWindow.setContentView(view);
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
	
		this.listener = listener;
	}

	public void show(View anchor) {
		// An empty menu is rejected before any window work, so the popup is never shown blank.
		if (items.size() == 0)
			throw new IllegalStateException(
					"PopupMenu#add was not called with a menu item to display.");

		configurePopup();
	
		// The adapter wraps the live items list, so entries added between show calls appear on the
		// next show.
		MenuAdapter adapter = new MenuAdapter(context, items);
		listView.setAdapter(adapter);
	
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (listener != null) {
					// Lookup by position is valid because the adapter holds the same list in the
					// same order.
					listener.onMenuItemClick(items.get(position));
				}
				
				PopupMenu.this.popupWindow.dismiss();
			}
		});

		// Without an anchor the context must be an Activity; any other context fails this cast
		// with a ClassCastException.
		if (anchor == null) {
			View rootview = ((Activity)context).getWindow().getDecorView();
			popupWindow.showAtLocation(rootview, Gravity.CENTER, 0, 0);
		} else {
			// The horizontal offset shifts the popup left of the anchor; at a density of 2.0 that
			// is -182 px.
			popupWindow.showAsDropDown(anchor, (int)(-91 * density), 0);
		}
	}

	private class MenuAdapter extends ArrayAdapter<DialogItem> {

		public MenuAdapter(Context context, List<DialogItem> items) {
			super(context, 0, items);
		}

		
		/**
		 * Rows are recycled, and their child views are cached in a ViewHolder2 stored as the row's
		 * tag.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
		
			ViewHolder2 holder;
			
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.epaplugin_webview_menu_list_item, null);
			
				holder = new ViewHolder2();
			
				holder.icon = (ImageView) convertView
						.findViewById(R.id.icon);
				holder.title = (TextView)convertView.findViewById(R.id.title);
				
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder2) convertView.getTag();
			}
			
			DialogItem item = getItem(position);
			
			if (item.getIcon() != null) {
				holder.icon.setVisibility(View.VISIBLE);
				holder.icon.setImageDrawable(item.getIcon());
			} else {
				holder.icon.setVisibility(View.GONE);
			}
			
			// A non-empty description is used as an image URL for the Volley ImageLoader. This
			// forces the icon visible even when no drawable was set, and the refresh drawable
			// shows while loading and on error.
			if(!TextUtils.isEmpty(item.getDescription())){
				holder.icon.setVisibility(View.VISIBLE);
				
				RequestControllers.getController().getImageLoader().get(
						item.getDescription(),
						ImageLoader.getImageListener(holder.icon,
								R.drawable.epaplugin_icon_payment_refresh,
								R.drawable.epaplugin_icon_payment_refresh));
				
			}
			
			// An empty or null text hides the title, so a recycled row never keeps an old label.
			if (!TextUtils.isEmpty(item.getText())) {
				holder.title.setVisibility(View.VISIBLE);
				holder.title.setText(item.getText());
			} else {
				holder.title.setVisibility(View.GONE);
			}

			return convertView;
		}
	}

	/**
	 * Caches the icon and title of one row so getView skips findViewById on reuse.
	 */
	static class ViewHolder2 {
		ImageView icon;
		TextView title;
	}

	/**
	 * Receives the DialogItem that was tapped, just before the popup dismisses itself.
	 */
	public interface OnMenuItemClickListener {

		void onMenuItemClick(DialogItem item);
	}
}
