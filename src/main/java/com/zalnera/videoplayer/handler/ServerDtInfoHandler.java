package com.zalnera.videoplayer.handler;

import com.zalnera.videoplayer.bean.ServerDtInfo;
import com.zalnera.videoplayer.utils.ParseUtil;

import java.util.Date;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Collects flat text elements into one ServerDtInfo. Names are matched on localName and
 * case-sensitively, so this depends on a namespace-aware parser supplying localName.
 */
public class ServerDtInfoHandler extends DefaultHandler {
    private ServerDtInfo serverDtInfo = new ServerDtInfo();
    private StringBuilder textBuffer = new StringBuilder();

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        // Text always goes into the buffer that the latest startElement reset.
        textBuffer.append(ch, start, length);
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        if ("server_host".equals(localName)) {
            // Text is stored without trimming, so surrounding whitespace stays.
            serverDtInfo.serverHost = textBuffer.toString();
        } else if ("server_time".equals(localName)) {
            serverDtInfo.serverTime = textBuffer.toString();
            // server_time goes through the deprecated Date(String) parser. Local time is sampled
            // right after, so lServerTime and lLocalTime can be compared to estimate clock offset.
            // A value that parser rejects leaves both numeric times unset.
            try {
                Date date = new Date(serverDtInfo.serverTime);
                serverDtInfo.lServerTime = date.getTime();
                date = new Date();
                serverDtInfo.lLocalTime = date.getTime();
            } catch (IllegalArgumentException e) {
                // keep the raw serverTime string; other elements are still collected
            }
        } else if ("id".equals(localName)) {
            serverDtInfo.id = textBuffer.toString();
        } else if ("BWType".equals(localName)) {
            serverDtInfo.BWType = ParseUtil.parseInt(textBuffer.toString());
        }
    }

    public ServerDtInfo getServerDtInfo() {
        return serverDtInfo;
    }

    public void setServerDtInfo(ServerDtInfo serverDtInfo) {
        this.serverDtInfo = serverDtInfo;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException {
        if ("server_host".equals(localName)) {

        } else if ("server_time".equals(localName)) {

        } else if ("id".equals(localName)) {

        } else if ("BWType".equals(localName)) {

        }
        // Reset on every start tag, so an element's value is the text after its last nested start
        // tag.
        textBuffer = new StringBuilder();
    }
}
