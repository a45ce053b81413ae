/*
 * Shows a pop-up list of virtual sites, each with a logo, a title and a check mark on the site
 * whose id matches the id passed in. Tapping a row records that site and dismisses the dialog;
 * Cancel clears the record first. Every dismiss then passes the recorded site to the listener, so
 * the listener gets null when the user cancels or picks nothing.
 */
package com.zalnera.androidphone.ui.detail.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnera.android.data.model.VirtualSite;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.detail.ChannelDetailActivity;
import com.zalnera.androidphone.ui.detail.logic.DetailUtils;
import com.zalnera.imageloader.AsyncImageView;

import java.util.List;

public class VirtualSiteDialog extends BasePopupDialog
{
    private List<VirtualSite> sites;
    private ListView listView;
    private TextView cancelButton;
    private SiteListAdapter adapter;
    private LayoutInflater inflater;
    private VirtualSite selectedSite = null;
    private ChannelDetailActivity.VirtualSiteListener listener;
    /**
     * Compared with each site's siteid, not its list position, to decide which row shows the check
     * mark.
     */
    private int selectedSiteId;
    private Context context;

    public VirtualSiteDialog(Context context, List<VirtualSite> sites, int selected,
            ChannelDetailActivity.VirtualSiteListener listener)
    {
        super(context);
        this.context = context;
        this.sites = sites;
        this.listener = listener;
        selectedSiteId = selected;
        initView();
    }

    private void initView()
    {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.setContentView(inflater.inflate(R.layout.select_virtual_view, null));
        listView = (ListView) findViewById(R.id.list);
        adapter = new SiteListAdapter();
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
            {
                // The dialog is dismissed right away, so the redraw before it has no lasting
                // visible effect on the choice.
                selectedSite = (VirtualSite) listView.getAdapter().getItem(i);
                adapter.notifyDataSetChanged();
                dismiss();
            }
        });

        cancelButton = (TextView) findViewById(R.id.cancel);
        cancelButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Cleared so the listener receives null, which marks a cancel and not a pick.
                selectedSite = null;
                dismiss();
            }
        });
    }

    private class SiteViewHolder
    {
        public AsyncImageView logoView;
        public TextView titleView;
        public ImageView checkMark;
    }

    private class SiteListAdapter extends BaseAdapter
    {
        @Override
        public int getCount()
        {
            // A null site list gives zero rows, so getItem and getView are never asked for a
            // position.
            return sites == null ? 0 : sites.size();
        }

        @Override
        public Object getItem(int i)
        {
            return sites.get(i);
        }

        @Override
        public long getItemId(int i)
        {
            // The row id is just the position.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup)
        {
            SiteViewHolder holder = null;
            if (view != null)
            {
                // A recycled row already carries its holder in the tag, so the child views are not
                // looked up again.
                holder = (SiteViewHolder) view.getTag();
            } else
            {
                view = inflater.inflate(R.layout.select_virtual_item, null);
                holder = new SiteViewHolder();
                holder.checkMark = (ImageView) view.findViewById(R.id.image1);
                holder.logoView = (AsyncImageView) view.findViewById(R.id.image2);
                holder.titleView = (TextView) view.findViewById(R.id.text);
                view.setTag(holder);
            }
            String title = sites.get(i).title;
            int siteId = sites.get(i).siteid;
            holder.titleView.setText(title);
            if (selectedSiteId == siteId)
            {
                holder.checkMark.setVisibility(View.VISIBLE);
            } else
            {
                // INVISIBLE keeps the check mark's space, so titles stay aligned whether or not a
                // row is checked.
                holder.checkMark.setVisibility(View.INVISIBLE);
            }
            // A bundled icon for the site id is preferred; the logo URL is used only when there is
            // no icon and the URL is not empty.
            if (DetailUtils.getSiteIcon(context, siteId) != null)
            {
                holder.logoView.setImageDrawable(DetailUtils.getSiteIcon(context, siteId));
            } else if (!TextUtils.isEmpty(sites.get(i).logo))
            {
                holder.logoView.setImageUrl(sites.get(i).logo);
            }
            return view;
        }

        @Override
        public void notifyDataSetChanged()
        {
            // Each data change also resizes the list to fit all rows.
            super.notifyDataSetChanged();
            adjustListHeight();
        }
    }

    // Sizes the list to fit all rows, using the measured height of the first row
    private void adjustListHeight()
    {
        if (listView != null)
        {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) listView.getLayoutParams();
            int count = listView.getAdapter().getCount();
            if (count > 0)
            {
                // Only row 0 is inflated and measured, so the height fits when every row is as
                // tall as the first. Example: 4 rows measuring 60 px each give 240 px.
                View item = listView.getAdapter().getView(0, null, listView);
                // UNSPECIFIED specs on both axes let the row report its natural size without
                // limits from the parent.
                item.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                        .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                lp.height = count * item.getMeasuredHeight();

                listView.setLayoutParams(lp);
            }
        }
    }

    @Override
    public void dismiss()
    {
        super.dismiss();
        // The listener runs after the dialog is gone and gets either the tapped site or null.
        listener.onSiteSelected(selectedSite);
    }

}
