/*
 * Builds an add-service tile in code: a 60 dp icon with a grey 14 dp label under it. Tapping the
 * icon opens AddServiceActivity when the user is logged in and starts the login flow otherwise.
 * Only setData does any work, by calling initViews; fillData and updateData ignore their data.
 */
package com.zalnera.androidphone.ui.usercenter.template;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.auth.PPTVAuth;
import com.zalnera.androidphone.layout.template.views.BaseView;
import com.zalnera.androidphone.ui.usercenter.myservice.AddServiceActivity;

public class UsercenterAddServiceTemplate extends BaseView{

    protected UsercenterAddServiceTemplate() {
        super((Context) null, (String) null);
    }

    @Override
    public void initViews() {
        ImageView icon = new ImageView(context);
        icon.setScaleType(ImageView.ScaleType.FIT_XY);
        icon.setImageResource(R.drawable.usercenter_add_service);
        // The icon is a 60 dp square with a 25 dp top margin, and the label sits 4 dp below it.
        int dimen = DisplayUtil.dip2px(context, 60.0);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dimen, dimen);
        params.topMargin = DisplayUtil.dip2px(context, 25.0);
        addView(icon, params);
        
        TextView text = new TextView(context);
        text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        text.setTextColor(0xFF969696);
        text.setText("添加服务");
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params2.topMargin = DisplayUtil.dip2px(context, 4.0);
        addView(text, params2);
        
        // Only the icon has a listener; tapping the label does nothing.
        icon.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                if (checkLogin()) {
                    Intent intent = new Intent(context, AddServiceActivity.class);
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public void fillData(BaseModel data) {
        
    }

    @Override
    public void updateData(BaseModel data) {
        
    }

    @Override
    public BaseModel getData() {
        return null;
    }

    @Override
    public void setData(BaseModel data) {
        initViews();
    }
    
    /**
     * Returns true when logged in; otherwise it starts PPTVAuth.login with one empty Bundle and
     * returns false, so the caller does not open the activity.
     */
    private boolean checkLogin() {
		if (!AccountPreferences.getLogin(getContext())) {
			PPTVAuth.login(getContext(), null, new Bundle[]{new Bundle()});
			return false;
		}
		return true;
	}

}
