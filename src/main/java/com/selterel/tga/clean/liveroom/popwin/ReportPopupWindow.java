/*
 * A full-height side panel listing seven fixed report reasons in a RecyclerView. The constructor
 * sets the size and animation, then init copies REPORT_REASONS into reasonList, wires the back
 * image to dismiss and attaches a ReportAdapter. Tapping a row sends its index plus one to
 * LiveMediaController.setProgress and closes the panel; if no listener is set, the tap does
 * nothing.
 */
package com.selterel.tga.clean.liveroom.popwin;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selterel.tga.clean.liveroom.view.LiveMediaController;
import com.selterel.tga.view.popup.BasePopupWindow;
import com.selterel.utils.common.ScreenUtil2;
import com.zalnera.androidphone.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ReportPopupWindow extends BasePopupWindow {

    public interface OnReasonSelectedListener {
        void onReasonSelected(int position);
    }

    @BindView(R.id.text_tip)
    ImageView imgBack;
    @BindView(com.mivaro.data.R.id.right_layout)
    RecyclerView recyclerView;
    private LiveMediaController reportListener;
    private String targetId;
    private int reportType;
    private ReportAdapter adapter;

    /**
     * Mutable copy of REPORT_REASONS; its order fixes the numbers sent on selection, from 1 for
     * the first reason to 7 for the last.
     */
    private List<String> reasonList;
    private static final String[] REPORT_REASONS = {
            "情色暴力",
            "侮辱谩骂",
            "反动政治",
            "广告欺诈",
            "使用外挂",
            "假冒名人",
            "长时间黑屏"
    };

    public ReportPopupWindow(Context context) {
        super(context);
        // Integer division runs first: a 1080-wide screen gives 1080 / 5 = 216, times 2 = 432, and
        // 1082 gives the same 432.
        setWidth(ScreenUtil2.getInstance().getScreenWidth() / 5 * 2);
        setHeight(ScreenUtil2.getInstance().getScreenHeight());
        setAnimationStyle(com.selterel.tga.R.style.FullVideoRightAnimation);
        init();
    }

    /**
     * Dereferences imgBack and recyclerView, so it relies on ButterKnife.bind in initView having
     * filled them before the constructor reaches this call.
     */
    private void init() {
        reasonList = new ArrayList<>();
        Collections.addAll(reasonList, REPORT_REASONS);
        setOutsideTouchable(true);
        this.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ReportPopupWindow.this.dismiss();
            }
        });

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                ReportPopupWindow.this.dismiss();
            }
        });
        adapter = new ReportAdapter();
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        adapter.setOnReasonSelectedListener(new OnReasonSelectedListener() {
            @Override
            public void onReasonSelected(int position) {
                if (null != reportListener)
                {
                    // Positions are zero-based, so the first reason is reported as 1; the panel
                    // stays open when reportListener is null.
                    reportListener.setProgress(position + 1);
                    dismiss();
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }



    @Override
    public int getLayoutId() {
        return com.selterel.tga.R.layout.report_popup_window;
    }

    @Override
    public void initView(View contentView) {
        ButterKnife.bind(this, contentView);
    }

    /**
     * onCreateViewHolder and onBindViewHolder delegate to the typed helpers below, casting the
     * generic holder to ReportViewHolder.
     */
    class ReportAdapter extends RecyclerView.Adapter {
        private OnReasonSelectedListener reasonListener;

        public ReportViewHolder createReportViewHolder(ViewGroup parent, int viewType) {
            // Inflating with parent but attachToRoot false lets the row take layout params from
            // the RecyclerView, which adds the view itself.
            View directionView = LayoutInflater.from(context).inflate(com.selterel.tga.R.layout.item_report_list_popop, parent, false);
            ReportViewHolder holder = new ReportViewHolder(directionView);
            return holder;
        }

        public void setOnReasonSelectedListener(OnReasonSelectedListener listener) {
            this.reasonListener = listener;
        }

        public void bindReportViewHolder(final ReportViewHolder holder, final int position) {
            holder.reasonText.setText(reasonList.get(position));
            // The listener captures the position at bind time; with the fixed reason list, that
            // position stays the row's index.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (reasonListener != null) {
                        reasonListener.onReasonSelected(position);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // Reports zero rows while reasonList is null, as before init has run.
            return reasonList == null ? 0 : reasonList.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position1) {
            this.bindReportViewHolder((ReportViewHolder)holder1, position1);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent2, int viewType1) {
            return this.createReportViewHolder(parent2, viewType1);
        }

        class ReportViewHolder extends RecyclerView.ViewHolder {
            public TextView reasonText;

            public ReportViewHolder(View view) {
                super(view);
                reasonText = ButterKnife.findById(view, com.selterel.tga.R.id.tv_report_type);
            }
        }

    }


    public void setReportType(int reportType) {
        this.reportType = reportType;
    }


    public void setReportListener(LiveMediaController reportListener) {
        this.reportListener = reportListener;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    @Override
    public View createContentView() {
        return null;
    }

    /**
     * After the base show, pins the panel to the right edge of the anchor's window with no offset.
     */
    @Override
    public void show(View anchor) {
        super.show(anchor);
        showAtLocation(anchor, Gravity.RIGHT, 0, 0);
    }
}
