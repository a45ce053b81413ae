/*
 * Receives player status callbacks as a single PlayerStatusAdapter and forwards most of them to
 * every registered listener through runOnMainThread. Each forwarding method logs the event and
 * wraps the call in a Runnable that loops over the listener list. That Runnable is either run at
 * once or posted to the main Looper's queue. Buffer start and end also update VideoLagManager
 * before listeners see them, and peer-log reports go to P2pProvider instead of to listeners.
 * Several ad callbacks are only logged and never forwarded.
 */
package com.mivaro.sport.player.base;

import com.mivaro.live.lag.VideoLagManager;
import android.os.Handler;
import android.os.Looper;

import com.zalnera.sdk.PPTVPlayInfo;
import com.zalnera.sdk.PPTVSdkError;
import com.mivaro.baseui.log.LogUtils2;
import com.mivaro.sport.player.PlayerStatusAdapter;
import com.mivaro.statistics.p2p.P2pProvider;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * <P>Description: 多播播放器状态监听者
 * <p>无论本类或监听者添加到哪个线程，所有通知动作都发生在主线程
 */
public class MultiPlayerStatusListener extends PlayerStatusAdapter {

	/**
	 * Bound to the main Looper, so every posted Runnable runs on the UI thread in the order it was
	 * posted.
	 */
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	/**
	 * Copy-on-write list: each dispatch loop iterates a snapshot, so adding or removing a listener
	 * from inside a callback or from another thread does not throw, and a listener removed
	 * mid-dispatch still receives the event in progress. Duplicates are kept, so a listener added
	 * twice is notified twice.
	 */
	private List<PlayerStatusAdapter> listeners = new CopyOnWriteArrayList<PlayerStatusAdapter>();
	
	public void clearListeners() {
		// Only drops registrations; Runnables already posted still run, but their loops read the
		// list when they execute, so they reach no listener cleared before that point.
		listeners.clear();
	}
	
	public void addListener(PlayerStatusAdapter listener) {
		listeners.add(listener);
	}
	
	/** 在主线程中执行runnable */
	public final void runOnMainThread(Runnable runnable) {
		// Off the main thread the Runnable is queued and this returns at once, so the caller never
		// waits for listeners; on the main thread the listeners run synchronously before this
		// method returns.
		if(Thread.currentThread() != Looper.getMainLooper().getThread()) {
			mainHandler.post(runnable);
		} else {
			runnable.run();
		}
	}
	
	public void logListenerCount() {
		LogUtils2.log("listener num: " + listeners.size());
	}
	
	public void removeListener(PlayerStatusAdapter listener) {
		// Removes one equal entry per call, so a listener added twice needs two calls to stop all
		// notifications.
		listeners.remove(listener);
	}

	@Override
	public void onAdClick(final String arg0, final String arg1, final int arg2) {
		LogUtils2.log("SNPlayerStatusListener", "onAdClick :" + arg0);
		// Arguments are final so the anonymous Runnable can capture them; listeners see the values
		// passed at call time even when delivery is deferred.
		runOnMainThread(new Runnable() {
			@Override
			public void run() {
				for(PlayerStatusAdapter listener : listeners) {
					listener.onAdClick(arg0, arg1, arg2);
				}
			}
		});
	}

	@Override
	public void onAdCountDown(final int arg0) {
		LogUtils2.log("SNPlayerStatusListener", "onAdCountDown :" + arg0);
		// A count of zero or below is treated as the end of the ad, so listeners get onAdFinished
		// instead of onAdCountDown; for example counts 3, 2, 1 are forwarded as countdowns and 0
		// becomes onAdFinished.
		if (arg0 > 0) {
			runOnMainThread(new Runnable() {
				@Override
				public void run() {
					for(PlayerStatusAdapter listener : listeners) {
						listener.onAdCountDown(arg0);
					}
				}
			});
		} else {
			onAdFinished();
		}

	}

	@Override
	public void onAdError(int arg0, int arg1) {
		// Only logged; listeners are not notified of ad errors.
		LogUtils2.log("SNPlayerStatusListener", "onAdError " + arg0 + ", " + arg1);

	}

	@Override
	public void onAdFinished() {
		LogUtils2.log("SNPlayerStatusListener", "onAdFinished");
		runOnMainThread(new Runnable() {
			@Override
			public void run() {
				for(PlayerStatusAdapter listener : listeners) {
					listener.onAdFinished();
				}
			}
		});
	}

	@Override
	public void onAdHasLink(final boolean arg0) {
		runOnMainThread(new Runnable() {
			@Override
			public void run() {
				for(PlayerStatusAdapter listener : listeners) {
					listener.onAdHasLink(arg0);
				}
			}
		});
		// Logged after dispatch: from a background thread this line can appear before listeners
		// run, while on the main thread it appears after them.
		LogUtils2.log("SNPlayerStatusListener", "onAdHasLink");
	}

	@Override
	public void onAdLoading() {
		// Only logged; listeners are not notified.
		LogUtils2.log("SNPlayerStatusListener", "onAdLoading");
	}

	@Override
	public void onAdSizeChanged(int width, int height) {
		// Only logged; the new ad size is not passed to listeners.
		LogUtils2.log("SNPlayerStatusListener", "onAdSizeChanged() " + width
				+ ", " + height);
	}

	@Override
	public void onAdStarted() {
		LogUtils2.log("SNPlayerStatusListener", "onAdStarted");
		runOnMainThread(new Runnable() {
            @Override
            public void run() {
                for(PlayerStatusAdapter listener : listeners) {
                    listener.onAdStarted();
                }
            }
        });
	}

	@Override
	public void onAdWebViewVisibleChanged(int arg0) {
		// Only logged; listeners are not notified of web view visibility changes.
		LogUtils2.log("SNPlayerStatusListener", "onAdWebViewVisibleChanged "
				+ arg0);
	}

	@Override
	public void onBufferEnd() {
		LogUtils2.log("SNPlayerStatusListener", "onBufferEnd...");
		runOnMainThread(new Runnable() {
			@Override
			public void run() {
				// The lag tracker is updated on the main thread before any listener sees the
				// buffer end, in the same order as onBufferStart.
				VideoLagManager.onBufferEnd();
				for(PlayerStatusAdapter listener : listeners) {
					listener.onBufferEnd();
				}
			}
		});
	}

	@Override
	public void onBufferStart() {
		LogUtils2.log("SNPlayerStatusListener", "onBufferStart");
		runOnMainThread(new Runnable() {
			@Override
			public void run() {
				VideoLagManager.onBufferStart();
				for(PlayerStatusAdapter listener : listeners) {
					listener.onBufferStart();
				}
			}
		});
	}

	@Override
	public void onBufferingUpdate(final int percent) {
		LogUtils2.log("SNPlayerStatusListener", "onBufferingUpdate:" + percent);
		runOnMainThread(new Runnable() {
			@Override
			public void run() {
				for(PlayerStatusAdapter listener : listeners) {
					listener.onBufferingUpdate(percent);
				}
			}
		});
	}

	@Override
	public void onCarrierPlayByAlreadyBuyUser(final boolean arg0,
			final int arg1) {
		LogUtils2.log("SNPlayerStatusListener",
				"onCarrierPlayByAlreadyBuyUser: ");
		runOnMainThread(new Runnable() {
			@Override
			public void run() {
				for(PlayerStatusAdapter listener : listeners) {
					listener.onCarrierPlayByAlreadyBuyUser(arg0, arg1);
				}
			}
		});
	}

	@Override
	public void onCompletion() {
		LogUtils2.log("SNPlayerStatusListener", "onCompletion:");
		runOnMainThread(new Runnable() {
			@Override
			public void run() {
				for(PlayerStatusAdapter listener : listeners) {
					listener.onCompletion();;
				}
			}
		});
	}

	@Override
	public void onError(final int arg0, final PPTVSdkError arg1, final PPTVSdkError arg2) {
		// The base adapter's handling runs first, on the calling thread, before the event is
		// handed to runOnMainThread.
		super.onError(arg0, arg1, arg2);
		// A null error object is logged as -1; for example arg0 3 with arg1 null and arg2 carrying
		// code 5 logs "onError 3, -1, 5".
		LogUtils2.log("SNPlayerStatusListener", "onError " + arg0 + ", " + 
				(arg1 == null ? -1 : arg1.errorCode) + ", " + (arg2 == null ? -1 : arg2.errorCode));
		runOnMainThread(new Runnable() {
			@Override
			public void run() {
				for(PlayerStatusAdapter listener : listeners) {
					listener.onError(arg0, arg1, arg2);
				}
			}
		});

	}

	@Override
	public void onGetFirstKeyFrame(final int arg0, final int arg1, final int arg2) {
		LogUtils2.log("SNPlayerStatusListener", "onGetFirstKeyFrame: type:"
				+ arg0);
		runOnMainThread(new Runnable() {
			@Override
			public void run() {
				for(PlayerStatusAdapter listener : listeners) {
					listener.onGetFirstKeyFrame(arg0, arg1, arg2);
				}
			}
		});

	}

	@Override
	public void onInitPlay() {
		// Dispatches before logging, like several other callbacks here, so log order relative to
		// listener work depends on the calling thread.
		runOnMainThread(new Runnable() {
			@Override
			public void run() {
				for(PlayerStatusAdapter listener : listeners) {
					listener.onInitPlay();;
				}
			}
		});
		LogUtils2.log("SNPlayerStatusListener", "onInitPlay");
	}

	@Override
	public void onLoading(final boolean arg0) {
		LogUtils2.log("SNPlayerStatusListener", "onLoading");
		runOnMainThread(new Runnable() {
			@Override
			public void run() {
				for(PlayerStatusAdapter listener : listeners) {
					listener.onLoading(arg0);
				}
			}
		});
	}

	@Override
	public void onNetChanged(final int arg0) {
		runOnMainThread(new Runnable() {
			@Override
			public void run() {
				for(PlayerStatusAdapter listener : listeners) {
					listener.onNetChanged(arg0);
				}
			}
		});
		LogUtils2.log("SNPlayerStatusListener", "onNetChanged " + arg0);
	}

	@Override
	public void onPauseAdFinished() {
		runOnMainThread(new Runnable() {
			@Override
			public void run() {
				for(PlayerStatusAdapter listener : listeners) {
					listener.onPauseAdFinished();;
				}
			}
		});
		LogUtils2.log("SNPlayerStatusListener", "onPauseAdFinished");
	}

	@Override
	public void onPauseAdView() {
		runOnMainThread(new Runnable() {
			@Override
			public void run() {
				for(PlayerStatusAdapter listener : listeners) {
					listener.onPauseAdView();;
				}
			}
		});
		LogUtils2.log("SNPlayerStatusListener", "onPauseAdView");
	}

	@Override
	public void onPaused() {
		LogUtils2.log("SNPlayerStatusListener", "onPaused");
		runOnMainThread(new Runnable() {
			@Override
			public void run() {
				for(PlayerStatusAdapter listener : listeners) {
					listener.onPaused();
				}
			}
		});
	}

	@Override
	public void onPlayInfoErrorCode(final PPTVSdkError error,
			final PPTVPlayInfo arg1) {
		// Base handling runs on the calling thread before listeners are dispatched, and the error
		// code is read for the log only after dispatch has been queued or run.
		super.onPlayInfoErrorCode(error, arg1);
		
		runOnMainThread(new Runnable() {
			@Override
			public void run() {
				for(PlayerStatusAdapter listener : listeners) {
					listener.onPlayInfoErrorCode(error, arg1);
				}
			}
		});
		LogUtils2.log("SNPlayerStatusListener", "ErrorCode:" + error.errorCode);
	}

	@Override
	public void onPrepared() {
		LogUtils2.log("SNPlayerStatusListener", "onPrepared");
		runOnMainThread(new Runnable() {
			@Override
			public void run() {
				for(PlayerStatusAdapter listener : listeners) {
					listener.onPrepared();
				}
			}
		});

	}

	@Override
	public void onProgressUpdate(final int current, final int duration) {
		// Logs every progress tick with current position and duration, so this line fires as often
		// as the player reports progress.
		LogUtils2.log("SNPlayerStatusListener",
				"onProgressUpdate. current = " + current + ", duration = "
						+ duration);
		runOnMainThread(new Runnable() {

			@Override
			public void run() {
				for(PlayerStatusAdapter listener : listeners) {
					listener.onProgressUpdate(current, duration);
				}
			}
		});
	}

	@Override
	public void onResolutionChanged(final int resolution) {
		runOnMainThread(new Runnable() {
			@Override
			public void run() {
				for(PlayerStatusAdapter listener : listeners) {
					listener.onResolutionChanged(resolution);
				}
			}
		});

		// Logs only a fixed label; the resolution value itself is not written.
		LogUtils2.log("SNPlayerStatusListener", "resolution:");
	}

	@Override
	public void onSeekComplete(final int position, final int result) {
		LogUtils2.log("SNPlayerStatusListener", "onSeekComplete " + position
				+ ", " + result);
		runOnMainThread(new Runnable() {
			@Override
			public void run() {
				for(PlayerStatusAdapter listener : listeners) {
					listener.onSeekComplete(position, result);
				}
			}
		});
	}
	

	@Override
	public void onSeekStartFromUser() {
		LogUtils2.log("SNPlayerStatusListener", "onSeekStartFromUser");
		runOnMainThread(new Runnable() {
			@Override
			public void run() {
				for(PlayerStatusAdapter listener : listeners) {
					listener.onSeekStartFromUser();
				}
			}
		});
	}

	@Override
	public void onSizeChanged(final int width, final int height) {
		LogUtils2.log("SNPlayerStatusListener", "onSizeChanged " + width + ", "
				+ height);
		runOnMainThread(new Runnable() {
			@Override
			public void run() {
				for(PlayerStatusAdapter listener : listeners) {
					listener.onSizeChanged(width, height);
				}
			}
		});
	}

	@Override
	public void onStarted() {
		LogUtils2.log("SNPlayerStatusListener", "onStarted");
		runOnMainThread(new Runnable() {
			@Override
			public void run() {
				for(PlayerStatusAdapter listener : listeners) {
					listener.onStarted();
				}
			}
		});
	}

	@Override
	public void onStatus(final int status) {
		LogUtils2.log("SNPlayerStatusListener", "onStatus:" + status);
		runOnMainThread(new Runnable() {
			@Override
			public void run() {
				for(PlayerStatusAdapter listener : listeners) {
					listener.onStatus(status);
				}
			}
		});
	}

	@Override
	public void onStoped() {
		LogUtils2.log("SNPlayerStatusListener", "onStoped");
		runOnMainThread(new Runnable() {
			@Override
			public void run() {
				for(PlayerStatusAdapter listener : listeners) {
					listener.onStoped();
				}
			}
		});
	}

	@Override
	public void onSubmitPeerLog(String arg0) {
		// Not forwarded to listeners: after the base adapter's handling, the peer log string goes
		// straight to P2pProvider on the calling thread, not via the main thread.
		super.onSubmitPeerLog(arg0);
		P2pProvider.deliverListenResult(arg0);
	}

	@Override
	public void onSystemVolumeChanged(final int volume) {
		runOnMainThread(new Runnable() {
			@Override
			public void run() {
				for(PlayerStatusAdapter listener : listeners) {
					listener.onSystemVolumeChanged(volume);
				}
			}
		});
		// Uses the event name as the log tag instead of the tag shared by the other callbacks.
		LogUtils2.log("onSystemVolumeChanged ", "onSystemVolumeChanged " + volume);
	}
}
