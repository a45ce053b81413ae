package com.zalnera.dac.logclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.AbstractMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.apache.commons.codec.binary.Base64;
import org.junit.Test;

public class DataLogTest {

    @SuppressWarnings("unchecked")
    @Test
    public void postResultCarriesTheKeyAndTheShiftedGzippedParams() throws Exception {
        DataLogSource source = DataLogSource.UserAction;
        Map.Entry<String, String>[] headers = new Map.Entry[]{new AbstractMap.SimpleEntry<String, String>("a", "1")};
        Map.Entry<String, String>[] details = new Map.Entry[]{new AbstractMap.SimpleEntry<String, String>("b", "x&y")};

        PostResult result = new DataLog(source).getPostResult(headers, details, true);

        assertEquals(source.getBaseUrl().substring(0, source.getBaseUrl().length() - 1), result.getUrl());
        String prefix = "key=" + source.getKey() + "&c=gzip&data=";
        assertTrue(result.getParams().startsWith(prefix));
        byte[] bytes = Base64.decodeBase64(result.getParams().substring(prefix.length()));
        byte[] key = source.getKeyBytes();
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] -= key[i % key.length];
        }
        GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(bytes));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int n; (n = in.read()) != -1; ) out.write(n);
        assertEquals("a=1&b=x%26y", out.toString("UTF-8"));
    }
}
