package com.mivaro.data.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.mivaro.data.R;
import com.mivaro.data.entity.InfoPlayerCaData;
import com.mivaro.data.entity.InfoPlayerListData;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Player page foot row: the weak-foot rating is drawn as lit stars that the user cannot change.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerFootItemDelegateTest {

    @Test
    public void playerPageShowsTheWeakFootAsLitStars() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PlayerFootItemDelegate delegate = new PlayerFootItemDelegate(activity);
        // Inflated against a parent so its layout params resolve, but with attachToRoot false so
        // it is not added to that parent.
        ViewHolder holder = new ViewHolder(activity, LayoutInflater.from(activity)
                .inflate(delegate.getItemViewLayoutId(), new FrameLayout(activity), false));
        InfoPlayerCaData.AbilityEntity ability = new InfoPlayerCaData.AbilityEntity();
        // habitualFeet (2) differs from weakFoot (3), so three lit stars can only come from
        // weakFoot.
        ability.habitualFeet = 2;
        ability.weakFoot = 3;
        InfoPlayerListData row = new InfoPlayerListData();
        row._playerFoot = new InfoPlayerListData.PlayerFoot(ability);

        delegate.convert(holder, row, 0);

        CustomRatingBar stars = holder.getView(R.id.star_status);
        assertEquals(3, stars.getStar());
        // The rating is display only: a tap must not change it.
        assertFalse(stars.isClickable());
    }
}
