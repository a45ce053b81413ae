/*
 * Runs a full photo upload against a local server whose token call succeeds and whose upload call
 * fails with status 500. The callback appends a word for each call it receives, so the final text
 * shows both which callback ran and how often.
 */
package com.zalnera.androidphone.ui.singtoknown.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.zalnera.androidphone.ui.LocalServerRule;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A photo upload (token and upload answers from 127.0.0.1) always ends in one of the callbacks. */
@RunWith(RobolectricTestRunner.class)
public class PhotoUploaderTest {
    @Rule
    public final LocalServerRule local = new LocalServerRule();

    @Test
    public void aRefusedUploadReportsAnError() throws Exception {
        // The token answer has err 0 and data "tk1", and the upload request is expected to carry
        // that token.
        local.server.reply("/api/phototoken", 200, "{\"err\":0,\"data\":\"tk1\"}");
        // Status 500 with an empty body makes the upload fail.
        local.server.reply("/upload_file.php", 500, "");
        // A three-byte temporary file is enough, because the contents are not checked.
        File file = File.createTempFile("photo", ".jpg");
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[]{1, 2, 3});
        out.close();
        final StringBuilder result = new StringBuilder();

        new PhotoUploader().doUpload(RuntimeEnvironment.getApplication(), "p1", file, new PhotoUploader.UploadCallback() {
            @Override
            public void onSuccess(String pictureName) {
                result.append("success");
            }

            @Override
            public void onError(int code, String message) {
                result.append("error ").append(code);
            }

            @Override
            public void onCancelled() {
                result.append("cancelled");
            }
        });

        // The server must have recorded an upload request whose query carries the product "p1" and
        // the token "tk1".
        assertNotNull(local.server.take("http://api.upload-service.example/upload_file.php?app=lpic&prod=p1&tk=tk1"));
        // Only the error callback ran, once, with code 100; any other or extra callback would
        // change the text.
        assertEquals("error 100", result.toString());
        file.delete();
    }
}
