/*
 * Shows the first item of a Module as a one-line title banner, with a link icon when the item has
 * a link. When the title is wider than its container, the title scrolls sideways in an endless
 * loop: a Scroller is advanced in computeScroll and restarted each time it finishes. setData
 * inflates the layout on its first call, and fillData binds the item. A repeated item, matched by
 * equals or by title and link, returns early so a running scroll is not restarted. Whether to
 * scroll is decided in a one-shot pre-draw listener, because measured widths are known only then.
 */
package com.zalnera.androidphone.layout.template.views;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.AbsListView;
import android.widget.Scroller;
import android.widget.TextView;

import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.R;

public class ActivityBannerTemplate2  extends BaseView {

    private TextView titleView;
    private View linkIcon;
    private Module.DlistItem item;
    private View textContainer;
    private boolean scrolling;
    private Scroller scroller;
    private int titleOffset;
    private BaseView.Type type;
    private View borderView;

    public ActivityBannerTemplate2(Context context, String b, BaseView.Type type) {
        super(context, b);
        this.type = type;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning true keeps every touch away from the child views, so a tap reaches only this
        // view's own click listener.
        return true;
    }

    /**
     * fillData only calls this with a non-empty title, so dlistItem.title is non-null. The link
     * comparison treats two null links as equal.
     */
    private boolean isSameItem(Module.DlistItem dlistItem) {
        if (dlistItem.equals(item)) {
            return true;
        }

        return item != null && dlistItem.title.equals(item.title)
                && (dlistItem.link == null ? item.link == null : dlistItem.link.equals(item.link));
    }

    private void startScroll() {
        scrolling = true;
        if (scroller == null) {
            scroller = new Scroller(getContext(), new LinearInterpolator());
        }
        // On the first pass the title starts at half the container width. Example: container 400
        // and title 600 give offset 200 and dx 800 over 8000 ms, so the title moves from -200 to
        // 600, ending fully off the left edge.
        titleOffset = textContainer.getMeasuredWidth() / 2;
        int dx = titleOffset + titleView.getMeasuredWidth();
        LogUtils.info("titleInitialLeft --> " + titleOffset + "    dx -->" + dx);
        scroller.startScroll(0, 0, dx, 0, 10 * dx);
        postInvalidate();
    }

    private void stopScroll() {
        scrolling = false;
        if (scroller != null) {
            scroller.forceFinished(true);
        }
        // Resets any partial scroll so a short title is drawn at its normal place.
        titleView.scrollTo(0, 0);
    }

    private void restartScroll() {
        // Later loops start from the full container width, so the title enters from the right
        // edge. With container 400 and title 600: offset 400, dx 1000, duration 10000 ms. This
        // reuses the scroller created by startScroll.
        titleOffset = textContainer.getMeasuredWidth();
        int dx = titleOffset + titleView.getMeasuredWidth();
        LogUtils.info("titleInitialLeft --> " + titleOffset + "    dx -->" + dx);
        scroller.startScroll(0, 0, dx, 0, 10 * dx);
        postInvalidate();
    }

    @Override
    public void computeScroll() {
        // The framework calls this during drawing. invalidate() requests the next frame while the
        // scroll runs, and a finished scroll starts the next loop. Clearing scrolling in
        // stopScroll ends the cycle.
        if (scroller != null && scrolling) {
            if (scroller.computeScrollOffset()) {
                titleView.scrollTo(-titleOffset + scroller.getCurrX(), 0);
                invalidate();
            } else {
                restartScroll();
            }
        }
    }

    @Override
    public void initViews() {
        // The layout params match the host container's type. For any other type, no params are set
        // here.
        if (type == Type.ListView) {
            setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        } else if (type == Type.RecyclerView) {
            setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        }

        LayoutInflater.from(getContext()).inflate(R.layout.template_activity_banner_2, this);
        titleView = (TextView) findViewById(R.id.tips_title_tv);
        linkIcon = findViewById(R.id.tips_link_img);
        textContainer = findViewById(R.id.text_container);
        // The divider is appended after the inflated content, at the index -1 position. Its height
        // comes from a dimension resource, and fillData toggles it by the module's border flag.
        borderView = new View(context);
        borderView.setBackgroundResource(R.color.default_background);
        addView(borderView, -1, getResources().getDimensionPixelSize(R.dimen.usercenter_item_thick_divider));
    }

    @Override
    public void fillData(BaseModel model) {
        // The view is hidden for a non-Module model, an empty list, or an empty first title.
        if (model == null || !(model instanceof Module)
                || ((Module)model).list == null || ((Module)model).list.size() == 0
                || TextUtils.isEmpty(((Module.DlistItem) ((Module)model).list.get(0)).title)) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        borderView.setVisibility(((Module)model).hasBorder() ? VISIBLE : GONE);
        // The border is updated before this check, so an unchanged item still follows the module's
        // border flag while its scroll keeps running.
        if (isSameItem((Module.DlistItem) ((Module) model).list.get(0))) {
            return;
        }
        item = (Module.DlistItem) ((Module) model).list.get(0);
        setModuleType(((Module) model).moudleId);
        titleView.setText(item.title);
        if (TextUtils.isEmpty(item.link)) {
            linkIcon.setVisibility(View.INVISIBLE);
        } else {
            linkIcon.setVisibility(View.VISIBLE);
            this.setOnClickListener(clickListener);
        }
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself so it runs only once for each new item. Returning
                // false skips this frame, and the widths are then used to start or stop the
                // scroll.
                getViewTreeObserver().removeOnPreDrawListener(this);
                if (titleView.getMeasuredWidth() > textContainer.getMeasuredWidth()) {
                    startScroll();
                } else {
                    stopScroll();
                }
                return false;
            }
        });
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            reportClick(item);
        }
    };

    @Override
    public BaseModel getData() {
        return null;
    }

    @Override
    public void setData(BaseModel data) {
        // The layout is inflated into this view on the first call only.
        if (titleView == null) {
            initViews();
        }
        fillData(data);
    }
}
