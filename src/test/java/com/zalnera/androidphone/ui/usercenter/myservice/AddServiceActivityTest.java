/*
 * Checks that the service editor does not close when Back is pressed after a service was put into
 * the user's list but not saved. The stored list is shortened by one beforehand, so that one
 * bundled service is free to add.
 */
package com.zalnera.androidphone.ui.usercenter.myservice;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.zalnera.androidphone.ui.usercenter.myservice.model.ServiceItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/**
 * The service editor: a service added on screen but not yet saved is not dropped silently on Back.
 */
@RunWith(RobolectricTestRunner.class)
public class AddServiceActivityTest {

    @Test
    public void backAfterAddingAServiceAsksBeforeLeaving() {
        Context context = RuntimeEnvironment.getApplication();
        // The user keeps two of the bundled services; the third can be added.
        ArrayList<ServiceItem> saved = MyServiceUtils.loadAddedItems(context);
        ServiceItem toAdd = saved.remove(saved.size() - 1);
        MyServiceUtils.saveAddedItems(context, saved);
        // The taken item gets type 3 before it is offered to the page.
        toAdd.type = 3;

        AddServiceActivity page = Robolectric.buildActivity(AddServiceActivity.class).setup().get();
        // The page must accept the item before onItemRemoved is given it.
        assertTrue(page.canRemoveItem(toAdd));
        page.onItemRemoved(toAdd);
        // After the unsaved change, Back must leave the activity running and show a dialog.
        page.onBackPressed();

        assertFalse(page.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
