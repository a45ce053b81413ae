/*
 * Fills the header above a person's play list: a round avatar, a blurred background made from the
 * same cover, and optional name, birthplace, type, birth date and plot rows. setData shows an
 * optional row only when its text is not empty and not the string "null". Rows are never hidden
 * again, so setData expects a fresh header, and StarDetailView creates one for each result. The
 * plot toggle flips the plot block and the divider in opposite directions.
 */
package com.zalnera.androidphone.ui.detail.layout.star;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.StarInfo;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.detail.logic.DetailUtils;
import com.zalnera.androidphone.utils.ImageUrlResizer;
import com.zalnera.imageloader.AsyncImageView;
import com.zalnera.imageloader.ImageInfo;
import com.zalnera.imageloader.process.BlurProcessor;

public class StarHeaderView extends LinearLayout implements View.OnClickListener {
	private Context context;
	private ImageUrlResizer imageHelper;

	private AsyncImageView starImage;
	private ImageView showAllImage;
	private TextView showAllText;
	private TextView starNameText;
	private TextView birthplaceText;
	private TextView birthdateText;
	private LinearLayout plotLayout;
	private TextView plotText;
	private TextView typeText;
	private AsyncImageView bgImage;
	
	private View divider;

	public StarHeaderView(Context context) {
		super(context);
		this.context = context;
		imageHelper = new ImageUrlResizer(context);
		initViews();
	}

	private void initViews() {
		inflate(context, R.layout.star_header_view, this);
		starImage = (AsyncImageView) findViewById(R.id.star_image);
		showAllImage = (ImageView) findViewById(R.id.show_all_image);
		showAllText = (TextView) findViewById(R.id.show_all_text);
		starNameText = (TextView) findViewById(R.id.star_name);
		birthplaceText = (TextView) findViewById(R.id.birthplace);
		typeText = (TextView) findViewById(R.id.star_type);
		birthdateText = (TextView) findViewById(R.id.birthdate);
		plotLayout = (LinearLayout) findViewById(R.id.star_plot);
		plotText = (TextView) findViewById(R.id.star_info_text);
		bgImage = (AsyncImageView) findViewById(R.id.star_bg);
		divider = findViewById(R.id.line);
		
		showAllImage.setOnClickListener(this);
		showAllText.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == showAllImage || v == showAllText) {
			// The divider is shown exactly while the plot is collapsed.
			if (plotLayout.getVisibility() == View.VISIBLE) {
				plotLayout.setVisibility(View.GONE);
				divider.setVisibility(View.VISIBLE);
			} else {
				plotLayout.setVisibility(View.VISIBLE);
				divider.setVisibility(View.GONE);
			}
		}
	}
	
	public void setData(StarInfo starInfo) {
		if (starInfo == null) {
			return;
		}
		String starName = starInfo.getTitle();
		String birthPlace = starInfo.getBirthPlace();
		String type=starInfo.getType();
		String birthTime = starInfo.getBirthDate();
		String plot = starInfo.getPlot();
		// The avatar uses a resized JPEG URL with a placeholder, and the background loads the
		// thumbnail size of the same cover through a blur processor.
		starImage.setCircleImageUrl(DetailUtils.resizeJpgUrl(starInfo.getCoverPic()), R.drawable.avatar_online);
		bgImage.setImageInfo(new ImageInfo.Builder()
				.setUrl(imageHelper.resizeThumbnail(starInfo.getCoverPic()))
				.setProcessor(new BlurProcessor(25, 1)).build());
		// The toggle controls appear only when there is a plot; the plot block keeps its layout
		// visibility until it is tapped.
		if (!TextUtils.isEmpty(plot) && !"null".equals(plot)) {
			showAllImage.setVisibility(View.VISIBLE);
			showAllText.setVisibility(View.VISIBLE);
			plotText.setText(plot);
		}

		if (!TextUtils.isEmpty(starName) && !"null".equals(starName)) {
			starNameText.setVisibility(View.VISIBLE);
			starNameText.setText(starName);
		}

		// The label is set only when a value exists, so the shown text is the label followed by
		// the value, and a missing value leaves the view as the layout set it.
		String birthplaceLabel = "";
		if (!TextUtils.isEmpty(birthPlace) && !"null".equals(birthPlace)) {
			birthplaceLabel = "出生地：";
			birthplaceText.setVisibility(View.VISIBLE);
			birthplaceText.setText(birthplaceLabel + birthPlace);
		}

		String typeLabel = "";
		if (!TextUtils.isEmpty(type) && !"null".equals(type)) {
			typeLabel = "类型：";
			typeText.setVisibility(View.VISIBLE);
			typeText.setText(typeLabel + type);
		}

		String birthTimeLabel = "";
		if (!TextUtils.isEmpty(birthTime) && !"null".equals(birthTime)) {
			birthTimeLabel = "出生年月：";
			birthdateText.setVisibility(View.VISIBLE);
			birthdateText.setText(birthTimeLabel + birthTime);
		}
	}
}
