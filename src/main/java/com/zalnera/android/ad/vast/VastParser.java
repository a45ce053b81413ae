/*
 * Turns a VAST XML string into a list of VastAdInfo models using dom4j. parse reads the document
 * and hands its root to parseAds. parseAds takes each Ad down its InLine or Wrapper branch and
 * calls itself again for any BackupAdList. parseCreatives fills the linear, non-linear and
 * companion parts through shared helpers for tracking events, click URLs and creative extensions.
 * Each model is attached to its parent right after its builder is created and is filled through
 * that builder afterwards, which works only if the builder fills the same object it handed out.
 */
package com.zalnera.android.ad.vast;

import android.text.TextUtils;

import com.zalnera.videoplayer.Vast.VastAdInfo;
import com.zalnera.videoplayer.Vast.VastAdInfo.InLine;
import com.zalnera.videoplayer.Vast.VastAdInfo.InLine.Creative.Companion;
import com.zalnera.videoplayer.Vast.VastAdInfo.InLine.Creative.Linear;
import com.zalnera.videoplayer.Vast.VastAdInfo.InLine.Creative.Linear.ClickThrough;
import com.zalnera.videoplayer.Vast.VastAdInfo.InLine.Creative.Linear.ClickTracking;
import com.zalnera.videoplayer.Vast.VastAdInfo.InLine.Creative.Linear.CreativeExtension;
import com.zalnera.videoplayer.Vast.VastAdInfo.InLine.Creative.Linear.CreativeExtension.Macro;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class VastParser {

    /**
     * The raw VAST text. It is read only by parse, and may be null.
     */
    private String xml = null;

    public VastParser(String xml) {
        this.xml = xml;
    }


    /**
     * Returns null when the text fails to parse or when the root has no Ad children. Errors are
     * logged, not rethrown.
     */
    public ArrayList<VastAdInfo> parse() {
        ArrayList<VastAdInfo> rets = null;
        try {
            SAXReader reader = new SAXReader();
            // external entities resolve to empty content
            reader.setEntityResolver(new EntityResolver() {
                @Override
                public InputSource resolveEntity(String publicId, String systemId) {
                    // Every publicId/systemId pair gets an empty source, so a DOCTYPE or entity
                    // reference reads nothing beyond the given string.
                    return new InputSource(new StringReader(""));
                }
            });
            // A null xml makes the StringReader constructor throw NullPointerException; the
            // general catch below logs it and parse returns null.
            Document doc = reader.read(new StringReader(xml));
            // The root's tag name is not checked. Only its direct Ad children are parsed.
            Element vast = doc.getRootElement();
            rets = parseAds(vast);
        } catch (DocumentException e) {
            LogUtils.error(e.toString());
        } catch (Exception e) {
            LogUtils.error(e.toString());
        }
        return rets;
    }

    @SuppressWarnings("unchecked")
    public ArrayList<VastAdInfo> parseAds(Element vast) {
        Iterator<Element> it = vast.elementIterator("Ad");
        if (!it.hasNext()) {
            return null;
        }
        ArrayList<VastAdInfo> rets = new ArrayList<VastAdInfo>();
        while (it.hasNext()) {
            Element ad = it.next();
            VastAdInfo.Builder vastAdInfoBuilder = new VastAdInfo.Builder();
            rets.add(vastAdInfoBuilder.getAd());
            vastAdInfoBuilder.setId(ad.attributeValue("id"));

            // InLine is checked first, so an Ad containing both InLine and Wrapper is parsed only
            // as InLine.
            if (ad.element("InLine") != null) {
                vastAdInfoBuilder.setOrder(VastAdInfo.AdOrder.INLINE_FIRST);
                Element inLine = ad.element("InLine");

                InLine.Builder inLineBuilder = new InLine.Builder();
                vastAdInfoBuilder.setInLine(inLineBuilder.getInLine());

                Element adSystem = inLine.element("AdSystem");
                if (adSystem != null) {
                    inLineBuilder.setAdSystem(adSystem.getTextTrim());
                }

                Element adTitle = inLine.element("AdTitle");
                if (adTitle != null) {
                    inLineBuilder.setAdTitle(adTitle.getTextTrim());
                }

                // getTextTrim trims the text, so whitespace-only Impression elements are dropped
                // along with empty ones.
                ArrayList<String> impressions = new ArrayList<String>();
                Iterator<Element> impressionsIt = inLine.elementIterator("Impression");
                while (impressionsIt.hasNext()) {
                    String imp = impressionsIt.next().getTextTrim();
                    if (!TextUtils.isEmpty(imp)) {
                        impressions.add(imp);
                    }
                }
                inLineBuilder.setImpressions(impressions);
                Element creatives = inLine.element("Creatives");
                // A missing Creatives element gives an empty list, not null.
                ArrayList<VastAdInfo.InLine.Creative> creativeList = parseCreatives(creatives, VastAdInfo.AdOrder.INLINE_FIRST);
                inLineBuilder.setCreatives(creativeList);

                Element extensions = inLine.element("Extensions");
                if (extensions != null) {
                    // Whenever Extensions exists, the list holds exactly one Extension model, even
                    // with no Extension child. Only the first Extension child is read.
                    ArrayList<VastAdInfo.InLine.Creative.Linear.Extension> extensionList = new ArrayList<VastAdInfo.InLine.Creative.Linear.Extension>();
                    inLineBuilder.setExtensions(extensionList);
                    VastAdInfo.InLine.Creative.Linear.Extension.Builder extensionBuilder = new VastAdInfo.InLine.Creative.Linear.Extension.Builder();
                    extensionList.add(extensionBuilder.getExtension());

                    Element extension = extensions.element("Extension");
                    if (extension != null) {
                        Element backupAdList = extension.element("BackupAdList");
                        if (backupAdList != null) {
                            // The same parsing runs on the Ad children of BackupAdList, so backup
                            // ads may themselves nest further backups. backupAds is null if the
                            // list has no Ad children.
                            ArrayList<VastAdInfo> backupAds = parseAds(backupAdList);
                            extensionBuilder.setBackupAdList(backupAds);
                        }
                    }
                }
            } else if (ad.element("Wrapper") != null) {
                vastAdInfoBuilder.setOrder(VastAdInfo.AdOrder.WRAPPER_FIRST);
                Element wrapper = ad.element("Wrapper");

                InLine.Creative.Linear.Wrapper.Builder wrapperBuilder = new InLine.Creative.Linear.Wrapper.Builder();
                vastAdInfoBuilder.setWrapper(wrapperBuilder.getWrapper());

                // elementTextTrim returns null when the child is missing, so absent AdSystem or
                // VASTAdTagURI elements are passed on as null.
                wrapperBuilder.setAdSystem(wrapper.elementTextTrim("AdSystem"));
                wrapperBuilder.setVastAdTagUri(wrapper.elementTextTrim("VASTAdTagURI"));

                ArrayList<String> impressions = new ArrayList<String>();
                Iterator<Element> impressionsIt = wrapper.elementIterator("Impression");
                while (impressionsIt.hasNext()) {
                    String imp = impressionsIt.next().getTextTrim();
                    if (!TextUtils.isEmpty(imp)) {
                        impressions.add(imp);
                    }
                }
                wrapperBuilder.setImpressions(impressions);
                Element creatives = wrapper.element("Creatives");
                ArrayList<VastAdInfo.InLine.Creative> creativeList = parseCreatives(creatives, VastAdInfo.AdOrder.WRAPPER_FIRST);
                wrapperBuilder.setCreatives(creativeList);

                Element extensions = wrapper.element("Extensions");
                if (extensions != null) {
                    ArrayList<VastAdInfo.InLine.Creative.Linear.Extension> extensionList = new ArrayList<VastAdInfo.InLine.Creative.Linear.Extension>();
                    wrapperBuilder.setExtensions(extensionList);
                    VastAdInfo.InLine.Creative.Linear.Extension.Builder extensionBuilder = new VastAdInfo.InLine.Creative.Linear.Extension.Builder();
                    extensionList.add(extensionBuilder.getExtension());
                    Element extension = extensions.element("Extension");
                    if (extension != null) {
                        Element backupAdList = extension.element("BackupAdList");
                        if (backupAdList != null) {
                            ArrayList<VastAdInfo> backupAds = parseAds(backupAdList);
                            extensionBuilder.setBackupAdList(backupAds);
                        }
                    }
                }
            }
        }
        return rets;
    }

    /**
     * Always returns a list, never null. Every Creative child yields one model, even when it has
     * no Linear, NonLinearAds or CompanionAds.
     */
    public ArrayList<VastAdInfo.InLine.Creative> parseCreatives(Element creatives, int order) {
        ArrayList<VastAdInfo.InLine.Creative> list = new ArrayList<VastAdInfo.InLine.Creative>();
        if (creatives == null) {
            return list;
        }

        Iterator<Element> it = creatives.elementIterator("Creative");
        while (it.hasNext()) {
            Element creativeElement = it.next();
            InLine.Creative.Builder creativeBuilder = new InLine.Creative.Builder();
            list.add(creativeBuilder.getCreative());
            // The sequence attribute is stored as raw text, or null when absent.
            creativeBuilder.setSequence(creativeElement.attributeValue("sequence"));

            Element linear = creativeElement.element("Linear");
            if (linear != null) {
                Linear.Builder linearBuilder = new Linear.Builder();
                InLine.Creative.Linear linearModel = linearBuilder.getLinear();
                creativeBuilder.setLinear(linearModel);

                // parse creative extension
                parseCreativeExtensions(linear, linearBuilder);

                linearBuilder.setDuration(linear.elementTextTrim("Duration"));

                if (linearModel != null) {
                    // skipoffset is passed through as raw text, or null when the attribute is
                    // absent.
                    linearBuilder.setSkipOffset(linear.attributeValue("skipoffset"));
                }

                // tracking events
                linearBuilder.setTrackingEvents(this.parseTrackingEvents(linear));

                Element videoClicks = linear.element("VideoClicks");
                if (videoClicks != null) {
                    ArrayList<Linear.ClickThrough> videoClickList = this.parseClickThroughs(videoClicks,
                            "ClickThrough");
                    linearBuilder.setVideoClicks(videoClickList);

                    ArrayList<Linear.ClickTracking> clickTrackings = this.parseClickTrackings(videoClicks,
                            "ClickTracking");
                    linearBuilder.setClickTrackings(clickTrackings);

                } else {
                    // Without VideoClicks, both click lists are still set, as empty lists.
                    linearBuilder.setVideoClicks(new ArrayList<Linear.ClickThrough>());
                    linearBuilder.setClickTrackings(new ArrayList<Linear.ClickTracking>());
                }

                // When MediaFiles is absent, setMediaFiles is never called on this builder.
                Element mediaFiles = linear.element("MediaFiles");
                if (mediaFiles != null) {
                    ArrayList<Linear.MediaFile> mediafileList = new ArrayList<Linear.MediaFile>();
                    Iterator<Element> mediaFilesIt = mediaFiles.elementIterator("MediaFile");
                    while (mediaFilesIt.hasNext()) {
                        Element mediaFileEle = mediaFilesIt.next();
                        Linear.MediaFile.Builder mediaFileBuilder = new Linear.MediaFile.Builder();
                        mediaFileBuilder.setDelivery(mediaFileEle.attributeValue("delivery"));
                        // Numeric and boolean attributes go through ParseUtil. The media URL is
                        // the element's trimmed text, not an attribute.
                        mediaFileBuilder.setHeight(ParseUtil.parseInt(mediaFileEle.attributeValue("height")));
                        mediaFileBuilder.setWidth(ParseUtil.parseInt(mediaFileEle.attributeValue("width")));
                        mediaFileBuilder.setId(mediaFileEle.attributeValue("id"));
                        mediaFileBuilder.setMaintainAspectRatio(ParseUtil.parseBoolean(mediaFileEle
                                .attributeValue("maintainAspectRatio")));

                        mediaFileBuilder.setBitrate(ParseUtil.parseInt(mediaFileEle.attributeValue("bitrate")));
                        mediaFileBuilder.setType(mediaFileEle.attributeValue("type"));
                        mediaFileBuilder.setUrl(mediaFileEle.getTextTrim());
                        // Unlike the other models, each MediaFile is added only after all of its
                        // fields are set.
                        mediafileList.add(mediaFileBuilder.getMediaFile());
                    }

                    linearBuilder.setMediaFiles(mediafileList);
                }
            }

            Element nonLinear = creativeElement.element("NonLinearAds");
            if (nonLinear != null) {
                Linear.Builder linearBuilder = new Linear.Builder();
                this.parseNonLinear(nonLinear, linearBuilder);
                // If the Creative also had a Linear element, setLinear is called a second time,
                // here with the non-linear model.
                creativeBuilder.setLinear(linearBuilder.getLinear());
            }

            Element companions = creativeElement.element("CompanionAds");
            if (companions != null) {
                // parseCompanion returns null when CompanionAds has no Companion child, so the
                // companion may be set to null.
                creativeBuilder.setCompanion(this.parseCompanion(companions));
            }
        }
        return list;
    }

    /**
     * Null-safe: a null element gives an empty list. subTag lets the same loop read ClickThrough,
     * NonLinearClickThrough and CompanionClickThrough.
     */
    private ArrayList<Linear.ClickThrough> parseClickThroughs(Element videoClicks, String subTag) {
        ArrayList<Linear.ClickThrough> videoClickList = new ArrayList<Linear.ClickThrough>();

        if (videoClicks != null) {
            Iterator<Element> videoClicksIt = videoClicks.elementIterator(subTag);
            while (videoClicksIt.hasNext()) {
                Element videoClick = videoClicksIt.next();
                ClickThrough.Builder videoClickBuilder = new ClickThrough.Builder();
                videoClickBuilder.setClickThroughUrl(videoClick.getTextTrim());
                videoClickList.add(videoClickBuilder.getClickThrough());
            }
        }

        return videoClickList;
    }

    /**
     * Has no null check on videoClicks. Each call here passes an element already checked to be
     * non-null. subTag selects ClickTracking, NonLinearClickTracking or CompanionClickTracking.
     */
    protected ArrayList<Linear.ClickTracking> parseClickTrackings(Element videoClicks, String subTag) {
        ArrayList<Linear.ClickTracking> videoClickList = new ArrayList<Linear.ClickTracking>();

        Iterator<Element> videoClicksIt = videoClicks.elementIterator(subTag);
        while (videoClicksIt.hasNext()) {
            Element videoClick = videoClicksIt.next();
            ClickTracking.Builder videoClickBuilder = new ClickTracking.Builder();
            videoClickBuilder.setClickTrackingUrl(videoClick.getTextTrim());
            videoClickList.add(videoClickBuilder.getClickTracking());
        }

        return videoClickList;
    }

    /**
     * Fills a Linear builder from NonLinearAds. Tracking events come from NonLinearAds itself;
     * everything else comes from its first NonLinear child. Without that child, only the tracking
     * events are set.
     */
    private void parseNonLinear(Element nonLinear, Linear.Builder linear) {

        if (linear == null || nonLinear == null) {
            return;
        }

        linear.setTrackingEvents(parseTrackingEvents(nonLinear));

        Element e = nonLinear.element("NonLinear");
        if (e != null) {
            // The minSuggestedDuration attribute is used as the duration, since a non-linear ad
            // has no Duration element here.
            linear.setDuration(e.attributeValue("minSuggestedDuration"));

            // The single media file is built from the NonLinear's size and id, plus its
            // StaticResource. When StaticResource is missing, type and URL stay unset.
            Linear.MediaFile.Builder mediaFileBuilder = new Linear.MediaFile.Builder();

            mediaFileBuilder.setHeight(ParseUtil.parseInt(e.attributeValue("height")));
            mediaFileBuilder.setWidth(ParseUtil.parseInt(e.attributeValue("width")));
            mediaFileBuilder.setId(e.attributeValue("id"));

            Element staticResource = e.element("StaticResource");
            if (staticResource != null) {
                mediaFileBuilder.setType(staticResource.attributeValue("creativeType"));
                mediaFileBuilder.setUrl(staticResource.getTextTrim());
            }

            Linear.MediaFile mediaFile = mediaFileBuilder.getMediaFile();
            ArrayList<Linear.MediaFile> mediaFiles = new ArrayList<Linear.MediaFile>();
            mediaFiles.add(mediaFile);

            linear.setMediaFiles(mediaFiles);
            // Creative extensions and click elements are read from the NonLinear child, not from
            // NonLinearAds.
            parseCreativeExtensions(e, linear);

            linear.setClickTrackings(parseClickTrackings(e, "NonLinearClickTracking"));
            linear.setVideoClicks(parseClickThroughs(e, "NonLinearClickThrough"));

        }
    }

    /**
     * Reads only the first Companion child and returns null when there is none.
     */
    private Companion parseCompanion(Element companion) {
        Element c = companion.element("Companion");
        Companion companions = null;
        if (c != null) {
            companions = new Companion();

            Linear.MediaFile.Builder mediaFileBuilder = new Linear.MediaFile.Builder();
            // The media file is stored on the companion before its fields are filled through the
            // builder below.
            companions.mediaFile = mediaFileBuilder.getMediaFile();

            mediaFileBuilder.setHeight(ParseUtil.parseInt(c.attributeValue("height")));
            mediaFileBuilder.setWidth(ParseUtil.parseInt(c.attributeValue("width")));
            Element staticResource = c.element("StaticResource");
            if (staticResource != null) {
                mediaFileBuilder.setType(staticResource.attributeValue("creativeType"));
                mediaFileBuilder.setUrl(staticResource.getTextTrim());
            }

            companions.trackingEvents = parseTrackingEvents(c);
            companions.clickThroughs = parseClickThroughs(c, "CompanionClickThrough");
            companions.clickTrackings = parseClickTrackings(c, "CompanionClickTracking");
        }
        return companions;
    }

    /**
     * vast here is any element that may hold CreativeExtensions, such as a Linear or a NonLinear.
     * When that child is missing, setCreativeExtensions is never called.
     */
    protected void parseCreativeExtensions(Element vast, Linear.Builder linear) {

        if (linear == null || vast == null) {
            return;
        }

        Element e = vast.element("CreativeExtensions");
        if (e != null) {
            ArrayList<Linear.CreativeExtension> extensions = new ArrayList<Linear.CreativeExtension>();
            Iterator<Element> it = e.elementIterator("CreativeExtension");
            while (it.hasNext()) {
                // Reusing e is harmless because the iterator over CreativeExtensions was already
                // taken.
                e = it.next();
                CreativeExtension.Builder builder = new CreativeExtension.Builder();
                if (e.element("PositionId") != null) {
                    builder.setPositionId(e.element("PositionId").getTextTrim());
                }
                if (e.element("EndDate") != null) {
                    builder.setEndDate(e.element("EndDate").getTextTrim());
                }
                // Only the exact trimmed text "true" sets the flag. "TRUE", "1" or a missing
                // element all give false.
                if ("true".equals(e.elementTextTrim("Mute"))) {
                    builder.setMute(true);
                } else {
                    builder.setMute(false);
                }

                if ("true".equals(e.elementTextTrim("ThirdPartyCreative"))) {
                    builder.setThirdPartyCreative(true);
                } else {
                    builder.setThirdPartyCreative(false);
                }

                builder.setSdkExtension(e.elementTextTrim("SDKextension"));
                builder.setOwner(ParseUtil.parseInt(e.elementTextTrim("Owner")));
                builder.setUi(ParseUtil.parseInt(e.elementTextTrim("Ui")));
                builder.setIgnoreAdvert(ParseUtil.parseInt(e.elementTextTrim("IgnoreAdvert")));
                builder.setIgnoreDuration("true".equals(e.elementTextTrim("IgnoreDuration")));
                builder.setSdkMonitor(e.elementTextTrim("SDKmonitor"));
                builder.setDeepLink(e.elementTextTrim("DeepLink"));
                // This flag is switched on by "1", unlike the "true" checks used for the other
                // flags.
                if ("1".equals(e.elementTextTrim("IsOralAd"))) {
                    builder.setIsOraAd(true);
                } else {
                    builder.setIsOraAd(false);
                }

                // Each notice URL is set only when present and non-empty; otherwise the builder
                // keeps its default.
                String noAdReturnNoticeUrl = e.elementTextTrim("NoAdReturnNoticeUrl");
                if (!TextUtils.isEmpty(noAdReturnNoticeUrl)) {
                    builder.setNoAdReturnNoticeUrl(noAdReturnNoticeUrl);
                }

                String wrapperFillNoticeUrl = e.elementTextTrim("WrapperFillNoticeUrl");
                if (!TextUtils.isEmpty(wrapperFillNoticeUrl)) {
                    builder.setWrapperFillNoticeUrl(wrapperFillNoticeUrl);
                }

                String wrapperBackupNoticeUrl = e.elementTextTrim("WrapperBackupNoticeUrl");
                if (!TextUtils.isEmpty(wrapperBackupNoticeUrl)) {
                    builder.setWrapperBackupNoticeUrl(wrapperBackupNoticeUrl);
                }

                // The macro list is attached before it is filled, so every extension gets a
                // non-null list, empty when Macros is absent.
                ArrayList<Macro> macros = new ArrayList<Macro>();
                builder.setMacros(macros);
                Element macrosEle = e.element("Macros");
                if (macrosEle != null) {
                    Iterator<Element> macroIt = macrosEle.elementIterator("Macro");
                    if (macroIt != null) {
                        while (macroIt.hasNext()) {
                            Element macroEle = macroIt.next();
                            if (macroEle != null) {
                                Macro macro = new Macro();

                                macro.name = macroEle.elementTextTrim("Name");
                                macro.value = macroEle.elementTextTrim("Value");

                                // These characters are escaped in the macro name, and the name
                                // stays a plain string in the model.
                                String[] switchIndexes = new String[]{"\\", "$", "(", ")", "*", "+", ".", "[", "]", "?", "^", "{", "}", "|"};

                                // escape regex metacharacters in the macro name
                                if (macro.name != null) {
                                    // The backslash comes first in the array, so backslashes added
                                    // for later characters are not doubled again. For example,
                                    // "$(x)" becomes "\$\(x\)", and "a.b" becomes "a\.b".
                                    for (String index : switchIndexes) {
                                        if (macro.name.contains(index)) {
                                            macro.name = macro.name.replace(index, "\\" + index);
                                        }
                                    }
                                }

                                // Macros whose Name is missing or empty are dropped. A missing
                                // Value is kept as null.
                                if (!TextUtils.isEmpty(macro.name)) {
                                    macros.add(macro);
                                }
                            }
                        }
                    }
                }

                extensions.add(builder.getCreativeExtension());
            }
            linear.setCreativeExtensions(extensions);
        }
    }

    /**
     * Always returns a non-null list. It is empty when the element is null or has no
     * TrackingEvents. Each Tracking child supplies its event attribute, its offset attribute as
     * the progress offset, and its trimmed text as the tracking URL.
     */
    protected ArrayList<Linear.TrackingEvent> parseTrackingEvents(Element creative) {
        ArrayList<Linear.TrackingEvent> events;
        if (creative == null) {
            events = new ArrayList<Linear.TrackingEvent>();
        } else {
            Element e = creative.element("TrackingEvents");
            events = e != null ? new ArrayList<Linear.TrackingEvent>() : new ArrayList<Linear.TrackingEvent>();
            if (e != null) {
                Iterator<Element> it = e.elementIterator("Tracking");
                while (it.hasNext()) {
                    Element tracking = it.next();
                    Linear.TrackingEvent.Builder trackingEventBuilder = new Linear.TrackingEvent.Builder();
                    trackingEventBuilder.setEvent(tracking.attributeValue("event"));
                    trackingEventBuilder.setProgressOffset(tracking.attributeValue("offset"));
                    trackingEventBuilder.setTracking(tracking.getTextTrim());
                    events.add(trackingEventBuilder.getTrackingEvent());
                }
            }
        }
        return events;
    }
}
