/*
 * Builds the box-play request URL from a Bundle of parameters and turns the XML reply into a
 * BoxPlay2 model through SAX callbacks. The constructor seeds the result with values from the
 * parameters and a start time. getUrl appends the encoded parameters to the path, and orEmpty
 * parses a response body with this object as its content handler. startElement builds model
 * objects from attributes, records the most recent container element in currentTag and starts a
 * fresh text buffer. endElement then uses that container to decide which field the buffered text
 * fills. Parse state is never reset, so a second orEmpty call on the same instance adds to the
 * same result.
 */
package com.zalnera.android.data.parser;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.model.BoxPlay2;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class BoxPlayParser
  extends ApiRequest<Bundle, BoxPlay2>
{
  private Context context;
  /**
   * Name of the last container element started, such as channel, dt, logo, lang or itemList. It is
   * never cleared on end tags, so a later leaf or item is matched against whichever container
   * opened most recently.
   */
  private String currentTag;
  /**
   * These hold the most recently opened dt, drag and e entries and the ext attribute of the
   * current logo url. They are already in the result's lists, so nested callbacks fill them in
   * place.
   */
  private BoxPlay2.Dt currentDt;
  private String currentLogoExt;
  private BoxPlay2.Drag currentDrag;
  private BoxPlay2.Programs currentPrograms;
  /**
   * Null until the first start tag and replaced at every start tag. At an end tag it therefore
   * holds only the text read since the latest start tag, which for a leaf element is its own text.
   */
  private StringBuilder textBuffer;
  
  public BoxPlayParser(Context context, Bundle params)
  {
    super(params);
    this.context = context;
    this.result = new BoxPlay2();
    this.result.setContext(context);
    // type, vvid and sv are copied before any response arrives, so the result carries them even if
    // parsing fails.
    this.result.type = getParams().getString("type");
    this.result.vvid = getParams().getString("vvid");
    this.result.sv = getParams().getString("sv");
    // Uses the elapsed-realtime clock, which does not jump when the wall clock is changed.
    this.result.boxplayRequestTime = SystemClock.elapsedRealtime();
    this.requestType = 15;
  }
  
  // Hides the value of a "token" query parameter before the text is logged
  private static String maskToken(String query)
  {
    return query.replaceAll("(^|[?&])token=[^&]*", "$1token=***");
  }
  
  /**
   * Builds the query from the instance's params field as key=value pairs joined by '&', or returns
   * "" when there are none. For example, {a:"x y", token:"t1"} gives "a=x+y&token=t1", in keySet
   * order.
   */
  private String encodeParams(Bundle params)
  {
    if ((this.params != null) && (!this.params.isEmpty()))
    {
      StringBuffer buffer = new StringBuffer();
      if (this.params != null)
      {
        int count = 0;
        for (String key : this.params.keySet())
        {
          String str = this.params.getString(key);
          // Null values are skipped, while an empty value still yields "key=".
          if ((str != null) || ("".equals(str)))
          {
            if (count == 0) {
              buffer.append("");
            } else {
              buffer.append("&");
            }
            try
            {
              // the token is sent as is, everything else is URL-encoded
              if (key.equals("token")) {
                buffer.append(key + "=" + str);
              } else {
                buffer.append(URLEncoder.encode(key, "UTF-8") + "=" + URLEncoder.encode(str, "UTF-8"));
              }
            }
            catch (UnsupportedEncodingException e)
            {
              LogUtils.error(e.toString(), e);
            }
          }
          // count rises for every key, skipped ones included, so it only tells whether some key
          // has already been seen.
          count++;
        }
      }
      // The logged copy has its token masked, while the returned string keeps the real value.
      LogUtils.debug(maskToken(buffer.toString()));
      return buffer.toString();
    }
    return "";
  }
  
  @Override
  public String getUrl()
  {
    StringBuffer buffer = new StringBuffer();
    // The parameters follow an '&' rather than a '?', so they are added onto whatever query the
    // DataCommon path already carries.
    String url = DataCommon.getBoxplayPath(this.context, this.url);
    buffer.append(url);
    buffer.append("&" + encodeParams(this.params));
    LogUtils.info(maskToken(buffer.toString()));
    return buffer.toString().trim();
  }
  
  /**
   * Parses a response body into the result built by the constructor and returns that result, never
   * null. On a parser or I/O error, the stack trace is printed and the result keeps whatever
   * fields were filled before the failure.
   */
  public BoxPlay2 orEmpty(String s)
  {
    try
    {
      this.responseBody = s;
      XMLReader reader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
      try
      {
        // the response never needs external entities
        reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
        reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      }
      catch (SAXException e)
      {
        LogUtils.debug(e.toString());
      }
      reader.setContentHandler(this);
      // getBytes encodes with the platform default charset.
      ByteArrayInputStream src = new ByteArrayInputStream(this.responseBody.getBytes());
      InputSource source = new InputSource(src);
      reader.parse(source);
    }
    catch (ParserConfigurationException e)
    {
      e.printStackTrace();
    }
    catch (SAXException e)
    {
      e.printStackTrace();
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    return this.result;
  }
  
  @Override
  public void characters(char[] ch, int start, int length)
    throws SAXException
  {
    // Text before the first start tag is dropped because the buffer is still null. SAX may split
    // one text node across several calls, hence the appending.
    if (this.textBuffer != null) {
      this.textBuffer.append(ch, start, length);
    }
  }
  
  @Override
  public void endDocument()
    throws SAXException
  {
    // Runs only when parsing reaches the end without an exception, so a failed parse does not
    // store the raw XML here.
    this.result.setRawXML(this.responseBody);
  }
  
  @Override
  public void endElement(String uri, String localName, String qName)
    throws SAXException
  {
    // Uses the local name when it is non-empty and the qualified name otherwise, as startElement
    // does.
    if (localName.length() > 0) {
      qName = localName;
    }
    String str = qName;
    if (this.textBuffer != null)
    {
      // Each branch fires only while its container is the last one opened. For example, after <dt>
      // then <sh>abc</sh>, currentTag is still "dt" and the buffer holds "abc", so currentDt.sh
      // becomes "abc".
      if ((this.currentTag != null) && ("dt".equalsIgnoreCase(this.currentTag)) && (this.currentDt != null)) {
        if ("sh".equalsIgnoreCase(str)) {
          this.currentDt.sh = this.textBuffer.toString().trim();
        } else if ("st".equalsIgnoreCase(str)) {
          this.currentDt.st = this.textBuffer.toString().trim();
        } else if ("bwt".equalsIgnoreCase(str)) {
          this.currentDt.bwt = this.textBuffer.toString().trim();
        } else if ("bh".equalsIgnoreCase(str)) {
          this.currentDt.bh = this.textBuffer.toString().trim();
        } else if ("port".equalsIgnoreCase(str)) {
          this.currentDt.port = this.textBuffer.toString().trim();
        } else if ("key".equalsIgnoreCase(str)) {
          this.currentDt.k = this.textBuffer.toString().trim();
        }
      } else if ((this.currentTag != null) && ("e".equalsIgnoreCase(this.currentTag)) && (this.currentPrograms != null)) {
        if ("liveEndTime".equalsIgnoreCase(str)) {
          this.currentPrograms.liveEndTime = this.textBuffer.toString().trim();
        } else if ("sectionID".equalsIgnoreCase(str)) {
          this.currentPrograms.sectionId = this.textBuffer.toString().trim();
        }
      } else if (("logo".equalsIgnoreCase(this.currentTag)) && 
        ("url".equalsIgnoreCase(str)) && (this.currentLogoExt != null) && (this.result.logo != null)) {
        this.result.logo.urlMap.put(this.currentLogoExt, this.textBuffer.toString().trim());
      } else if ((this.currentTag != null) && ("lang".equalsIgnoreCase(this.currentTag))) {
        if ("start".equalsIgnoreCase(str)) {
          this.result.startTime = this.textBuffer.toString().trim();
        } else if ("end".equalsIgnoreCase(str)) {
          this.result.endTime = this.textBuffer.toString().trim();
        }
      } else if (("itemList".equalsIgnoreCase(this.currentTag)) && ("item".equalsIgnoreCase(str)) && 
        (this.result.itemList != null) && (this.result.itemList.size() > 0))
      {
        this.result.itemList.get(this.result.itemList.size() - 1).value = this.textBuffer.toString().trim();
      }

      // uh sits outside the chain above, so it is read whatever currentTag is.
      if ("uh".equalsIgnoreCase(str)) {
        this.result.uh = this.textBuffer.toString().trim();
      }
    }
  }
  
  @Override
  public void startElement(String uri, String localName, String qName, Attributes attributes)
    throws SAXException
  {
    String str = qName;
    if (!TextUtils.isEmpty(localName)) {
      str = localName;
    }
    // Only the first matching branch runs. Container names are tested before the context-dependent
    // item and url cases, and all names match case-insensitively except "e", which must be lower
    // case.
    if ("error".equalsIgnoreCase(str))
    {
      String errorCode = attributes.getValue("code");
      this.result.error = errorCode;
      String pay = attributes.getValue("pay");
      this.result.pay = pay;
    }
    else if ("channel".equalsIgnoreCase(str))
    {
      BoxPlay2.Channel channel = new BoxPlay2.Channel();
      this.result.channel = channel;
      channel.channelName = attributes.getValue("id");
      channel.channelDesc = attributes.getValue("sid");
      channel.duration = ParseUtil.parseLong(attributes.getValue("olt"));
      channel.channelCode = attributes.getValue("hjid");
      channel.sourceType = ParseUtil.parseInt(attributes.getValue("dur"));
      channel.channelType = attributes.getValue("vt");
      channel.categoryName = attributes.getValue("nm");
      channel.coverUrl = attributes.getValue("mv");
      channel.chargeType = ParseUtil.parseInt(attributes.getValue("pt"));
      // ts is scaled by 1000, so ts=12 gives an updateTime of 12000.
      channel.updateTime = (1000L * ParseUtil.parseLong(attributes.getValue("ts")));
      channel.shareUrl = attributes.getValue("share_slogan");
      channel.specialCode = ParseUtil.parseInt(attributes.getValue("tbcid"));
      channel.orderNo = ParseUtil.parseInt(attributes.getValue("bcid"));
      channel.remark = attributes.getValue("pno");
      channel.subtitle = attributes.getValue("sectionId");
      channel.tag = attributes.getValue("sectionTitle");
    }
    else if ("point".equalsIgnoreCase(str))
    {
      // point, file and stream attach to result.channel, so a channel element must come before
      // them in the reply.
      this.result.channel.points = new BoxPlay2.Channel.Point();
    }
    else if ((this.currentTag != null) && ("point".equalsIgnoreCase(this.currentTag)) && ("item".equalsIgnoreCase(str)))
    {
      BoxPlay2.Channel.Point.Item item = new BoxPlay2.Channel.Point.Item();
      item.type = attributes.getValue("type");
      item.time = ParseUtil.parseInt(attributes.getValue("time"));
      item.title = attributes.getValue("title");
      this.result.channel.points.itemList.add(item);
    }
    else if ("file".equalsIgnoreCase(str))
    {
      this.result.channel.fileInfo = new BoxPlay2.Channel.File();
      this.result.channel.fileInfo.cur = ParseUtil.parseInt(attributes.getValue("cur"));
    }
    else if ((this.currentTag != null) && ("file".equalsIgnoreCase(this.currentTag)) && ("item".equalsIgnoreCase(str)))
    {
      BoxPlay2.Channel.Item item = new BoxPlay2.Channel.Item();
      item.bitrate = attributes.getValue("bitrate");
      item.ft = ParseUtil.parseInt(attributes.getValue("ft"));
      item.rid = attributes.getValue("rid");
      item.width = ParseUtil.parseInt(attributes.getValue("width"));
      item.height = ParseUtil.parseInt(attributes.getValue("height"));
      item.vip = ParseUtil.parseInt(attributes.getValue("vip"));
      this.result.channel.fileInfo.itemList.add(item);
    }
    else if ("stream".equalsIgnoreCase(str))
    {
      BoxPlay2.Channel.Stream item = new BoxPlay2.Channel.Stream();
      item.delay = attributes.getValue("delay");
      item.interval = attributes.getValue("interval");
      item.cft = ParseUtil.parseInt(attributes.getValue("cft"));
      this.result.channel.streamInfo = item;
    }
    else if ((this.currentTag != null) && ("stream".equalsIgnoreCase(this.currentTag)) && ("item".equalsIgnoreCase(str)))
    {
      BoxPlay2.Channel.Item item = new BoxPlay2.Channel.Item();
      item.rid = attributes.getValue("rid");
      item.bitrate = attributes.getValue("bitrate");
      item.ft = ParseUtil.parseInt(attributes.getValue("ft"));
      this.result.channel.streamInfo.itemList.add(item);
    }
    else if ("dt".equalsIgnoreCase(str))
    {
      this.currentDt = new BoxPlay2.Dt();
      // ft is set only when present, so a dt without it keeps the model's default.
      if (attributes.getValue("ft") != null) {
        this.currentDt.ft = ParseUtil.parseInt(attributes.getValue("ft"));
      }
      this.result.dtList.add(this.currentDt);
    }
    else if ("img".equalsIgnoreCase(str))
    {
      BoxPlay2.Image image = new BoxPlay2.Image();
      image.c = ParseUtil.parseInt(attributes.getValue("c"));
      image.h = ParseUtil.parseInt(attributes.getValue("h"));
      image.r = ParseUtil.parseInt(attributes.getValue("r"));
      image.i = ParseUtil.parseInt(attributes.getValue("i"));
      this.result.image = image;
    }
    else if ("logo".equalsIgnoreCase(str))
    {
      BoxPlay2.Logo logo = new BoxPlay2.Logo();
      this.result.logo = logo;
      logo.align = attributes.getValue("align");
      logo.ax = ParseUtil.parseDouble(attributes.getValue("ax"));
      logo.ay = ParseUtil.parseDouble(attributes.getValue("ay"));
      logo.width = ParseUtil.parseDouble(attributes.getValue("width"));
    }
    else if (("logo".equalsIgnoreCase(this.currentTag)) && ("url".equalsIgnoreCase(str)))
    {
      // Remembered until the url's end tag, where it keys the url text.
      this.currentLogoExt = attributes.getValue("ext");
    }
    else if ("drag".equalsIgnoreCase(str))
    {
      this.currentDrag = new BoxPlay2.Drag();
      this.currentDrag.ft = ParseUtil.parseInt(attributes.getValue("ft"));
      this.result.dragList.add(this.currentDrag);
    }
    else if ((("drag".equalsIgnoreCase(this.currentTag)) && ("sgm".equalsIgnoreCase(str))) && 
      (this.currentDrag != null))
    {
      BoxPlay2.Drag.Sgm sgm = new BoxPlay2.Drag.Sgm();
      sgm.no = attributes.getValue("no");
      sgm.hl = attributes.getValue("hl");
      sgm.dur = attributes.getValue("dur");
      sgm.fs = attributes.getValue("fs");
      this.currentDrag.sgmList.add(sgm);
    }
    else if ("e".equals(str))
    {
      this.currentPrograms = new BoxPlay2.Programs();
      this.result.programList.add(this.currentPrograms);
    }
    else if ((this.currentTag != null) && ("lang".equalsIgnoreCase(this.currentTag)) && ("item".equalsIgnoreCase(str)))
    {
      BoxPlay2.LangItem langItem = new BoxPlay2.LangItem();
      langItem.langtitle = attributes.getValue("title");
      langItem.langcid = attributes.getValue("cId");
      this.result.langList.add(langItem);
    }
    else if ("barrage".equalsIgnoreCase(str))
    {
      this.result.default_display = attributes.getValue("default_display");
    }
    else if ((this.currentTag != null) && ("itemList".equalsIgnoreCase(this.currentTag)) && ("item".equalsIgnoreCase(str)))
    {
      // itemList is created lazily, so it stays null when the reply has no itemList items.
      if (this.result.itemList == null) {
        this.result.itemList = new ArrayList();
      }
      BoxPlay2.ItemList itemList = new BoxPlay2.ItemList();
      itemList.id = attributes.getValue("id");
      itemList.intValue = attributes.getValue("intValue");
      this.result.itemList.add(itemList);
    }
    // A fresh buffer at every start tag discards text from earlier siblings and parents.
    this.textBuffer = new StringBuilder();
    // Only container names become currentTag. Leaf names such as sh or url leave it unchanged,
    // which lets endElement match them to their container.
    if (("file".equalsIgnoreCase(str)) || 
      ("channel".equalsIgnoreCase(str)) || 
      ("dt".equalsIgnoreCase(str)) || 
      ("drag".equalsIgnoreCase(str)) || 
      ("stream".equalsIgnoreCase(str)) || 
      ("point".equalsIgnoreCase(str)) || 
      ("logo".equalsIgnoreCase(str)) || 
      ("drag".equalsIgnoreCase(str)) || 
      ("e".equalsIgnoreCase(str)) || 
      ("lang".equalsIgnoreCase(str)) || 
      ("itemList".equalsIgnoreCase(str))) {
      this.currentTag = str;
    }
  }
}
