package com.zalnera.dlna.model;

/**
 * DIDL-Lite description of one video item, sent with the URI to a renderer.
 */
public class TrackMetadata {
    private final String id;
    private final String title;
    private final String url;

    public TrackMetadata(String id, String title, String url) {
        this.id = id;
        this.title = title;
        this.url = url;
    }

    public String getXML() {
        // Always a video item under parent 0; the res protocolInfo accepts any video type over
        // HTTP GET.
        return "<DIDL-Lite xmlns=\"urn:schemas-upnp-org:metadata-1-0/DIDL-Lite/\""
                + " xmlns:dc=\"http://purl.org/dc/elements/1.1/\""
                + " xmlns:upnp=\"urn:schemas-upnp-org:metadata-1-0/upnp/\">"
                + "<item id=\"" + escape(id) + "\" parentID=\"0\" restricted=\"1\">"
                + "<dc:title>" + escape(title) + "</dc:title>"
                + "<upnp:class>object.item.videoItem</upnp:class>"
                + "<res protocolInfo=\"http-get:*:video/*:*\">" + escape(url) + "</res>"
                + "</item></DIDL-Lite>";
    }

    /**
     * Escapes text and double-quoted attribute values; & goes first so the entities added after
     * are not escaped again. Null becomes empty.
     */
    private static String escape(String s) {
        if (s == null) {
            return "";
        }
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
