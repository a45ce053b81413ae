/*
 * Serializable live match detail snapshot. Status flags are strings, and time is held both as text
 * and as a millisecond number. Optional blocks cover match data, activities, promotions, spread
 * content, support data, section info, red bags, guesses and chat. Those block fields start null,
 * so each needs a null check. The chat holders set empty strings and fresh LiveRoom and OnLines
 * objects in their field initializers.
 */
package com.mivaro.live2.entity;

import com.mivaro.live.entity.ActGoldenGuessEntity;
import com.mivaro.live.entity.InteractRedBagEntity;
import com.mivaro.live.entity.MatchDataEntity;
import com.mivaro.live.entity.livedetial.ActGuessData;
import com.mivaro.live.entity.livedetial.MatchSupportData;
import com.mivaro.live.entity.livedetial.SectionInfoBean;

import java.io.Serializable;
import java.util.List;

public class LiveDetailEntity implements Serializable {
    /**
     * A fixed value keeps Java serialization compatible across builds; changing it makes
     * previously written instances fail to read with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;


    public String utc_time = ""; //时间
    public long timestamp = 0;//毫秒时间戳

    public String type;
    /**
     * Kept as a string, so compare with equals on values like "1" rather than numerically.
     */
    public String matchStatus; //比赛状态 0未开赛 1直播中 2已结束
    public String liveFlag; //直播中为1 其他为0

    /**
     * When non-null, imported types such as MatchDataEntity must also be Serializable, or writing
     * this entity throws NotSerializableException.
     */
    public MatchDataEntity matchData = null;

    public ActData actData = null;
    public PromotionData promotionData = null;
    public SpreadData spreadData = null;
    public MatchSupportData matchSupportData = null;
    public SectionInfoBean sectionInfo = null;


    //红包
    public InteractRedBagEntity actGiftData = null;
    //足彩
    public ActGuessData actGuessData = null;
    //黄金竞猜
    public ActGoldenGuessEntity actGoldGuessData = null;


    public LiveChatEntity chat = null;

    /**
     * liveRoom is created by its initializer, while topic starts null and must be checked.
     */
    public static class LiveChatEntity implements Serializable{
        public String commentFlag = ""; //聊天室开关
        public String contentId = ""; //内容ID
        public String contentType = ""; // 内容类型
        public String showFlag = ""; //整体开关
        public LiveRoom liveRoom = new LiveRoom(); //聊天室
        public Topic topic; //话题
    }

    //在线人数
    public static class OnLines implements Serializable{
        public String string = ""; //在线人数
        public int value = 0; //实际在线人数
    }

    //聊天频道和状态
    public static class Channel implements Serializable{
        public String channel = ""; //频道
        public String type = "";
        public int status = 0; //0: 正常聊天 1:全部禁言 2:全部踢出
    }

    /**
     * onlines is created eagerly, but channels stays null until assigned, so iterate it only after
     * a null check.
     */
    public static class LiveRoom implements Serializable{
        public String endTime = "";
        public String group = "";
        public OnLines onlines = new OnLines();
        public String startTime = "";
        public List<Channel> channels;
    }

    /**
     * Topic, MVPGuess and NewsInfo share the pattern of a string showFlag plus a requestUrl.
     */
    public static class Topic implements Serializable{
        public String requestUrl;
        public String showFlag;
    }

    public static class ActData implements Serializable{
        public MVPGuess mvpGuess;
    }

    public static class MVPGuess implements Serializable{
        public String requestUrl;
        public String showFlag;
    }

    /**
     * Wraps a single Vip block; both levels may be null.
     */
    public static class PromotionData implements Serializable{
        public Vip vip;
    }

    public static class Vip implements Serializable{
        public String showFlag;
        public String vipLink;
        public String vipDesc;
    }

    /**
     * Groups the news and star-show blocks, either of which may be null.
     */
    public static class SpreadData implements Serializable{
        public NewsInfo newsInfo;
        public StarShow starShow;
    }

    public static class NewsInfo implements Serializable{
        public String showFlag;
        public String requestUrl;
    }

    /**
     * list holds Star entries of avatar, name and slogan and may be null.
     */
    public static class StarShow implements Serializable{
        public String showFlag;
        public List<Star> list;
    }

    public static class Star implements Serializable{
        public String avatar;
        public String name;
        public String slogan;
    }

}
