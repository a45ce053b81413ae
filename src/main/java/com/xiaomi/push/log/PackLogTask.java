/*
 * Packs the logs between start and end into a file under a ".logcache" folder of the app's
 * external files directory, then queues that file on the uploader with its two texts and flag and
 * asks the uploader to schedule its next run. process() must run before postProcess(), because
 * only process() sets packedFile, and postProcess() reads it to decide whether anything is queued.
 */
package com.xiaomi.push.log;

import java.io.File;
import java.util.Date;

class PackLogTask extends LogUploader.Task {
    /**
     * Null until process() gets a file back from the packer; postProcess() reads a null or missing
     * file as nothing to queue.
     */
    File packedFile;
    final LogUploader uploader;
    final int number;
    final Date start;
    final Date end;
    final String firstText;
    final String secondText;
    final boolean flag;
    /**
     * Inner task of the owner; owner.super() binds it to that enclosing instance.
     */
    PackLogTask( LogUploader owner,  int number,  Date start,  Date end,  String firstText,  String secondText, boolean flag) {
        owner.super();
        uploader = owner;
        this.number = number;
        this.start = start;
        this.end = end;
        this.firstText = firstText;
        this.secondText = secondText;
        this.flag = flag;
    }

    @Override
    public void process() {
        // When this check fails, nothing is packed and the field packedFile stays null, so
        // postProcess() adds no entry.
        if(!com.xiaomi.channel.commonutils.file.StorageUtils.isExternalStorageWritable()) {
            return;
        }

        try {
            File f = new File(uploader.context.getExternalFilesDir(null) + "/.logcache");
            // mkdirs may fail or the path may already exist; the isDirectory check below covers
            // both cases.
            f.mkdirs();
            if(!f.isDirectory()) {
                return;
            }

            LogPacker packer = new LogPacker();
            // The number is handed to the packer before pack() so that it applies to this packing
            // run.
            packer.setNumber(number);
            packedFile = packer.pack(uploader.context, start, end, f);
        } catch (NullPointerException ignored) {
            ;
        }

    }

    @Override
    public void postProcess() {
        // An entry is queued only when a packed file was actually produced.
        if(packedFile != null && packedFile.exists()) {
            uploader.queue.add(uploader.new PackedLog(firstText, secondText, packedFile, flag));
        }

        // Runs whether or not an entry was added, with a delay argument of 0.
        LogUploader.scheduleNext(uploader, 0L);
    }
}
