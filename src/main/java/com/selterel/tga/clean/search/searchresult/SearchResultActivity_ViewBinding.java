/*
 * Butter Knife binding for SearchResultActivity: the constructor finds the input and the cancel
 * button in the given view and stores them on the activity, and unbind clears both fields.
 */
package com.selterel.tga.clean.search.searchresult;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selterel.tga.R;
import com.selterel.tga.view.ClearEditText;

public class SearchResultActivity_ViewBinding implements Unbinder {
    private SearchResultActivity target;

    @UiThread
    public SearchResultActivity_ViewBinding(SearchResultActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, naming
        // the field in its message.
        target.mInputKeyWordsEdt =
                Utils.findRequiredViewAsType(source, R.id.search_text, "field 'mInputKeyWordsEdt'",
                        ClearEditText.class);
        target.mBtnCancel =
                Utils.findRequiredViewAsType(source, R.id.cancelBtn, "field 'mBtnCancel'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchResultActivity target = this.target;
        // A second unbind throws, because target was cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mInputKeyWordsEdt = null;
        target.mBtnCancel = null;
    }
}
