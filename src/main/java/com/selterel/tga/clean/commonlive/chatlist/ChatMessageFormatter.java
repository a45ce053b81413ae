/*
 * Turns a PollMsgBean chat message into a styled SpannableStringBuilder for one row of a live-room
 * chat list. buildMessage chooses the path by the message's type string. "tips" and "new_type" are
 * rendered directly. Other types first get a sender prefix, unless MsgTypes counts them as a join
 * type. The prefix is badges from a priority-sorted renderer list followed by a clickable name. A
 * type-specific append method then adds the body, and emoji aliases are parsed last. Room state
 * (anchorUid, hostGrade, hostRank, displayTargetName) comes from applyRoomInfo, and upgrade
 * messages also update hostGrade. Level and medal badge spans are kept in caches of at most 50
 * entries. Subclasses extend the output through registerRenderers, appendBlankSlot and
 * appendExtraContent.
 */
package com.selterel.tga.clean.commonlive.chatlist;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selterel.basedomain.biz.msg.entity.MsgTypes;
import com.selterel.basedomain.config.AppConfig;
import com.selterel.basedomain.entity.MedalBean;
import com.selterel.basedomain.entity.PollMsgBean;
import com.selterel.basedomain.entity.UserBean;
import com.selterel.basedomain.entity.UserRoomIdentity;
import com.selterel.basedomain.entity.clean.BoxItem;
import com.selterel.livecore.data.cache.GiftCache;
import com.selterel.livecore.domain.entity.gift.EnvelopeModel;
import com.selterel.livecore.domain.entity.gift.Gifts;
import com.selterel.util.format.MoneyFormatter;
import com.selterel.tga.R;
import com.selterel.tga.account.AccountFacade;
import com.selterel.tga.base.adapter.BaseViewHolder;
import com.selterel.tga.base.adapter.NullDrawableProvider;
import com.selterel.tga.base.adapter.ViewProvider;
import com.selterel.tga.clean.event.YiZhanStateEvent;
import com.selterel.tga.data.entity.UserType;
import com.selterel.emoji.EmojiManager;
import com.selterel.tga.view.span.SpanBuilder;
import com.selterel.tga.view.span.AsyncImageSpan;
import com.selterel.utils.common.BitmapUtil2;
import com.selterel.utils.log.Logger2;
import com.selterel.utils.common.NumberUtil;
import com.selterel.utils.common.ScreenUtil2;
import com.selterel.views.span.DrawableSpan;
import com.selterel.views.span.ViewSpan;
import com.selterel.views.level.LevelView;
import com.selterel.views.medal.MedalView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 直播聊天消息格式化器
 * <p/>
 * 负责将 PollMsgBean 转换为 SpannableStringBuilder
 */
public abstract class ChatMessageFormatter {

    /**
     * 守护图标的id，按守护类型（黄金、白银）与是否年费取值
     */
    private static final int[][] giftIconResIds = {
            {R.drawable.img_gold_100, R.drawable.img_gold_year_100},
            {R.drawable.img_silvery_100, R.drawable.img_silvery_year_100}
    };

    /**
     * Uid of the room's host. appendGradeBadge compares it with the sender's uid to pick the host
     * badge, and isGiftToCurrentUser compares it with the logged-in uid for "gift" messages.
     * applyRoomInfo sets it from the style's getUrl().
     */
    protected String anchorUid;

    /**
     * Level drawn in host badges. applyRoomInfo sets it from the style's width. Host upgrade and
     * balance messages overwrite it when their curGrade is above 0, and it fills in a host upgrade
     * message that arrives with curGrade 0.
     */
    private int hostGrade;

    /**
     * Taken from the height of the style passed to applyRoomInfo.
     */
    protected int hostRank;

    /**
     * 送礼目标用户名称
     */
    protected String displayTargetName;

    /**
     * Source of resources and drawables and of dp-to-px conversion, and the parent context for new
     * LevelView and click span instances.
     */
    protected Context context;

    /**
     * Badge renderers kept in ascending priority order by addRenderer, and run in that order by
     * notifyRenderers. With the registered priorities the prefix reads: grade, user type, guard,
     * vip, medal.
     */
    private List<MessageRenderer> renderers = new ArrayList<>();

    /**
     * Non-host level badge spans keyed by level, so every message with the same level reuses one
     * ViewSpan; cacheGradeDrawable keeps it to at most 50 entries.
     */
    private SparseArray<ViewSpan> gradeDrawableCache = new SparseArray<>();

    /**
     * Medal spans keyed by medal name and level. Insertion order lets cacheMedalDrawable drop the
     * oldest entry, and lookups depend on ChatMsgKey's equals and hashCode.
     */
    private LinkedHashMap<ChatMsgKey, ViewSpan> medalDrawableCache = new LinkedHashMap<>();
    /**
     * Builds image spans that load a URL image at a given size and show a placeholder drawable
     * meanwhile; used for gift icons.
     */
    private AsyncImageSpan.AsyncImageSpanFactory imageSpanFactory = new AsyncImageSpan.AsyncImageSpanFactory();

    /**
     * Passed to viewHolder.getOrCreateView. Type 1001 yields a LevelView, 1002 a MedalView, and
     * any other type null, which appendMedal treats as "draw no medal".
     */
    protected ViewProvider viewFactory = new ViewProvider() {
        @Override
        public View createView(Context context, int type) {
            View view = null;
            switch (type) {
                case 1001:
                    view = new LevelView(context);
                    break;
                case 1002:
                    view = new MedalView(context);
                    break;
            }
            return view;
        }
    };
    /**
     * Treats the type argument as a drawable resource id, so viewHolder.getDrawable can load icons
     * such as the manager and envelope badges through it.
     */
    protected NullDrawableProvider drawableFactory = new NullDrawableProvider() {
        @Override
        public Drawable createDrawable(Context context, int type) {
            return ContextCompat.getDrawable(context, type);
        }
    };


    /**
     * registerRenderers runs inside this constructor. A subclass override therefore executes
     * before that subclass's own field initializers have run.
     */
    public ChatMessageFormatter(Context context) {
        this.context = context;
        registerRenderers();
    }

    /**
     * 构建聊天消息
     *
     * @param viewHolder
     * @param bean
     * @return
     */
    public SpannableStringBuilder buildMessage(BaseViewHolder viewHolder, PollMsgBean bean) {
        // Returns null for a null bean, an empty type, or a default-branch message whose text ends
        // up empty; otherwise it returns the assembled text.
        SpannableStringBuilder result = null;
        if (bean == null) {
            return null;
        }
        String msgType = bean.getType();
        if (TextUtils.isEmpty(msgType)) {
            return null;
        }
        // A fresh builder per call, so no text or spans carry over from a previous message even
        // though the formatter itself is reused.
        SpanBuilder spanBuilder = new SpanBuilder();

        // 上榜恭喜前缀
        appendTopRankHint(spanBuilder, bean);

        // appendTopRankHint runs before this branch, so for "top_rank" its prefix precedes even
        // the sender badges. "tips" content is appended as plain colored text, with no sender,
        // HTML or emoji parsing. Unlike the default branch, an empty result here is returned as an
        // empty builder rather than null.
        if ("tips".equals(msgType)) {
            // tips消息直接取text渲染
            spanBuilder.appendColor(bean.getContent(), Color.parseColor("#f8e71c"));
            result = spanBuilder.getText();
        } else if ("new_type".equals(msgType)) {
            appendNewTypeMessage(spanBuilder, bean, viewHolder);
            result = spanBuilder.getText();
        } else {
            // Join-type messages get no sender prefix; every other type gets badges and the name
            // followed by one separating space before its body.
            if (!isSystemMessageType(msgType)) {
                appendSenderMessage(spanBuilder, bean, viewHolder);
                spanBuilder.append(" ");// 对于非系统消息，添加一个间隔空格
            }

            switch (msgType) {
                case "chat":
                    // 聊天内容基于html解析
                    String text = bean.getContent();
                    // A mention is content that starts with "@" and contains a colon. Because the
                    // rewritten content starts with "<b>", building the same bean a second time
                    // does not wrap it again.
                    if (isMentionMessage(text)) {
                        // Splits on the first colon only. For "@a:hi:there", the body keeps
                        // "hi:there". The name part is wrapped in bold monospace HTML, which
                        // Html.fromHtml later parses.
                        String[] split = text.split("\\:", 2);
                        if (split.length >= 2) {
                            text = "<b><tt>" + split[0] + ":</tt></b>" + split[1];
                            // The rewritten HTML is written back into the bean because
                            // appendContentMessage reads the content from the bean, not from this
                            // local.
                            bean.setContent(text);
                        }
                    }
                    appendContentMessage(spanBuilder, bean);
                    break;
                // All three gift types share one text form built by appendGiftSentText;
                // appendGiftMessage is not used on this path.
                case "gift": // 礼物消息
                case "usergift":
                case "broadcastgift":
                    appendGiftSentText(spanBuilder, bean);
                    break;
                case "special_gift": // 其他房间礼物消息
                    appendRoomGiftMessage(spanBuilder, bean);
                    break;
                // "follow" and "sub" share one renderer. For "follow", appendSenderMessage leaves
                // out the clickable name, so the body text follows the badges directly.
                case "follow": // 关注消息
                    appendFollowMessage(spanBuilder, bean, viewHolder);
                    break;
                case "special_sub": // 关注其他房间
                    appendSpecialSubMessage(spanBuilder, bean, viewHolder);
                    break;
                case "special_join": // 进入其他房间
                    appendSpecialJoinMessage(spanBuilder, bean, viewHolder);
                    break;
                case "sub":
                    appendFollowMessage(spanBuilder, bean, viewHolder);
                    break;
                case "guardjoin": // 进场欢迎消息
                case "vipjoin":
                case "gradeuserjoin":
                    appendWelcomeMessage(spanBuilder, bean, viewHolder);
                    break;
                case "vipemoji": // vip表情
                    appendVipEmojiMessage(spanBuilder, bean, viewHolder);
                    break;
                case "drawRedEnvelope":// 红包
                    appendEnvelopeMessage(spanBuilder, bean, viewHolder);
                    break;
                // Combined with the prefix added by appendTopRankHint, this forms a congratulation
                // line that ends in the ranking icon.
                case "top_rank":
                    spanBuilder.appendColor("成为了 ", Color.parseColor("#ff0000"));
                    Drawable billDrawable = ContextCompat.getDrawable(context, R.drawable.ic_benchang);
                    spanBuilder.appendSpan(" ", new DrawableSpan(billDrawable));
                    break;
                case "mh-openbox":
                    appendOpenBoxMessage(spanBuilder, bean, viewHolder);
                    break;
                case "mh-achieved":
                    appendMysteryHintMessage(spanBuilder, bean, viewHolder);
                    break;
                // appendBlankSlot appends nothing here, so a weekstar row shows only the sender
                // prefix unless a subclass overrides it.
                case "weekstar": // 周星
                    appendBlankSlot(spanBuilder, bean, viewHolder);
                    break;
                case "upgradebalancenotice":// 升级所需经验
                    appendBalanceUpgradeMessage(spanBuilder, bean, viewHolder);
                    break;
                case "upgradenotice": // 升级
                    appendUpgradeMessage(spanBuilder, bean, viewHolder);
                    break;
                case "vehiclejoin": // 座驾进场
                    appendVehicleJoinMessage(spanBuilder, bean, viewHolder);
                    break;
                case "paybacknotice": // 返现通知，之后继续执行 default
                    appendUpgradeHelpMessage(bean, spanBuilder);
                default:
                    // appendExtraContent receives msgType so a subclass can render types the
                    // switch does not name. Here it is empty, so such messages end with the sender
                    // prefix only, and paybacknotice also reaches it after its own text.
                    appendExtraContent(spanBuilder, msgType, bean, viewHolder);
                    break;
            }
            result = spanBuilder.getText();
            // An empty result is normalised to null so callers treat it the same as an unhandled
            // message. Emoji aliases in the text are shown as their images.
            if (!TextUtils.isEmpty(result)) {
                // The emoji-parsed result is copied into a new builder so callers always get a
                // SpannableStringBuilder whatever type the parser returns.
                result = new SpannableStringBuilder(EmojiManager.getInstance().parse(context, result));
            } else {
                result = null;
            }
        }
        return result;
    }

    /**
     * Besides the fixed text, it sets the background of the holder's rlContent view. The call
     * therefore needs a non-null holder that has that view.
     */
    public void appendNewTypeMessage(SpanBuilder spanBuilder, PollMsgBean bean, BaseViewHolder viewHolder) {
        spanBuilder.appendColor(context.getResources().getString(R.string.msg_newtype),
                Color.parseColor("#9B9B9B"));
        viewHolder.findViewById(R.id.rlContent).setBackground(
                ContextCompat.getDrawable(context,
                        R.drawable.item_danmu_gray_bg));
    }

    /**
     * Hook for "weekstar" messages; the base version adds nothing after the sender prefix.
     */
    public void appendBlankSlot(SpanBuilder spanBuilder, PollMsgBean bean, BaseViewHolder viewHolder) {
    }

    /**
     * 渲染框的数据
     *
     * @param spanBuilder
     * @param bean
     * @param viewHolder
     */
    public void appendExtraContent(SpanBuilder spanBuilder,
                                   String msgType,
                                   PollMsgBean bean,
                                   BaseViewHolder viewHolder) {
    }

    /**
     * 设置VIPEMOJI数据
     *
     * @param spanBuilder
     * @param bean
     * @param viewHolder
     */
    public void appendVipEmojiMessage(SpanBuilder spanBuilder,
                                      PollMsgBean bean,
                                      BaseViewHolder viewHolder) {

        // The emoji is shown in a separate image view of the row, not inside the span text, so the
        // text carries only the sender prefix.
        SimpleDraweeView emojiImage = (SimpleDraweeView) viewHolder.findViewById(R.id.image_original);
        String url = bean.getEmojiPath();
        Logger2.debug("bindVipEmojiData url=" + url);

        // With an empty path the image view's visibility and controller are left untouched.
        if (!TextUtils.isEmpty(url)) {
            emojiImage.setVisibility(View.VISIBLE);
            // Autoplay is enabled so animated emoji start playing once loaded.
            DraweeController controller =
                    Fresco.newDraweeControllerBuilder().setUri(Uri.parse(url))
                            .setAutoPlayAnimations(true)
                            .build();
            emojiImage.setController(controller);
        }
    }

    /**
     * 渲染-进入其他直播间消息
     *
     * @param spanBuilder
     * @param bean
     * @param viewHolder
     */
    public void appendSpecialJoinMessage(SpanBuilder spanBuilder, PollMsgBean bean, BaseViewHolder viewHolder) {
        // The room name goes through String.format, so a null name is printed as the text null.
        String roomName = bean.getRoomName();
        spanBuilder.appendColor(String.format(" 进入了\" %s\"的直播间", roomName), Color.parseColor("#A17100"));
    }

    /**
     * 渲染-其他主播的简单角标关注
     *
     * @param spanBuilder
     * @param bean
     * @param viewHolder
     */

    public void appendSpecialSubMessage(SpanBuilder spanBuilder, PollMsgBean bean, BaseViewHolder viewHolder) {
        // Fixed phrase first, then the room name in a second color.
        String roomName = bean.getRoomName();
        spanBuilder.appendColor(" 关注了 ", Color.parseColor("#50e3c2"));
        spanBuilder.appendColor(roomName, Color.parseColor("#f8e71c"));
    }

    /**
     * 渲染-关注消息
     *
     * @param spanBuilder
     * @param bean
     * @param viewHolder
     */
    public void appendFollowMessage(SpanBuilder spanBuilder, PollMsgBean bean, BaseViewHolder viewHolder) {
        // Nothing is appended without a user. With an empty alias name the text says the user
        // followed you; otherwise it says you followed the host named by the alias.
        String aliaName = bean.getAliaName();
        UserBean user = bean.getUser();
        if (user == null) {
            return;
        }
        if (TextUtils.isEmpty(aliaName)) {
            if (user != null) {//欢迎用户关注
                spanBuilder.appendColor(" 关注了您", Color.parseColor("#50e3c2"));// 关注了您
            }
        } else {
            spanBuilder.appendColor(" 您关注了主播 ", Color.parseColor("#50e3c2"));// 您关注了主播
            spanBuilder.appendColor(bean.getAliaName(), Color.parseColor("#f8e71c"));
        }
    }

    /**
     * 渲染-欢迎消息
     *
     * @param spanBuilder
     * @param bean
     * @param viewHolder
     */
    public void appendWelcomeMessage(SpanBuilder spanBuilder, PollMsgBean bean, BaseViewHolder viewHolder) {
        // Fixed greeting, then the sender's level badge and clickable name (or mystery icon), then
        // the message's own text or the default enter-room phrase.
        spanBuilder.appendColor("欢迎 ", Color.parseColor("#cc2d3c4e"));
        appendSenderIdentity(spanBuilder, bean, viewHolder);
        String text = bean.getUserMessage();
        if (TextUtils.isEmpty(text)) {
            text = "进入直播间";
        }
        spanBuilder.appendColor(text, Color.parseColor("#cc2d3c4e"));
    }

    /**
     * 渲染-领取红包
     *
     * @param spanBuilder
     * @param bean
     * @param viewHolder
     */
    public void appendEnvelopeMessage(SpanBuilder spanBuilder, PollMsgBean bean, BaseViewHolder viewHolder) {
        // The whole line is skipped unless both user and myUser are present with usernames. Later
        // steps dereference both without further checks.
        if (bean.getUser() == null || bean.getMyUser() == null ||
                TextUtils.isEmpty(bean.getUser().getUsername()) || TextUtils.isEmpty(bean.getMyUser().getUsername())) {
            return;
        }
        Drawable envelopeDrawable = viewHolder.getDrawable(R.drawable.img_suipai_note, drawableFactory);
        spanBuilder.appendSpan(" ", new DrawableSpan(envelopeDrawable));
        spanBuilder.append(" ");

        // 用户名
        if (bean.getMyUser() != null && !TextUtils.isEmpty(bean.getMyUser().getUid()) &&
                bean.getMyUser().getUid().equals(AccountFacade.getUserInfo().getUid())) {
            // When myUser is the logged-in account, the first name is replaced by the
            // second-person word.
            spanBuilder.appendColor("你 ", Color.parseColor("#992d3c4e"));
        } else {
            // A hidden myUser is shown by the stealth nickname through appendDisplayName, which
            // also needs getStealthy() to be non-null.
            if (bean.getMyUser().getStealthy() != null && bean.getMyUser().getStealthy().isHide()) {
                appendDisplayName(spanBuilder, bean.getMyUser(), bean);
            } else {
                spanBuilder.appendColor(bean.getMyUser().getUsername(), Color.parseColor("#992d3c4e"));
            }
        }

        spanBuilder.appendColor(" 领取了 ", Color.parseColor("#cc2d3c4e"));

        // The second name becomes the "self" word when both users share a uid. It becomes "you"
        // when the bean is flagged isSendSelf, and otherwise it is the user's name or stealth
        // nickname.
        if (bean.getUser().getUid().equals(bean.getMyUser().getUid())) {
            spanBuilder.appendColor("自己", Color.parseColor("#992d3c4e"));
        } else if (bean.isSendSelf()) {
            spanBuilder.appendColor("你", Color.parseColor("#992d3c4e"));
        } else {
            if (bean.getUser().isHide() && bean.getUser().getStealthy() != null) {
                appendDisplayName(spanBuilder, bean.getUser(), bean);
            } else {
                spanBuilder.appendColor(bean.getUser().getUsername(), Color.parseColor("#992d3c4e"));
            }
        }
        spanBuilder.appendColor(" 的 ", Color.parseColor("#cc2d3c4e"));
        spanBuilder.appendColor("红包", Color.parseColor("#ff5267"));

        // 抢到的红包内容
        if (bean.getEnvelopeBean() != null && bean.getEnvelopeBean().getMoney() > 0) {
            // Only a positive amount adds the "obtained" part. Types 6 and 5 add an amount; any
            // other type ends the line after the fixed word.
            EnvelopeModel model = bean.getEnvelopeBean();

            spanBuilder.appendColor(" 获得 ", Color.parseColor("#cc2d3c4e"));
            // Type 6 shows the formatted money amount followed by the currency word.
            if (model.getType() == 6) {
                spanBuilder.appendColor(MoneyFormatter.format(bean.getEnvelopeBean().getMoney(), false)
                        , Color.parseColor("#ff7e00"));
                spanBuilder.appendColor(" 云币 ", Color.parseColor("#cc2d3c4e"));
            } else if (model.getType() == 5) { // 礼物
                String giftName = "礼物";
                String iconUrl = "";
                // Type 5 looks the gift up in GiftCache by the fixed name passed here. Without a
                // match it keeps the generic gift word and passes an empty icon URL. The count is
                // money times ten truncated, so 0.5 shows x5.
                Gifts gift = GiftCache.getInstance().getGiftByName("6666");
                if (gift != null) {
                    giftName = gift.getTitle();
                    iconUrl = gift.getImageUrl();
                }
                appendGiftIconUrl(spanBuilder, iconUrl);
                spanBuilder.appendColor(giftName + "x" + (int) (model.getMoney() * 10),
                        Color.parseColor("#ff5267"));
            }
        }
    }

    /**
     * 渲染-显示来自{房间昵称}房间礼物消息
     *
     * @param spanBuilder
     * @param bean
     */
    public void appendRoomGiftMessage(SpanBuilder spanBuilder, PollMsgBean bean) {
        // Room name, gift name and count are filled into one formatted string with a single color.
        String roomName = bean.getRoomName();
        String giftName = bean.getGiftName();
        int count = bean.getNumber();
        spanBuilder.appendColor(String.format(" 在\" %s\"房间送出 %s x %d",
                roomName, giftName, count), Color.parseColor("#A17100"));
    }

    /**
     * 渲染-送礼文字部分
     *
     * @param spanBuilder
     * @param bean
     */
    public void appendGiftSentText(SpanBuilder spanBuilder, PollMsgBean bean) {
        // The target is the target user's name plus a space, or the host word when there is no
        // target or no name.
        String giftName = bean.getGiftName();
        String anchorName = bean.getTargetUser() != null &&
                !TextUtils.isEmpty(bean.getTargetUser().getUsername()) ?
                bean.getTargetUser().getUsername() + " " : "主播 ";
        int count = bean.getNumber();
        // Item types containing "hongbao" use the "sent" phrasing and leave out the target name.
        if (!TextUtils.isEmpty(bean.getItemType()) && bean.getItemType().contains("hongbao")) {
            spanBuilder.appendColor(NumberUtil.concat(" 送出 ", giftName, " x", count),
                    Color.parseColor("#ff7e00"));
        } else {
            spanBuilder.appendColor(NumberUtil.concat(" 送给 ", anchorName, giftName, " x", count),
                    Color.parseColor("#ff7e00"));
        }
    }

    /**
     * 渲染-礼物图标
     *
     * @param spanBuilder
     * @param url
     */
    protected void appendGiftIconUrl(SpanBuilder spanBuilder, String url) {
        // Null-safe on the builder so shared callers like appendGiftMessage can pass through.
        if (spanBuilder == null) {
            return;
        }
        // Icons are a 15dp square. The placeholder gets explicit bounds so it has a size before
        // the remote image arrives.
        int size = ScreenUtil2.dip2px(context, 15);
        spanBuilder.append(" ");
        Drawable defaultDrawable = context.getResources().getDrawable(R.drawable.img_gift_normal);
        defaultDrawable.setBounds(0, 0, size, size);

        // The ":" character is the anchor the image span covers; a space on each side separates
        // the icon from neighboring text.
        spanBuilder.appendImage(":", imageSpanFactory.createSpan(url, size, size, defaultDrawable));
        spanBuilder.append(" ");
    }

    /**
     * 渲染-聊天消息
     *
     * @param spanBuilder
     * @param bean
     */
    public void appendContentMessage(SpanBuilder spanBuilder, PollMsgBean bean) {
        // Empty content appends nothing, so a chat message with no text ends after the sender
        // prefix.
        String text = bean.getContent();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // The default color applies to hidden users and everyone else not matched below. The
        // giftKeyA and giftKeyB uids get their own colors only when sportRoomId is empty, and
        // guard users get the guard type color.
        String contentColor = "#2d3c4e";
        UserBean user = bean.getUser();
        if (user != null && !user.isHide()) {
            if (AppConfig.ResourceKeys.giftKeyA.equals(user.getUid())
                    && TextUtils.isEmpty(bean.getSportRoomId())) {
                contentColor = "#ff6a00";
            } else if (AppConfig.ResourceKeys.giftKeyB.equals(user.getUid())
                    && TextUtils.isEmpty(bean.getSportRoomId())) {
                contentColor = "#9744fc";
            } else if (user.isGuard()) {
                contentColor = getGuardColor(user);
            }
        }
        // Content is parsed as HTML, which turns the bold monospace wrapping added for mentions
        // into styling.
        spanBuilder.appendColor(Html.fromHtml(text), Color.parseColor(contentColor));
    }

    /**
     * 渲染-守护用户相关
     *
     * @param spanBuilder
     * @param bean
     * @param viewHolder
     */
    public void appendGuardBadgeForUser(SpanBuilder spanBuilder, PollMsgBean bean, BaseViewHolder viewHolder) {
        // Adds the guard badge and a space only for guard users; others get nothing.
        UserBean user = bean.getUser();
        if (user == null) {
            return;
        }
        if (user.isGuard()) {
            appendGuardBadge(spanBuilder, user.isYearGuard(), user.getGuardType());
            spanBuilder.append(" ");
        }
    }

    /**
     * 渲染-开通守护消息
     *
     * @param spanBuilder
     * @param bean
     */
    protected void appendOpenGuardMessage(SpanBuilder spanBuilder, PollMsgBean bean) {
        // One color for the whole phrase, chosen by the purchased guard type through
        // guardColorByType.
        int color = Color.parseColor(guardColorByType(bean.getCurrentBuyGuardType()));
        spanBuilder.appendColor("为主播开通了", color);
        appendGuardBadge(spanBuilder, bean.isBuyYearGuard(),
                bean.getCurrentBuyGuardType());
        StringBuilder guardText = new StringBuilder();
        // A yearly purchase shows the yearly word; otherwise the original day count is shown, e.g.
        // 30 gives " 30天".
        if (bean.isBuyYearGuard())
            guardText.append("年费");
        else
            guardText.append(" " + bean.getBuyGuardOriginalDays() + "天");
        // Type 2 names the gold guard and any other type the silver one, the same split the badge
        // lookup uses.
        if (bean.getCurrentBuyGuardType() == 2) {
            guardText.append("黄金守护");
        } else {
            guardText.append("白银守护");
        }

        spanBuilder.appendColor(guardText, color);
    }

    /**
     * 渲染-守护图标
     *
     * @param spanBuilder
     * @param isYearType
     * @param type        守护类型，1白银 2黄金
     */
    protected void appendGuardBadge(SpanBuilder spanBuilder, boolean isYearType, int type) {
        // Type 2 selects row 0 and any other type row 1, and yearly selects column 1. For example
        // type 1 yearly gives giftIconResIds[1][1].
        int typeIndex = type == 2 ? 0 : 1;
        int timeIndex = isYearType ? 1 : 0;
        int resId = giftIconResIds[typeIndex][timeIndex];
        if (resId != 0) {
            // The cast requires the resource to decode to a BitmapDrawable.
            BitmapDrawable bitmapDrawable = (BitmapDrawable) ContextCompat.getDrawable(context, resId);
            int bitmapDrawableWidth = bitmapDrawable.getIntrinsicWidth();
            int bitmapDrawableHeight = bitmapDrawable.getIntrinsicHeight();
            int size = ScreenUtil2.dip2px(context, 20);
            // Height is fixed at 20dp and width keeps the drawable's aspect ratio; a 60x30
            // drawable at a 40px height gets 80px width.
            spanBuilder.appendSpan(" ", new DrawableSpan(bitmapDrawable,
                    (int) (bitmapDrawableWidth *
                            1.0f / bitmapDrawableHeight * size), size));
        }
    }

    /**
     * 渲染-vip用户钻石
     *
     * @param spanBuilder
     * @param bean
     * @param viewHolder
     */
    public void appendVipDiamond(SpanBuilder spanBuilder, PollMsgBean bean, BaseViewHolder viewHolder) {
        // Vip type 0 or anything other than 1 or 2 draws nothing. Types 1 and 2 pick different
        // diamond icons.
        int viptype = bean.getVipType();

        if (viptype == 0) {
            return;
        }

        int logoId;
        if (viptype == 1) {
            logoId = R.drawable.icon_yellow_diamond;
        } else if (viptype == 2) {
            logoId = R.drawable.icon_purple_diamond;
        } else {
            return;
        }

        BitmapDrawable bitmapDrawable = (BitmapDrawable) context.getResources().getDrawable(logoId);
        // The icon is drawn at a fixed 21dp by 16dp box, not scaled from its intrinsic size.
        int vipSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 21,
                context.getResources().getDisplayMetrics());
        int levelSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                context.getResources().getDisplayMetrics());
        spanBuilder.appendSpan(" ", new DrawableSpan(bitmapDrawable, vipSize, levelSize));
        spanBuilder.append(" ");
    }

    /**
     * 渲染-勋章
     *
     * @param spanBuilder
     * @param medalBean
     * @param viewHolder
     */
    public void appendMedal(SpanBuilder spanBuilder, MedalBean medalBean,
                            BaseViewHolder viewHolder) {
        // A null medal or a level of 0 or below draws nothing.
        if (medalBean == null) {
            return;
        }
        int grade = medalBean.getLevel();
        if (grade <= 0) {
            return;
        }

        // Name and level together form the cache key, so the same name at a new level builds a new
        // span.
        ChatMsgKey medalItem = new ChatMsgKey();
        medalItem.key = medalBean.getName();
        medalItem.type = medalBean.getLevel();

        Logger2.info("medalItem:" + medalItem.key + "," + medalItem.type);
        ViewSpan viewSpan = medalDrawableCache.get(medalItem);
        if (viewSpan == null) {
            Logger2.info("new medal");
            // The MedalView comes from the holder's view cache through viewFactory type 1002.
            MedalView medal = (MedalView) viewHolder.getOrCreateView(1002, viewFactory);

            if (medal == null) {
                return;
            }
            medal.setMedalText(medalBean.getName());
            medal.setMedalResource(grade);
            // The bitmap is used only to measure the view and check it rendered; the span wraps
            // the view itself. A failed or recycled bitmap drops the medal for this message.
            Bitmap bitmap = BitmapUtil2.viewToBitmap(medal);
            if (bitmap != null && !bitmap.isRecycled()) {
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                viewSpan = new ViewSpan(medal, width, height);
                // The cached span holds this MedalView, so later messages with the same key reuse
                // that view.
                cacheMedalDrawable(viewSpan, medalItem);
            } else {
                return;
            }
        } else {
            Logger2.info("cache medel");
        }
        // Same ":" anchor-and-space pattern as the gift icon.
        spanBuilder.appendSpan(":", viewSpan);
        spanBuilder.append(" ");
    }

    /**
     * 渲染-用户等级
     *
     * @param spanBuilder
     * @param bean
     * @param viewHolder
     */
    public void appendGradeBadge(SpanBuilder spanBuilder, PollMsgBean bean, BaseViewHolder viewHolder) {

        // Without a user no level badge is drawn.
        UserBean user = bean.getUser();
        if (user == null) {
            return;
        }
        String uid = user.getUid();

        int grade;
        boolean isHost;
        // The sender counts as host when its uid matches anchorUid or the bean is flagged host.
        // Hosts show hostGrade instead of their own newGrade.
        if ((anchorUid != null && anchorUid.equals(uid)) || bean.isHost()) {
            isHost = true;
        } else {
            isHost = false;
        }
        if (isHost) {
            grade = hostGrade;
        } else {
            grade = user.getNewGrade();
        }
        Logger2.info("binduserGrade" + grade);

        appendLevelBadge(spanBuilder, grade, isHost, viewHolder);
    }

    /**
     * 渲染-用户类型等级（只有总房管和房管）
     *
     * @param spanBuilder
     * @param viewHolder
     * @param user
     */
    private void appendUserTypeBadge(SpanBuilder spanBuilder, BaseViewHolder viewHolder, UserBean user) {
        // Only manager types get an icon: one for the super manager, one shared by room manager
        // and back-office super room manager.
        if (user.getUserType() == UserType.SUPER_MANAGER) { // 总房管
            Drawable userTypeDrawable = viewHolder.getDrawable(R.drawable.icon_live_cg, drawableFactory);
            spanBuilder.appendSpan(" ", new DrawableSpan(userTypeDrawable));
            spanBuilder.append(" ");
        } else if (user.getUserType() == UserType.ROOM_MANAGER ||  // 房管
                user.getUserType() == UserType.BACK_SUPER_ROOM_MANAGER) { // 后台分配总房管
            Drawable userTypeDrawable = viewHolder.getDrawable(R.drawable.icon_live_fg, drawableFactory);
            spanBuilder.appendSpan(" ", new DrawableSpan(userTypeDrawable));
            spanBuilder.append(" ");
        }
    }

    /**
     * 渲染-用户等级（主播、用户）
     *
     * @param level
     * @param isHost
     * @param viewHolder
     */
    private void appendLevelBadge(SpanBuilder spanBuilder, int level, boolean isHost, BaseViewHolder viewHolder) {
        // Level badges are sized 32dp by 15dp.
        int w = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, context.getResources().getDisplayMetrics());
        int h = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, context.getResources().getDisplayMetrics());
        ViewSpan viewSpan;
        // Host badges are built anew on every call and never cached, so a changed hostGrade shows
        // at once. User badges are shared per level through gradeDrawableCache.
        if (isHost) {
            LevelView anchorView = new LevelView(context);
            anchorView.bind("anchor", level);
            viewSpan = new ViewSpan(anchorView, w, h);
        } else {
            viewSpan = gradeDrawableCache.get(level);
            if (viewSpan == null) {
                LevelView userView = new LevelView(context);
                userView.bind("user", level);
                viewSpan = new ViewSpan(userView, w, h);
                cacheGradeDrawable(viewSpan, level);
            }
        }
        spanBuilder.appendSpan(" ", viewSpan);
        spanBuilder.append(" ");
    }

    /**
     * 渲染-隐身用户的显示名称
     *
     * @param spanBuilder
     * @param bean
     */
    public String appendDisplayName(SpanBuilder spanBuilder, UserBean user, PollMsgBean bean) {
        // The caller must ensure getStealthy() is non-null. The returned string equals the text
        // appended, which appendClickableUserName uses to size its click range.
        String displayName = user.getStealthy().getNickname();
        String userName = user.getUsername();
        // 收到神秘人的礼物，添加神秘人（用户名）
        if (isGiftToCurrentUser(bean)) {
            spanBuilder.appendColor("神秘人", Color.parseColor("#d955ff"));
            String bracketUsername = "(" + userName + ")";
            spanBuilder.appendColor(bracketUsername, Color.parseColor("#992d3c4e"));
            displayName = "神秘人" + bracketUsername;
            return displayName;
        } else {
            spanBuilder.appendColor(displayName, Color.parseColor("#d955ff"));
            return displayName;
        }
    }

    /**
     * 渲染-消息用户的显示名称
     *
     * @param spanBuilder
     * @param bean
     * @return
     */
    public String resolveDisplayName(SpanBuilder spanBuilder, PollMsgBean bean) {
        // Resolves the name of the message's own sender, not of any other user on the bean.
        return appendDisplayName(spanBuilder, bean.getUser(), bean);
    }

    /**
     * 渲染-神秘人图标与名称
     *
     * @param spanBuilder
     * @param bean
     * @param viewHolder
     */
    private void appendMysteryUser(SpanBuilder spanBuilder, PollMsgBean bean, UserBean user, BaseViewHolder viewHolder) {
        user.getStealthy();
        // The mystery icon is drawn at 15dp by 15dp.
        int logoSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15,
                context.getResources().getDisplayMetrics());
        BitmapDrawable bitmapDrawable = (BitmapDrawable) context.getResources().getDrawable(R.mipmap.icon_mystery_man);
        bitmapDrawable.setBounds(0, 0, logoSize, logoSize);
        spanBuilder.appendSpan(" ", new DrawableSpan(bitmapDrawable));
        spanBuilder.append(" ");
        // The name is clickable except on follow messages.
        if (isNotFollowType(bean)) {
            appendClickableUserName(spanBuilder, bean, user);
        }
    }

    /**
     * 渲染-恭喜升级帮助主播
     *
     * @param bean
     * @param spanBuilder
     */
    private void appendUpgradeHelpMessage(PollMsgBean bean, SpanBuilder spanBuilder) {
        // Used for "paybacknotice"; the switch then falls through, so appendExtraContent runs
        // after this text.
        spanBuilder.appendColor("恭喜 ", Color.parseColor("#2d3c4e"));
        UserBean user = bean.getUser();
        if (user != null) {
            if (user.isHide()) {
                appendDisplayName(spanBuilder, user, bean);//隐身用户
            } else {
                spanBuilder.appendColor(user.getUsername(), Color.parseColor("#ff7e00"));//用户名字
            }
        }

        spanBuilder.appendColor(" 帮助主播 ", Color.parseColor("#2d3c4e"));
        spanBuilder.appendColor("成功升级", Color.parseColor("#ff7e00"));
        spanBuilder.appendColor(",", Color.parseColor("#2d3c4e"));
        spanBuilder.appendColor("获得返现 ", Color.parseColor("#2d3c4e"));

        // Gift icon at 15dp with the generic gift placeholder, followed by name and count, e.g. "
        // Rose x3".
        int sigh = ScreenUtil2.dip2px(context, 15);
        Drawable defaultDrawable = context.getResources().getDrawable(R.drawable.img_gift_normal);
        defaultDrawable.setBounds(0, 0, sigh, sigh);
        spanBuilder.appendImage(" ", imageSpanFactory.createSpan(bean.getGiftUrl(), sigh, sigh, defaultDrawable));
        spanBuilder.appendColor(" " + bean.getGiftName() + "x" + bean.getNumber(), Color.parseColor("#ff3333"));
    }

    /**
     * 升级提示
     *
     * @param spanBuilder
     * @param bean
     * @param viewHolder
     */
    protected void appendUpgradeMessage(SpanBuilder spanBuilder, PollMsgBean bean, BaseViewHolder viewHolder) {
        // A host message with a positive grade updates hostGrade before the badge is drawn, and a
        // gold microphone icon is added in front.
        if (bean.isHost()) {
            if (bean.getCurGrade() > 0) {
                hostGrade = bean.getCurGrade();
            }
            // 金话筒图标
            appendDrawableIcon(spanBuilder, R.drawable.icon_goldmic, 20);
            spanBuilder.append(" ");
        }
        spanBuilder.appendColor("恭喜 ", Color.parseColor("#992d3c4e"));
        // Non-host messages use the user's username directly, so they need a user on the bean.
        spanBuilder.appendColor(bean.isHost() ? "主播 " : bean.getUser().getUsername(),
                Color.parseColor("#ff7e00"));

        spanBuilder.appendColor(" 升级为 ", Color.parseColor("#cc2d3c4e"));
        // 主播消息未带等级时使用已记录的主播等级
        if (bean.isHost() && bean.getCurGrade() == 0) {
            // Example: hostGrade is 12 and the message has curGrade 0, so the bean is set to 12
            // and the badge shows level 12.
            bean.setCurGrade(hostGrade);
        }
        appendLevelBadge(spanBuilder, bean.getCurGrade(), bean.isHost(), viewHolder);

        spanBuilder.appendColor(bean.isHost() ? "大家继续为主播喝彩吧!"
                        : "再接再厉噢～",
                Color.parseColor("#cc2d3c4e"));
    }

    /**
     * 渲染-距离升级所需经验值
     */
    protected void appendBalanceUpgradeMessage(SpanBuilder spanBuilder, PollMsgBean bean, BaseViewHolder viewHolder) {
        // Hosts get the microphone icon and host word. Other senders get the mystery icon or their
        // level badge and clickable name, and with no user only the fixed text remains.
        if (bean.isHost()) {
            if (bean.getCurGrade() > 0) {
                hostGrade = bean.getCurGrade();
            }
            appendDrawableIcon(spanBuilder, R.drawable.icon_goldmic, 20);
            spanBuilder.appendColor(" 主播 ", Color.parseColor("#ff7e00"));
        } else {
            Logger2.info("bindUserData");
            UserBean user = bean.getUser();
            if (user != null) {
                if (user.isHide()) {
                    appendMysteryUser(spanBuilder, bean, user, viewHolder);
                } else {
                    appendGradeBadge(spanBuilder, bean, viewHolder);
                    appendTipText(spanBuilder, bean, viewHolder);
                }
            }
        }

        spanBuilder.appendColor("升级至 ", Color.parseColor("#cc2d3c4e"));
        // The target level badge follows the same host rule as the sender, so a host's next level
        // is drawn uncached.
        appendLevelBadge(spanBuilder, bean.getNextGrade(), bean.isHost(), viewHolder);
        spanBuilder.appendColor("还需 ", Color.parseColor("#cc2d3c4e"));
        spanBuilder.appendColor(bean.getExperience(), Color.parseColor("#ff7e00"));
        spanBuilder.appendColor(" 经验值，继续加油吧!", Color.parseColor("#cc2d3c4e"));
    }

    /**
     * 座驾进场
     *
     * @param spanBuilder
     * @param bean
     * @param viewHolder
     */
    private void appendVehicleJoinMessage(SpanBuilder spanBuilder, PollMsgBean bean, BaseViewHolder viewHolder) {
        // Sender identity comes first; getVehicleData() must be non-null for the vehicle name.
        appendSenderIdentity(spanBuilder, bean, viewHolder);
        UserRoomIdentity.VehicleInfoBean vehicleInfo = bean.getVehicleData();
        spanBuilder.appendColor("驾着", Color.parseColor("#2d3c4e"));
        spanBuilder.appendColor("【" + vehicleInfo.getName() + "】", Color.parseColor("#ff5267"));
        spanBuilder.appendColor("潇洒进场了！列队列队～", Color.parseColor("#2d3c4e"));
    }

    /**
     * 神秘人宝箱开启结果
     *
     * @param spanBuilder
     * @param bean
     * @param viewHolder
     */
    public void appendOpenBoxMessage(SpanBuilder spanBuilder, PollMsgBean bean, BaseViewHolder viewHolder) {
        // A null reward list appends nothing.
        if (bean == null || spanBuilder == null) {
            return;
        }
        List<String> rewardList = bean.getRewardList();
        if (rewardList == null) {
            return;
        }
        StringBuilder rewardsBuilder = new StringBuilder("");
        // Rewards are joined with "、", so ["A", "B"] gives "A、B". An empty list or all-empty
        // entries append nothing.
        for (int i = 0; i < rewardList.size(); i++) {
            rewardsBuilder.append(rewardList.get(i));
            if (i != rewardList.size() - 1) {
                rewardsBuilder.append("、");
            }
        }
        if (!TextUtils.isEmpty(rewardsBuilder.toString())) {
            String result = " 开宝箱获得了" + rewardsBuilder.toString();

            spanBuilder.appendColor(result, Color.parseColor("#ff7e00"));
        }
    }

    /**
     * 神秘人获得奖励领取提示
     *
     * @param spanBuilder
     * @param bean
     * @param viewHolder
     */
    public void appendMysteryHintMessage(SpanBuilder spanBuilder, PollMsgBean bean, BaseViewHolder viewHolder) {
        // Fixed system text, independent of the bean.
        spanBuilder.appendColor("系统消息：在主播完成挑战任务前来到房间的登录用户将在10秒后获得宝箱奖励，发送“666”可以提高获奖概率哦！", Color.parseColor("#000000"));
    }

    /**
     * 根据守护类型获取守护颜色
     *
     * @param type 守护类型
     * @return
     */
    protected String guardColorByType(int type) {
        // Type 1 gets one color and every other type, including 2, the other.
        String nameColor;
        if (type == 1) {
            nameColor = "#8a9eaa";
        } else {
            nameColor = "#b99662";
        }
        return nameColor;
    }

    /**
     * 渲染-用户名
     *
     * @param spanBuilder
     * @param bean
     * @param viewHolder
     */
    public void appendTipText(SpanBuilder spanBuilder, PollMsgBean bean, BaseViewHolder viewHolder) {
        // Sender name as a clickable link in one fixed color.
        appendUsernameLink(spanBuilder, bean, Color.parseColor("#f8e71c"));
    }

    /**
     * 渲染-打赏礼物的格式
     *
     * @param spanBuilder
     * @param bean
     * @param giftSendText
     */
    protected void appendGiftWithBoxItems(SpanBuilder spanBuilder, PollMsgBean bean, String giftSendText) {
        // Gift icon, name with count and sale tag, then any box items. Items with an empty title
        // or a zero count are skipped.
        int quantity = bean.getNumber();
        appendGiftIconUrl(spanBuilder, bean.getGiftUrl());
        spanBuilder.appendColor(giftSendText + "x" + quantity,
                Color.parseColor("#ff5267"));
        appendSaleTag(spanBuilder, bean);
        if (bean.getBoxItems() != null && bean.getBoxItems().size() > 0) {
            List<BoxItem> items = bean.getBoxItems();
            spanBuilder.appendColor(" 开出 ", Color.parseColor("#cc2d3c4e"));
            for (BoxItem item : items) {
                if (TextUtils.isEmpty(item.getTitle()) || item.getCount() == 0) {
                    continue;
                }
                appendGiftIconUrl(spanBuilder, item.getGiftUrl());
                spanBuilder.appendColor(item.getTitle() + "x" + item.getCount() + " ",
                        Color.parseColor("#ff5267"));
            }
        }
    }

    /**
     * 上榜恭喜前缀
     *
     * @param spanBuilder
     * @param bean
     */
    protected void appendTopRankHint(SpanBuilder spanBuilder, PollMsgBean bean) {
        // Only "top_rank" messages get this prefix.
        if ("top_rank".equals(bean.getType())) {
            spanBuilder.appendColor("  恭喜 ", Color.parseColor("#ff0000"));
        }
    }

    /**
     * 注册渲染器
     */
    protected void registerRenderers() {
        // Five renderers are registered. addRenderer sorts them by priority, so the order of the
        // calls below does not affect the output. contentRenderer draws the level badge at
        // priority 0.
        MessageRenderer contentRenderer = new MessageRenderer() {

            @Override
            public int getPriority() {
                return 0;
            }

            @Override
            public void render(SpanBuilder spanBuilder, PollMsgBean bean, BaseViewHolder viewHolder) {
                appendGradeBadge(spanBuilder, bean, viewHolder);
            }
        };

        MessageRenderer medalRenderer = new MessageRenderer() {

            @Override
            public int getPriority() {
                return 4;
            }

            @Override
            public void render(SpanBuilder spanBuilder, PollMsgBean bean, BaseViewHolder viewHolder) {
                appendMedal(spanBuilder, bean.getMedal(), viewHolder);
            }
        };

        MessageRenderer vipRenderer = new MessageRenderer() {

            @Override
            public int getPriority() {
                return 3;
            }

            @Override
            public void render(SpanBuilder spanBuilder, PollMsgBean bean, BaseViewHolder viewHolder) {
                appendVipDiamond(spanBuilder, bean, viewHolder);
            }
        };

        MessageRenderer guardRenderer = new MessageRenderer() {

            @Override
            public int getPriority() {
                return 2;
            }

            @Override
            public void render(SpanBuilder spanBuilder, PollMsgBean bean, BaseViewHolder viewHolder) {
                appendGuardBadgeForUser(spanBuilder, bean, viewHolder);
            }
        };
        MessageRenderer userTypeRender = new MessageRenderer() {

            @Override
            public int getPriority() {
                return 1;
            }

            @Override
            public void render(SpanBuilder spanBuilder, PollMsgBean bean, BaseViewHolder viewHolder) {
                appendUserTypeBadge(spanBuilder, viewHolder, bean.getUser());
            }
        };
        addRenderer(contentRenderer);
        addRenderer(medalRenderer);
        addRenderer(vipRenderer);
        addRenderer(guardRenderer);
        addRenderer(userTypeRender);
    }

    /**
     * 渲染-礼物折扣标签
     *
     * @param spanBuilder
     * @param bean
     */
    public void appendSaleTag(SpanBuilder spanBuilder, PollMsgBean bean) {
        // A null bean or empty sale string adds no tag.
        if (bean == null || TextUtils.isEmpty(bean.getSale())) {
            return;
        }
        // A sale string that is not a number makes Float.valueOf throw.
        float sale = Float.valueOf(bean.getSale());
        // Values of 10 or more mean no discount and add nothing.
        if (sale >= 10)
            return;

        String text;
        // Zero or less shows the free-gift wording instead of a number.
        if (sale <= 0) {
            text = context.getResources().getString(R.string.sale_free_gift);
            spanBuilder.appendColor(context.getResources().getString(R.string.sale_gift_free),
                    Color.parseColor("#cc2d3c4e"));
        } else {
            // The rate is truncated to one decimal: 8.57 becomes (int)85.7 = 85, then 8.5, giving
            // " 8.5折"; 8 gives " 8.0折".
            text = " " + (int) (sale * 10) / 10.0f + "折";
            spanBuilder.appendColor(context.getResources().getString(R.string.sale_gift),
                    Color.parseColor("#cc2d3c4e"));
        }
        spanBuilder.appendColor(text, Color.parseColor("#ff5267"));
    }

    /**
     * 渲染-用户点击事件
     *
     * @param spanBuilder
     * @param bean
     * @param user
     */
    private void appendClickableUserName(SpanBuilder spanBuilder, PollMsgBean bean, UserBean user) {
        // The start offset is taken before the name is appended, so the click span covers exactly
        // the appended display name.
        int start = spanBuilder.getText().toString().length();
        String displayName = resolveDisplayName(spanBuilder, bean);

        if (TextUtils.isEmpty(displayName)) {
            return;
        }
        spanBuilder.addSpan(new SpanBuilder.NoHighlightClickSpan(context) {

            @Override
            public void onClick(View widget) {
                super.onClick(widget);
                // Clicking posts a YiZhanStateEvent on the default EventBus with the user's uid,
                // true, and the bean's stealthy flag.
                EventBus.getDefault().post(new YiZhanStateEvent(user.getUid(), true, bean.isStealthy()));
            }
        }, start, start + displayName.length());
    }

    /**
     * 渲染-可点击的用户名
     *
     * @param spanBuilder
     * @param bean
     * @param userTextColor
     */
    protected void appendUsernameLink(SpanBuilder spanBuilder, PollMsgBean bean, int userTextColor) {
        // The user must be non-null. An empty username appends nothing and adds no link.
        final UserBean user = bean.getUser();
        int start = spanBuilder.getText().toString().length();
        String userName = user.getUsername();
        if (TextUtils.isEmpty(userName)) {
            return;
        }
        // The range includes the trailing space from withTrailingSpace. With start 10 and name
        // "abc", the span covers 10 to 14.
        spanBuilder.appendColor(withTrailingSpace(userName), userTextColor)
                .addSpan(new SpanBuilder.NoHighlightClickSpan(context) {

                    @Override
                    public void onClick(View widget) {
                        super.onClick(widget);
                        Logger2.info("点击了聊天列表中的用户名");
                        EventBus.getDefault().post(new YiZhanStateEvent(user.getUid(), true, bean.isStealthy()));
                    }
                }, start, start + userName.length() + 1);
    }

    /**
     * 字符串后添加1空格
     *
     * @param text
     * @return
     */
    protected String withTrailingSpace(String text) {
        return text + " ";
    }

    /**
     * 渲染-主播和用户的所有标识(等级,房管,守护,vip,勋章)
     *
     * @param spanBuilder
     * @param bean
     * @param viewHolder
     * @param user
     */
    protected void notifyRenderers(SpanBuilder spanBuilder, PollMsgBean bean,
                                   BaseViewHolder viewHolder, UserBean user) {
        // Renderers run in the priority order set by addRenderer.
        for (MessageRenderer render : renderers) {
            render.render(spanBuilder, bean, viewHolder);
        }
    }

    /**
     * 渲染-用户相关ID
     *
     * @param spanBuilder
     * @param bean
     * @param viewHolder
     */
    private void appendSenderIdentity(SpanBuilder spanBuilder, PollMsgBean bean, BaseViewHolder viewHolder) {
        // Unlike appendSenderMessage, a visible user gets only the level badge and name, not the
        // full renderer set.
        UserBean user = bean.getUser();
        if (user == null) {
            return;
        }
        // Hidden users show the mystery icon and, except on follow messages, their stealth name.
        if (user.isHide()) {
            appendMysteryUser(spanBuilder, bean, user, viewHolder);
        } else {
            appendGradeBadge(spanBuilder, bean, viewHolder);
            appendTipText(spanBuilder, bean, viewHolder);
        }
    }

    /**
     * 渲染-弹幕消息
     *
     * @param spanBuilder
     * @param bean
     * @param viewHolder
     */
    public void appendSenderMessage(SpanBuilder spanBuilder, PollMsgBean bean, BaseViewHolder viewHolder) {
        // Without a user no prefix is added, though buildMessage still appends the separating
        // space afterwards.
        UserBean user = bean.getUser();
        if (user == null) {
            return;
        }
        if (user.isHide()) {
            appendMysteryUser(spanBuilder, bean, user, viewHolder);
        } else {
            // Visible users get all renderer badges. A space and the clickable name follow, except
            // on follow messages.
            notifyRenderers(spanBuilder, bean, viewHolder, user);
            if (isNotFollowType(bean)) {
                spanBuilder.append(" ");
                appendTipText(spanBuilder, bean, viewHolder);
            }
        }
    }

    /**
     * 渲染-礼物或开通守护消息
     *
     * @param spanBuilder
     * @param bean
     */
    public void appendGiftMessage(SpanBuilder spanBuilder, PollMsgBean bean) {
        // Guard purchases use appendOpenGuardMessage; everything else uses the gift phrasing.
        if (bean.isOpenGuard()) {
            appendOpenGuardMessage(spanBuilder, bean);
        } else {
            String giftName = bean.getGiftName();
            int count = bean.getNumber();
            if (!TextUtils.isEmpty(bean.getItemType()) && bean.getItemType().contains("hongbao")) {
                spanBuilder.appendColor(NumberUtil.concat(" 送出 ", giftName, " x", count),
                        Color.parseColor("#ff7e00"));
            } else {
                spanBuilder.appendColor(" 送给 ",
                        Color.parseColor("#cc2d3c4e"));
                // A target other than the host is shown by name, and that name is stored in
                // displayTargetName. A target must only be present once applyRoomInfo has set
                // anchorUid, since equals is called on it.
                if (bean.getTargetUser() != null && !anchorUid.equals(bean.getTargetUser().getUid())
                        && !TextUtils.isEmpty(bean.getTargetUser().getUsername())) {
                    displayTargetName = bean.getTargetUser().getUsername() + " ";
                    spanBuilder.appendColor(displayTargetName,
                            Color.parseColor("#7f2d3c4e"));
                } else {
                    spanBuilder.appendColor("主播 ",
                            Color.parseColor("#ff7e00"));
                }
                appendGiftIconUrl(spanBuilder, bean.getGiftUrl());
                spanBuilder.appendColor(giftName + "x" + count,
                        Color.parseColor("#ff5267"));
                appendSaleTag(spanBuilder, bean);
                if (bean.getBoxItems() != null && bean.getBoxItems().size() > 0) {
                    List<BoxItem> items = bean.getBoxItems();
                    spanBuilder.appendColor(" 开出 ", Color.parseColor("#cc2d3c4e"));
                    for (BoxItem item : items) {
                        if (TextUtils.isEmpty(item.getTitle()) || item.getCount() == 0) {
                            continue;
                        }
                        appendGiftIconUrl(spanBuilder, item.getGiftUrl());
                        spanBuilder.appendColor(item.getTitle() + "x" + item.getCount() + " ",
                                Color.parseColor("#ff5267"));
                    }
                }
            }

        }
    }

    /**
     * Copies the style's url, width, height and text into anchorUid, hostGrade, hostRank and
     * displayTargetName. A null style changes nothing.
     */
    public void applyRoomInfo(ChatMsgStyle propertie) {
        if (propertie == null) {
            return;
        }
        anchorUid = propertie.getUrl();
        hostGrade = propertie.getWidth();
        hostRank = propertie.getHeight();
        displayTargetName = propertie.getText();
    }

    /**
     * SparseArray keeps keys sorted, so removeAt(0) drops the lowest cached level rather than the
     * oldest. With levels 2 to 51 cached, adding level 1 removes level 1 itself.
     */
    private void cacheGradeDrawable(ViewSpan drawable, int grade) {
        Logger2.info("cache Grade" + drawable + " grade" + grade);
        gradeDrawableCache.put(grade, drawable);
        if (gradeDrawableCache.size() > 50) {
            gradeDrawableCache.removeAt(0);
        }
    }

    /**
     * True for a "gift" message when the logged-in user is the host, or a "usergift" message whose
     * target is the logged-in user. Any other type is false.
     */
    protected boolean isGiftToCurrentUser(PollMsgBean bean) {
        boolean giftToMe = false;
        String type = bean.getType();
        UserBean targetUser = bean.getTargetUser();
        String currentUserId = AccountFacade.getUserInfo().getUid();
        if (currentUserId != null
                && (("gift".equals(type) && currentUserId.equals(anchorUid))
                || ("usergift".equals(type) && targetUser != null && currentUserId
                .equals(targetUser.getUid())))) {
            giftToMe = true;
        }
        return giftToMe;
    }

    /**
     * 获取用户名颜色
     *
     * @param bean
     * @return
     */
    protected String getUserNameColor(PollMsgBean bean) {
        // Guard-purchase messages pick by vip type: 2 gets its own color and 1, others or a
        // missing user the default. Other messages pick special user, then guard, then purple vip,
        // and need a non-null user.
        String nameColors = "#992d3c4e";
        UserBean user = bean.getUser();
        if (bean.isOpenGuard()) { // 开通守护的消息
            nameColors = "#2d3c4e";
            if (user == null) {
                return nameColors;
            }
            switch (user.getViptype()) {
                case 1:
                    nameColors = "#2d3c4e";
                    break;
                case 2:
                    nameColors = "#d955ff";
                    break;
                default:
                    break;
            }
            return nameColors;
        }
        if (isSpecialUser(bean)) {
            nameColors = "#7f2d3c4e";
        } else if (user.isGuard()) { // 守护字色
            nameColors = "#2d3c4e";
        } else if (user.isPurpleVip()) { // 紫牌用户字色
            nameColors = "#d955ff";
        }
        return nameColors;
    }

    /**
     * 特殊用户
     *
     * @return
     */
    protected boolean isSpecialUser(PollMsgBean bean) {
        // True only for giftKeyA or giftKeyB uids, and only when sportRoomId is empty.
        UserBean user = bean.getUser();
        return user != null && !TextUtils.isEmpty(user.getUid()) && TextUtils.isEmpty(bean.getSportRoomId()) &&
                (AppConfig.ResourceKeys.giftKeyA.equals(user.getUid())
                        || AppConfig.ResourceKeys.giftKeyB.equals(user.getUid()));
    }

    /**
     * A null renderer is ignored.
     */
    protected void addRenderer(MessageRenderer renderer) {
        if (renderer == null) {
            return;
        }
        int insertionIndex;
        for (insertionIndex = 0; insertionIndex < renderers.size(); insertionIndex++) {
            // Inserts before the first renderer of equal or higher priority, so the newest wins
            // ties. For example [0,2] plus 1 gives [0,1,2], and another 2 goes ahead of the old 2.
            if (renderers.get(insertionIndex).getPriority() >= renderer.getPriority()) {
                break;
            }
        }
        renderers.add(insertionIndex, renderer);
    }

    /**
     * Color for a guard user's text, by guard type.
     */
    protected String getGuardColor(UserBean user) {
        int guardType = user.getGuardType();
        return guardColorByType(guardType);
    }

    /**
     * Re-putting an existing key does not move it in insertion order, so eviction always takes the
     * key inserted first.
     */
    private void cacheMedalDrawable(ViewSpan drawable, ChatMsgKey key) {
        medalDrawableCache.put(key, drawable);
        if (medalDrawableCache.size() > 50) {
            Iterator<ChatMsgKey> keys = medalDrawableCache.keySet().iterator();
            ChatMsgKey firstKey = keys.next();
            medalDrawableCache.remove(firstKey);
        }
    }

    /**
     * 添加图片
     *
     * @param spanBuilder
     * @param drawableId
     * @param height
     */
    private void appendDrawableIcon(SpanBuilder spanBuilder, int drawableId, int height) {
        // Height is in dp and width keeps the drawable's aspect ratio; the resource must decode to
        // a BitmapDrawable.
        BitmapDrawable iconDrawable = (BitmapDrawable) ContextCompat.getDrawable(context, drawableId);
        int intrinsicWidth = iconDrawable.getIntrinsicWidth();
        int intrinsicHeight = iconDrawable.getIntrinsicHeight();

        // 按高度等比缩放宽度
        int size = ScreenUtil2.dip2px(context, height);
        float drawWidthFloat = intrinsicWidth * 1.0f / intrinsicHeight * size;
        spanBuilder.appendSpan(" ", new DrawableSpan(iconDrawable, (int) drawWidthFloat, size));
    }

    /**
     * Used to leave the clickable name out of follow messages.
     */
    private boolean isNotFollowType(PollMsgBean bean) {
        return !"follow".equals(bean.getType());
    }

    /**
     * 判断字符串是否是@:消息
     *
     * @param content 弹幕消息content
     * @return 是否是@消息
     */
    private boolean isMentionMessage(String content) {
        // Both an "@" start and a colon are needed; "@bob" alone is not a mention.
        return !TextUtils.isEmpty(content) && content.startsWith("@") && content.contains(":");
    }

    /**
     * 判断消息类型是否是系统消息
     *
     * @param type 消息类型
     * @return 是否是系统消息
     */
    private boolean isSystemMessageType(String type) {
        return MsgTypes.isJoinType(type);
    }

    /**
     * A badge step in the sender prefix. Lower getPriority values are drawn earlier.
     */
    protected interface MessageRenderer {

        /**
         * 定义一个Renderer的优先级，这个值越小优先级越大，越排在前面
         *
         * @return
         */
        int getPriority();

        /**
         * spannableString生成
         *
         * @param spanBuilder
         * @param bean
         * @param viewHolder
         */
        void render(SpanBuilder spanBuilder, PollMsgBean bean,
                    BaseViewHolder viewHolder);
    }

}
