/*
 * Wraps the input connection of an EditText so that a registered DelKeyListener receives
 * soft-keyboard delete presses in place of the normal deletion. Both delete key events and an
 * IME's single-character backward delete go through the same check. Without a listener, all input
 * goes on to the default connection unchanged.
 */
package com.mivaro.epa.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

public class SecurityEditText extends EditText {
	private DelKeyListener delKeyListener;// 软键盘删除事件监听器

	public SecurityEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SecurityEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SecurityEditText(Context context) {
		super(context);
	}

	@Override
	public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
		// The listener is read on each event, not stored in the connection, so it can be set or
		// cleared at any time.
		InputConnection ic = new DelKeyInputConnection(
				super.onCreateInputConnection(outAttrs), true);
		return ic;
	}

	private class DelKeyInputConnection extends InputConnectionWrapper {

		public DelKeyInputConnection(InputConnection target, boolean mutable) {
			super(target, mutable);
		}

		@Override
		public boolean sendKeyEvent(KeyEvent event) {
			// Only the key-down of delete is intercepted. Returning true consumes it, so the text
			// is not changed, and key-up events always pass on to the target.
			if ((event.getAction() == KeyEvent.ACTION_DOWN)
					&& (event.getKeyCode() == KeyEvent.KEYCODE_DEL)) {
				if (SecurityEditText.this.delKeyListener != null) {
					SecurityEditText.this.delKeyListener.onDelKey();
					return true;
				} else {
					return super.sendKeyEvent(event);
				}
			}
			return super.sendKeyEvent(event);
		}

		/**
		 * 将删除前一个字符的操作转换为删除键的按下和抬起事件
		 */
		@Override
		public boolean deleteSurroundingText(int beforeLength, int afterLength) {
			// 简单判断是否删除而不是其他操作
			if (beforeLength == 1 && afterLength == 0) {
				// The down event goes through this class's own sendKeyEvent and so reaches the
				// listener, while the up event is forwarded. If the down returns false, the up is
				// never sent.
				return sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN,
						KeyEvent.KEYCODE_DEL))
						&& sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP,
								KeyEvent.KEYCODE_DEL));
			}
			return super.deleteSurroundingText(beforeLength, afterLength);
		}

	}

	/**
	 * Passing null restores the default delete behaviour.
	 */
	public void setDelKeyEventListener(DelKeyListener listener) {
		this.delKeyListener = listener;
	}

	public interface DelKeyListener {
		public void onDelKey();
	}

}
