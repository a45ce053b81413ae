package com.mivaro.sports.modulepublic.widget.popwindow;

import android.content.Context;

import com.mivaro.sports.comment.entity.ClickImageEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The full-screen picture viewer for the pictures of a web page.
 */
public class PictDetailPopWindow extends com.mivaro.sports.comment.view.widget.PictDetailPopWindow {

    public PictDetailPopWindow(Context context, List<? extends ClickImageEntity> images) {
        // Copies into a new list of the base type; a null list throws here.
        super(context, new ArrayList<ClickImageEntity>(images));
    }

    public void setOnSaveListener(final OnSaveListener listener) {
        setSaveListener(new SaveListener() {
            @Override
            public void onSave(String url) {
                // A null listener throws only when a save happens.
                listener.onSave(url);
            }
        });
    }

    public void setCurrentItem(int index) {
        setCurrentPage(index);
    }

    public interface OnSaveListener {
        void onSave(String url);
    }
}
