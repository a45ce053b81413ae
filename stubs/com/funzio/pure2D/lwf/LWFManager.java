// Stand-in for the pure2D engine (GL renderer with LWF playback), which no registry serves: only the members this program calls.
package com.funzio.pure2D.lwf;

import java.io.IOException;
import java.io.InputStream;

public class LWFManager {

    /**
     * Reads the whole LWF file; an empty file is not LWF data.
     */
    public LWFData createLWFData(InputStream stream) throws IOException {
        try {
            byte[] buf = new byte[4096];
            int total = 0;
            int len;
            while ((len = stream.read(buf)) != -1) {
                total += len;
            }
            if (total == 0) {
                throw new IOException("empty LWF data");
            }
            return new LWFData();
        } finally {
            stream.close();
        }
    }

    public void dispose() {
    }
}
