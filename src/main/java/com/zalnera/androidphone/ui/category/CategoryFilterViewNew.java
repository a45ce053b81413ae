/*
 * Builds a vertical stack of horizontally scrolling RadioGroup rows, one for each CMS dimension
 * that has tags, and keeps the checked tag of each dimension in an insertion-ordered map keyed by
 * dimension id. setDimensions first seeds that map from preselected or default tags, then
 * rebuildViews creates the rows. A synthetic sub-type row keyed "999" goes second, and the "-1"
 * order row goes last. A checked button flows through onCheckedChanged to recordSelectedTag, which
 * may show or hide the sub-type row, and then getFilterCondition turns the map into a Bundle for
 * the listener. View ids are prefix strings joined to ids, and checkTag finds buttons by
 * rebuilding them.
 */
package com.zalnera.androidphone.ui.category;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zalnera.android.data.model.CMSDimension;
import com.zalnera.android.data.model.CMSDimension.Tag;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CategoryFilterViewNew extends LinearLayout implements OnCheckedChangeListener {

    /**
     * The selectedTags key and view id suffix for the sub-type row, which has no CMSDimension of
     * its own.
     */
    private static String typeDimensionId = "999";

    /**
     * Insertion order matters: getFilterCondition concatenates ntags and getSelectedText builds
     * its list in this order, and setDefaultTags puts the "-1" order tag after the others.
     */
    private Map<String, Tag> selectedTags = new LinkedHashMap<String, Tag>();

    private List<CMSDimension> dimensions;

    private OnFilterChangedListener filterChangedListener;

    private RadioGroup subTagGroup;

    private boolean hasSubTags = false;

    private HorizontalScrollView orderScrollView;

    /**
     * Ids are string concatenations, so dimension "5" becomes view id 105 and the sub-type row
     * becomes 10999.
     */
    private String dimensionViewIdPrefix = "10";

    /**
     * Tag "12" becomes button id 312, and checkTag relies on the same rule to find it again.
     */
    private String tagViewIdPrefix = "3";

    /**
     * Receives the whole rebuilt condition Bundle plus the tag that was just checked.
     */
    interface OnFilterChangedListener {
        public void onFilterChanged(Bundle bundle, Tag seletectedTag);
    }

    public CategoryFilterViewNew(Context context) {
        this(context, null);
    }

    public CategoryFilterViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * With isTypeRow true, dimension is null and the row starts empty for sub-tags. A negative
     * position appends the row. Dimensions with no tags get no row.
     */
    private void addDimensionView(CMSDimension dimension, boolean isTypeRow, int position) {
        if (isTypeRow || dimension != null) {
            if (isTypeRow || (dimension.tagList != null && !dimension.tagList.isEmpty())) { // 判断标签不能为null

                Resources res = getResources();
                HorizontalScrollView dimensionView = new HorizontalScrollView(getContext());
                dimensionView.setBackgroundColor(res.getColor(R.color.category_filter_bg));
                dimensionView.setHorizontalScrollBarEnabled(false);
                dimensionView.setHorizontalFadingEdgeEnabled(false);
               
                if (!isTypeRow) {
                    dimensionView.setId(ParseUtil.parseInt(dimensionViewIdPrefix + dimension.id));
                } else {
                    dimensionView.setId(ParseUtil.parseInt(dimensionViewIdPrefix + typeDimensionId));
                }

                RadioGroup group = new RadioGroup(getContext());
                group.setMinimumHeight(res.getDimensionPixelSize(R.dimen.category_list_filter_v_padding));
                group.setOrientation(HORIZONTAL);
                group.setGravity(Gravity.CENTER_VERTICAL);
                dimensionView.addView(group);

                // The order row is kept aside rather than added, so rebuildViews can append it
                // after the type row.
                if (!isTypeRow && dimension.id.equals("-1")) {
                    orderScrollView = dimensionView;
                } else if (position < 0) {
                    addView(dimensionView);
                } else {
                    addView(dimensionView, position);
                }

                // The type row gets buttons only when the tag selected in dimension "1" has a type
                // param. Otherwise it is hidden and its "999" selection is dropped.
                if (isTypeRow) {
                    subTagGroup = group;
                    if (CategoryFilterUtils.hasTypeParam(selectedTags.get("1"))) {
                        showSubTags(selectedTags.get("1").subTags);
                    } else {
                        hideSubTags();
                    }
                } else {

                    ArrayList<Tag> tags = dimension.tagList;
                    if (tags != null && !tags.isEmpty()) {
                        for (Tag tag : tags) {
                            if (tag == null) {
                                continue;
                            }
                            RadioButton button = createTagButton(tag);
                            // The tag chosen by setDefaultTags starts checked. Checking happens
                            // before the listener is attached, so building the row fires no
                            // onCheckedChanged.
                            Tag defaultTag = selectedTags.get(dimension.id);
                            if (defaultTag != null && defaultTag.id != null && defaultTag.id.equals(tag.id)) {
                                button.setChecked(true);
                            }
                            button.setOnCheckedChangeListener(this);
                            group.addView(button);
                        }
                    }
                }
            }

        }

    }

    /**
     * A list holding only the "0" entry offers nothing to choose, so the row is hidden. Otherwise
     * the saved "999" tag is checked, or failing that the "0" tag, which is also recorded under
     * "999".
     */
    private void showSubTags(ArrayList<Tag> subTags) {
        if (subTagGroup != null && subTags != null && !subTags.isEmpty()) {
            if (subTags.size() == 1 && "0".equals(subTags.get(0).id)) { // 只有全部
                hideSubTags();
            } else {
                subTagGroup.setVisibility(View.VISIBLE);
                // Clears the buttons left over from the previously selected type.
                subTagGroup.removeAllViews();
                Tag defaultTag = selectedTags.get(typeDimensionId);
                for (Tag tag : subTags) {
                    if (tag == null) {
                        continue;
                    }
                    RadioButton button = createTagButton(tag);
                    // Sub-tag ids must be non-null here.
                    if (defaultTag != null && tag.id.equals(defaultTag.id)) {
                        button.setChecked(true);
                    } else if (tag.id.equals("0")) {
                        button.setChecked(true);
                        selectedTags.put(typeDimensionId, tag);
                    }
                    button.setOnCheckedChangeListener(this);
                    subTagGroup.addView(button);
                }
                hasSubTags = true;
            }
        } else {
            hideSubTags();
        }
    }

    /**
     * Removing the "999" entry even when no row exists stops getFilterCondition from sending a
     * "type" value.
     */
    private void hideSubTags() {
        selectedTags.remove(typeDimensionId);
        if (subTagGroup != null) {
            subTagGroup.setVisibility(View.GONE);
            hasSubTags = false;
        }
    }

    /**
     * A tag with no position but a type param lives in the sub-type row, so checkTag looks in row
     * "999" instead of its own dimension.
     */
    private boolean isTypeTag(Tag tag) {
        return tag != null && TextUtils.isEmpty(tag.position) && CategoryFilterUtils.hasTypeParam(tag);
    }

    /**
     * The tag is attached with setTag so onCheckedChanged can read it back. The radio circle is
     * replaced by a transparent drawable, so checked state shows only through the background and
     * text color state list.
     */
    private RadioButton createTagButton(Tag tag) {

        Resources res = getResources();

        RadioButton button = new RadioButton(getContext());

        button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14); // 14sp 变成14dip

        button.setGravity(Gravity.CENTER);
        button.setText(tag.title);
        button.setId(ParseUtil.parseInt(tagViewIdPrefix + tag.id));

        int leftPadding = res.getDimensionPixelSize(R.dimen.category_filter_padding_l);
        int topPadding = res.getDimensionPixelSize(R.dimen.category_filter_padding_t);

        button.setPadding(leftPadding, topPadding, leftPadding, topPadding);

        RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.leftMargin = res.getDimensionPixelSize(R.dimen.category_filter_margin_l);
        button.setLayoutParams(lp);

        button.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
        button.setSingleLine();
        button.setTextColor(res.getColorStateList(R.color.category_filter_color));

        button.setBackgroundDrawable(res.getDrawable(R.drawable.category_filter_text_bg));

        button.setTag(tag);

        return button;
    }

    /**
     * Decides which map key the tag replaces and whether the sub-type row must change.
     */
    private void recordSelectedTag(Tag selectedTag) {

        if (selectedTag != null) {

            if (TextUtils.isEmpty(selectedTag.position)) { // 类型只有一级标签

                // A first-level type tag is stored under "999", so it replaces the current
                // sub-type.
                if (CategoryFilterUtils.hasTypeParam(selectedTag)) {
                    selectedTags.put(typeDimensionId, selectedTag);
                } else if (hasSubTags && subTagGroup != null && selectedTag == subTagGroup.getChildAt(0).getTag()) { // 子类型的全部
                    selectedTags.put(typeDimensionId, selectedTag);
                } else if ("1".equals(selectedTag.dimensionId)) {
                    // A plain dimension "1" tag with no type param removes the sub-type row and
                    // its "999" entry.
                    if (hasSubTags) { // 子类型是二级标签
                        hideSubTags();
                    }
                    selectedTags.put(selectedTag.dimensionId, selectedTag);
                } else {
                    selectedTags.put(selectedTag.dimensionId, selectedTag);
                }

            } else { // 有二级标签
                // For dimension "1", a type param shows that tag's sub-tags. Otherwise any
                // sub-type row left from an earlier choice is hidden.
                selectedTags.put(selectedTag.dimensionId, selectedTag);
                if ("1".equals(selectedTag.dimensionId)) {
                    if (CategoryFilterUtils.hasTypeParam(selectedTag)) {
                        showSubTags(selectedTag.subTags);
                    } else if (hasSubTags) {
                        hideSubTags();
                    }
                }
            }
        }

    }

    /**
     * A preselected tag wins over dimension.defaultTag. Dimensions without a defaultTag or without
     * tags are skipped even when a preselection exists for them.
     */
    private void setDefaultTags(Map<String, Tag> preSelectedTags) {

        if (dimensions == null || dimensions.isEmpty()) {
            return;
        }

        // Cleared so selections from an earlier dimension list do not survive.
        selectedTags.clear();

        Tag orderTag = null; // 排序tag要放到后面

        for (CMSDimension dimension : dimensions) {

            if (dimension == null || dimension.defaultTag == null // 如果没有选中任何标签就不用显示了
                    || dimension.tagList == null || dimension.tagList.size() == 0) { // 没有任何标签的维度不用显示了
                continue;
            }

            Tag defaultTag = null;
            if (preSelectedTags != null) {
                defaultTag = preSelectedTags.get(dimension.id);
            }

            if (defaultTag != null) {
                if ("-1".equals(dimension.id)) { // 排序放最后
                    orderTag = defaultTag;
                } else {
                    selectedTags.put(dimension.id, defaultTag);
                }
                continue;
            }

            for (Tag subTag : dimension.tagList) {

                // defaultTag holds a tag id, so it is matched against each tag's id.
                if (subTag != null && subTag.id != null && (subTag.id.equals(dimension.defaultTag))) {
                    if ("-1".equals(dimension.id)) { // 排序放最后
                        orderTag = subTag;
                    } else {
                        selectedTags.put(dimension.id, subTag);
                    }
                }
            }
        }
        
        // Put last so the order entry comes after every other dimension.
        if (orderTag != null) {
            selectedTags.put("-1", orderTag);
        } 
        
        //子类型
        if (preSelectedTags != null) {
            Tag defaultTag = preSelectedTags.get(typeDimensionId);
            
            if (defaultTag != null) {
                selectedTags.put(typeDimensionId, defaultTag);
            }
        }
    }

    /**
     * positionForTypeDimension stays -1, so every row is appended. Example: dimensions "1", "2"
     * and "-1" give rows 1, 2, then the type row at index 1 gives 1, 999, 2, then the order row
     * gives 1, 999, 2, -1.
     */
    public void rebuildViews() {

        removeAllViews();
        // Reset so an order row from the previous build is not appended again.
        orderScrollView = null;

        if (dimensions == null || dimensions.isEmpty()) {
            return;
        }

        boolean hasTypeDimension = false;
        int positionForTypeDimension = -1;

        // The loop dereferences dimension without a null check, unlike addDimensionView.
        for (CMSDimension dimension : dimensions) {

            // A type row is needed only when some tag in dimension "1" has a type param.
            if ("1".equals(dimension.id) && dimension.tagList != null) {
                for (Tag tag : dimension.tagList) {
                    if (CategoryFilterUtils.hasTypeParam(tag)) {
                        hasTypeDimension = true;
                        break;
                    }
                }
            }
            addDimensionView(dimension, false, positionForTypeDimension);
        }

        if (hasTypeDimension) { // typeDimension要放在sortDimension前面
            addDimensionView(null, true, getChildCount() > 0 ? 1 : -1);
        }
        if (orderScrollView != null) {
            addView(orderScrollView);
        }
    }

    /**
     * Checking the button fires onCheckedChanged, so the selection is recorded and the listener is
     * notified. A missing tag field or a missing button only logs an error.
     */
    public void checkTag(Tag tag) {
        if (tag == null || TextUtils.isEmpty(tag.dimensionId) || TextUtils.isEmpty(tag.id)) {
            LogUtils.error("jdoe filter view: check tag error");
            return;
        }

        View view = null;
        if (isTypeTag(tag)) {
            view = findViewById(ParseUtil.parseInt(dimensionViewIdPrefix + typeDimensionId));
        } else {
            view = findViewById(ParseUtil.parseInt(dimensionViewIdPrefix + tag.dimensionId));
        }

        if (view != null) {
            View button = view.findViewById(ParseUtil.parseInt(tagViewIdPrefix + tag.id));
            if (button != null && button instanceof RadioButton) {
                ((RadioButton) button).setChecked(true);
                return;
            }
        }

        LogUtils.error("jdoe filter view: check tag error");
    }

    /**
     * A null list is ignored and the current dimensions, selections and views stay as they are.
     */
    public void setDimensions(List<CMSDimension> dimensions, Map<String, Tag> preSelectedTag) {

        if (dimensions != null) {
            this.dimensions = dimensions;

            setDefaultTags(preSelectedTag);

            rebuildViews();
        }
    }

    /**
     * Dimensions above 3 and type-param tags in dimension "1" are parsed into the bundle. Other
     * tags in dimensions 1 to 3 append the text after the first "=" to ntags, so "a=ab" then
     * "b=cd" gives "abcd". Order tags have "order=" stripped.
     */
    public Bundle getFilterCondition() {

        Bundle condition = new Bundle();
        Set<String> selectedTagKeys = selectedTags.keySet();
        // Sized to the map. Slots for null keys stay null and are skipped below.
        Tag[] tags = new Tag[selectedTags.size()];
        int index = 0;

        for (String key : selectedTagKeys) {
            if (key != null) {
                tags[index] = selectedTags.get(key);
                index++;
            }
        }

        String ntags = "";

        for (Tag tag : tags) {
            if (tag == null) {
                continue;
            }
            int dimensionId = ParseUtil.parseInt(tag.dimensionId);
            // Existing rule: dimensions above 3 carry ready-made params.
            if (dimensionId > 3) { // 大于3的维度特征是标签以param链接并且没有定义具体维度
                CategoryFilterUtils.parseParamsToBundle(condition, tag.param);
            } else if (dimensionId == 1) {
                if (tag.id != null && tag.id.equals("0")) { //类型的全部
                    continue;
                }
                if (!CategoryFilterUtils.hasTypeParam(tag)) {
                    if (!TextUtils.isEmpty(tag.param)) {
                        int indexOfEquale = tag.param.indexOf("=");
                        if (indexOfEquale != -1) {
                            ntags += tag.param.substring(indexOfEquale + 1);
                        }
                    }
                } else {
                    CategoryFilterUtils.parseParamsToBundle(condition, tag.param);
                }
            } else if (dimensionId == 2 || dimensionId == 3) {
                if (tag.id != null && tag.id.equals("0")) { //维度2、3的全部
                    continue;
                }
                if (!TextUtils.isEmpty(tag.param)) {
                    int indexOfEquale = tag.param.indexOf("=");
                    if (indexOfEquale != -1) {
                        ntags += tag.param.substring(indexOfEquale + 1);
                    }
                }
            } else if (dimensionId == -1) {
                if (tag != null && !TextUtils.isEmpty(tag.param)) {
                    condition.putString("order", tag.param.substring("order=".length()));
                }
            }
        }

        if (!TextUtils.isEmpty(ntags)) {
            condition.putString("ntags", ntags);
        }
        
        // Strips the five characters of "type=", so "type=7" yields "7". The "0" entry means all
        // types and adds nothing.
        Tag typeTag = selectedTags.get(typeDimensionId);
        if (typeTag != null && typeTag.id != null && !typeTag.id.equals("0") && !TextUtils.isEmpty(typeTag.param)) {
            String typeTags = typeTag.param.substring("type=".length());
            if (!TextUtils.isEmpty(typeTags)) {
                condition.putString("type", typeTags);
            }
        }

        LogUtils.info("jdoe category filter: " + condition);
        return condition;
    }

    public Map<String, Tag> getSelectedTag() {
        // A HashMap copy, so callers cannot change the view's state, but insertion order is lost.
        Map<String, Tag> selectedTag = new HashMap<String, Tag>();//copy one
        selectedTag.putAll(selectedTags);
        return selectedTag;
    }

    /**
     * The "999" title is inserted at index 1, right after the first title, and is dropped if the
     * list is still empty. Example: "1" Phones, "2" New, "999" Android gives Phones, Android, New.
     */
    public ArrayList<String> getSelectedText() {

        ArrayList<String> textList = new ArrayList<String>();
        for (String key : selectedTags.keySet()) {
            if (key != null) {
                Tag tag = selectedTags.get(key);
                if (tag != null && !TextUtils.isEmpty(tag.title) && tag.id != null 
                        && (!tag.id.equals("0") || tag.dimensionId.equals("4"))) { //跳过“全部”标签，维度4除外
                    if (key.equals(typeDimensionId)) {
                        if (textList.size() >= 1) {
                            textList.add(1, tag.title);
                        }
                    } else {
                        textList.add(tag.title);
                    }
                    
                }
            }
        }
        return textList;
    }

    /**
     * Only the newly checked button acts. The button its RadioGroup unchecks reports false and is
     * ignored.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        Tag selectedTag = (Tag) buttonView.getTag();

        if (isChecked) {
            LogUtils.info("jdoe category filter view onCheckedChanged : " + selectedTag.title);
            recordSelectedTag(selectedTag);

            if (filterChangedListener != null) {
                filterChangedListener.onFilterChanged(getFilterCondition(), selectedTag);
            }
        }
    }

    /**
     * Passes no preselection, so each dimension starts on its own defaultTag.
     */
    public void setDimensionData(List<CMSDimension> dimensions) {
        setDimensions(dimensions, null);
    }

    public void setFilterChangedListener(OnFilterChangedListener listener) {
        this.filterChangedListener = listener;
    }

}
