/*
 * Shows the app version row and, when hosted in an Activity, runs one asynchronous update check
 * that can reveal a clickable update-to row. initViews inflates a single child tagged with a
 * VersionHolder, and fillData reads that holder back from child 0, so setData runs the two in that
 * order. Once a check returns a non-empty list, updateChecked skips further checks, and later
 * fills only refresh the title.
 */
package com.zalnera.androidphone.ui.usercenter.template;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.zalnera.android.data.EventTracker;
import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.util.ConfigUtil;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.template.views.BaseView;
import com.zalnera.androidphone.update.UpdateCallback;
import com.zalnera.androidphone.update.UpdateHelper;
import com.zalnera.androidphone.update.UpdateInfo;
import com.zalnera.androidphone.update.UpdateInfoTask;
import com.zalnera.androidphone.utils.AppUtils;

import java.util.ArrayList;

public class VersionTemplate extends BaseView {

    /**
     * Cached as the tag of the inflated child so fillData can reach the views without looking them
     * up again.
     */
    public class VersionHolder{
        public TextView titleText;
        public View updateContainer;
        public TextView updateText;
        public View updateIcon;
    }

    private Context context;
    private Type viewType;

    public VersionTemplate(Context context, String moduteId, Type type) {
        super(context, moduteId);

        this.context = context;
        this.viewType = type;
    }

    @Override
    public void initViews() {

        // Layout params match the container type; for any other type none are set here.
        if(viewType == Type.ListView){
            this.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        }else if(viewType == Type.RecyclerView){
            this.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        }

        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without attaching and then added, which makes it child 0, the index fillData
        // reads.
        View view = inflater.inflate(R.layout.user_center_version_template, this, false);

        VersionHolder holder = new VersionHolder();
        holder.titleText = (TextView)view.findViewById(R.id.version_title);
        holder.updateContainer = view.findViewById(R.id.version_update);
        holder.updateText = (TextView)view.findViewById(R.id.version_update_tv);
        holder.updateIcon = view.findViewById(R.id.version_update_iv);
        view.setTag(holder);

        this.addView(view);
    }

    @Override
    public void fillData(BaseModel bm) {
        if(bm == null || !(bm instanceof Module))
            return;
        this.moduleId = ((Module)bm).moudleId;

        final VersionHolder holder = (VersionHolder)getChildAt(0).getTag();
        if(holder == null)
            return;

        holder.titleText.setText(context.getString(R.string.verison_name, AppUtils.getAppVersionName(context)));

        // Needs an Activity because the update calls take one. With no network the row is hidden
        // and updateChecked stays false, so a later fill tries again.
        if(context instanceof Activity && !updateChecked){
            if(!NetworkUtils.isNetworkAvailable(context)){
                holder.updateContainer.setVisibility(View.GONE);
                holder.updateIcon.setVisibility(View.GONE);
            }else{
                UpdateCallback updateCallback = new UpdateCallback() {

                    @Override
                    public void onResult(final ArrayList<UpdateInfo> list) {
                        // An empty or null result leaves updateChecked false, so the next fill
                        // checks again.
                        if(list == null || list.isEmpty()){
                            holder.updateContainer.setVisibility(View.GONE);
                            holder.updateIcon.setVisibility(View.GONE);
                        }else{
                            updateChecked = true;
                            // Skips all UI work once the Activity is finishing, though
                            // updateChecked is already set.
                            if(!((Activity)context).isFinishing()){
                                int type = UpdateHelper.resolveUpdateModel(list, (Activity)context, 2);
                                // A nonzero result from resolveUpdateModel shows the row with the
                                // first entry's distVersionName; zero hides it.
                                if(type != 0){
                                    holder.updateContainer.setVisibility(View.VISIBLE);
                                    holder.updateIcon.setVisibility(View.VISIBLE);
                                    holder.updateText.setText(context.getString(R.string.verison_update_to, list.get(0).distVersionName));
                                    holder.updateContainer.setOnClickListener(new OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            UpdateHelper.handleUpdateInfo(list, (Activity)context, true, 2, ConfigUtil.getAppBundle(context));
                                            EventTracker.getInstance(getContext()).reportInstantClick("verup");
                                        }
                                    });
                                }else{
                                    holder.updateContainer.setVisibility(View.GONE);
                                    holder.updateIcon.setVisibility(View.GONE);
                                }
                            }
                        }

                    }
                };
                // THREAD_POOL_EXECUTOR runs the task in parallel instead of on AsyncTask's default
                // serial executor.
                new UpdateInfoTask(2, updateCallback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Activity)context);
            }
        }
    }

    private boolean updateChecked = false;

    @Override
    public void setData(BaseModel bm) {
        initViews();
        fillData(bm);
    }

    @Override
    public BaseModel getData() {
        return null;
    }

    @Override
    public void updateData(BaseModel bm) {
    }
}
