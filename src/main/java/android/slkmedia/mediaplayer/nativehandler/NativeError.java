/*
 * Error that reports a native crash: the message names the thread id, and the stack trace puts the
 * native frames held in natSt ahead of the Java frames.
 */
package android.slkmedia.mediaplayer.nativehandler;

public class NativeError extends Error {
	private static final long serialVersionUID = 1L;
	// Native frames placed in front of the Java stack trace
	static StackTraceElement[] natSt = new StackTraceElement[0];

	public NativeError(String msg, int tid) {
		super(msg + " in thread " + tid);
	}

	@Override
	public Throwable fillInStackTrace() {
		super.fillInStackTrace();
		StackTraceElement[] stackTrace = getStackTrace();
		StackTraceElement[] newTrace = new StackTraceElement[natSt.length
				+ stackTrace.length - 1];
		int newInd = 0;
		for (int i = 0; i < natSt.length; ++i) {
			newTrace[newInd++] = natSt[i];
		}
		// Starts at 1, so the topmost Java frame is dropped from the combined trace.
		for (int i = 1; i < stackTrace.length; ++i) {
			newTrace[newInd++] = stackTrace[i];
		}
		setStackTrace(newTrace);
		return this;
	}
}
