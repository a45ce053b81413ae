/*
 * Shows a module's DlistItems as a horizontally scrolling row under a title and divider. setData
 * builds the title, RecyclerView and divider once; fillData then stores the module and refreshes
 * the adapter, which reads module.list directly. Each row shows the item's title and subtitle,
 * fades in its image after a random delay, and shows the same image blurred as its background
 * through BlurProcessor. Tapping a row navigates through CategoryNavigator with the item and
 * viewFrom.
 */
package com.zalnera.androidphone.layout.template.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.bitmaps.PlatformBitmapFactory;
import com.facebook.imagepipeline.nativecode.NativeBlurFilter;
import com.facebook.imagepipeline.request.BaseRepeatedPostProcessor;
import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.category.CategoryNavigator;
import com.zalnera.imageloader.AsyncImageView;
import com.zalnera.imageloader.ImageInfo;

import java.util.Random;

/**
 * scroll view
 */

public class ScrollTemplate5 extends BaseView {

    private Module module;
    private ModuleAdapter adapter;

    /**
     * Clip-to-padding is turned off so rows can draw into the list's padding while scrolling.
     */
    private void addRecyclerView() {
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        adapter = new ModuleAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setClipToPadding(false);
        addView(recyclerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void addTitle() {
        addView(new TemplateTitle(context), 0);
    }

    private void bindTitle() {
        TemplateTitle title = (TemplateTitle) this.getChildAt(0);
        if (title != null) {
            title.bind(module, viewFrom);
        }
    }


    public ScrollTemplate5(Context context, String templateId) {
        super(context, templateId);
    }

    @Override
    public void initViews() {
        this.setOrientation(VERTICAL);
        addTitle();
        addRecyclerView();
        addDivider();
    }

    @Override
    public void fillData(BaseModel data) {

        // A null argument also fails this check and is only logged.
        if (!(data instanceof Module)) {
            LogUtils.error("module data is null");
            return;
        }

        this.module = (Module) data;

        // An empty list leaves the title unbound, but the adapter is still refreshed so that
        // rows shown before are cleared.
        if (module.list == null || module.list.size() == 0) {
            adapter.notifyDataSetChanged();
            return;
        }

        bindTitle();

        adapter.notifyDataSetChanged();
    }

    /**
     * The divider is created only once, so repeated calls add no further views; it spans the full
     * width at the model_divider_height dimension.
     */
    @Override
    public void addDivider() {
        if (divider == null) {
            divider = new View(context);
            divider.setBackgroundColor(context.getResources().getColor(R.color.model_divider_outter));
            divider.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelOffset(R.dimen.model_divider_height)
            ));

            addView(divider);
        }
    }

    @Override
    public BaseModel getData() {
        return null;
    }

    @Override
    public void setData(BaseModel data) {
        // The title, list and divider are built only once; later calls just refill the data.
        if (adapter == null) {
            this.initViews();
        }
        this.fillData(data);
    }

    /**
     * Builds a bitmap of half the source's width and height and draws the source onto it unscaled,
     * so only the top-left quarter is kept. It then box-blurs that bitmap with 24 iterations of
     * radius 1; an 800 by 600 source yields a blurred 400 by 300 top-left crop. The returned clone
     * is what survives, since the finally block always closes the local reference; on an exception
     * the bitmap is returned as it stands.
     */
    private class BlurProcessor extends BaseRepeatedPostProcessor {

        @Override
        public CloseableReference<Bitmap> process(Bitmap sourceBitmap, PlatformBitmapFactory bitmapFactory) {
            CloseableReference<Bitmap> bitmapRef = bitmapFactory.createBitmap(
                    sourceBitmap.getWidth() / 2,
                    sourceBitmap.getHeight() / 2,
                    sourceBitmap.getConfig());

            // blur image
            try {
                Canvas canvas = new Canvas(bitmapRef.get());
                canvas.drawBitmap(sourceBitmap, 0, 0, null);
                NativeBlurFilter.iterativeBoxBlur(bitmapRef.get(), 24, 1);
                // return reference
                return CloseableReference.cloneOrNull(bitmapRef);
            } catch (Exception e) {
                LogUtils.error("dev--> blur clipped image error: " + e);
                return CloseableReference.cloneOrNull(bitmapRef);
            } finally {
                CloseableReference.closeSafely(bitmapRef);
            }
        }
    }

    /**
     * The click listener is created with the holder and kept with it, so binding only has to swap
     * its item.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView subtitle;
        AsyncImageView image;
        AsyncImageView backgroundImage;
        ItemClickListener clickListener;

        public ItemViewHolder(View itemView, ItemClickListener listener) {
            super(itemView);

            title = (TextView) itemView.findViewById(R.id.title);
            subtitle = (TextView) itemView.findViewById(R.id.subTitle);
            image = (AsyncImageView) itemView.findViewById(R.id.img);
            backgroundImage = (AsyncImageView) itemView.findViewById(R.id.bg_img);

            this.clickListener = listener;
            itemView.setOnClickListener(listener);
        }
    }

    /**
     * One per holder; its item is replaced each time the holder is rebound, so a recycled row
     * navigates to the item it currently shows.
     */
    private class ItemClickListener implements View.OnClickListener {

        Module.DlistItem item;

        void setItem(Module.DlistItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            CategoryNavigator.navigate(context, item, viewFrom);
        }
    }

    private class ModuleAdapter extends RecyclerView.Adapter {

        public ItemViewHolder createHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(context).inflate(R.layout.template_scroll5_item, parent, false);
            ItemClickListener listener = new ItemClickListener();
            ItemViewHolder holder = new ItemViewHolder(view, listener);

            return holder;
        }

        public void bindHolder(ItemViewHolder holder, int position) {

            // Every list entry is cast to DlistItem.
            Module.DlistItem item = (Module.DlistItem) module.list.get(position);

            holder.title.setText(item.title);
            holder.subtitle.setText(item.subTitle);
            // Random fade-in delay from 300 to 399 ms.
            int delayMillis = new Random().nextInt(100) + 300;
            holder.image.setFadeInImageUrl(item.img, delayMillis, -1);

            // background should loaded by fresco in order to blur it
            ImageInfo imageInfo = new ImageInfo.Builder().url(item.img).postprocessor(new BlurProcessor()).build();
            holder.backgroundImage.setImageInfo(imageInfo);

            // Ties the holder's listener to the item just bound.
            holder.clickListener.setItem(item);

        }

        @Override
        public int getItemCount() {
            // Reports zero until fillData has stored a module with a list.
            return module == null || module.list == null ? 0 : module.list.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((ItemViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }
    }
}
