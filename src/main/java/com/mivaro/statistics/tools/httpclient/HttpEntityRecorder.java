package com.mivaro.statistics.tools.httpclient;

import com.mivaro.statistics.beans.HttpInformationEntry;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

/**
 * Response entity whose content stream times the reading of the body into the request's entry.
 */
public final class HttpEntityRecorder extends HttpEntityWrapper {
    /**
     * Entry that every stream handed out by getContent records into.
     */
    private final HttpInformationEntry entry;

    public HttpEntityRecorder(HttpEntity entity, HttpInformationEntry entry) {
        super(entity);
        this.entry = entry;
    }

    @Override
    public InputStream getContent() throws IOException {
        InputStream content = super.getContent();
        // A null stream is passed back unwrapped. Each call wraps the delegate's stream anew, and
        // all wrappers record into this same entry.
        return content == null ? null : new SNInputStream(content, entry);
    }
}
