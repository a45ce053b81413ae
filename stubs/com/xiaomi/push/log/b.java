// Stand-in for the Xiaomi push SDK, which no registry serves: only the members this program calls.
// The SDK's log uploader: packs log files and queues them; nothing is uploaded from here.
package com.xiaomi.push.log;

import android.content.Context;

import java.io.File;
import java.util.concurrent.ConcurrentLinkedQueue;

class b {
    final Context b_3;
    final ConcurrentLinkedQueue<c> a = new ConcurrentLinkedQueue<c>();

    b(Context context) {
        b_3 = context;
    }

    /** One task of the uploader's queue: b() runs in the background, c() after it. */
    abstract class b_2 {
        public abstract void b();

        public void c() {
        }
    }

    /** A packed log file waiting for upload. */
    class c {
        final String a;
        final String b;
        final File c;
        final boolean d;

        c(String a, String b, File c, boolean d) {
            this.a = a;
            this.b = b;
            this.c = c;
            this.d = d;
        }
    }

    /** Schedules the next upload step after the delay; the stand-in keeps the queue as it is. */
    static void access$3800(b owner, long delay) {
    }
}
