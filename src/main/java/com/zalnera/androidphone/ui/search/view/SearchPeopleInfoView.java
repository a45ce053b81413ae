/*
 * Profile header for a person search result: avatar, name, and optional birth, location and
 * profession lines, shown over a blurred copy of the avatar. setPeopleInfo fills the views from
 * result.people and starts the blur. The blur's callback sets the background of the base layout
 * once the bitmap is ready.
 */
package com.zalnera.androidphone.ui.search.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.search.model.PeopleSearchResult;
import com.zalnera.android.util.BitmapBlurUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.detail.logic.DetailUtils;
import com.zalnera.imageloader.AsyncImageView;

public class SearchPeopleInfoView extends LinearLayout{

    private AsyncImageView avatar;
    private View baseLayout;
    private TextView nameView;
    private TextView birthView;
    private TextView locationView;
    private TextView professionView;

    public SearchPeopleInfoView(Context context) {
        super(context);
        initViews();
    }

    public SearchPeopleInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.search_result_people_info, this);
        avatar = (AsyncImageView) findViewById(R.id.people_avatar);
        baseLayout = findViewById(R.id.people_base);
        nameView = (TextView) findViewById(R.id.people_name);
        birthView = (TextView) findViewById(R.id.people_birth);
        locationView = (TextView) findViewById(R.id.people_location);
        professionView = (TextView) findViewById(R.id.people_profession);
    }

    public void setPeopleInfo(PeopleSearchResult result) {
        // A null result hides the view; a result whose people is null leaves the views as they
        // were.
        if (result == null) {
            setVisibility(GONE);
            return;
        }
        if (result.people != null) {
            // The avatar view gets a resized URL, while the blur below starts from the unresized
            // one.
            String url = DetailUtils.resizeImageUrl(result.people.avatarUrl, true);
            avatar.setFadeInImageUrl(url, 300, R.drawable.cover_bg_loading_default);
            nameView.setText(result.people.name);

            // Each optional line is made visible only when its text is non-empty; this method
            // never hides one.
            if (!TextUtils.isEmpty(result.people.birth)) {
                birthView.setVisibility(VISIBLE);
                birthView.setText(result.people.birth);
            }

            if (!TextUtils.isEmpty(result.people.location)) {
                locationView.setVisibility(VISIBLE);
                locationView.setText(result.people.location);
            }

            if (!TextUtils.isEmpty(result.people.profession)) {
                professionView.setVisibility(VISIBLE);
                professionView.setText(result.people.profession);
            }

            BitmapBlurUtil.BitmapBlur(getContext(), result.people.avatarUrl, new BitmapBlurUtil.BlurCallback() {
                @Override
                public void getBlurBitmap(Bitmap bitmap) {
                    // The blurred bitmap becomes the base layout's background, replacing whatever
                    // background it had.
                    BitmapDrawable drawable = new BitmapDrawable(bitmap);
                    baseLayout.setBackgroundDrawable(drawable);
                }
            });
        }
    }
}
