/*
 * Places top-band danmaku by moving each new item below the placed items it collides with,
 * checking from the top because the set sorts by ascending Y. An item whose bottom passes the
 * band's lower bound is rejected unless its mode is 2. Otherwise it joins the set.
 */
package com.zalnera.androidphone.danmuv2.layout;

import com.zalnera.androidphone.danmuv2.render.DanmakuItem;
import com.zalnera.androidphone.danmuv2.render3.DanmuConfig;
import com.zalnera.androidphone.danmuv2.render3.DanmuRenderer;

import java.util.Comparator;
import java.util.Iterator;
import java.util.TreeSet;

public class ScrollLayout {
	/**
	 * A fixed band from y 0 to 200, independent of screen height.
	 */
	public static float[] bounds = { 0, 200 };
	private TreeSet<DanmakuItem> items = new TreeSet<DanmakuItem>(
			new Comparator() {
				@Override
				public int compare(Object lhs, Object rhs) {
					return compareItems((DanmakuItem) lhs, (DanmakuItem) rhs);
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

	public void clear() {
		items.clear();
	}

	public boolean layout(DanmakuItem item) {
		float spacing = 7 * DanmuConfig.getStrokeWidth();
		Iterator<DanmakuItem> it = items.iterator();
		DanmakuItem afterItem = null;
		while (it.hasNext()) {
			DanmakuItem collidedItem = it.next();
			boolean isBlocked = DanmuRenderer.collides(item, collidedItem);
			if (!isBlocked) {
				// Drops the first non-colliding placed item from the set and stops scanning.
				it.remove();
				break;
			} else {
				afterItem = collidedItem;
				// Move below the blocker: a blocker whose bottom is at 60, with spacing 14, puts
				// the item at y 74.
				item.setPosition(item.getX(), afterItem.getBottom() + spacing);
				if (item.getBottom() > bounds[1]) {
					return item.mode == 2;
				}
			}
		}

		items.add(item);
		return true;
	}
}
