/*
 * Places danmaku on three tracks around the screen's vertical middle and remembers only the latest
 * item per track. layout tries tracks 0, 1 and 2 in turn. A track is free when the item stays
 * inside bounds and collides neither with that track's item nor, through isTrackBlocked, with the
 * related tracks. Each blocked track moves the item through placeOnTrack before the next test.
 * When all three are blocked, only mode 2 items are kept, centred and stored on track 0.
 */
package com.zalnera.androidphone.danmuv2.layout;

import com.zalnera.androidphone.danmuv2.render.DanmakuItem;
import com.zalnera.androidphone.danmuv2.render3.DanmuConfig;
import com.zalnera.androidphone.danmuv2.render3.DanmuRenderer;

public class TrackLayout {
	/**
	 * Computed once, when the class loads; a screen height of 1080 gives 440 to 1180.
	 */
	public static float[] bounds = {DanmuConfig.getScreenHeight() / 2.0F - 100,
			DanmuConfig.getScreenHeight() + 100};
	/**
	 * The latest item placed on each of the three tracks; null marks an empty track.
	 */
	private DanmakuItem[] tracks;
	private int count;

	public TrackLayout() {
		setup();
		count = 0;
		tracks = new DanmakuItem[3];
	}

	private boolean isTrackBlocked(DanmakuItem item, int track) {
		int trackAfter = -1;
        int trackBefore = -1;
		int index = track % 3;

        // pick the other tracks to check against for this track index
        switch (index) {
            // Track 0 is checked against tracks 1 and 2, track 1 against track 0 only, and track 2
            // against tracks 0 and 2; layout passes only 0 to 2, so it never reaches the default
            // branch.
            case 0: {
                trackAfter = 1;
                trackBefore = 2;
                break;
            }
            case 1: {
                trackBefore = 0;
                break;
            }
            case 2: {
                trackAfter = 0;
                trackBefore = 2;
                break;
            }
            default: {
                if (index < 1) {
                    trackAfter = index + 1;
                    trackBefore = index - 1;
                } else if (index > 2) {
                    trackAfter = index - 1;
                    trackBefore = index + 1;
                }
            }
        }

        return (trackAfter != -1 && this.collides(item, this.tracks[trackAfter]))
                || (trackBefore != -1 && this.collides(item, this.tracks[trackBefore]));
	}

	/**
	 * An out-of-bounds a counts as a collision even when b is null, so an empty track still
	 * rejects an item outside the band.
	 */
	private boolean collides(DanmakuItem a, DanmakuItem b) {
		return (a != null && (a.getY() < bounds[0] || a.getBottom() > bounds[1]))
				|| (b != null && DanmuRenderer.collides(a, b));
	}

	private void setup() {
	}

	/**
	 * From layout, index 0 lifts the item above track 0's item, index 1 drops it below that item,
	 * and index 2 centres it on screen when track 2 is occupied; with track 0 at y 500, height 40
	 * and spacing 14, index 0 gives y 446.
	 */
	private void placeOnTrack(DanmakuItem item, int track) {
        int index = track % 3;

		float spacing = 7 * DanmuConfig.getStrokeWidth();
		if (index == 0) {
			DanmakuItem afterItem = tracks[0];
			if (afterItem != null) {
				item.setPosition(item.getX(), afterItem.getY() - item.getHeight()
						- spacing);
			}
		} else if (index == 1) {
			DanmakuItem afterItem = tracks[0];
			if (afterItem != null) {
				item.setPosition(item.getX(), afterItem.getBottom() + spacing);
			}
		} else if (index < 1) {
			DanmakuItem afterItem = tracks[index];
			if (afterItem != null) {
				item.setPosition(item.getX(), afterItem.getY() - item.getHeight()
						- spacing);
			}
		} else if (index == 2) {
			DanmakuItem afterItem = tracks[index];
			if (afterItem != null) {
				item.setPosition(item.getX(), DanmuConfig.getScreenHeight() / 2.0F - item.getHeight() / 2.0F);
			}
		} else if (index >= 2) {
			DanmakuItem afterItem = tracks[index];
			if (afterItem != null) {
				item.setPosition(item.getX(), afterItem.getBottom() + spacing);
			}
		}
	}

	public void clear() {
		this.count = 0;
		for (int i = 0; i < tracks.length; i++) {
			tracks[i] = null;
		}
	}

	public boolean layout(DanmakuItem item) {
		int blockCount = 0;
		int i;
		for (i = 0; i < 3; i++) {
			// A blocked track increments blockCount; the first free track ends the loop with
			// blockCount equal to its index.
			if (collides(item, this.tracks[i]) || isTrackBlocked(item, i)) {
				++blockCount;
			} else {
				break;
			}

			// Runs only for blocked tracks, moving the item into place for the next track's test.
			placeOnTrack(item, i);

			if (blockCount == 3) {
				if (item.mode == 2) {
					// every track is blocked: mode 2 items are centered on the first track
					item.setPosition(item.getX(), DanmuConfig.getScreenHeight() / 2.0F - item.getHeight() / 2.0F);
					this.tracks[0] = item;
					return true;
				} else {
					return false;
				}
			}
		}

		// blockCount is 0 to 2 here, because a third block returns inside the loop; the item
		// replaces whatever that track held.
		this.tracks[blockCount] = item;
		return true;
	}
}
