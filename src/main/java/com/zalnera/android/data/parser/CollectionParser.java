/*
 * Builds a Collection from the live-center XML response through SAX callbacks, after getUrl has
 * produced the request address from the SectionKey parameters. startElement creates a model object
 * for each collection, section, stream or catalog element and links it into its parent. It also
 * records in currentKind which kind of object is being filled. characters collects text into a
 * buffer that each startElement replaces, and endElement copies that trimmed text into a field of
 * the object named by currentKind. Streams and catalogs join the most recently opened section, and
 * sections join the collection created by the root element.
 */
package com.zalnera.android.data.parser;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.model.livecenter.Catalog;
import com.zalnera.android.data.model.livecenter.Collection;
import com.zalnera.android.data.model.livecenter.Section;
import com.zalnera.android.data.model.livecenter.Stream;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.XMLParseUtils;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CollectionParser extends ApiRequest<Collection.SectionKey,Collection> {

    /**
     * 当前标签
     */
    private String currentTag = "";
    /**
     * 当前标签类型
     */
    private String currentKind;
    
    /**
     * Text of the element opened most recently; it is recreated in each startElement, so on an end
     * tag it holds only the text gathered since the last start tag.
     */
    private StringBuilder textBuffer;
    
    /**
     * 当前节目
     */
    private Section currentSection;
    /**
     * 当前点播源
     */
    private Stream currentStream;

    /**
     * Catalog being filled; it is replaced at each catalog start tag and attached to
     * currentSection right away, so later field values land in the stored object.
     */
    private Catalog currentCatalog;

    public CollectionParser(Collection.SectionKey params) {
        super(params);
        this.url = "http://livecenter.example/api/v1/collection?auth=YOUR_AUTH_KEY";
    }
    
    @Override
	public String getUrl() {
    	// Sends label as platform, code as id and subCode as start, then the bip parameters. end
    	// and recommend follow only when remark and flag are non-null, so with remark null and
    	// flag set the query ends with the bip part and then "&recommend=" and the flag.
    	String url = this.url + "&platform=" + getParams().label + "&id=" + getParams().code + "&start=" + getParams().subCode + DataCommon.addBipParam(context);
		if(getParams().remark != null) {
			url += "&end=" + getParams().remark;
		}
		if(getParams().flag!=null){
			url += "&recommend=" + getParams().flag;
		}
        LogUtils.error(url);
    	return url;
	}
    
    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        if (textBuffer != null) {
            String temp = new String(ch, start, length);
            this.textBuffer.append(temp);
        }
    }
    
    @Override
    public void endElement(String uri, String localName, String name) throws SAXException {
        String kind = XMLParseUtils.chooseString(localName, name);
        if (currentTag != null) {
            // currentKind is not cleared when a stream or catalog closes. A section's own fields
            // therefore reach the section only when they appear before its first stream or catalog
            // element; later ones are checked against the stream or catalog branch instead.
            if("section".equals(currentKind)){
                if ("id".equals(kind)) {
                	currentSection.id = textBuffer.toString().trim();
                }else if ("start_time".equals(kind)) {
                	currentSection.startTime = textBuffer.toString().trim();
                }else if ("end_time".equals(kind)) {
                	currentSection.endTime = textBuffer.toString().trim();
                	// attachStatus runs right after endTime is stored, so it sees startTime only
                	// if start_time came earlier in the same section.
                	currentSection.attachStatus();
                }else if ("title".equals(kind)) {
                	currentSection.title = textBuffer.toString().trim();
                }else if ("visible".equals(kind)) {
                	currentSection.visible = textBuffer.toString().trim();
                }else if ("is_recommend".equals(kind)) {
                	// Only the exact text "1" counts as recommended; any other value, including
                	// empty text, sets false.
                	if("1".equals(textBuffer.toString().trim())){
	                	currentSection.isRecommend = true;
                	} else {
                		currentSection.isRecommend = false;
                	}
                }else if ("isjump".equals(kind)) {
                    currentSection.isjump = (ParseUtil.parseInt(textBuffer.toString().trim()));
                }else if ("vip_pay".equals(kind)){
					currentSection.vipPay = (ParseUtil.parseInt(textBuffer.toString().trim()));
				} else if ("homeTeamid".equalsIgnoreCase(kind)){
					currentSection.homeTeamId = (textBuffer.toString().trim());
				} else if ("homeTeamTitle".equalsIgnoreCase(kind)){
					currentSection.homeTeamTitle = (textBuffer.toString().trim());
				} else if ("homeIsReward".equalsIgnoreCase(kind)){
					currentSection.homeIsReward = (ParseUtil.parseInt(textBuffer.toString().trim()));
				} else if ("guestTeamid".equalsIgnoreCase(kind)){
					currentSection.guestTeamId = (textBuffer.toString().trim());
				} else if ("guestTeamTitle".equalsIgnoreCase(kind)){
					currentSection.guestTeamTitle = (textBuffer.toString().trim());
				} else if ("guestIsReward".equalsIgnoreCase(kind)){
					currentSection.guestIsReward = (ParseUtil.parseInt(textBuffer.toString().trim()));
				}
            }else if("stream".equals(currentKind)){
                if ("id".equals(kind)) {
                	currentStream.id = textBuffer.toString().trim();
                }else if ("title".equals(kind)) {
                	currentStream.title = textBuffer.toString().trim();
                }else if ("channel_id".equals(kind)) {
                	currentStream.channelID = textBuffer.toString().trim();
                }else if ("position".equals(kind)) {
                	currentStream.position = ParseUtil.parseInt(textBuffer.toString().trim());
                }
            }else if("catalog".equals(currentKind)){
                if ("id".equals(kind)) {
                    currentCatalog.id = textBuffer.toString().trim();
                }else if ("title".equals(kind)) {
                    currentCatalog.title = textBuffer.toString().trim();
                }else if ("image".equals(kind)) {
                    currentCatalog.icon = textBuffer.toString().trim();
                }
            }
            currentTag = "";
        }
    }

    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
        LogUtils.error("startDocument");
    }
    
    @Override
    public void startElement(String uri, String localName, String name, Attributes att) throws SAXException {
        textBuffer= new StringBuilder();
        String kind = XMLParseUtils.chooseString(localName, name);
        currentTag = kind;
        if (kind != null) {
            // The collection element must open before any section, because a section is added
            // through result, which is created only here.
            if ("collection".equals(kind)) {
                result = new Collection();
            } else if ("sections".equals(kind)) {
                // container of the sections, nothing to create
            } else if ("section".equals(kind)) {
                currentKind = "section";
                currentSection = new Section();
                result.addSection(currentSection);
            } else if ("stream".equals(kind)) {
                currentKind = "stream";
                currentStream = new Stream();
                // Streams and catalogs need an open section, since they are added to
                // currentSection, which stays null until the first section start tag.
                currentSection.addStream(currentStream);
            } else if ("catalog".equals(kind)) {
                currentKind = "catalog";
                currentCatalog = new Catalog();
                currentSection.addCatalog(currentCatalog);
            }
        }
    }
}
