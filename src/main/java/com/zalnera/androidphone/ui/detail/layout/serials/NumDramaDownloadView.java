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
 * Numbered episode grid, five columns, whose per-item state is cached in states (negative meaning
 * not yet looked up, 1 downloaded, 2 downloading, others not downloaded).
 */
public class NumDramaDownloadView extends BaseSerialsDetailView
{
  private final int columnCount;
  private GridDownloadAdapter adapter;
	  
  public NumDramaDownloadView(Context context, ChannelDetailInfo channelDetail, ArrayList<VideoEx> videos, VideoEx currentVideo, DramaSerialsDownloadView.DownloadListener2 downloadListener, int pageIndex, int subIndex)
  {
    super(context);
    this.columnCount = 5;
    this.context = context;
    this.channelDetail = channelDetail;
    this.currentVideo = currentVideo;
    this.videos = videos;
    this.listener = downloadListener;
    this.pageIndex = pageIndex;
    this.subIndex = subIndex;
    // init() runs before the adapter exists; the adapter is only attached in initViews, which
    // build() calls later.
    init();
    this.adapter = new GridDownloadAdapter();
  }
  
  @Override
  protected void initViews()
  {
    super.initViews();
    this.horizontalScroll = ((HorizontalScrollView)findViewById(R.id.subset_horizontal_list));
    this.navGroup = ((LinearLayout)findViewById(R.id.subset_nav_radioGroup));
    this.gridView = ((GridView)findViewById(R.id.gridview));
    this.gridView.setNumColumns(this.columnCount);
    this.gridView.setVisibility(0);
    this.gridView.setAdapter(this.adapter);
    this.gridView.setOnScrollListener(new AbsListView.OnScrollListener()
    {
      public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
      {
        // Keeps the page navigation in step with the grid's scroll position.
        int page = getPageIndex(firstVisibleItem,visibleItemCount,totalItemCount);
        selectPage(page);
      }
      
      public void onScrollStateChanged(AbsListView view, int scrollState)
      {
      }
    });
    this.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
    {
      public void onItemClick(final AdapterView<?> parent, final View view, final int position, long id)
      {
        if (listener != null)
        {
          // states and videos are indexed by grid position, so both must match the adapter's list
          // size and order.
          int state = states[position];
          final VideoEx video = videos.get(position);
          if (state == 1)
          {
            // Toasts are created once and reused so repeated taps do not stack new ones.
            if (toast == null)
            {
              toast = new ChannelDetailToastUtil();
              toast.createCustomToast(context, "该视频已缓存!", 0, true);
            }
            toast.show();
          }
          else if (state == 2)
          {
            // Reset to 0 before cancelling so the redraw immediately hides the downloading icon.
            states[position] = 0;
            listener.downloadEpisode(video);
            if (adapter != null) {
              adapter.notifyDataSetChanged();
            }
            if (cancelToast == null)
            {
              cancelToast = new ChannelDetailToastUtil();
              cancelToast.createCustomToast(context, "已取消缓存!", 0, true);
            }
            cancelToast.show();
          }
          else
          {
            // denyDownload 3 shows the download dialog through the listener; VipDialogUtil then
            // decides whether the download may still proceed.
            if (video.denyDownload == 3)
            {
              if (downloadDialog == null) {
                downloadDialog = createDownloadDialog(getContext());
              }
              if (listener != null) {
                listener.showDialog(downloadDialog);
              }
            }
            if (VipDialogUtil.shouldShow(getContext(), video.denyDownload, downloadDialog))
            {
              BaseSerialsDetailView.DownloadCallback downloadCallback = new BaseSerialsDetailView.DownloadCallback()
              {
                public void onDownloadAdded()
                {
                  // A fresh item view is built as the animation source because the clicked view
                  // may be recycled.
                  View itemView = adapter.getView(position, null, parent);
                  flyAnimator.flyTo(itemView, view);
                  // Marked downloading only after the download is actually added, not when tapped.
                  states[position] = 2;
                  if (adapter != null) {
                    adapter.notifyDataSetChanged();
                  }
                }
              };
              listener.downloadEpisodeWithCallback(video, downloadCallback);
            }
          }
        }
      }
    });
  }
  
  @Override
  public void build()
  {
    super.build();
    initViews();
    setupNavigation();
    scrollToCurrent();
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
      return videos == null ? 0 : videos.size();
    }
    
    public Object getItem(int position)
    {
      return videos == null ? null : videos.get(position);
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
      VideoEx video = (VideoEx)videos.get(position);
      holder.title.setText(video.getTitle());
      // The download state is looked up once per position and cached; later redraws use the cached
      // value until a click changes it.
      if (states[position] < 0)
      {
        int downloadState = DetailUtils.getDownloadState(context, video);
        states[position] = downloadState;
      }
      int state = states[position];
      if (state == 2)
      {
        holder.downloadIcon.setVisibility(0);
        holder.downloadIcon.setBackgroundResource(R.drawable.downloading);
      }
      else if (state == 1)
      {
        holder.downloadIcon.setVisibility(0);
        holder.downloadIcon.setBackgroundResource(R.drawable.downloaded);
      }
      else
      {
        holder.downloadIcon.setVisibility(8);
      }
      int denyDownload = video.denyDownload;
      VipDialogUtil.setSerialItemStyle(getContext(), holder.title, denyDownload);
      // Highlights the playing video only when it is the same instance and no page or sub index
      // was given (both -1).
      if ((currentVideo != null) && (currentVideo == video) && (pageIndex == -1) && (subIndex == -1))
      {
        holder.title.setBackgroundResource(R.drawable.serial_item_bg_playing);
        TextView titleView = holder.title;
        //noinspection deprecation
        titleView.setTextColor(context.getResources().getColor(R.color.detail_default_blue));
      }
      VipDialogUtil.setVipIcon(holder.vipIcon, denyDownload);
      if (video.isVideoBegin())
      {
        // The VIP tag is shown only for vt "21" channels, vip "1" videos and denyDownload other
        // than 3; otherwise contentType "1" gets the prevue tag.
        if ((channelDetail != null) && ("21".equals(channelDetail.vt)) && ("1".equals(video.vip)) && (denyDownload != 3))
        {
          holder.tagIcon.setBackgroundResource(R.drawable.video_icon_vip);
          holder.tagIcon.setVisibility(0);
        }
        else if ("1".equals(video.contentType))
        {
          holder.tagIcon.setBackgroundResource(R.drawable.video_icon_prevue);
          holder.tagIcon.setVisibility(0);
        }
        else
        {
          holder.tagIcon.setVisibility(8);
        }
      }
      else
      {
        // Items that are not video beginnings always show the notice tag.
        holder.tagIcon.setVisibility(0);
        holder.tagIcon.setBackgroundResource(R.drawable.video_icon_notice);
      }
      return convertView;
    }
  }
}
