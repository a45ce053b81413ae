/*
 * Supplies month cards to a view pager. The constructor builds one card per position up front. The
 * center position shows the current month, and every other position is offset by its distance from
 * the center in months. The first card hides its previous arrow and the last card hides its next
 * arrow. Pages reuse these cards: a page is added to the pager and refreshed when instantiated,
 * and its view is removed when destroyed.
 */
package com.zalnera.androidphone.ui.widget.calendar;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CardPagerAdapter extends PagerAdapter {
	private Context context;
	private List<CalendarCard> cards = new ArrayList<CalendarCard>();
	private int count, centerPosition;

	public CardPagerAdapter(Context context, int count, int currentShowPosition) {
		this.context = context;
		this.count = count;
		// The center must be set before the loop because createCard reads it.
		this.centerPosition = currentShowPosition;
		for (int i = 0; i < count; i++) {
			cards.add(createCard(i, i + 1 < count, i > 0));
		}
	}
	
	private CalendarCard createCard(int position, boolean hasNext, boolean hasPrev) {
		Calendar calendar = Calendar.getInstance();
		// Example: with centerPosition 12, position 10 shows the month two months before today.
		calendar.add(Calendar.MONTH, position - centerPosition);
		CalendarCard card = new CalendarCard(context);
		card.setDateDisplay(calendar);
		card.setNavVisibility(hasNext, hasPrev);
		return card;
	}
	
	public CalendarCard getCard(int position) {
		return position < cards.size() ? cards.get(position) : null;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		(((ViewPager) container)).removeView((View) object);
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		CalendarCard card = cards.get(position);
		((ViewPager) container).addView(card, 0);
		card.refresh();
		return card;
	}

	@Override
	public boolean isViewFromObject(View view, Object o) {
		return view == (View) o;
	}

}
