package com.mivaro.sports.comment.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mivaro.sports.comment.entity.ClickImageEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen viewer of a comment's or chat message's pictures: swipe between them, tap to close,
 * "保存" hands the shown picture's url to the save listener.
 */
public class PictDetailPopWindow {

    /**
     * The full-screen black theme hides the status and title bars while pictures are shown.
     */
    private final Dialog dialog;
    private final ViewPager pager;
    private final List<ClickImageEntity> images;
    private SaveListener saveListener;

    public PictDetailPopWindow(Context context, List<ClickImageEntity> images) {
        this(context, images, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public PictDetailPopWindow(Context context, List<ClickImageEntity> images, int width) {
        // A null list counts as empty: no pages, and save does nothing. The list is kept, not
        // copied, so it must not change size while the viewer is open.
        this.images = images == null ? new ArrayList<ClickImageEntity>() : images;
        dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.BLACK);
        pager = new ViewPager(context);
        pager.setAdapter(new ImagesAdapter());
        // A width below MATCH_PARENT leaves black bars on both sides, because the pager is
        // centred.
        root.addView(pager, new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        TextView save = new TextView(context);
        save.setText("保存");
        save.setTextColor(Color.WHITE);
        // Raw pixels, not dp, so the tap area of the label changes with screen density.
        save.setPadding(40, 40, 40, 40);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int i = pager.getCurrentItem();
                // The current item is 0 even with no pictures, so the bounds check keeps an empty
                // list from throwing.
                if (saveListener != null && i < PictDetailPopWindow.this.images.size()) {
                    saveListener.onSave(PictDetailPopWindow.this.images.get(i).url);
                }
            }
        });
        root.addView(save, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        dialog.setContentView(root);
    }

    public void setSaveListener(SaveListener listener) {
        saveListener = listener;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void setCurrentPage(int index) {
        // An index outside the list is ignored. false jumps straight to the page without the swipe
        // animation.
        if (index >= 0 && index < images.size()) {
            pager.setCurrentItem(index, false);
        }
    }

    public interface SaveListener {
        void onSave(String url);
    }

    private class ImagesAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is its own ImageView, as returned by instantiateItem.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView iv = new ImageView(container.getContext());
            iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Tapping a picture closes the whole viewer, not just the page.
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            // A page removed in destroyItem is rebuilt and loads its picture again when swiped
            // back into view.
            Glide.with(container.getContext()).load(images.get(position).url).into(iv);
            container.addView(iv);
            return iv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
