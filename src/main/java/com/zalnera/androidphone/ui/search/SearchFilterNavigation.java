/*
 * Builds a search filter bar: a horizontally scrolling top row made from the hit fields and the
 * category options, plus a collapsible stack of lower filter rows, one for each filter map key
 * except 1. Callers feed data through update(), which rebuilds each part only when its ids changed
 * and then re-checks the buttons recorded in the selection map. Clicks on any row reach onClick,
 * which records the option under the row's tag, clears deeper levels and notifies the listener.
 * Rows are found again by their Integer tags, so every selectable RadioGroup added here carries
 * one.
 */
package com.zalnera.androidphone.ui.search;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zalnera.android.data.search.model.FilterOption;
import com.zalnera.android.data.search.model.SearchHitField;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.utils.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SearchFilterNavigation extends LinearLayout implements
		View.OnClickListener {

	private Context context;
	private HorizontalScrollView hitScrollView;
	private CheckBox filterCheckBox;
	private LinearLayout filterLayers;
	/**
	 * Selectable top row, tagged 1; findGroupByTag checks it before the lower rows.
	 */
	private RadioGroup topGroup;
	/**
	 * Lower filter rows inside filterLayers, in the order they were added; cleared and refilled
	 * whenever the filter map changes.
	 */
	private List<RadioGroup> groups;

	private Resources resources;
	private OnFilterChangedListener filterListener;
	/**
	 * Chosen option per row tag; a null value stands for that row's first (all) button, which
	 * findRadioButton returns for a null option.
	 */
	private Map<Integer, FilterOption> selection;

	/**
	 * The last hit field list and filter map passed to update(), used for change checks and
	 * replayed by setSelection.
	 */
	private List<SearchHitField> lastCategories;
	private Map<Integer, List<FilterOption>> lastFilterMap;



	/**
	 * The collections must exist before initView and before any update() call.
	 */
	public SearchFilterNavigation(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.resources = getResources();
		this.groups = new ArrayList<RadioGroup>();
		this.selection = new HashMap<Integer, FilterOption>();
		initView();
	}

	/**
	 * Returns styled text with the prefix and the name in two different font colours, used for
	 * unchecked top-row buttons.
	 */
	private Spanned buildSpannedLabel(String textBefore, String textAfter) {
		return Html
				.fromHtml(String
						.format("<font color=\"#009BFF\">%s</font><font color=\"#323232\">%s</font>",
								textBefore, textAfter));
	}

	/**
	 * Finds the button whose tagged option has the same id as option; a null option maps to child
	 * 0, which both group builders add first as the all button. Returns null for a null group or
	 * no match, and update() then skips that entry.
	 */
	private RadioButton findRadioButton(RadioGroup group, FilterOption option) {

		RadioButton result = null;
		if (group != null) {
			if (option == null) {
				result = (RadioButton) group.getChildAt(0);
			} else {
				for (int i = 0; i < group.getChildCount(); i++) {
					View v = group.getChildAt(i);
					if (v instanceof RadioButton) {
						FilterOption tag = (FilterOption) v.getTag();
						if (tag != null && option.getId() == tag.getId()) {
							result = (RadioButton) v;
							break;
						}
					}

				}

			}
		}
		return result;
	}

	/**
	 * Looks up a row by its Integer tag, top row first; the casts rely on createGroup and
	 * createTopGroup setting an Integer tag on every row.
	 */
	private RadioGroup findGroupByTag(int tag) {
		if (topGroup != null) {
			int topTag = (Integer) (topGroup.getTag());
			if (tag == topTag) {
				return topGroup;
			}
		}

		for (RadioGroup group : groups) {
			int groupTag = (Integer) (group.getTag());
			if (groupTag == tag) {
				return group;
			}
		}

		return null;
	}

	/**
	 * Builds a lower row tagged with its filter map key: an all button first, then one button per
	 * option carrying that option as its tag. Returns null for a null or empty list, so update()
	 * adds no layer for it.
	 */
	private RadioGroup createGroup(int index, List<FilterOption> options) {
		RadioGroup result = null;
		if (options != null && options.size() > 0) {
			result = createRadioGroup();

			LayoutParams params = new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.CENTER_VERTICAL;

			String allText = resources.getString(R.string.search_nav_all);
			RadioButton allBtn = createRadioButton();
			allBtn.setText(allText);
			allBtn.setOnClickListener(this);
			allBtn.setBackgroundResource(R.drawable.search_round_gray_bg);
			result.addView(allBtn, params);
			
			// Checked right after being added, so the row starts with the all button selected.
			allBtn.setChecked(true);

			for (FilterOption option : options) {
				RadioButton rb = createRadioButton();
				rb.setText(option.getName());
				rb.setBackgroundResource(R.drawable.search_round_gray_bg);
				rb.setTag(option);
				rb.setOnClickListener(this);

				result.addView(rb, params);
			}

			result.setTag(index);
		}

		return result;
	}

	/**
	 * Builds the top row, labelling each category button with every hit field name followed by a
	 * separator and then the category name. For fields A and B and category C the label is A·B·C,
	 * with prefix and name coloured apart while unchecked. categories is read without a null
	 * check; update() passes either filter map key 1 or the default categories.
	 */
	private RadioGroup createTopGroup(List<SearchHitField> hitFields,
			List<FilterOption> categories) {
		StringBuffer categoryStringBuffer = new StringBuffer();
		if (hitFields != null) {
			for (int i = 0; i < hitFields.size(); i++) {
				SearchHitField field = hitFields.get(i);
				// Falls back to the field name when no display name is set.
				if (TextUtils.isEmpty(field.getDisplayName())) {
					categoryStringBuffer.append(field.getHitFieldName());
				} else {
					categoryStringBuffer.append(field.getDisplayName());
				}
				categoryStringBuffer.append("·");
			}
		}
		
		RadioGroup result = createRadioGroup();

		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);

		String allText = resources.getString(R.string.search_nav_all);
		RadioButton allBtn = createRadioButton();
		allBtn.setText(allText);
		allBtn.setOnClickListener(this);
		allBtn.setBackgroundResource(R.drawable.search_round_gray_bg);

		result.addView(allBtn, params);

		allBtn.setChecked(true);

		for (int i = 0; i < categories.size(); i++) {

			FilterOption option = categories.get(i);
			final String name = option.getName();

			RadioButton rb = createRadioButton();
			rb.setText(buildSpannedLabel(categoryStringBuffer.toString(), name));
			rb.setTag(option);
			rb.setBackgroundResource(R.drawable.search_round_gray_bg);
			rb.setOnClickListener(this);
			
			final StringBuffer label = categoryStringBuffer;
			// When checked, the label becomes plain text so the button's colour state list colours
			// all of it; when another button is checked, the RadioGroup unchecks this one and the
			// two-colour label returns.
			rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if(isChecked) {
						buttonView.setText(label.toString() + name);
					}else {
						buttonView.setText(buildSpannedLabel(label.toString(), name));
					}
					
				}
			});
			result.addView(rb, params);
		}

		// Tag 1 matches the filter map key that feeds this row, so onClick stores its choice under
		// key 1 and resets keys 2 to 4.
		result.setTag(1);

		return result;
	}

	/**
	 * Scrolls parent so the centre of v sits at half the screen width, clamped at 0. Example: a
	 * centre at x 900 on a 720 px wide screen scrolls to 540; a centre at 200 gives -160 and
	 * scrolls to 0.
	 */
	private void scrollToView(HorizontalScrollView parent, View v) {
		Rect r = new Rect();
		v.getHitRect(r);
		int vCenter = r.centerX();
		DisplayMetrics dm = getResources().getDisplayMetrics();
		int middle = vCenter - dm.widthPixels / 2;
		if (middle < 0) {
			middle = 0;
		}
		parent.smoothScrollTo(middle, parent.getScrollY());
	}

	/**
	 * True if any hit field has type 1; update() then shows a summary row instead of category
	 * buttons. hitFields must be non-null.
	 */
	private boolean hasSpecialItem(List<SearchHitField> hitFields) {
		boolean result = false;

		for (SearchHitField item : hitFields) {
			if (item.getHitFieldType() == 1) {
				result = true;
				break;
			}
		}

		return result;
	}

	/**
	 * True when the filter map has key 1, the key that supplies the top row's categories.
	 */
	private boolean hasTopCategory(Map<Integer, List<FilterOption>> map) {
		boolean result = false;
		if (map != null) {
			result = map.containsKey(1);
		}
		return result;
	}

	/**
	 * Builds a one-button row whose label joins every field name with separators and no trailing
	 * one, e.g. X·Y·Z for three fields. The button has no tag and no click listener, so it never
	 * enters the selection.
	 */
	private RadioGroup createSummaryGroup(List<SearchHitField> hitFields) {
		RadioGroup result = null;

		if (hitFields != null && hitFields.size() > 0) {
			result = createRadioGroup();
			LayoutParams params = new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < hitFields.size() - 1; i++) {
				SearchHitField item = hitFields.get(i);
				if (TextUtils.isEmpty(item.getDisplayName())) {
					sb.append(item.getHitFieldName());
				} else {
					sb.append(item.getDisplayName());
				}
				sb.append("·");
			}

			SearchHitField lastItem = hitFields.get(hitFields.size() - 1);
			if (TextUtils.isEmpty(lastItem.getDisplayName())) {
				sb.append(lastItem.getHitFieldName());
			} else {
				sb.append(lastItem.getDisplayName());
			}

			RadioButton div = createRadioButton();
			div.setText(sb);

			div.setTextColor(resources.getColor(R.color.search_theme_color));

			result.addView(div, params);
		}

		return result;
	}

	/**
	 * Compares the new list at position with the last one by ids in order; a missing key, a null
	 * list or a size change counts as changed. Example: ids 3,5 before and 3,6 now returns true at
	 * index 1.
	 */
	private boolean isItemChanged(int position, List<FilterOption> list) {
		boolean result = false;
		if (lastFilterMap == null) {
			result = true;
		} else {
			List<FilterOption> last = lastFilterMap.get(position);
			if (last != null && list != null && list.size() == last.size()) {
				for (int index = 0; index < list.size(); index++) {
					if (list.get(index).getId() != last.get(index).getId()) {
						return true;
					}
				}
			} else {
				result = true;
			}
		}
		return result;
	}

	/**
	 * 判断内容项是(添加， 删除， 番位变化)否变化
	 * 
	 * @param filterMap
	 * @return 变化了,返回true, 否则返回false
	 */
	private boolean isFilterMapChanged(Map<Integer, List<FilterOption>> filterMap) {

		if (filterMap == null) {
			return lastFilterMap != null;
		}

		if (lastFilterMap == null) {
			return true;
		}

		if (lastFilterMap.size() != filterMap.size()) {
			return true;
		}

		// Sizes already match here, so a key that replaced another has no last list and counts as
		// changed.
		for (int position : filterMap.keySet()) {
			if (isItemChanged(position, filterMap.get(position))) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Compares hit fields pairwise by hit field id; a null list is unchanged only if the last list
	 * was null too.
	 */
	private boolean isCategoryChanged(List<SearchHitField> list) {
		boolean result = false;
		if (list == null) {
			return lastCategories != null;
		}
		if (lastCategories == null) {
			result = true;
		} else if (lastCategories.size() != list.size()) {
			result = true;
		} else {
			for (int i = 0; i < list.size(); i++) {
				if (lastCategories.get(i).getHitFieldId() != list.get(i)
						.getHitFieldId()) {
					result = true;
					break;
				}
			}
		}
		return result;
	}


	private void initView() {
		setOrientation(VERTICAL);
		View v = inflate(context, R.layout.search_nav_filter, this);
		hitScrollView = (HorizontalScrollView) v.findViewById(R.id.hitlayer);

		filterCheckBox = (CheckBox) v.findViewById(R.id.filterbtn);
		// The listener reads filterLayers at click time, so assigning the field below is enough.
		filterCheckBox.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (filterCheckBox.isChecked()) {
					filterLayers.setVisibility(View.VISIBLE);
				} else {
					filterLayers.setVisibility(View.GONE);
				}

			}
		});
		
		AppUtils.expandTouchArea(filterCheckBox);
		filterLayers = (LinearLayout) v.findViewById(R.id.filterlayers);
	}

	/**
	 * The transparent button drawable hides the radio circle, leaving only text and background.
	 */
	private RadioButton createRadioButton() {
		RadioButton button = new RadioButton(context);
		button.setGravity(Gravity.CENTER);
		button.setSingleLine();
		button.setButtonDrawable(android.R.color.transparent);
		button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		button.setTextColor(resources
				.getColorStateList(R.color.horizontal_list_text));
		int vPadding = resources
				.getDimensionPixelSize(R.dimen.search_navitem_padding_ver);
		int hPadding = resources
				.getDimensionPixelSize(R.dimen.search_navitem_padding_hor);
		button.setPadding(hPadding, vPadding, hPadding, vPadding);
		return button;
	}

	private RadioGroup createRadioGroup() {
		LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		RadioGroup radioGroup = new RadioGroup(context);
		radioGroup.setOrientation(RadioGroup.HORIZONTAL);
		radioGroup.setGravity(Gravity.CENTER_VERTICAL);
		radioGroup.setLayoutParams(params);

		return radioGroup;
	}

	/**
	 * 用于外部控制控件状态
	 */
	public void collapse() {
		// Unchecks the toggle and hides the layers without notifying the listener.
		filterCheckBox.setChecked(false);
		filterLayers.setVisibility(GONE);
	}

	/**
	 * 用于更新控件状态
	 * 
	 * @param hitFields
	 * @param filterMap
	 */
	public void update(List<SearchHitField> hitFields,
			Map<Integer, List<FilterOption>> filterMap) {

		// Rebuilds the top row only when the hit field ids changed: a summary row if any field has
		// type 1, otherwise category buttons from filter map key 1 or the defaults.
		if (isCategoryChanged(hitFields)) {
			hitScrollView.removeAllViews();
			if (hitFields != null && hasSpecialItem(hitFields)) {
				RadioGroup summaryGroup = createSummaryGroup(hitFields);
				hitScrollView.addView(summaryGroup);
				this.topGroup = null;
			} else {
				List<FilterOption> list;
				if (hasTopCategory(filterMap)) {
					list = filterMap.get(1);
				} else {
					list = FilterOption.defaultCategories();
				}
				RadioGroup topGroup = createTopGroup(hitFields, list);
				hitScrollView.addView(topGroup);
				// In the summary branch topGroup is cleared, so it never points at a group
				// that is no longer shown.
				this.topGroup = topGroup;
			}

		}

		// Rebuilds the lower layers only when the filter map changed; key 1 is skipped because it
		// already feeds the top row, and layers follow the map's iteration order.
		if (isFilterMapChanged(filterMap)) {
			filterLayers.removeAllViews();
			groups.clear();

			if (filterMap != null) {
				Iterator<Integer> iterator = filterMap.keySet().iterator();

				LayoutParams params = new LayoutParams(
						LayoutParams.WRAP_CONTENT,
						resources.getDimensionPixelOffset(R.dimen.category_pager_tab_height));
				
				int leftPadding = resources.getDimensionPixelOffset(R.dimen.category_pager_tab_padding);
				
				while (iterator.hasNext()) {
					int position = iterator.next();
					if (position == 1) {
						continue;
					}

					RadioGroup group = createGroup(position,
							filterMap.get(position));

					if (group != null) {
						HorizontalScrollView scrollView = new HorizontalScrollView(
								context);
						scrollView.setHorizontalScrollBarEnabled(false);
						scrollView.setHorizontalFadingEdgeEnabled(false);
						scrollView.setPadding(leftPadding, 0, 0, 0);
						scrollView.addView(group, params);

						filterLayers.addView(scrollView);
						groups.add(group);
					}

				}
			}

		}

		// With no lower rows the toggle is hidden, so nothing can open an empty stack.
		if (filterLayers.getChildCount() == 0) {
			filterCheckBox.setVisibility(GONE);
		} else {
			filterCheckBox.setVisibility(VISIBLE);
		}
		
		// Keeps layer visibility in step with the toggle after a rebuild.
		if(filterCheckBox.isChecked()) {
			filterLayers.setVisibility(VISIBLE);
		} else {
			filterLayers.setVisibility(GONE);
		}

		// Re-checks each recorded choice in the current rows and scrolls it into view; checking by
		// code fires no onClick, so the listener is not called again. Entries whose row or option
		// no longer exists are skipped.
		if (!selection.isEmpty()) {
			Set<Integer> keySet = selection.keySet();
			if (keySet != null) {
				Iterator<Integer> iterator = keySet.iterator();
				while (iterator.hasNext()) {
					int group = iterator.next();
					RadioGroup groupView = findGroupByTag(group);
					RadioButton v = findRadioButton(groupView,
							selection.get(group));

					if (v != null) {
						v.setChecked(true);
						// Each row's parent is a HorizontalScrollView: hitScrollView for the top
						// row, the wrapper built above for lower rows.
						scrollToView((HorizontalScrollView) groupView.getParent(),
								v);
					}
				}
			}
		}

		// Stored as references, so the next update() compares against these same objects.
		lastCategories = hitFields;
		lastFilterMap = filterMap;
	}

	/**
	 * 用于获取控件状态
	 * 
	 * @return
	 */
	public boolean isCollapsed() {
		return filterLayers == null || filterLayers.getChildCount() == 0
				|| filterLayers.getVisibility() == GONE;
	}

	/**
	 * 清除已选择的项
	 */
	public void clearSelection() {
		// Checking each row's first button unchecks the others; the listener is not notified, and
		// filterLayers visibility waits for the next update() or toggle click.
		selection.clear();
		if(topGroup != null) {
			((RadioButton)topGroup.getChildAt(0)).setChecked(true);
		}
		
		for(RadioGroup group : groups) {
			((RadioButton)group.getChildAt(0)).setChecked(true);
		}

		filterCheckBox.setChecked(false);
	}

	/**
	 * Returns the map itself, not a copy; onClick keeps writing into it until setSelection
	 * replaces it.
	 */
	public Map<Integer, FilterOption> getSelection() {
		return selection;
	}

	@Override
	public void onClick(View v) {
		// Without a listener the click is ignored, so no choice is recorded.
		if (filterListener == null) {
			return;
		}
		if (!(v instanceof RadioButton)) {
			return;
		}

		RadioGroup parentGroup = (RadioGroup) v.getParent();
		int tag = (Integer) parentGroup.getTag();

		FilterOption option = (FilterOption) v.getTag();

		// put returns the previous option for this tag, and the reference comparison means
		// clicking the chosen button, or all when nothing was chosen, sends no callback. Example:
		// a new option in row 2 is stored under 2, keys 3 and 4 become null, and the listener is
		// called.
		FilterOption currentOption = selection.put(tag, option);
		
		if (option != currentOption) {

			// reset the selection of every level below the clicked one
			for (int i = tag + 1; i <= 4; i++) {
				selection.put(i, null);
			}

			filterListener.onFilterChanged(selection);
		}

		
		// Scrolling runs even when the choice did not change.
		scrollToView((HorizontalScrollView) parentGroup.getParent(),
				v);
		
	}

	public void setOnFilterChangedListener(
			OnFilterChangedListener filterListener) {
		this.filterListener = filterListener;
	}

	interface OnFilterChangedListener {
		void onFilterChanged(Map<Integer, FilterOption> selection);
	}

	/**
	 * Adopts the caller's map and replays the last update() so the rows reflect it; before the
	 * first update() both last values are null and no rows are built.
	 */
	public void setSelection(Map<Integer, FilterOption> selection) {
		this.selection = selection;
		update(lastCategories, lastFilterMap);
	}
}
