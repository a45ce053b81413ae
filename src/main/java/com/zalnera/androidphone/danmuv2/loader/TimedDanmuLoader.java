/*
 * Loads danmaku in pages of 100 seconds as playback advances. It keeps one request at a time and
 * cancels the previous request when a new page is needed.
 */
package com.zalnera.androidphone.danmuv2.loader;

import android.content.Context;

import com.zalnera.androidphone.danmu.DanmuAPI;
import com.zalnera.androidphone.danmu.data.Danmu;
import com.zalnera.androidphone.danmu.data.DanmuSegment;
import com.zalnera.androidphone.danmu.data.DanmuSegmentResult;
import com.zalnera.androidphone.danmuv2.DanmuDataLoader;
import com.zalnera.androidphone.danmuv2.controller.DanmuController;

import java.util.Collection;

/**
 * 异步加载弹幕
 */
public class TimedDanmuLoader extends BaseDanmuLoader {


	private LoadTask currentTask;
	private final int pageSize = 100;
	private final int preloadSeconds = 10;
	private long loadedPage = -1;

	final DanmuDataLoader provider;

	public TimedDanmuLoader(DanmuController controller, DanmuDataLoader provider) {
		super(controller);
		this.provider = provider;
	}


	/**
	 * A page is a count of seconds rounded down to a multiple of 100. For start 95000 ms, the
	 * first load gives page 0; later loads give (95 + 10) / 100 * 100 = 100, which looks 10
	 * seconds ahead.
	 */
	private long toPage(long time) {
		return loadedPage == -1 ? (time / 1000 / pageSize * pageSize)
			: ((time / 1000 + preloadSeconds) / pageSize * pageSize);
	}

	@Override
	public void reset() {
		loadedPage = -1;
		if (currentTask != null) {
			currentTask.cancel();
		}
	}

	public void load(final Context context, final long start, final long end) {
		final long page = toPage(start);
		// A page that was already requested is not requested again.
		if (loadedPage == page)
			return;
		if (currentTask != null && !currentTask.isCanceled()) {
			currentTask.cancel();
		}
		currentTask = new LoadTask() {

			@Override
			public Collection<Danmu> fetchData() {
				DanmuSegmentResult result = DanmuAPI.fetchDanmu(context, false, page, end, false, false, provider.getDanmuItemsById());

				if (result.success) {
					reset();
					return null;
				} else {
					DanmuSegment segment = result.segment;
					return segment != null ? segment.danmus : null;
				}
			}
		};
		load(currentTask);
		// Recorded as soon as the task is queued, so repeated calls for the same page do nothing
		// while it is still loading.
		loadedPage = page;
	}

	@Override
	public void shutdown() {
		super.shutdown();
		// Also cancels the current task, so a fetch that is still running does not add items.
		if (currentTask != null) {
			currentTask.cancel();
		}
	}
}
