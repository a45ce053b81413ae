/*
 * Stores one analytics record with HVTSaveInfoExec under the hvtInfo key, runs HVTGetInfoFromFile
 * against a LocalHttpServer, and checks both outcomes. On success, the POST path ends with the
 * record's _ua and its contents field holds URL-encoded, URL-safe Base64 of gzipped JSON. The
 * stored table is then emptied. On an HTTP 500 the record stays and the upload_save_time
 * preference is left unset.
 */
package com.jalsavan.analytics.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.Base64;

import com.jalsavan.analytics.util.HVTInfoService;
import com.mivaro.statistics.LocalHttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URLDecoder;
import java.util.zip.GZIPInputStream;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HVTGetInfoFromFileTest {

    @Test
    public void savedRecordsAreUploadedCompressedAndTheTableEmptied() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        JSONObject record = new JSONObject().put("_ua", "platform-1").put("sv", "1.0.8").put("act_name", "play");
        HVTSaveInfoExec.saveExec(context, new JSONObject().put("act", new JSONArray().put(record)), "hvtInfo");

        try (LocalHttpServer server = new LocalHttpServer()) {
            // run() is called directly on the test thread rather than started on a new thread.
            new HVTGetInfoFromFile(context, "hvtInfo", server.url("/hvt?_t=i&_z=m")).run();

            LocalHttpServer.Received post = server.take("/hvt");
            assertNotNull(post);
            assertTrue(post.path.endsWith("&_ua=platform-1"));
            // Decoding reverses the upload step by step: strip the contents= prefix, URL-decode,
            // Base64-decode with the URL-safe alphabet, then gunzip.
            String contents = URLDecoder.decode(post.text().substring("contents=".length()), "UTF-8");
            InputStream in = new GZIPInputStream(new ByteArrayInputStream(Base64.decode(contents, Base64.URL_SAFE)));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            // Copies the gzip stream in 1 KB chunks until read returns -1.
            for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
            JSONObject sent = new JSONObject(out.toString("UTF-8"));
            assertEquals("play", sent.getJSONArray("act").getJSONObject(0).getString("act_name"));
        }
        // Reads up to 50 rows under hvtInfo; finding none means the sent batch was deleted.
        assertEquals(0, new HVTInfoService(context).getScrollData("hvtInfo", 50).size());
    }

    @Test
    public void aFailedUploadKeepsTheBatchButDoesNotCountAsAnUpload() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        JSONObject record = new JSONObject().put("_ua", "platform-1").put("sv", "1.0.8");
        HVTSaveInfoExec.saveExec(context, new JSONObject().put("act", new JSONArray().put(record)), "hvtInfo");

        try (LocalHttpServer server = new LocalHttpServer()) {
            server.reply("/hvt", 500, "");
            new HVTGetInfoFromFile(context, "hvtInfo", server.url("/hvt?_t=i&_z=m")).run();
            assertNotNull(server.take("/hvt"));
        }
        assertEquals(1, new HVTInfoService(context).getScrollData("hvtInfo", 50).size());
        // 0 is the default given to getLong, so this checks that no upload time was saved.
        assertEquals(0L, context.getSharedPreferences("hvt_init_savetime", Context.MODE_PRIVATE).getLong("upload_save_time", 0L));
    }
}
