/*
 * Lays out default-flow danmaku top to bottom within bounds, keeping placed items sorted by
 * ascending Y. layout pushes the new item below each overlapping placed item until one does not
 * overlap, then takes over that item's row. Items that would run past the lower bound are
 * rejected, or given a random existing row. bounds starts null and must be assigned before layout
 * runs.
 */
package com.zalnera.androidphone.danmuv2.layout;

import com.zalnera.androidphone.danmuv2.render.DanmakuItem;
import com.zalnera.androidphone.danmuv2.render3.DanmuConfig;

import java.util.Comparator;
import java.util.Iterator;
import java.util.TreeSet;

public class FlowLayout {
	public static float[] bounds;
	/**
	 * When true, items that overflow the bounds are accepted rather than rejected, as mode 2 items
	 * already are.
	 */
	public static boolean allowOverflow;
	private TreeSet<DanmakuItem> items = new TreeSet<DanmakuItem>(
			new Comparator<DanmakuItem>() {
				@Override
				public int compare(DanmakuItem lhs, DanmakuItem rhs) {
					return compareItems(lhs, rhs);
				}

				int compareItems(DanmakuItem a, DanmakuItem b) {
					if (a == b) {
						return 0;
					} else {
						int ret = Float.compare(a.getY(), b.getY());
						if (ret == 0) {
							if (a.startTime < b.startTime) {
								ret = -1;
							} else if (a.startTime > b.startTime) {
								ret = 1;
							} else {
								ret = -1;
							}
						}
						return ret;
					}
				}
			});

	/**
	 * Copies the Y of a uniformly chosen placed item without adding the new item to the set; the
	 * set must be non-empty, since the first next() runs unconditionally.
	 */
	private boolean placeRandomly(DanmakuItem item) {
		int idx = (int) (Math.random() * (double) items.size());
		Iterator<DanmakuItem> it = items.iterator();

		DanmakuItem currItem = it.next();
		for (int i = 0; i < idx; i++) {
			currItem = it.next();
		}

		float y = currItem.getY();
		item.setPosition(item.getX(), y);
		return true;
	}

	public void clear() {
		items.clear();
	}

	public boolean layout(DanmakuItem item) {
		float lowest = bounds[0];
		float spacing = 15 * DanmuConfig.getStrokeWidth();

		Iterator<DanmakuItem> it = items.iterator();
		DanmakuItem afterItem = null;
		DanmakuItem collidedItem = null;
		while (it.hasNext()) {
			DanmakuItem beforeItem = it.next();
			boolean isBlocked = item.isOverlapping(beforeItem);
			if (!isBlocked) {
				// The first non-overlapping item is the row the new item takes over; it is removed
				// from the set below.
				collidedItem = beforeItem;
				break;
			} else {
				afterItem = beforeItem;
				item.setPosition(item.getX(), afterItem.getBottom() + spacing);
			}
		}

		float y;
		if (collidedItem != null) {
			// After blockers the item goes below the last one; with no blockers it takes the free
			// item's Y.
			if (afterItem != null) {
				y = afterItem.getBottom() + spacing;
			} else {
				y = collidedItem.getY();
			}

			items.remove(collidedItem);
		} else if (afterItem != null) {
			y = afterItem.getBottom() + spacing;
		} else {
			y = lowest;
		}

		// Overflow check: with bounds {0, 500}, a last blocker whose bottom is 460, spacing 30 and
		// height 40, the sum is 530 > 500.
		if (y + item.getHeight() > bounds[1]) {
			if (allowOverflow || item.mode == 2) {
				item.setPosition(item.getX(), lowest);
				if (items.isEmpty()) {
					items.add(item);
					return true;
				}
				// The set is non-empty here, so placeRandomly's precondition holds; the item is
				// accepted but not tracked.
				return placeRandomly(item);
			} else {
				return false;
			}
		} else {
			item.setPosition(item.getX(), y);
			items.add(item);
			return true;
		}
	}
}
