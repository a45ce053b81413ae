/*
 * Shows a dialog with a title, a list and a submit button whose only action is to dismiss.
 * onCreate inflates dialog_user_infor and then calls initViews, which finds the views and hands
 * the adapter field to the ListView. The inner adapter draws each Module.DlistItem row from its
 * title and subTitle. isLocked chooses whether the row shows the done marker or the count and
 * image, and rows are inflated through the outer dialog's context field.
 */
package com.zalnera.androidphone.ui.usercenter.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnera.android.data.model.category.Module;
import com.zalnera.androidphone.R;

import java.util.List;

public class PersonalDetailDialog extends Dialog {
    /**
     * The adapter reads this through its dialog reference to inflate row layouts.
     */
    private Context context;
    private PersonalDetailAdapter adapter;
    private TextView titleView;

    protected PersonalDetailDialog() {
        super(null);
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.title);
        ListView listView = (ListView) findViewById(R.id.listview);
        // Touching outside does not close the dialog, so the submit button is the on-screen way to
        // close it.
        setCanceledOnTouchOutside(false);
        findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The list gets whatever adapter the field holds when onCreate runs.
        listView.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_user_infor);
        initViews();
    }

    /**
     * Adapter over the items list. Item ids are simply row positions, so they change whenever the
     * list is reordered.
     */
    class PersonalDetailAdapter extends BaseAdapter {

        /**
         * Kept so getView can reach the outer dialog's context field.
         */
        PersonalDetailDialog dialog = PersonalDetailDialog.this;
        /**
         * Overwritten on every bound row. The holder for each row is the one stored on that row
         * with setTag.
         */
        DetailViewHolder holder;
        List<Module.DlistItem> items;

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled row when the ListView supplies one, and inflates a new row only
            // when convertView is null.
            if(convertView == null){
                convertView = View.inflate(dialog.context, R.layout.dialog_user_infor_item, null);
            }
            // A null item skips all binding, and the row is returned as it was, whether freshly
            // inflated or recycled.
            if(items.get(position) != null){
                holder = new DetailViewHolder();
                holder.doneView = (TextView) convertView.findViewById(R.id.done);
                holder.contentView = (TextView) convertView.findViewById(R.id.content);
                holder.countView = (TextView) convertView.findViewById(R.id.yunzuan_count);
                holder.imageView = (ImageView) convertView.findViewById(R.id.yunzuan_image);
                // A locked item shows the done marker and hides the count and image. Its content
                // view keeps whatever visibility it already had.
                if(items.get(position).isLocked){//已经兑换
                    holder.doneView.setVisibility(View.VISIBLE);
                    holder.countView.setVisibility(View.GONE);
                    holder.imageView.setVisibility(View.GONE);
                }else{
                    // An unlocked item sets all four views explicitly, which undoes any locked
                    // state a recycled row carried.
                    holder.doneView.setVisibility(View.GONE);
                    holder.imageView.setVisibility(View.VISIBLE);
                    holder.contentView.setVisibility(View.VISIBLE);
                    holder.countView.setVisibility(View.VISIBLE);
                }
                // Null title or subTitle is written as an empty string, so a recycled row never
                // keeps the previous item's text.
                holder.contentView.setText(items.get(position).title==null?"":items.get(position).title);
                holder.countView.setText(items.get(position).subTitle==null?"":items.get(position).subTitle);
                convertView.setTag(holder);
            }

            return convertView;
        }

        class DetailViewHolder{
            TextView doneView;
            TextView contentView;
            TextView countView;
            ImageView imageView;
        }

    }
}
