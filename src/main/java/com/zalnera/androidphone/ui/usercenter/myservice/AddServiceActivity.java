/*
 * Hosts a drag-and-drop list in which service items move between two sections, each opened by a
 * type 1 header row. The adapter reports drag starts through dragListener, and the
 * ItemActionListener callbacks, which this activity hands to ServiceItemTouchCallback, update the
 * flags dragging, dragOutside, touchLocked and animationsDone. dispatchTouchEvent reads those
 * flags to decide whether a touch reaches the views at all. Pressing complete saves the adapter's
 * added items and closes the screen. Pressing back compares the current list with the saved one
 * and asks for confirmation when they differ.
 */
package com.zalnera.androidphone.ui.usercenter.myservice;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;

import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.base.activity.BaseActivity;
import com.zalnera.androidphone.layout.TitleBar;
import com.zalnera.androidphone.ui.usercenter.myservice.callback.ItemActionListener;
import com.zalnera.androidphone.ui.usercenter.myservice.callback.ServiceItemTouchCallback;
import com.zalnera.androidphone.ui.usercenter.myservice.model.ServiceItem;
import com.zalnera.androidphone.ui.usercenter.myservice.view.AddedItemView;
import com.zalnera.androidphone.utils.AppUtils;

import java.util.ArrayList;

public class AddServiceActivity extends BaseActivity implements OnClickListener, ItemActionListener {

    private TitleBar titleBar;

    private RecyclerView recyclerView;

    private AddedItemAdapter adapter;

    private ArrayList<ServiceItem> items = new ArrayList<ServiceItem>();

    /**
     * True while a dragged view that came back to the list is still held, and dispatchTouchEvent
     * then tests taps against dragView.
     */
    private boolean dragging = false;

    /**
     * Set while an item is dragged out of the list; it blocks new drags and keeps touches from
     * reaching the views.
     */
    private boolean dragOutside = false;

    /**
     * Cleared by an accepted canRemoveItem and set again 100 ms after the item animator finishes,
     * and touches are consumed without dispatch in between.
     */
    private boolean animationsDone = true;

    private android.support.v7.widget.helper.ItemTouchHelper itemTouchHelper;

    private AddedItemView dragView;

    private ServiceItemAnimator itemAnimator;

    private Handler handler;

    private int statusBarHeight;

    private Dialog exitDialog;

    private boolean hasChanges = false;

    /**
     * Set as soon as dragging starts and cleared 150 ms after it stops, so a fresh press right
     * after a drop is swallowed.
     */
    private boolean touchLocked = false;

    private AddedItemAdapter.DragListener dragListener = new AddedItemAdapter.DragListener() {
        @Override
        public void onStartDrag(AddedItemAdapter.DragViewHolder holder) {
            LogUtils.info("addedItemMoved startDrag pos->" + holder.getAdapterPosition());
            // 限制item可滑动区域
            if (!dragOutside) {
                itemTouchHelper.startDrag(holder);
            }
        }
    };

    RecyclerView.ItemAnimator.ItemAnimatorFinishedListener animationListener = new RecyclerView.ItemAnimator.ItemAnimatorFinishedListener() {

        @Override
        public void onAnimationsFinished() {
            LogUtils.info("onAnimationsFinished");
            // The extra 100 ms keeps touches blocked briefly after the last animation frame.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    animationsDone = true;
                }
            }, 100);
        }
    };

    private void initViews() {
        titleBar = (TitleBar) findViewById(R.id.titlebar);
        titleBar.setText(R.string.usercenter_my_service);
        titleBar.setBackViewVisibility(View.GONE);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        adapter = new AddedItemAdapter(this, dragListener);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        itemAnimator = new ServiceItemAnimator();
        itemAnimator.setMoveDuration(375);
        itemAnimator.setChangeDuration(0);
        recyclerView.setItemAnimator(itemAnimator);
        recyclerView.setLayoutManager(layoutManager);

        ServiceItemTouchCallback callback = new ServiceItemTouchCallback(this);
        itemTouchHelper = new android.support.v7.widget.helper.ItemTouchHelper(callback);
        // Attaching the helper here lets onStartDrag hand holders to it later.
        itemTouchHelper.attachToRecyclerView(recyclerView);

        findViewById(R.id.complete_tx).setOnClickListener(this);

        // Kept for the coordinate shift in dispatchTouchEvent.
        statusBarHeight = AppUtils.getStatusBarHeight(this);

    }

    /**
     * Builds the list as header, saved added items, second header, then items still to add;
     * adapter must already exist, so initViews has to run first.
     */
    private void loadItems() {
        ServiceItem header = new ServiceItem();
        header.type = 1;
        header.id = "已添加";
        items.add(header);

        ArrayList<ServiceItem> addedItems = MyServiceUtils.loadAddedItems(this);
        items.addAll(addedItems);

        header = new ServiceItem();
        header.type = 1;
        header.id = "未添加";
        items.add(header);

        addedItems = MyServiceUtils.loadTobeAddItems(this);
        items.addAll(addedItems);

        adapter.setItems(items);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemDeleteStart(AddedItemView dragView) {
        dragOutside = true;
    }

    @Override
    public void onItemDeleteEnd(AddedItemView dragView, boolean return2List) {
        // When the item returns to the list, the drag goes on with that view as the target for
        // outside-tap checks; otherwise both are cleared.
        dragging = return2List;
        dragOutside = false;
        this.dragView = return2List ? dragView : null;
    }

    @Override
    public void onDraggingChanged(boolean dragging) {
        if (!dragging) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    touchLocked = false;

                }
            }, 150);
        } else {
            touchLocked = true;
        }
    }

    @Override
    public boolean canRemoveItem(ServiceItem item) {
        // Moves an item to the other section by creating a copy with the opposite type. Returns
        // false and changes nothing if such a copy is already in the adapter, or, for type 3, when
        // no network is available. Only type 2 copies get a module from createServiceModule. Any
        // other type still returns true.
        ServiceItem newItem = null;
        switch (item.type) {
            case 2:
                newItem = new ServiceItem();
                newItem.type = 3;
                newItem.id = item.id;
                newItem.module = MyServiceUtils.createServiceModule(item.id,"location_add_service_activity");
                if (!adapter.containsItem(newItem)) {
                    adapter.addToBeAddItem(newItem);
                } else {
                    return false;
                }
                break;
            case 3:
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    ToastUtil.showShortMsg(this, "请先连接网络再添加卡片");
                    return false;
                }
                newItem = new ServiceItem();
                newItem.type = 2;
                newItem.id = item.id;

                if (!adapter.containsItem(newItem)) {
                    adapter.addAddedItem(newItem);
                } else {
                    return false;
                }
                break;
            default:
                break;
        }

        // An accepted move resets all drag state and blocks touches until the animator reports
        // that it has finished.
        animationsDone = false;
        hasChanges = true;
        dragging = false;
        dragView = null;
        dragOutside = false;
        return true;
    }

    @Override
    public void onItemRemoved(ServiceItem item) {
        adapter.removeItem(item);
        // ItemAnimator.isRunning with a listener calls it when the running animations end, or at
        // once if none run; that is what re-enables touches.
        itemAnimator.isRunning(animationListener);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean result = true;
        LogUtils.info("dispatchTouchEvent()");
        // An ACTION_DOWN while touchLocked is consumed (result stays true) without reaching any
        // view.
        if ((ev.getAction() == MotionEvent.ACTION_DOWN) && touchLocked) {
        } else {
            // 拖动中点击到拖动视图之外时取消拖动
            if (dragging && !dragView.containsPoint(ev.getX(), ev.getY() - titleBar.getHeight() - statusBarHeight)) {
                // The y value was shifted by the title bar and status bar heights before the
                // containment test, and setting dragOutside here also makes the check below drop
                // this same event.
                dragOutside = true;
                dragView.cancelDrag();
            }
            // While animations are pending or a drag has gone outside, the event is consumed and
            // the views never see it.
            if (animationsDone && !dragOutside) {
                result = super.dispatchTouchEvent(ev);
            }
        }
        return result;
    }

    @Override
    public void onBackPressed() {
        // A null adapter means the views were never set up, so there is nothing to compare.
        if (adapter == null) {
            finish();
            return;
        }
        ArrayList<ServiceItem> nowItems = adapter.getItems();
        ArrayList<ServiceItem> addedItems = MyServiceUtils.loadAddedItems(this);
        if (nowItems != null && addedItems != null) {
            int res = 0;
            // Index i in the current list pairs with i-1 in the saved list because position 0
            // holds the first header. Example: saved [A,B] and current [header, A, B, header, C]
            // give res 2, and index 3 is a header, so the screen closes; current [header, B, A,
            // ...] gives res 0 and shows the dialog.
            for (int i = 1; i < nowItems.size() && i <= addedItems.size(); i++) {
                ServiceItem nowItem = nowItems.get(i);
                ServiceItem item = addedItems.get(i - 1);
                // A null on either side ends the comparison and closes without a dialog.
                if (nowItem == null || item == null) {
                    {
                        finish();
                        return;
                    }
                }
                if ((nowItem.type == 2) && nowItem.id.equals(item.id)) {
                    res++;
                }
            }
            // Exiting without a dialog happens only when every saved item matches in order and no
            // further added item follows them. A reordered or changed list asks for confirmation,
            // and the dialog is created once and reused.
            if (res == addedItems.size() && (nowItems.size() <= res + 1 || nowItems.get(res + 1).type != 2)) {
                finish();
            } else {
                if (exitDialog == null) {
                    exitDialog = new Dialog(this, R.style.dim_back_dialog);
                    exitDialog.setContentView(R.layout.add_service_exit_dialog);

                    exitDialog.setCanceledOnTouchOutside(true);
                    // The dialog spans four fifths of the screen width, e.g. 1080 px gives 864 px.
                    exitDialog.getWindow().getAttributes().width = (getResources().getDisplayMetrics().widthPixels) * 4 / 5;
                    exitDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
                    exitDialog.setCanceledOnTouchOutside(true);
                    exitDialog.findViewById(R.id.ok).setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            finish();
                        }
                    });
                    exitDialog.findViewById(R.id.cancel).setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            exitDialog.dismiss();
                        }
                    });
                }
                exitDialog.show();
            }
        } else {
            finish();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.complete_tx:
                // Only this path writes the added items; the back path closes without saving.
                MyServiceUtils.saveAddedItems(this, adapter.getAddedItems());
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_add_service);
        // The handler must exist before any callback posts delayed work to it.
        handler = new Handler();
        initViews();
        loadItems();
    }

}
