/*
 * Lays out recommended apps two to a row in a list. getCount turns the item count into a row
 * count. getView builds, or reuses, a horizontal LinearLayout that holds up to two item cells
 * split by a divider. bindItem fills each cell and builds an AppStoreUpdate from the record, which
 * bindDownloadButton uses to label and wire the button by download state. A download click starts
 * the download through AppInstaller, sends click reports, and registers an AdapterRefreshListener
 * that redraws the list when the download succeeds.
 */
package com.zalnera.androidphone.ui.app_recommend;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.EventTracker;
import com.zalnera.android.data.model.AppMustRecommandResult;
import com.zalnera.android.data.model.AppStoreUpdate;
import com.zalnera.android.data.model.bip.BipManager;
import com.zalnera.android.download.extend.IDownloadListener;
import com.zalnera.android.download.install.AppInstaller;
import com.zalnera.android.download.provider.DownloadHelper;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.discover.AppMarketActivity;
import com.zalnera.imageloader.AsyncImageView;

import java.lang.ref.WeakReference;

public class AppHotListAdapter extends BaseAdapter {
    /**
     * Public and replaceable through setResult. getCount returns 0 rows when it or its list is
     * null, so getView only runs with a list present.
     */
    public AppMustRecommandResult result;
    private Context context;
    /**
     * Items per row. The reuse branch of getView treats odd child positions as dividers, which
     * matches the built rows only while this is 2.
     */
    private final int columnCount = 2;

    public AppHotListAdapter(Context context, AppMustRecommandResult result) {
        this.context = context;
        this.result = result;
    }

    /**
     * The download record is looked up by sid once, at bind time, and captured by the click
     * listener. A click therefore acts on the state seen when the row was last bound.
     */
    private void bindDownloadButton(final Context context, final Button downloadButton, final AppStoreUpdate mAppStoreUpdate, final int index) {

        final DownloadInfo info = AppInstaller.queryDownloadInfoBySid(context, mAppStoreUpdate.getSid());

        // mControl == 3: 下载完成
        if (info == null || info.mControl != 3) {
            downloadButton.setText(R.string.detail_download);
        } else {
            // A completed download shows 'open' if its package is installed and 'install'
            // otherwise. An empty package name counts as not installed.
            boolean isInstalled = !TextUtils.isEmpty(info.appPackage) && AppInstaller.isPackageInstalled(context, info.appPackage);
            downloadButton.setText(isInstalled ? R.string.download_open : R.string.download_install);
        }
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (info == null || info.mControl != 3) {
                    handleDownloadClick(context, mAppStoreUpdate);
                } else {
                    // When installOrLaunch returns false, the download record is deleted, the list
                    // is redrawn and a fresh download is started.
                    if (!AppInstaller.installOrLaunch(context, info.mId, "2")) {
                        DownloadHelper.delete(context, info.mId);
                        notifyDataSetChanged();
                        handleDownloadClick(context, mAppStoreUpdate);
                    }
                }
                // The two reports use different indexes: the first is 1-based (index 0 gives
                // aps_hot_vertical.1), the second 0-based (appstore_spcl.0).
                BipManager.onEvent(AppHotListAdapter.this.context, "aps_hot_vertical." + (index + 1), BipManager.EventType.tk, null);
                EventTracker.getInstance(AppHotListAdapter.this.context)
                        .reportInstantClick("appstore_spcl." + index);

            }
        });

    }

    /**
     * Starts the download with a listener that holds this adapter weakly, then sends two click
     * reports carrying the result's position and the app sid. The download tip is shown only when
     * the adapter's context is an AppMarketActivity.
     */
    private void handleDownloadClick(Context context, AppStoreUpdate mAppStoreUpdate) {

        AppInstaller.startDownload(context, new AppInstaller.Builder()
                .setUpdate(mAppStoreUpdate)
                .setListener(new AdapterRefreshListener(AppHotListAdapter.this))
        );
        AppInstaller.reportDownloadClick(context, "click", result.getPosition(), mAppStoreUpdate.getSid());
        DataService.appRecomDataSendBip(
                DataService.getAppClickCountUrl(context, DataService.getReleaseChannel(), "aphone", result.getPosition(), mAppStoreUpdate.getSid()));
        if (this.context instanceof AppMarketActivity) {
            ((AppMarketActivity) this.context).showDownloadTips(mAppStoreUpdate.getName());
        }
    }

    /**
     * Views of one item cell, stored as the cell's tag so that a reused row can be rebound without
     * looking the views up again.
     */
    class ViewHolder2 {
        public AsyncImageView thumbnail;
        public TextView markView;
        public TextView nameView;
        public TextView sizeView;
        public TextView countView;
        public Button downloadButton;
    }

    /**
     * The whole cell forwards clicks to the thumbnail, and the thumbnail forwards them to the
     * download button, so tapping anywhere on the cell runs the download-button logic.
     */
    private void bindItem(View contentView, final int index, final ViewHolder2 holder, AppMustRecommandResult.AppMustRecommandItem clientRecord) {
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.thumbnail.performClick();
            }
        });
        holder.nameView.setText(clientRecord.getName());
        holder.thumbnail.setImageUrl(clientRecord.getIcon(), R.drawable.cover_bg_loading);
        // The size is shown as the raw value with 'M' appended.
        holder.sizeView.setText(clientRecord.getApkSize() + "M");
        holder.countView.setText(context.getString(R.string.app_download_count, clientRecord.getDownloadCount()));
        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.downloadButton.performClick();
            }
        });
        bindMark(holder.markView, clientRecord);
        final AppStoreUpdate mAppStoreUpdate = new AppStoreUpdate();
        mAppStoreUpdate.setName(clientRecord.getName());
        // The numeric id becomes the sid string, which bindDownloadButton also uses as the key to
        // find an existing download.
        mAppStoreUpdate.setSid(clientRecord.getId() + "");
        mAppStoreUpdate.setIcon(clientRecord.getIcon());
        mAppStoreUpdate.setLink(clientRecord.getDownload());
        mAppStoreUpdate.type = "app";
        bindDownloadButton(context, holder.downloadButton, mAppStoreUpdate, index);
    }

    /**
     * Adds a vertical line one pixel wide and as tall as the row, with equal top and bottom
     * margins.
     */
    private void addDivider(ViewGroup parent) {
        TextView divider = new TextView(context);
        divider.setBackgroundColor(context.getResources().getColor(R.color.banner_line));
        LinearLayout.LayoutParams clp = new LinearLayout.LayoutParams(
                1, ViewGroup.LayoutParams.MATCH_PARENT);
        clp.bottomMargin = context.getResources().getDimensionPixelSize(
                R.dimen.cate_line_padding);
        clp.topMargin = clp.bottomMargin;
        parent.addView(divider, clp);
    }

    /**
     * Mark 3 shows the hot badge in orange, 1 the new badge and 2 the recommended badge in blue.
     * Any other value hides the badge with GONE, so it takes no space.
     */
    private void bindMark(TextView mark, AppMustRecommandResult.AppMustRecommandItem clientRecord) {
        if (3 == clientRecord.getMark()) {
            mark.setVisibility(View.VISIBLE);
            mark.setText(R.string.app_hot);
            mark.setBackgroundResource(R.drawable.category_mark_orange);
        } else if (1 == clientRecord.getMark()) {
            mark.setVisibility(View.VISIBLE);
            mark.setText(R.string.app_new);
            mark.setBackgroundResource(R.drawable.category_mark_blue);
        } else if (2 == clientRecord.getMark()) {
            mark.setVisibility(View.VISIBLE);
            mark.setText(R.string.app_rec);
            mark.setBackgroundResource(R.drawable.category_mark_blue);
        } else {
            mark.setVisibility(View.GONE);
        }

    }

    /**
     * A null result is ignored and the previous data kept. This method does not notify the list
     * itself.
     */
    public void setResult(AppMustRecommandResult result) {
        if (result != null) {
            this.result = result;
        }
    }

    /**
     * Rounds up: 5 items give 5/2 = 2 full rows plus 1 for the remainder, so 3 rows, the last
     * holding one item.
     */
    @Override
    public int getCount() {
        return null == result || result.list == null ? 0 : result.list.size() / columnCount + (result.list.size() % columnCount == 0 ? 0 : 1);
    }

    /**
     * Rows are not backed by single items, so no item object is returned and the id is just the
     * row position.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Each cell gets half the display width and a height of 70dp. The context must be an
            // Activity for this cast to work.
            int layoutWidth = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth() / 2;
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    layoutWidth, DisplayUtil.dip2px(context, 70.0));

            int recordCount = result.list.size();
            convertView = new LinearLayout(context);
            ((LinearLayout) convertView).setOrientation(LinearLayout.HORIZONTAL);
            // The loop stops early on the last row when the items run out. For 5 items, row
            // position 2 builds one cell (index 4) followed by its divider.
            for (int i = 0; i < columnCount && position * columnCount + i < recordCount; i++) {
                ViewHolder2 holder2 = new ViewHolder2();
                View contentView = LayoutInflater.from(context).inflate(R.layout.app_hot_list_item, parent, false);
                holder2.thumbnail = (AsyncImageView) contentView.findViewById(R.id.app_pic);
                holder2.markView = (TextView) contentView.findViewById(R.id.app_mark);
                holder2.nameView = (TextView) contentView.findViewById(R.id.app_name);
                holder2.sizeView = (TextView) contentView.findViewById(R.id.download_size);
                holder2.countView = (TextView) contentView.findViewById(R.id.download_count);
                holder2.downloadButton = (Button) contentView.findViewById(R.id.download_button);
                contentView.setTag(holder2);
                int index = position * columnCount + i;
                AppMustRecommandResult.AppMustRecommandItem clientRecord = result.list.get(index);
                bindItem(contentView, index, holder2, clientRecord);
                ((LinearLayout) convertView).addView(contentView, lp);
                // A divider follows every cell but the second, so a full row's children are cell,
                // divider, cell.
                if (i < columnCount - 1) {
                    addDivider((ViewGroup) convertView);
                }
            }
        } else {
            LinearLayout linearLayout = ((LinearLayout) convertView);
            // A reused row keeps the children it was built with, with cells at even positions and
            // dividers at odd ones. Each cell is rebound to the next item, or hidden once the
            // items run out.
            final int size = linearLayout.getChildCount();
            final int firstIndex = position * columnCount;
            int relativeIndex = firstIndex;
            for (int i = 0; i < size; i++) {
                View view = ((LinearLayout) convertView).getChildAt(i);
                // Every child is made visible again first, which undoes GONE from an earlier use
                // and also shows the dividers again.
                view.setVisibility(View.VISIBLE);
                ViewHolder2 holder2 = (ViewHolder2) view.getTag();
                // 奇数位置为分隔线
                if (i % columnCount != 0) {
                    continue;
                }
                // For example, a full row (cell, divider, cell) reused for position 2 of 5 items
                // binds index 4 into child 0 and hides child 2, while the divider at child 1 stays
                // visible.
                if (relativeIndex < result.list.size() && holder2 != null) {
                    AppMustRecommandResult.AppMustRecommandItem clientRecord = result.list.get(relativeIndex);
                    bindItem(view, relativeIndex, holder2, clientRecord);
                    relativeIndex++;
                } else {
                    view.setVisibility(View.GONE);
                }
            }
        }

        return convertView;
    }

    /**
     * Holds the adapter weakly so that a pending download does not keep it alive. After a
     * successful download it redraws the list, so the buttons are rebound against the new download
     * state.
     */
    public static class AdapterRefreshListener extends IDownloadListener.SimpleOnDownloadListener {

        private WeakReference<BaseAdapter> adapterRef = null;

        public AdapterRefreshListener(BaseAdapter adapter) {
            this.adapterRef = new WeakReference<BaseAdapter>(adapter);
        }

        @Override
        public void onSuccess(int id) {
            if (adapterRef != null && adapterRef.get() != null) {
                adapterRef.get().notifyDataSetChanged();
            }
        }
    }

}
