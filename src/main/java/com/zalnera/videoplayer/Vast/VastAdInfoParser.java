/*
 * Parses a VAST ad response string into a list of VastAdInfo objects, each holding either an
 * InLine or a Wrapper description. parse() builds a dom4j tree and hands the root to parseAdList,
 * which reads each Ad and passes its Creatives element to doCreatives. doCreatives relies on
 * parseCreativeExtensions, parseTrackingEvent and parseClickTracking to fill one shared Linear
 * builder per creative. Backup ads inside an Extension are read by calling parseAdList again, so
 * the result can be a tree of ad lists. Nothing is parsed until parse() is called, and each call
 * builds new objects from the stored string.
 */
package com.zalnera.videoplayer.Vast;

import android.text.TextUtils;

import com.zalnera.videoplayer.utils.LogUtils;
import com.zalnera.videoplayer.utils.ParseUtil;

import java.util.ArrayList;
import java.util.Iterator;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

public class VastAdInfoParser {
    /**
     * Raw response text given to the constructor; it is read only by parse().
     */
    private String xml;

    public VastAdInfoParser(String xml) {
        this.xml = xml;
    }

    /**
     * Builds one Creative per direct Creative child, in document order, filling it from its Linear
     * and NonLinearAds children.
     */
    public ArrayList<VastAdInfo.InLine.Creative> doCreatives(Element creatives, int order) {
        ArrayList<VastAdInfo.InLine.Creative> creativeArray = new ArrayList<VastAdInfo.InLine.Creative>();
        // A missing Creatives element gives an empty list rather than null, so callers can always
        // pass the result to setCreatives.
        if (creatives == null) {
            return creativeArray;
        }

        Iterator<Element> creativesIter = creatives.elementIterator("Creative");
        Element creativeItem;
        while (creativesIter.hasNext()) {
            creativeItem = creativesIter.next();
            VastAdInfo.InLine.Creative.Builder creative = new VastAdInfo.InLine.Creative.Builder();
            // The creative is added to the result before its fields are set, so every Creative
            // element yields an entry even when it has neither Linear nor NonLinearAds.
            creativeArray.add(creative.getCreative());
            creative.setSequence(creativeItem.attributeValue("sequence"));
            Element linear = creativeItem.element("Linear");
            if (linear != null) {
                VastAdInfo.InLine.Creative.Linear.Builder linearObj = new VastAdInfo.InLine.Creative.Linear.Builder();
                creative.setLinear(linearObj.getLinear());
                // Creative extensions, duration and tracking events are read first; click data and
                // media files follow further down.
                parseCreativeExtensions(linear, linearObj);
                linearObj.setDuration(linear.elementTextTrim("Duration"));
                parseTrackingEvent(linear, linearObj);
                Element videoClicks = linear.element("VideoClicks");
                if (videoClicks != null) {
                    ArrayList<VastAdInfo.InLine.Creative.Linear.ClickThrough> clickThroughs = new ArrayList<VastAdInfo.InLine.Creative.Linear.ClickThrough>();
                    Iterator<Element> iterClickThrough = videoClicks.elementIterator("ClickThrough");
                    Element ct;
                    while (iterClickThrough.hasNext()) {
                        ct = iterClickThrough.next();
                        VastAdInfo.InLine.Creative.Linear.ClickThrough.Builder clickThrough = new VastAdInfo.InLine.Creative.Linear.ClickThrough.Builder();
                        clickThrough.setClickThroughUrl(ct.getTextTrim());
                        clickThroughs.add(clickThrough.getClickThrough());
                    }
                    linearObj.setVideoClicks(clickThroughs);
                    // With nonlinear false this reads ClickTracking children of VideoClicks, so
                    // click-throughs and click-trackings both come from the same VideoClicks
                    // element.
                    parseClickTracking(false, videoClicks, linearObj);
                } else {
                    // Without VideoClicks both lists are still set, empty, so readers of a linear
                    // creative never see these two lists unset.
                    linearObj.setVideoClicks(new ArrayList<VastAdInfo.InLine.Creative.Linear.ClickThrough>());
                    linearObj.setClickTrackings(new ArrayList<VastAdInfo.InLine.Creative.Linear.ClickTracking>());
                }

                // When MediaFiles is absent, setMediaFiles is never called for this linear
                // creative.
                Element mediaFiles = linear.element("MediaFiles");
                if (mediaFiles != null) {
                    ArrayList<VastAdInfo.InLine.Creative.Linear.MediaFile> mediaFileArray = new ArrayList<VastAdInfo.InLine.Creative.Linear.MediaFile>();
                    Iterator<Element> MediaFileIter = mediaFiles.elementIterator("MediaFile");
                    Element mediaFile;
                    while (MediaFileIter.hasNext()) {
                        mediaFile = MediaFileIter.next();
                        VastAdInfo.InLine.Creative.Linear.MediaFile.Builder mediaFileObj = new VastAdInfo.InLine.Creative.Linear.MediaFile.Builder();
                        mediaFileObj.setDelivery(mediaFile.attributeValue("delivery"));
                        // Width and height come from attribute strings through ParseUtil.parseInt;
                        // a missing attribute passes null to it.
                        mediaFileObj.setHeight(ParseUtil.parseInt(mediaFile.attributeValue("height")));
                        mediaFileObj.setWidth(ParseUtil.parseInt(mediaFile.attributeValue("width")));
                        mediaFileObj.setId(mediaFile.attributeValue("id"));
                        mediaFileObj.setMaintainAspectRatio(ParseUtil.parseBoolean(mediaFile.attributeValue("maintainAspectRatio")));
                        mediaFileObj.setType(mediaFile.attributeValue("type"));
                        mediaFileObj.setUrl(mediaFile.getTextTrim());
                        VastAdInfo.InLine.Creative.Linear.MediaFile mf = mediaFileObj.getMediaFile();

                        // Only the exact, case-sensitive types image/png, video/mp4 and image/jpeg
                        // are kept. For example, video/webm, or a file with no type attribute, is
                        // dropped, so the list can end up empty even when MediaFile elements
                        // exist.
                        if (mf.getType() != null && (("image/png".equals(mf.getType()) || "video/mp4".equals(mf.getType()) || "image/jpeg".equals(mf.getType())))) {
                            mediaFileArray.add(mf);
                        }
                    }
                    linearObj.setMediaFiles(mediaFileArray);
                }
            }

            // NonLinearAds is read into a second Linear builder. Because setLinear is called again
            // below, its result replaces any linear object set from a Linear element of the same
            // creative.
            Element nonLinearAds = creativeItem.element("NonLinearAds");
            if (nonLinearAds != null) {
                VastAdInfo.InLine.Creative.Linear.Builder linearObj = new VastAdInfo.InLine.Creative.Linear.Builder();
                if (nonLinearAds != null) {
                    parseTrackingEvent(nonLinearAds, linearObj);

                    Element nonLinearElem = nonLinearAds.element("NonLinear");
                    if (nonLinearElem != null) {
                        // The NonLinear element's minSuggestedDuration attribute is stored as the
                        // duration, in the same field a linear creative fills from its Duration
                        // element.
                        linearObj.setDuration(nonLinearElem.attributeValue("minSuggestedDuration"));
                        // Exactly one media file is built from the NonLinear size and its
                        // StaticResource, with no type filter. Without a StaticResource, its type
                        // and url are left unset.
                        VastAdInfo.InLine.Creative.Linear.MediaFile.Builder m = new VastAdInfo.InLine.Creative.Linear.MediaFile.Builder();
                        m.setHeight(ParseUtil.parseInt(nonLinearElem.attributeValue("height")));
                        m.setWidth(ParseUtil.parseInt(nonLinearElem.attributeValue("width")));
                        Element elemStaticResource = nonLinearElem.element("StaticResource");
                        if (elemStaticResource != null) {
                            m.setType(elemStaticResource.attributeValue("creativeType"));
                            m.setUrl(elemStaticResource.getTextTrim());
                        }
                        VastAdInfo.InLine.Creative.Linear.MediaFile mf = m.getMediaFile();
                        ArrayList<VastAdInfo.InLine.Creative.Linear.MediaFile> mediaFileArray = new ArrayList<VastAdInfo.InLine.Creative.Linear.MediaFile>();
                        mediaFileArray.add(mf);
                        linearObj.setMediaFiles(mediaFileArray);
                        parseCreativeExtensions(nonLinearElem, linearObj);
                        // With nonlinear true this reads NonLinearClickTracking children of
                        // NonLinear; video clicks are never set on this path.
                        parseClickTracking(true, nonLinearElem, linearObj);
                    }
                }
                creative.setLinear(linearObj.getLinear());
            }
        }

        return creativeArray;
    }

    /**
     * Returns null when parsing fails (any exception is logged and swallowed) or when the root has
     * no Ad child, so callers must check for null.
     */
    public ArrayList<VastAdInfo> parse() {
        ArrayList<VastAdInfo> adList = null;
        try {
            Document document = DocumentHelper.parseText(xml);
            Element rootElement = document.getRootElement();
            adList = parseAdList(rootElement);
        } catch (DocumentException e) {
            LogUtils.error(e.toString());
        } catch (Exception e) {
            LogUtils.error(e.toString());
        }

        return adList;
    }

    public ArrayList<VastAdInfo> parseAdList(Element root) {
        // Only direct Ad children of the given element are read; the same method is used for the
        // document root and for a BackupAdList.
        Iterator<Element> iter = root.elementIterator("Ad");
        // An element with no Ad children yields null, not an empty list.
        if (iter.hasNext()) {
            ArrayList<VastAdInfo> adList = new ArrayList<VastAdInfo>();
            while (iter.hasNext()) {
                Element head = iter.next();
                VastAdInfo.Builder ad = new VastAdInfo.Builder();
                // The ad is listed before it is filled, so an Ad with neither InLine nor Wrapper
                // still appears, with only its id set.
                adList.add(ad.getAd());
                ad.setId(head.attributeValue("id"));
                // InLine is checked first, so an Ad containing both InLine and Wrapper is treated
                // as inline and its Wrapper is ignored.
                if (head.element("InLine") != null) {
                    ad.setOrder(VastAdInfo.AdOrder.INLINE_FIRST);
                    Element inline = head.element("InLine");
                    VastAdInfo.InLine.Builder inLine = new VastAdInfo.InLine.Builder();
                    ad.setInLine(inLine.getInLine());
                    Element adSystem = inline.element("AdSystem");
                    if (adSystem != null) {
                        inLine.setAdSystem(adSystem.getTextTrim());
                    }

                    Element adTitle = inline.element("AdTitle");
                    if (adTitle != null) {
                        inLine.setAdTitle(adTitle.getTextTrim());
                    }

                    // Impression texts are trimmed and blank ones are dropped. For example, three
                    // Impression elements with one empty give a list of two URLs.
                    ArrayList<String> impressions = new ArrayList<String>();
                    Iterator<Element> iterImpression = inline.elementIterator("Impression");
                    while (iterImpression.hasNext()) {
                        String impress = iterImpression.next().getTextTrim();
                        if (!TextUtils.isEmpty(impress)) {
                            impressions.add(impress);
                        }
                    }
                    inLine.setImpressions(impressions);
                    Element creatives = inline.element("Creatives");
                    ArrayList<VastAdInfo.InLine.Creative> creativeArray = doCreatives(creatives, VastAdInfo.AdOrder.INLINE_FIRST);
                    inLine.setCreatives(creativeArray);

                    Element extensions = inline.element("Extensions");
                    if (extensions != null) {
                        // The extension list always holds exactly one Extension object, even when
                        // no Extension child exists. Only the first Extension element is examined.
                        ArrayList<VastAdInfo.InLine.Creative.Linear.Extension> extensionArray = new ArrayList<VastAdInfo.InLine.Creative.Linear.Extension>();
                        inLine.setExtensions(extensionArray);
                        VastAdInfo.InLine.Creative.Linear.Extension.Builder extension = new VastAdInfo.InLine.Creative.Linear.Extension.Builder();
                        extensionArray.add(extension.getExtension());
                        Element extensionItem = extensions.element("Extension");
                        if (extensionItem != null) {
                            Element backupAdList = extensionItem.element("BackupAdList");
                            if (backupAdList != null) {
                                // Recursion: backup ads are parsed like top-level ads, so they may
                                // be inline or wrappers with backups of their own. The depth is
                                // bounded only by the XML, and a BackupAdList with no Ad yields
                                // null.
                                ArrayList<VastAdInfo> backupads = parseAdList(backupAdList);
                                extension.setBackupAdList(backupads);
                            }
                        }
                    }
                } else if (head.element("Wrapper") != null) {
                    ad.setOrder(VastAdInfo.AdOrder.WRAPPER_FIRST);
                    Element wrapper = head.element("Wrapper");
                    VastAdInfo.InLine.Creative.Linear.Wrapper.Builder wrapperObj = new VastAdInfo.InLine.Creative.Linear.Wrapper.Builder();
                    ad.setWrapper(wrapperObj.getWrapper());
                    // elementTextTrim returns null when the child element is absent, so a wrapper
                    // without AdSystem or VASTAdTagURI stores null there.
                    wrapperObj.setAdSystem(wrapper.elementTextTrim("AdSystem"));
                    wrapperObj.setVastAdTagUri(wrapper.elementTextTrim("VASTAdTagURI"));
                    ArrayList<String> impressions = new ArrayList<String>();
                    Iterator<Element> iterImpression = wrapper.elementIterator("Impression");
                    while (iterImpression.hasNext()) {
                        String impress = iterImpression.next().getTextTrim();
                        if (!TextUtils.isEmpty(impress)) {
                            impressions.add(impress);
                        }
                    }
                    wrapperObj.setImpressions(impressions);
                    Element creatives = wrapper.element("Creatives");
                    // Wrapper creatives go through the same doCreatives path as inline ones, so
                    // they are subject to the same media-type filtering.
                    ArrayList<VastAdInfo.InLine.Creative> creativeArray = doCreatives(creatives, VastAdInfo.AdOrder.WRAPPER_FIRST);
                    wrapperObj.setCreatives(creativeArray);
                    Element extensions = wrapper.element("Extensions");
                    if (extensions != null) {
                        ArrayList<VastAdInfo.InLine.Creative.Linear.Extension> extensionArray = new ArrayList<VastAdInfo.InLine.Creative.Linear.Extension>();
                        wrapperObj.setExtensions(extensionArray);
                        VastAdInfo.InLine.Creative.Linear.Extension.Builder extension = new VastAdInfo.InLine.Creative.Linear.Extension.Builder();
                        extensionArray.add(extension.getExtension());
                        Element extensionItem = extensions.element("Extension");
                        if (extensionItem != null) {
                            Element backupAdList = extensionItem.element("BackupAdList");
                            if (backupAdList != null) {
                                ArrayList<VastAdInfo> backupads = parseAdList(backupAdList);
                                extension.setBackupAdList(backupads);
                            }
                        }
                    }
                }

            }

            return adList;
        }
        return null;
    }

    /**
     * Collects the trimmed text of every click-tracking child of elem into a new list and always
     * sets it, even when empty. The flag only chooses the child element name.
     */
    protected void parseClickTracking(boolean nonlinear, Element elem, VastAdInfo.InLine.Creative.Linear.Builder linearObj) {

        ArrayList<VastAdInfo.InLine.Creative.Linear.ClickTracking> clickTrackingArray = new ArrayList<VastAdInfo.InLine.Creative.Linear.ClickTracking>();
        String elemStr = "ClickTracking";
        if (nonlinear) {
            elemStr = "NonLinearClickTracking";
        }
        Iterator<Element> iterClickTracking = elem.elementIterator(elemStr);
        Element ct;
        while (iterClickTracking.hasNext()) {
            ct = iterClickTracking.next();
            VastAdInfo.InLine.Creative.Linear.ClickTracking.Builder clickTracking = new VastAdInfo.InLine.Creative.Linear.ClickTracking.Builder();
            clickTracking.setClickTrackingUrl(ct.getTextTrim());
            clickTrackingArray.add(clickTracking.getClickTracking());
        }
        linearObj.setClickTrackings(clickTrackingArray);
    }

    /**
     * Reads each CreativeExtension under CreativeExtensions into one object. When
     * CreativeExtensions is absent, setCreativeExtensions is not called, so no list is set.
     */
    protected void parseCreativeExtensions(Element elemLinear, VastAdInfo.InLine.Creative.Linear.Builder linearObj) {
        if (linearObj == null || elemLinear == null)
            return;

        Element creativeExtensions = elemLinear.element("CreativeExtensions");
        if (creativeExtensions != null) {
            ArrayList<VastAdInfo.InLine.Creative.Linear.CreativeExtension> extensionsArray = new ArrayList<VastAdInfo.InLine.Creative.Linear.CreativeExtension>();
            Iterator<Element> iterExtension = creativeExtensions.elementIterator("CreativeExtension");
            Element extensionElement;
            while (iterExtension.hasNext()) {
                extensionElement = iterExtension.next();
                VastAdInfo.InLine.Creative.Linear.CreativeExtension.Builder extensionObj = new VastAdInfo.InLine.Creative.Linear.CreativeExtension.Builder();

                Element id = extensionElement.element("PositionId");
                if (id != null)
                    extensionObj.setPositionId(id.getTextTrim());

                // Only the exact trimmed text "true" turns Mute on; "TRUE", "1" or a missing
                // element all give false. ThirdPartyCreative below follows the same rule.
                id = extensionElement.element("Mute");
                if (id != null && "true".equals(id.getTextTrim()))
                    extensionObj.setMute(true);
                else
                    extensionObj.setMute(false);

                String ok = extensionElement.elementTextTrim("ThirdPartyCreative");
                if ("true".equals(ok)) {
                    extensionObj.setThirdPartyCreative(true);
                } else {
                    extensionObj.setThirdPartyCreative(false);
                }

                String text = extensionElement.elementTextTrim("SDKextension");
                extensionObj.setSdkExtension(text);

                text = extensionElement.elementTextTrim("Owner");
                // Owner, Ui and IgnoreAdvert are converted with ParseUtil.parseInt and receive
                // null when their element is missing.
                extensionObj.setOwner(ParseUtil.parseInt(text));

                text = extensionElement.elementTextTrim("Ui");
                extensionObj.setUi(ParseUtil.parseInt(text));

                text = extensionElement.elementTextTrim("IgnoreAdvert");
                extensionObj.setIgnoreAdvert(ParseUtil.parseInt(text));

                text = extensionElement.elementTextTrim("IgnoreDuration");
                extensionObj.setIgnoreDuration("true".equals(text));

                text = extensionElement.elementTextTrim("SDKmonitor");
                extensionObj.setSdkMonitor(text);

                text = extensionElement.elementTextTrim("IsOralAd");
                // IsOralAd uses "1" for true, unlike the other flags here, which compare against
                // "true".
                if ("1".equals(text)) {
                    extensionObj.setIsOraAd(true);
                } else {
                    extensionObj.setIsOraAd(false);
                }

                text = extensionElement.elementTextTrim("NoAdReturnNoticeUrl");
                // These four URLs are set only when non-empty, so a blank element leaves the
                // builder's existing value in place.
                if (!TextUtils.isEmpty(text)) {
                    extensionObj.setNoAdReturnNoticeUrl(text);
                }

                text = extensionElement.elementTextTrim("WrapperFillNoticeUrl");
                if (!TextUtils.isEmpty(text)) {
                    extensionObj.setWrapperFillNoticeUrl(text);
                }

                text = extensionElement.elementTextTrim("DeepLink");
                if (!TextUtils.isEmpty(text)) {
                    extensionObj.setDeepLink(text);
                }

                text = extensionElement.elementTextTrim("WrapperBackupNoticeUrl");
                if (!TextUtils.isEmpty(text)) {
                    extensionObj.setWrapperBackupNoticeUrl(text);
                }

                ArrayList<VastAdInfo.InLine.Creative.Linear.CreativeExtension.Macro> macros = new ArrayList<VastAdInfo.InLine.Creative.Linear.CreativeExtension.Macro>();
                // The macro list is attached before it is filled, so every extension carries a
                // non-null list, empty when there is no Macros element.
                extensionObj.setMacros(macros);

                Element macrosElement = extensionElement.element("Macros");
                if (macrosElement != null) {
                    Iterator<Element> iterMacro = macrosElement.elementIterator("Macro");
                    if (iterMacro != null) {
                        while (iterMacro.hasNext()) {
                            Element macro = iterMacro.next();
                            if (macro != null) {
                                VastAdInfo.InLine.Creative.Linear.CreativeExtension.Macro macroObject = new VastAdInfo.InLine.Creative.Linear.CreativeExtension.Macro();
                                macroObject.name = macro.elementTextTrim("Name");
                                macroObject.value = macro.elementTextTrim("Value");

                                // Each regular-expression metacharacter in the name gets a
                                // backslash in front of it. The backslash must be handled first:
                                // for example, "a.b" becomes "a\.b", whereas escaping "." first
                                // would later turn that into "a\\.b". "(x)" becomes "\(x\)".
                                String[] specials = new String[]{"\\", "$", "(", ")", "*", "+", ".", "[", "]", "?", "^", "{", "}", "|"};
                                for (int i = 0; i < specials.length; i++) {
                                    String e = specials[i];
                                    if (macroObject.name != null && macroObject.name.contains(e))
                                        macroObject.name = macroObject.name.replace(e, "\\" + e);
                                }

                                // Macros whose name is null or empty are dropped after escaping;
                                // the value is kept as read and may be null.
                                if (!TextUtils.isEmpty(macroObject.name)) {
                                    macros.add(macroObject);
                                }
                            }
                        }
                    }
                }

                extensionsArray.add(extensionObj.getCreativeExtension());
            }
            linearObj.setCreativeExtensions(extensionsArray);
        }
    }

    /**
     * Reads each Tracking child of TrackingEvents into an event with its trimmed URL text. When
     * TrackingEvents is absent, an empty list is set so the field is never left unset.
     */
    protected void parseTrackingEvent(Element elemLinear, VastAdInfo.InLine.Creative.Linear.Builder linearObj) {
        if (linearObj == null || elemLinear == null)
            return;

        Element trackingEvents = elemLinear.element("TrackingEvents");
        if (trackingEvents != null) {
            ArrayList<VastAdInfo.InLine.Creative.Linear.TrackingEvent> eventsArray = new ArrayList<VastAdInfo.InLine.Creative.Linear.TrackingEvent>();
            Iterator<Element> iterTracking = trackingEvents.elementIterator("Tracking");
            Element trackingElement;
            while (iterTracking.hasNext()) {
                trackingElement = iterTracking.next();
                VastAdInfo.InLine.Creative.Linear.TrackingEvent.Builder eventObj = new VastAdInfo.InLine.Creative.Linear.TrackingEvent.Builder();
                // The event and offset attributes are stored as raw strings and are null when
                // absent.
                eventObj.setEvent(trackingElement.attributeValue("event"));
                eventObj.setTracking(trackingElement.getTextTrim());
                eventObj.setOffset(trackingElement.attributeValue("offset"));
                eventsArray.add(eventObj.getTrackingEvent());
            }
            linearObj.setTrackingEvents(eventsArray);
        } else {
            linearObj.setTrackingEvents(new ArrayList<VastAdInfo.InLine.Creative.Linear.TrackingEvent>());
        }
    }
}
