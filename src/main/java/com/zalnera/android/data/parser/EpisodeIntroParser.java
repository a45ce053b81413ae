/*
 * Parses an episode-introduction XML reply into a ChannelGroup with SAX. startDocument creates the
 * result, and characters collects text into one shared buffer that endElement reads and then
 * clears. Each field therefore sees only the text since the previous closing tag. A detail element
 * opens a fresh episode list that is attached to the result when detail closes. Each content
 * element inside it becomes one Entry2, keyed by its episode attribute, with its trimmed text as
 * the value.
 */
package com.zalnera.android.data.parser;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.model.ChannelGroup;
import com.zalnera.android.data.model.pair.StringPair;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class EpisodeIntroParser extends ApiRequest<StringPair, ChannelGroup> {

    private ChannelGroup.Entry2 currentEpisode;
    private StringBuilder textBuffer = new StringBuilder();
    private ArrayList<ChannelGroup.Entry2> episodes;

    public EpisodeIntroParser(StringPair param) {
        super(param);
        url = DataCommon.getDetailEpisodeIntroPath(context);
    }

    @Override
    public String getUrl() {
        if (params != null) {
            // Parameters are appended to the stored url field itself. For example, pid "p1" with
            // second "3" adds "pid=p1&episode=3", and a null second adds only the pid.
            url = url + "pid=" + params.getFirst();
            if (params.getSecond() != null) {
                url += ("&episode=" + params.getSecond());
            }
        }
        return super.getUrl();
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        super.characters(ch, start, length);
        textBuffer.append(ch, start, length);
    }

    @Override
    public void endElement(String uri, String localName, String rawName) throws SAXException {
        super.endElement(uri, localName, rawName);
        // Parsers that are not namespace-aware can report an empty local name, so the qualified
        // name is used instead.
        localName = localName.length() > 0 ? localName : rawName;
        if ("pid".equals(localName)){
            // channel pid
            result.setId(textBuffer.toString().trim());
        }else if ("title".equals(localName)){
            // channel title
            result.setTitle(textBuffer.toString().trim());
        }else if ("detail".equals(localName)){
            // The list is attached by reference when detail closes, so it holds every content
            // entry added since detail opened.
            result.setEntries(episodes);
        }else if ("content".equals(localName)){
            currentEpisode.setValue(textBuffer.toString().trim());
            episodes.add(currentEpisode);
        }

        // Clearing here keeps text from one element out of the next one.
        textBuffer.setLength(0);
    }

    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
        result = new ChannelGroup();
    }

    @Override
    public void startElement(String uri, String localName, String rawName, Attributes attributes) throws SAXException {
        super.startElement(uri, localName, rawName, attributes);
        localName = localName.length() > 0 ? localName : rawName;
        if ("detail".equals(localName)){
            episodes = new ArrayList<>();
        }else if ("content".equals(localName)){
            currentEpisode = new ChannelGroup.Entry2();
            // Attributes.getValue returns null when the attribute is absent, so the key can be
            // null.
            String episode = attributes.getValue("episode");
            currentEpisode.setKey(episode);
        }
    }
}
