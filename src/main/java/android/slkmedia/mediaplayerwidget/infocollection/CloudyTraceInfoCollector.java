package android.slkmedia.mediaplayerwidget.infocollection;

import android.slkmedia.mediaplayerwidget.VideoViewInterface;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

/**
 * Appends one line per event (time, event, codes and play position) to a trace file. When the
 * file would grow past maxBytes it is started again from empty.
 */
public class CloudyTraceInfoCollector implements InfoCollectorInterface {
    private static final String TAG = "CloudyTraceInfo";
    private final File traceFile;
    private final long maxBytes;

    public CloudyTraceInfoCollector(String traceFilePath, long maxBytes) {
        this.traceFile = new File(traceFilePath);
        this.maxBytes = maxBytes;
    }

    @Override
    public void onInfo(VideoViewInterface view, int what, int extra) {
        write("info " + what + " " + extra + " pos " + view.getCurrentPosition());
    }

    @Override
    public void OnSeekComplete(VideoViewInterface view) {
        write("seek_complete pos " + view.getCurrentPosition());
    }

    /**
     * synchronized keeps two events from interleaving their lines or racing the size check.
     */
    synchronized void write(String event) {
        byte[] line = (System.currentTimeMillis() + " " + event + "\n").getBytes(Charset.forName("UTF-8"));
        // A missing file has length 0. Example: a 990-byte file, a 20-byte line and maxBytes 1000
        // make append false, so the file is truncated to this one line.
        boolean append = traceFile.length() + line.length <= maxBytes;
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(traceFile, append);
            out.write(line);
        } catch (IOException e) {
            // A failed write is only logged; the playback callbacks never see the error.
            Log.w(TAG, "trace " + e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
