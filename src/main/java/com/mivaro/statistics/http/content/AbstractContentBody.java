/*
 * Base content body that stores its MIME type, refusing null, and splits it into media type and
 * subtype. Subclasses supply the rest of ContentDescriptor.
 */
package com.mivaro.statistics.http.content;

public abstract class AbstractContentBody implements ContentDescriptor {
    private final String mimeType;
    private final String mediaType;
    private final String subType;

    public AbstractContentBody(String mimeType) {
        if (mimeType == null) {
            throw new IllegalArgumentException("MIME type may not be null");
        } else {
            this.mimeType = mimeType;
            // Text before the first character with code 47 becomes mediaType and text after it
            // becomes subType; when that character is absent, the whole string is mediaType and
            // subType is null.
            int i = mimeType.indexOf(47);
            if (i != -1) {
                this.mediaType = mimeType.substring(0, i);
                this.subType = mimeType.substring(i + 1);
            } else {
                this.mediaType = mimeType;
                this.subType = null;
            }

        }
    }

    @Override
    public final String getMimeType() {
        return this.mimeType;
    }

}
