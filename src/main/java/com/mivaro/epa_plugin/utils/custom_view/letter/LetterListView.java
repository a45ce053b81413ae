/*
 * Combines a content list, a side strip of index letters and a centred overlay bubble in one
 * FrameLayout. Touching the strip maps the touch height to a strip row, shows that row's label in
 * the bubble and scrolls the content to the adapter's row for that letter. A handler hides the
 * bubble 500 ms after the last touch. The strip adapter is rebuilt in onSizeChanged from the
 * header and footer flags and the current adapter, so changes to these take effect at the next
 * size change.
 */
package com.mivaro.epa_plugin.utils.custom_view.letter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.epa_plugin.R;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public class LetterListView extends FrameLayout {

	private ListView contentList;
	private ListView letterList;

	private LetterBaseAdapter adapter;
	private LetterIndexAdapter indexAdapter;

	private TextView positionText;

	private String footerText;
	private String headerText;
	private boolean footerEnabled;
	private boolean headerEnabled;

	private final int hideMessage = 0;
	private Handler handler;

	public LetterListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public LetterListView(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		View rootView = inflater.inflate(R.layout.letter_list_container, null,
				false);
		contentList = (ListView) rootView.findViewById(R.id.ll_content);
		letterList = (ListView) rootView.findViewById(R.id.ll_letter);
		// Only the letter strip listens for touches; the content list scrolls normally.
		letterList.setOnTouchListener(touchListener);
		addView(rootView, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		positionText = (TextView) inflater.inflate(
				R.layout.letter_list_position, null, false);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
		// The bubble is added after the lists, so it draws on top of them, centred, and stays
		// hidden until a letter is touched.
		addView(positionText, layoutParams);
		positionText.setVisibility(View.INVISIBLE);

		handler = new DismissHandler(this);

		// Both ends are on by default; the setters only take effect when onSizeChanged builds the
		// next LetterIndexAdapter.
		headerEnabled = true;
		footerEnabled = true;

	}

	private void hidePositionText(Message msg) {
		positionText.setVisibility(View.INVISIBLE);
		// Restores the strip's normal background, undoing the pressed colour set in showLetter.
		letterList.setBackgroundResource(R.color.white);
	}

	/**
	 * Holds the view through a SoftReference, so a pending hide message does not keep it strongly
	 * reachable; if the view was collected, the message does nothing.
	 */
	private static class DismissHandler extends Handler {

		private SoftReference<LetterListView> viewRef;

		public DismissHandler(LetterListView view) {
			viewRef = new SoftReference<LetterListView>(view);
		}

		public void handleMessage(Message msg) {
			LetterListView view = viewRef.get();
			if (view != null)
				view.hidePositionText(msg);
		}
	}

	private View.OnTouchListener touchListener = new View.OnTouchListener() {

		public boolean onTouch(View v, MotionEvent event) {
			int y = (int) event.getY();
			y -= v.getTop();
			// A result of -1 means the touch is past the last row, and the event is then left
			// unconsumed.
			int index = indexAdapter.getSectionForY(y);
			if (index >= 0) {
				char item = (Character) indexAdapter.getItem(index);
				String tip;
				// The first and last rows show the header or footer text in the bubble when set;
				// the jump still uses the row's character.
				if ((index == 0) && (!TextUtils.isEmpty(headerText)))
					tip = headerText;
				else if ((index == -1 + indexAdapter.getCount())
						&& (!TextUtils.isEmpty(footerText)))
					tip = footerText;
				else
					tip = String.valueOf(item);
				showLetter(tip);

				// A negative position means the adapter has no row for that letter, so the list
				// does not scroll.
				int position = adapter.getPositionForLetter(item);
				if (position >= 0)
					contentList.setSelection(position);
				return true;
			}

			return false;

		}

	};

	private void showLetter(String text) {
		if (positionText.getVisibility() != View.VISIBLE) {
			positionText.setVisibility(View.VISIBLE);
			letterList.setBackgroundResource(R.color.letter_list_pressed);
		}
		positionText.setText(text);

		// Removing and resending the message restarts the 500 ms timer, so the bubble stays up
		// while the finger moves and hides 500 ms after the last touch.
		handler.removeMessages(0);
		handler.sendEmptyMessageDelayed(0, 500);
	}

	public void setLetterListVisibility(int visible) {
		letterList.setVisibility(visible);
	}

	/**
	 * The index is rebuilt for each new height; before setAdapter, every letter is listed as for a
	 * non-indexable adapter.
	 */
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		int availableHeight = h - letterList.getPaddingTop()
				- letterList.getPaddingBottom();

		// The available height excludes the strip's padding. For example, h = 600 with 20 px
		// padding on top and bottom gives 560 px to share among the rows.
		indexAdapter = new LetterIndexAdapter(availableHeight, headerEnabled,
				footerEnabled);
		letterList.setAdapter(indexAdapter);
	}

	public void setAdapter(LetterBaseAdapter adapter) {
		// A null adapter is ignored. The strip is not rebuilt here, so indexable filtering first
		// applies at the next size change.
		if (adapter != null) {
			this.adapter = adapter;
			contentList.setAdapter(this.adapter);
		}
	}

	public void setLetterFooterEnable(Boolean enable) {
		// The Boolean is unboxed, so passing null throws a NullPointerException.
		footerEnabled = enable;
	}

	public void setLetterHeaderEnable(Boolean enable) {
		headerEnabled = enable;
	}

	public void setLetterListFooter(String footer) {
		footerText = footer;
	}

	public void setLetterListHeader(String header) {
		headerText = header;
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		contentList.setOnItemClickListener(listener);
	}

	private class LetterIndexAdapter extends BaseAdapter {
		private char[] sections;
		private int itemHeight;
		private String letters;

		public LetterIndexAdapter(int availableHeight, boolean headerEnabled,
				boolean footerEnabled) {
			letters = "+ABCDEFGHIJKLMNOPQRSTUVWXYZ#";

			// With the header off, the leading '+' is dropped, which leaves 27 entries.
			if (!headerEnabled)
				letters = letters.substring(1);

			// With the footer off, the trailing '#' is dropped.
			if (!footerEnabled)
				letters = letters.substring(0, -1 + letters.length());

			// For an indexable adapter, only letters that map to a row are kept; if only A and C
			// have rows, the strip shows just A and C, plus '+' and '#' when they also map.
			if (adapter != null && adapter.isIndexable()) {
				List<Character> chars = new ArrayList<Character>();
				for (char letter : letters.toCharArray()) {
					if (adapter.getPositionForLetter(letter) >= 0) {
						chars.add(letter);
					}
				}
				sections = new char[chars.size()];
				for (int i = 0; i < chars.size(); i++) {
					sections[i] = chars.get(i);
				}
				chars.clear();
			} else {
				sections = letters.toCharArray();
			}

			// Rows share the height evenly, e.g. 560 px over 28 letters gives 20 px; no sections
			// gives one row's worth of the whole height.
			itemHeight = availableHeight / Math.max(1, sections.length);
		}

		public int getSectionForY(int y) {
			// For example, with itemHeight 20, y = 45 gives row 2, and any y at or past count × 20
			// gives -1.
			int section = y / itemHeight;
			if (section < 0 || section >= getCount()) {
				return -1;
			}
			return section;
		}

		public int getCount() {
			return sections.length;
		}

		public Object getItem(int position) {
			return Character.valueOf(sections[position]);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			TextView textView;
			// New rows get a fixed height of itemHeight, so the rows together fill the strip's
			// available height.
			if (convertView == null) {
				textView = new TextView(getContext());
				textView.setGravity(Gravity.CENTER);
				textView.setLayoutParams(new AbsListView.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
				textView.setTextColor(getResources().getColor(
						R.color.letter_item));
				textView.getPaint().setFakeBoldText(true);
				textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			} else {
				textView = (TextView) convertView;
			}

			String letter = String.valueOf(sections[position]);
			String text;
			// Header and footer text replace the end characters in the strip itself, matching what
			// the bubble shows for those rows.
			if ((position == 0) && (!TextUtils.isEmpty(headerText)))
				text = headerText;
			else if ((position == -1 + getCount())
					&& (!TextUtils.isEmpty(footerText)))
				text = footerText;
			else
				text = letter;
			textView.setText(text);

			return textView;
		}
	}

}
