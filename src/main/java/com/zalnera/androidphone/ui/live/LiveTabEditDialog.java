/*
 * Shows a full-screen dialog where the user arranges live tabs between a visible grid and a hidden
 * grid, and switches an edit mode that turns on delete controls. show builds the dialog and calls
 * initViews, which turns the tabs arranged by LiveTabStore.buildTabs into item views handed to
 * DragContentView. saveChanges later reads tab ids back from those view lists and stores them
 * through LiveTabStore.saveTabs. Closing by the back button, by a quick right swipe or by tapping
 * an item ends in the dismiss listener, and TabEditListener is told whether the order changed or
 * which tab was opened.
 */
package com.zalnera.androidphone.ui.live;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.sports.model.SportsTab;
import com.zalnera.android.util.SystemBarUtils;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.drag.DragContentView;
import com.zalnera.androidphone.layout.drag.DragScrollerView;
import com.zalnera.imageloader.AsyncImageView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class LiveTabEditDialog {
    private Context context;
    private TabEditListener listener;
    private List<SportsTab> tabs;
    private LayoutInflater inflater;
    private View rootView;
    private Dialog dialog;
    private DragContentView dragView;
    /**
     * Tile views whose tags hold their SportsTab. They are passed to dragView, and saveChanges and
     * the styling code read them.
     */
    private LinkedList<View> visibleViews;
    private LinkedList<View> hiddenViews;
    private TextView editButton;
    private boolean editMode;
    private float touchDownX;
    private int screenWidth;
    /**
     * Once saveChanges sets this flag it stays set for this instance, so later calls return false
     * without saving. After an item tap, this keeps the dismiss that follows from saving again or
     * calling onTabsChanged.
     */
    private boolean saving;

    public void show(Context c, TabEditListener l, List<SportsTab> originTabs) {
        this.context = c;
        this.listener = l;
        this.tabs = originTabs;
        if (inflater == null) {
            inflater = LayoutInflater.from(c);
        }
        // Read on each show; it sizes tiles at a quarter of the width and sets the swipe
        // threshold.
        screenWidth = this.context.getResources().getDisplayMetrics().widthPixels;
        dialog = new Dialog(context, R.style.LiveDialogTheme) {
            @Override
            public boolean dispatchTouchEvent(MotionEvent ev) {
                if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                    touchDownX = ev.getX();
                } else if (ev.getAction() == MotionEvent.ACTION_UP ||
                        ev.getAction() == MotionEvent.ACTION_CANCEL) {
                    //  判断是否往右滑动，快速右滑动时消失Dialog
                    if ((ev.getEventTime() - ev.getDownTime()) < 300 && (ev.getX() - touchDownX) > (screenWidth / 10)) {
                        dialog.dismiss();
                    }
                }
                return super.dispatchTouchEvent(ev);
            }
        };
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Every dismissal, whatever its cause, tries to save; onTabsChanged fires only if
                // a stored id string changed.
                if (saveChanges()) {
                    if (listener != null) {
                        listener.onTabsChanged();
                    }
                }
            }
        });
        rootView = inflater.inflate(R.layout.livelist_modifytabs, null);
        initViews();
        dialog.setContentView(rootView);
        dialog.show();
    }

    private boolean saveChanges() {
        if (saving) return false;
        saving = true;
        List<String> visibleIds = new ArrayList<String>();
        List<String> hiddenIds = new ArrayList<String>();
        if (visibleViews != null) {
            for (View v : visibleViews) {
                SportsTab tab = (SportsTab) v.getTag();
                // An id that repeats within a list is kept once, at its first position.
                if (!visibleIds.contains(tab.id)) {
                    visibleIds.add(tab.id);
                }
            }
        }
        if (hiddenViews != null) {
            for (View v : hiddenViews) {
                SportsTab tab = (SportsTab) v.getTag();
                if (!hiddenIds.contains(tab.id)) {
                    hiddenIds.add(tab.id);
                }
            }
        }
        // An empty visible list is never stored, so the previous order stays, yet saving remains
        // set.
        if (visibleIds.isEmpty()) return false;
        boolean changes = LiveTabStore.saveTabs(visibleIds, hiddenIds, context);
        return changes;
    }

    private void initViews() {
        dragView = (DragContentView) rootView.findViewById(R.id.drag_content);
        visibleViews = new LinkedList<View>();
        hiddenViews = new LinkedList<View>();
        SystemBarUtils.setAndroidNativeLightStatusBar(dialog.getWindow(), true);
        List<View> disableEditViews = new ArrayList<View>(); // 可见不可编辑的tab
        LiveTabStore.TabResult result = LiveTabStore.buildTabs(tabs, context);
        for (SportsTab tab : result.visibleTabs) {
            View v = inflater.inflate(R.layout.livelist_tabedit, null);
            // Each tile is a square a quarter of the screen wide, matching the four columns passed
            // to updateItems.
            v.setLayoutParams(new LinearLayout.LayoutParams(screenWidth / 4, screenWidth / 4));
            v.setTag(tab);
            // Tabs that can't be cancelled go into disableEditViews, which get no delete button.
            // buildTabs places these tabs first in the visible list.
            if (!tab.isCancelable) {
                disableEditViews.add(v);
            }
            AsyncImageView img = (AsyncImageView) v.findViewById(R.id.img);
            ((TextView) v.findViewById(R.id.text)).setText(tab.name);
            img.setImageUrl(tab.bottomImg);
            visibleViews.add(v);
        }
        // Hidden tiles are never added to disableEditViews.
        for (SportsTab tab : result.hiddenTabs) {
            View v = inflater.inflate(R.layout.livelist_tabedit, null);
            v.setLayoutParams(new LinearLayout.LayoutParams(screenWidth / 4, screenWidth / 4));
            v.setTag(tab);
            AsyncImageView img = (AsyncImageView) v.findViewById(R.id.img);
            ((TextView) v.findViewById(R.id.text)).setText(tab.name);
            img.setImageUrl(tab.bottomImg);
            hiddenViews.add(v);
        }
        dragView.updateItems(visibleViews, hiddenViews, 4, (DragScrollerView) rootView.findViewById(R.id.scroll), false);
        dragView.setDisableEditPosition(disableEditViews); // 无delete按钮
        dragView.setOnItemMoveListener(new View.OnClickListener() {
            @Override
            public void onClick(View item) {
                // A moved item is restyled because its close icon depends on whether it now sits
                // in visibleViews.
                updateItemStyle(item);
            }
        });
        editButton = (TextView) rootView.findViewById(R.id.edit_btn);
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editMode = !editMode;
                refreshEditMode();
            }
        });
        View back = rootView.findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dragView.setOnItemClicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If this save stored a change, the tapped tab is reported as added, otherwise as
                // opened.
                boolean changes = saveChanges();
                if (listener != null) {
                    if (changes) {
                        listener.onTabAdded((SportsTab) v.getTag());
                    } else {
                        listener.onTabOpened((SportsTab) v.getTag());
                    }
                }
                dialog.dismiss();
            }
        });
    }

    private void updateItemStyle(View item) {
        SportsTab tab = (SportsTab) item.getTag();
        // Three styles apply. In edit mode a tab that can't be cancelled is greyed and has no
        // close icon, and a cancellable tab shows its close icon only while it is in visibleViews.
        // Outside edit mode every tile looks normal and has no icon.
        if (editMode && !tab.isCancelable) {
            item.setBackgroundColor(0xfff5f5f5);
            item.findViewById(R.id.text);
            ((TextView) item.findViewById(R.id.text)).setTextColor(0xffc8c8c8);
            item.findViewById(R.id.close).setVisibility(View.GONE);
        } else if (editMode) {
            item.setBackgroundColor(0xfffafafa);
            ((TextView) item.findViewById(R.id.text)).setTextColor(0xff323232);
            if (visibleViews != null && visibleViews.contains(item)) {
                item.findViewById(R.id.close).setVisibility(View.VISIBLE);
            } else {
                item.findViewById(R.id.close).setVisibility(View.GONE);
            }
        } else {
            item.setBackgroundColor(0xfffafafa);
            ((TextView) item.findViewById(R.id.text)).setTextColor(0xff323232);
            item.findViewById(R.id.close).setVisibility(View.GONE);
        }
    }

    private void refreshEditMode() {
        dragView.setDeleteEnable(editMode);
        if (editMode) {
            editButton.setText("完成");
            editButton.setTextColor(0xffffb300); // yellow
        } else {
            editButton.setText("排序管理");
            editButton.setTextColor(0xff00c3ed); // blue
        }
        // Only visible tiles are restyled; hidden ones keep their look until moved.
        if (visibleViews != null) {
            int count = visibleViews.size();
            for (int i = 0; i < count; i++) {
                View item = visibleViews.get(i);
                if (item.getTag() != null) {
                    updateItemStyle(item);
                }
            }
        }
    }

    /**
     * onTabsChanged follows a dismissal that saved changes. onTabOpened and onTabAdded follow an
     * item tap, depending on whether that tap's save changed the stored order.
     */
    public interface TabEditListener {
        void onTabsChanged();

        void onTabOpened(SportsTab tab);

        void onTabAdded(SportsTab tab);
    }
}
