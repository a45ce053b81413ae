package com.zalnera.videoplayer.Vast;

import android.content.Context;
import android.text.TextUtils;

import com.zalnera.videoplayer.utils.LogUtils;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * An ad bip log: its @BipLogField fields make the query of the log url, sent by BipLogSender.
 */
public abstract class BaseBipLog implements Serializable, Cloneable {

    private static final long serialVersionUID = -4689743840631825018L;

    @BipLogField("posId")
    protected String positionId;
    @BipLogField("vv")
    protected String vvid;
    @BipLogField("plf")
    protected String platform;
    @BipLogField("make")
    protected String make;
    @BipLogField("ver")
    protected String ver;
    @BipLogField("aci")
    protected String adUid;
    @BipLogField("osv")
    protected String osv;
    @BipLogField("area")
    protected String areaCode;

    public abstract String getBaseLogUrl();

    /**
     * The log url with the set fields of this class and its superclass; null when none is set.
     */
    public String getUrl() {
        StringBuilder sb = new StringBuilder();
        try {
            // Only this class and its direct superclass are read, so a field declared two levels
            // up is not sent. getDeclaredFields fixes no order, so the order of the query
            // parameters is not fixed either.
            List<Field> fields = new ArrayList<Field>(Arrays.asList(getClass().getDeclaredFields()));
            if (getClass().getSuperclass() != null) {
                fields.addAll(Arrays.asList(getClass().getSuperclass().getDeclaredFields()));
            }
            for (Field field : fields) {
                BipLogField key = field.getAnnotation(BipLogField.class);
                if (key == null) {
                    continue;
                }
                field.setAccessible(true);
                // Only int and String fields are sent. A zero int or an empty string is left out,
                // so the value 0 can never be sent.
                if (field.getType() == int.class) {
                    if (field.getInt(this) != 0) {
                        sb.append(key.value()).append('=').append(field.getInt(this)).append('&');
                    }
                } else if (field.getType() == String.class) {
                    String value = (String) field.get(this);
                    if (!TextUtils.isEmpty(value)) {
                        // Values are url-encoded; keys go in exactly as written in the annotation.
                        sb.append(key.value()).append('=').append(URLEncoder.encode(value, "UTF-8")).append('&');
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.error("adlog: get bip url fails:" + e.getMessage());
            // Any reflection or encoding failure gives null, the same as no url.
            return null;
        }
        if (sb.length() == 0) {
            return null;
        }
        // The trailing & is cut. Example: et 2 and rqcd "404" give the base url followed by
        // et=2&rqcd=404, in either order.
        return getBaseLogUrl() + sb.substring(0, sb.length() - 1);
    }

    public void sendLog(Context context) {
        // Each call starts a new thread, so the caller never waits for the network.
        new Thread(new BipLogSender(this, context)).start();
    }

    public void setMake(String make) {
        this.make = make;
    }

    public void setOsv(String osv) {
        this.osv = osv;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public void setAdUid(String adUid) {
        this.adUid = adUid;
    }

    public void setVvid(String vvid) {
        this.vvid = vvid;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // The fields are copied by reference; ints and Strings need no deeper copy.
        return super.clone();
    }
}
