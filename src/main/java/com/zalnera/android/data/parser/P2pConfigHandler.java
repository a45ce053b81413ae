/*
 * Requests a playback configuration for this device and parses the XML reply into a PlayStatus.
 * The constructor builds a query of device identity, OS and app details plus the caller's level,
 * Base64-encodes it and appends it to the base address. The SAX callbacks then copy the text of
 * flag, msg, level, playmode and player into the result created up front.
 */
package com.zalnera.android.data.parser;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.zalnera.android.data.common.DebugLog;
import com.zalnera.android.data.database.UUIDDatabaseHelper;
import com.zalnera.android.data.model.PlayStatus;
import com.zalnera.android.util.Base64;
import com.zalnera.android.util.LogUtils;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class P2pConfigHandler extends ApiRequest<Void, PlayStatus> {
    private StringBuilder textBuffer;

    public P2pConfigHandler(Void params, Context context, String level) {
        super(params);
        // Created in the constructor rather than in startDocument, so parsing again into the same
        // handler keeps earlier values unless they are overwritten.
        this.result = new PlayStatus();
        StringBuilder sb = new StringBuilder();
        sb.append("deviceid=" + UUIDDatabaseHelper.getInstance(context).getUUID());
        // Device type joins manufacturer, model and device with '|', giving "maker|model|device".
        sb.append("&devicetype=" + Build.MANUFACTURER + "|" + Build.MODEL + "|" + Build.DEVICE);
        sb.append("&osv=" + Build.VERSION.RELEASE);
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            DebugLog.logError("getP2Pstarttype", "获取软件版本名出错" + e.getMessage());
        }
        sb.append("&appplt=aph");
        if (packageInfo != null) {
            // appver is a fixed string, added only when package info was found.
            sb.append(new StringBuilder().append("&appver=").append("5.5.3").toString());
        }
        sb.append("&appid=" + context.getPackageName());
        sb.append("&sv=" + packageInfo.versionName);
        // The caller's level is sent as the platform value.
        sb.append("&platform=" + level);
        this.url = "http://ctrl.video.example/getConfig?";
        LogUtils.debug("获取p2p开启方案url(未加密)：" + this.url + "?" + sb.toString().trim());
        // The query is sent Base64-encoded
        this.url += new String(Base64.encode(sb.toString().trim().getBytes()));
        LogUtils.debug("获取p2p开启方案url(加密)：" + this.url);
    }

    public void characters(char[] ch, int start, int length) throws SAXException {
        if (this.textBuffer != null) {
            this.textBuffer.append(ch, start, length);
        }
    }

    public void endDocument() throws SAXException {
        super.endDocument();
    }

    public void endElement(String uri, String localName, String name) throws SAXException {
        // The local name is preferred when present, and the qualified name is used otherwise.
        if (!TextUtils.isEmpty(localName)) {
            name = localName;
        }
        if (this.textBuffer != null) {
            if ("flag".equals(name)) {
                this.result.setFlag(this.textBuffer.toString().trim());
            } else if ("msg".equals(name)) {
                this.result.setMessage(this.textBuffer.toString().trim());
            } else if ("level".equals(name)) {
                this.result.setLevel(this.textBuffer.toString().trim());
            } else if ("playmode".equals(name)) {
                this.result.setPlayMode(this.textBuffer.toString().trim());
            } else if ("player".equals(name)) {
                // The player element's text is stored in extra.
                this.result.extra = this.textBuffer.toString().trim();
            }
        }
    }

    public void startDocument() throws SAXException {
        super.startDocument();
    }

    public void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException {
        // Any start tag clears the buffer, so each closing tag reads only the text since the
        // latest opening tag.
        this.textBuffer = new StringBuilder();
    }
}
