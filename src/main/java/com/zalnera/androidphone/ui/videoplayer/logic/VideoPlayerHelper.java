/*
 * Collects player helpers: a shared holder for the current player fragment, quality labels, a
 * loading-speed lookup against the local play server, and a counter of DLNA uses. The singleton
 * holds only the fragment reference; the other helpers are static and keep no state in this class.
 */
package com.zalnera.androidphone.ui.videoplayer.logic;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.zalnera.android.network.OkHttpWrapperClient;
import com.zalnera.android.util.ConfigUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.utils.LocalPlayServer;

import java.io.StringReader;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import okhttp3.Response;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public final class VideoPlayerHelper {
    
    private Fragment fragment;

    private static VideoPlayerHelper instance;
    
    private VideoPlayerHelper() { }
    
    /**
     * Builds the shared instance on the first call; the second null check inside the lock keeps
     * two threads from each creating one.
     */
    public static VideoPlayerHelper getInstance() {
        if (instance == null) {
            synchronized (VideoPlayerHelper.class) {
                if (instance == null) {
                    instance = new VideoPlayerHelper();
                }
            }
        }
        return instance;
    }
    
    /**
     * Get quality text
     */
    public static String getQualityName(int extraQuality, Context context) {
        // Codes 3, 2, 1 and 22 each map to their own string, and any other value falls back to the
        // low-quality label. A null context returns null.
        if (context == null) {
            return null;
        }
        if (3 == extraQuality) {
            return context.getString(R.string.player_quality_bd);
        } else if (2 == extraQuality){
            return context.getString(R.string.player_quality_high);
        } else if (1 == extraQuality) {
            return context.getString(R.string.player_quality_middle);
        } else if (22 == extraQuality) {
            return context.getString(R.string.player_quality_dubi);
        }
        return context.getString(R.string.player_quality_low);
    }
    
    /**
     * 获取缓冲速度
     */
    public static String fetchLoadingSpeed(String playlink, Context context) {
        // Makes a blocking HTTP request, so it cannot run on Android's main thread. Returns null
        // for a null link or context, a missing body, any failure, or when no speed element
        // carries a value attribute.
        String result = null;
        
        if (playlink == null || context == null) {
            return result;
        }
        
        try {
            String infoURL = LocalPlayServer.getPlayInfoUrl(context) + playlink;
    
            // Cookies and caching are turned off, so each call goes to the server instead of a
            // cached reply.
            Response response = new OkHttpWrapperClient.Builder().url(infoURL)
                    .cookie(false).enableCache(false).get().build().execute();
            
            if (response != null && response.body() != null) {
                String xml = response.body().string();
                
                SAXParserFactory factory = SAXParserFactory.newInstance();
                SAXParser saxParser = factory.newSAXParser();
                XMLReader xmlReader = saxParser.getXMLReader();
                try {
                    // External entities are disabled before parsing; if the parser rejects either
                    // feature, parsing still goes ahead.
                    xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                } catch (Exception ignored) {
                    // parser does not support these features
                }
                SpeedXmlHandler xmlHandler = new SpeedXmlHandler();
                xmlReader.setContentHandler(xmlHandler);
                
                InputSource is = new InputSource(new StringReader(xml));
                xmlReader.parse(is);
                
                // Holds the value of the last speed element seen, because each match overwrites
                // the previous one.
                result = xmlHandler.getSpeed();
            }
        } catch (Exception e) {
            LogUtils.error("Get Loading Speed Error");
        }
        
        return result;
    }
    
    /**
     * 增加dlna的使用次数
     * 
     * @param context
     */
    public static void increaseDlnaCount(Context context) {
        // Counts up to 10 stored uses; once the stored count is 10 or more, each call sets the
        // DLNA log flag instead. Example: 9 becomes 10, and the next call finds 10 and sets the
        // flag.
        int dlnaCount = ConfigUtil.getDlnaOperate(context);
        if (dlnaCount < 10) {
            ++dlnaCount;
            ConfigUtil.increaseDlnaOprate(context, dlnaCount);
        } else {
            ConfigUtil.setDlnaLog(context, true);
        }
    }
    

    /**
     * 获取缓冲速度数据的xml parser
     */
    private static class SpeedXmlHandler extends DefaultHandler {
        
        private String speedValue;
        
        public String getSpeed() {
            return speedValue;
        }
        
        @Override
        public void startElement(String uri, String localName, String name, Attributes attr) throws SAXException { 
            // Matches on localName, or on the qualified name when a non-namespace-aware parser
            // leaves localName empty.
            if ("speed".equals(localName) || "speed".equals(name)) {
                speedValue = attr.getValue("value");
            }
        }
    }
    
    public void setFragment(Fragment f) {
        fragment = f;
    }
    
    public Fragment getFragment() {
        return fragment;
    }
    
    public void clearFragment(Fragment f) {
        // Clears the holder only when the given fragment is the held one, so a fragment that
        // leaves late cannot clear the one that replaced it.
        if (fragment == f) {
            fragment = null;
        }
    }
}
