/*
 * Shows episodes as a numbered grid with page tabs, and turns taps into download starts or cancels
 * through the DownloadListener2 supplied by the panel. The adapter draws each cell with its
 * download icon, VIP style and tag. Taps branch on the cached state: a downloaded item only shows
 * a toast, a downloading item is reset and cancelled, and any other item starts a download whose
 * callback marks it as downloading and plays a fly-to animation. build attaches the adapter and
 * listeners, so it must run after construction.
 */
package com.zalnera.androidphone.ui.detail.layout.serials;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.android.data.model.VideoEx;
import com.zalnera.android.util.ChannelDetailToastUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.detail.logic.DetailUtils;
import com.zalnera.androidphone.utils.VipDialogUtil;

import java.util.ArrayList;

/**
 * Numbered episode grid, five columns, whose per-item state is cached in pageStates (negative meaning
 * not yet looked up, 1 downloaded, 2 downloading, others not downloaded).
 */
public class NumDramaDownloadView extends BaseSerialsDetailView
{
  private final int columnCount;
  private GridDownloadAdapter adapter;
	  
  /**
   * The playing highlight in the grid appears only when selectedPosition and selectedPage are both
   * -1.
   */
  public NumDramaDownloadView(Context context, ChannelDetailInfo channelInfo, ArrayList<VideoEx> videoList, VideoEx currentVideo, DramaSerialsDownloadView.DownloadListener2 downloadListener, int selectedPosition, int selectedPage)
  {
    super(context);
    this.columnCount = 5;
    this.context = context;
    this.channelInfo = channelInfo;
    this.currentVideo = currentVideo;
    this.videoList = videoList;
    this.downloadView = downloadListener;
    this.selectedPosition = selectedPosition;
    this.selectedPage = selectedPage;
    // inflateLayout() runs before the adapter exists; the adapter is only attached in initViews, which
    // build() calls later.
    inflateLayout();
    this.adapter = new GridDownloadAdapter();
  }
  
  @Override
  protected void initViews()
  {
    // Base views are set up first; then the tab strip, the episode container and the grid are
    // looked up by id.
    super.initViews();
    this.scrollView = ((HorizontalScrollView)findViewById(R.id.subset_horizontal_list));
    this.episodeContainer = ((LinearLayout)findViewById(R.id.subset_nav_radioGroup));
    this.gridView = ((GridView)findViewById(R.id.gridview));
    this.gridView.setNumColumns(this.columnCount);
    this.gridView.setVisibility(View.VISIBLE);
    this.gridView.setAdapter(this.adapter);
    // As the grid scrolls, the page that holds the visible items is computed and its tab
    // highlighted.
    this.gridView.setOnScrollListener(new AbsListView.OnScrollListener()
    {
      public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
      {
        int page = calcPageIndex(firstVisibleItem,visibleItemCount,totalItemCount);
        highlightTag(page);
      }
      
      public void onScrollStateChanged(AbsListView view, int scrollState)
      {
      }
    });
    this.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
    {
      public void onItemClick(final AdapterView<?> parent, final View view, final int position, long id)
      {
        if (downloadView != null)
        {
          // pageStates and videoList are indexed by grid position, so both must match the adapter's list
          // size and order.
          int state = pageStates[position];
          final VideoEx video = videoList.get(position);
          // Downloaded: the toast is built once and reused on later taps.
          if (state == 1)
          {
            if (toastUtil == null)
            {
              toastUtil = new ChannelDetailToastUtil();
              toastUtil.createCustomToast(context, "该视频已缓存!", 0, true);
            }
            toastUtil.show();
          }
          else if (state == 2)
          {
            // Downloading: the state is reset to 0 rather than to a negative value, so the redrawn
            // cell drops its icon without a new lookup.
            pageStates[position] = 0;
            downloadView.downloadEpisode(video);
            if (adapter != null) {
              adapter.notifyDataSetChanged();
            }
            if (secondaryToastUtil == null)
            {
              secondaryToastUtil = new ChannelDetailToastUtil();
              secondaryToastUtil.createCustomToast(context, "已取消缓存!", 0, true);
            }
            secondaryToastUtil.show();
          }
          else
          {
            // For denyDownload 3 the dialog is built once and handed to the panel; the download
            // itself starts only when VipDialogUtil.shouldShow returns true for this video's
            // denyDownload and that dialog.
            if (video.denyDownload == 3)
            {
              if (dialog == null) {
                dialog = createDownloadDialog(getContext());
              }
              if (downloadView != null) {
                downloadView.showDialog(dialog);
              }
            }
            if (VipDialogUtil.shouldShow(getContext(), video.denyDownload, dialog))
            {
              BaseSerialsDetailView.DownloadCallback downloadCallback = new BaseSerialsDetailView.DownloadCallback()
              {
                // Runs when the panel's download callback fires: a fresh item view is built for
                // this position as the animation source toward the tapped view, then the state
                // becomes 2 so the icon switches to downloading.
                public void onUpdate()
                {
                  View itemView = adapter.getView(position, null, parent);
                  listener.flyTo(itemView, view);
                  pageStates[position] = 2;
                  if (adapter != null) {
                    adapter.notifyDataSetChanged();
                  }
                }
              };
              downloadView.downloadEpisodeWithCallback(video, downloadCallback);
            }
          }
        }
      }
    });
  }
  
  @Override
  public void build()
  {
    // Order matters: initViews attaches the adapter and listeners before the tabs are built and
    // the grid is scrolled to the current item.
    super.build();
    initViews();
    buildNumberTabs();
    scrollToCurrentGrid();
  }
  
  @Override
  public BaseAdapter getAdapter()
  {
    return this.adapter;
  }
  
  class ViewHolder2
  {
    TextView title;
    ImageView downloadIcon;
    ImageView tagIcon;
    ImageView vipIcon;
  }
  
  protected class GridDownloadAdapter
    extends BaseAdapter
  {
    protected GridDownloadAdapter() {}
    
    public int getCount()
    {
      // A null list yields an empty grid.
      return videoList == null ? 0 : videoList.size();
    }
    
    public Object getItem(int position)
    {
      return videoList == null ? null : videoList.get(position);
    }
    
    public long getItemId(int position)
    {
      return position;
    }
    
    public View getView(int position, View convertView, ViewGroup parent)
    {
      ViewHolder2 holder;
      if (convertView == null)
      {
        // New rows get a ViewHolder2 stored as the view's tag, and recycled rows reuse it.
        convertView = LayoutInflater.from(context).inflate(R.layout.serials_item2, null);
        holder = new ViewHolder2();
        holder.title = ((TextView)convertView.findViewById(R.id.text));
        holder.downloadIcon = ((ImageView)convertView.findViewById(R.id.download_icon));
        holder.tagIcon = ((ImageView)convertView.findViewById(R.id.icon));
        holder.vipIcon = ((ImageView)convertView.findViewById(R.id.icon2));
        convertView.setTag(holder);
      }
      else
      {
        holder = (ViewHolder2)convertView.getTag();
      }
      VideoEx video = videoList.get(position);
      holder.title.setText(video.getTitle());
      // A negative cached state triggers one lookup; later draws reuse the result until a tap
      // changes it.
      if (pageStates[position] < 0)
      {
        int downloadState = DetailUtils.getDownloadState(context, video);
        pageStates[position] = downloadState;
      }
      int state = pageStates[position];
      if (state == 2)
      {
        holder.downloadIcon.setVisibility(View.VISIBLE);
        holder.downloadIcon.setBackgroundResource(R.drawable.downloading);
      }
      else if (state == 1)
      {
        holder.downloadIcon.setVisibility(View.VISIBLE);
        holder.downloadIcon.setBackgroundResource(R.drawable.downloaded);
      }
      else
      {
        holder.downloadIcon.setVisibility(View.GONE);
      }
      int denyDownload = video.denyDownload;
      VipDialogUtil.setSerialItemStyle(getContext(), holder.title, denyDownload);
      // Highlighted as playing only when the item is the very same object as currentVideo, and
      // only when no position or page was preselected.
      if ((currentVideo != null) && (currentVideo == video) && (selectedPosition == -1) && (selectedPage == -1))
      {
        holder.title.setBackgroundResource(R.drawable.serial_item_bg_playing);
        TextView titleView = holder.title;
        //noinspection deprecation
        titleView.setTextColor(context.getResources().getColor(R.color.detail_default_blue));
      }
      VipDialogUtil.setVipIcon(holder.vipIcon, denyDownload);
      if (video.isVideoBegin())
      {
        // The VIP tag is shown only for vt "21" channels, vip "1" videoList and denyDownload other
        // than 3; otherwise contentType "1" gets the prevue tag.
        if ((channelInfo != null) && ("21".equals(channelInfo.vt)) && ("1".equals(video.vip)) && (denyDownload != 3))
        {
          holder.tagIcon.setBackgroundResource(R.drawable.video_icon_vip);
          holder.tagIcon.setVisibility(View.VISIBLE);
        }
        else if ("1".equals(video.contentType))
        {
          holder.tagIcon.setBackgroundResource(R.drawable.video_icon_prevue);
          holder.tagIcon.setVisibility(View.VISIBLE);
        }
        else
        {
          holder.tagIcon.setVisibility(View.GONE);
        }
      }
      else
      {
        // Episodes whose isVideoBegin is false always get the notice tag.
        holder.tagIcon.setVisibility(View.VISIBLE);
        holder.tagIcon.setBackgroundResource(R.drawable.video_icon_notice);
      }
      return convertView;
    }
  }
}
