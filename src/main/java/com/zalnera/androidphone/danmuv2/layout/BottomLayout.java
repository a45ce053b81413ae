/*
 * Places bottom-band danmaku by lifting each new item above the placed items it collides with,
 * checking the lowest first because the set sorts by descending Y. An item pushed above the band
 * is rejected unless its mode is 2. Otherwise it joins the set.
 */
package com.zalnera.androidphone.danmuv2.layout;

import com.zalnera.androidphone.danmuv2.render.DanmakuItem;
import com.zalnera.androidphone.danmuv2.render3.DanmuConfig;
import com.zalnera.androidphone.danmuv2.render3.DanmuRenderer;

import java.util.Comparator;
import java.util.Iterator;
import java.util.TreeSet;

public class BottomLayout {
	/**
	 * Computed once, when the class loads, from the screen height at that moment; a height of 1080
	 * gives the band 880 to 1080.
	 */
	public static float[] bounds = { DanmuConfig.getScreenHeight() - 200,
			DanmuConfig.getScreenHeight() };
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
						// The arguments are reversed so larger Y sorts first; equal Y and equal
						// startTime still yield -1, so two distinct items are never merged as
						// duplicates.
						int ret = Float.compare(b.getY(), a.getY());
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
				// The first placed item that does not collide leaves the set and the scan stops
				// there, so items further up are not checked.
				it.remove();
				break;
			} else {
				afterItem = collidedItem;
				// Lift above the blocker: with stroke width 2 the spacing is 14, so a blocker at y
				// 1000 and a 40-high item give y 946.
				item.setPosition(item.getX(), afterItem.getY() - item.getHeight()
						- spacing);

				if (item.getY() < bounds[0]) {
					// 溢出的部分强制滚出去，不强制不playback
					return item.mode == 2;
				}
			}
		}

		items.add(item);
		return true;
	}
}
