// Stand-in for the Xiaomi push SDK, which no registry serves: only the members this program calls.
package com.xiaomi.push.log;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;

/**
 * Packs the SDK's log of a time span into one file.
 */
class LogPacker {
    private int number;

    void setNumber(int number) {
        this.number = number;
    }

    File pack(Context context, Date start, Date end, File dir) {
        File out = new File(dir, "log" + number + ".txt");
        FileWriter writer = null;
        try {
            writer = new FileWriter(out);
            writer.write(start + " - " + end + "\n");
            return out;
        } catch (IOException e) {
            return null;
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
