/*
 * Parses a live-programme list reply into a CMSLiveList through SAX callbacks. startElement
 * records each element name and resets the text buffer, creating the list on liveList and a new
 * entry on live. endElement copies the buffered text into the current entry for known leaf names
 * and adds the entry to the list when live closes. The request URL adds the parameter object's key
 * and date, and a list without entries becomes a null result at the end of the document.
 */
package com.zalnera.android.data.parser;

import android.content.Context;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.model.CMSLiveList;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.XMLParseUtils;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CmsLiveListParser
  extends ApiRequest<CMSLiveList.LiveKeyDate, CMSLiveList>
{
  private StringBuilder textBuffer;
  private CMSLiveList.Live currentLive;
  /**
   * Name of the element most recently started. It is blanked after each end tag so that a parent's
   * end tag is not mistaken for the leaf just closed.
   */
  private String currentTag = "";

  public CmsLiveListParser(Context c, CMSLiveList.LiveKeyDate p)
  {
    super(p);
    this.url = DataCommon.getCMS_LIVE_LIST_PATH(c);
  }

  @Override
  public String getUrl()
  {
    // Key and date are appended without URL encoding.
    String url = super.getUrl() + "&type=" + getParams().getKey() + "&date=" + getParams().getDate();
    LogUtils.error(url);
    return url;
  }

  @Override
  public void characters(char[] ch, int start, int length)
    throws SAXException
  {
    if (this.textBuffer != null)
    {
      String text = new String(ch, start, length);
      this.textBuffer.append(text);
    }
  }

  @Override
  public void endDocument()
    throws SAXException
  {
    super.endDocument();
    // A reply with no live entries yields null rather than an empty list.
    if ((this.result != null) && ((this.result.getCMSList() == null) || (this.result.getCMSList().size() == 0))) {
      this.result = null;
    }
  }

  @Override
  public void endElement(String uri, String localName, String qName)
    throws SAXException
  {
    String str = XMLParseUtils.chooseString(localName, qName);
    if (this.currentTag != null)
    {
      if (this.currentTag.equals("id")) {
        // Leaf fields assume a live element is open, and a live end assumes liveList created the
        // result.
        this.currentLive.setID(this.textBuffer.toString().trim());
      } else if (this.currentTag.equals("title")) {
        this.currentLive.setTitle(this.textBuffer.toString().trim());
      } else if (this.currentTag.equals("subTitle")) {
        this.currentLive.setSubTitle(this.textBuffer.toString().trim());
      } else if (this.currentTag.equals("type")) {
        this.currentLive.setType(this.textBuffer.toString().trim());
      } else if (this.currentTag.equals("startTime")) {
        this.currentLive.setStartTime(this.textBuffer.toString().trim());
      } else if (this.currentTag.equals("endTime")) {
        this.currentLive.setEndTime(this.textBuffer.toString().trim());
      } else if (this.currentTag.equals("imgurl")) {
        this.currentLive.setImgURL(this.textBuffer.toString().trim());
      } else if ((str != null) && (str.equals("live"))) {
        this.result.addLive(this.currentLive);
        this.currentLive = null;
      }
      this.currentTag = "";
    }
  }

  @Override
  public void startDocument()
    throws SAXException
  {
    super.startDocument();
  }

  @Override
  public void startElement(String uri, String localName, String qName, Attributes attributes)
    throws SAXException
  {
    this.textBuffer = new StringBuilder();
    String str = XMLParseUtils.chooseString(localName, qName);
    this.currentTag = str;
    if (str != null) {
      if (str.equals("liveList")) {
        this.result = new CMSLiveList();
      } else if (str.equals("live")) {
        this.currentLive = new CMSLiveList.Live();
      }
    }
  }
}
