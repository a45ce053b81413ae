package com.xiaomi.push.log;

import java.io.File;
import java.util.Date;

class c extends b.b_2 {
    File a;
    final b h;
    final int b_3;
    final Date c_3;
    final Date d;
    final String e;
    final String f;
    final boolean g;
    /**
     * Inner task of the owner; owner.super() binds it to that enclosing instance.
     */
    c( b owner,  int number,  Date start,  Date end,  String firstText,  String secondText, boolean flag) {
        owner.super();
        h = owner;
        b_3 = number;
        c_3 = start;
        d = end;
        e = firstText;
        f = secondText;
        g = flag;
    }

    @Override
    public void b() {
        // When this check fails, nothing is packed and the field a stays null, so c() adds no
        // entry.
        if(!com.xiaomi.channel.commonutils.file.c.d()) {
            return;
        }

        try {
            File f = new File(h.b_3.getExternalFilesDir(null) + "/.logcache");
            // mkdirs may fail or the path may already exist; the isDirectory check below covers
            // both cases.
            f.mkdirs();
            if(!f.isDirectory()) {
                return;
            }

            a_2 packer = new a_2();
            packer.a(b_3);
            a = packer.a(h.b_3, c_3, d, f);
        } catch (NullPointerException ignored) {
            ;
        }

    }

    @Override
    public void c() {
        // An entry is queued only when a packed file was actually produced.
        if(a != null && a.exists()) {
            h.a.add(h.new c(e, f, a, g));
        }

        // Runs whether or not an entry was added, with a delay argument of 0.
        b.access$3800(h, 0L);
    }
}
