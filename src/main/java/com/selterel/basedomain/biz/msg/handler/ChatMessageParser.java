/*
 * Cleans chat and VIP-emoji poll messages before passing them to a DrawEnvelopeCallback. parse
 * drops null messages, suppressed self-sent messages and empty chat messages. For the rest it
 * fills a VIP emoji's local file path from the VipService, strips characters in U+0400–U+07FF from
 * the sender's name and the content, and shortens long names. It then posts a Runnable through
 * notifyResult that calls onDetail with the same mutated bean.
 */
package com.selterel.basedomain.biz.msg.handler;

import android.text.TextUtils;

import com.selterel.basedomain.biz.msg.callbacks.DrawEnvelopeCallback;
import com.selterel.basedomain.biz.msg.common.MsgConfig;
import com.selterel.basedomain.common.VipService;
import com.selterel.basedomain.entity.PollMsgBean;
import com.selterel.basedomain.entity.UserBean;
import com.selterel.basedomain.entity.clean.VipConfigs;
import com.selterel.utils.log.Logger2;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChatMessageParser extends BaseMsgParser<DrawEnvelopeCallback> {

    private VipService vipConfig;

    public ChatMessageParser(VipService vipConfig) {
        this.vipConfig = vipConfig;
    }

    /**
     * Compiled on the first non-empty input to stripCyrillic and reused for every later call.
     */
    private Pattern cyrillicPattern;

    /**
     * 去除文本中 U+0400 至 U+07FF 范围内的字符（含俄文字符）
     */
    private String stripCyrillic(String origin) {
        if (!TextUtils.isEmpty(origin)) {
            if (cyrillicPattern == null) {
                cyrillicPattern = Pattern.compile("[\u0400-\u07ff]", Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
            }
            Matcher matcher = cyrillicPattern.matcher(origin);
            // find() is checked first, so replaceAll only rebuilds the string when there is a
            // match; for example "Иван1" becomes "1".
            if (matcher.find()) {
                origin = matcher.replaceAll("");
            }
        }
        return origin;
    }

    /**
     * Names longer than 12 characters keep their first 11 plus "...", so a 15-character name
     * becomes 14 characters; a name of exactly 12 is unchanged, and null or empty passes through.
     */
    private String truncateName(String origin) {
        if (!TextUtils.isEmpty(origin) && origin.length() > 12) {
            origin = origin.substring(0, 11) + "...";
        }
        return origin;
    }

    @Override
    public boolean parse(MsgConfig config, final PollMsgBean msg, final DrawEnvelopeCallback callback) {
        Logger2.log("ChatMsgParser" + Thread.currentThread().getId());
        // Skipped cases are a null msg, a self-sent message while config is disabled (unless
        // isFromYoyo), and a "chat" message with empty content; parse returns true on every path,
        // skipped or not.
        if (msg == null || ((!config.isEnabled() && msg.isSendSelf()) && !msg.isFromYoyo())
                || ("chat".equals(msg.getType()) && TextUtils.isEmpty(msg.getContent()))) {
            // not handle
        } else {
            if ("vipemoji".equals(msg.getType())) {
                // The emoji path is only overwritten when a config entry with a non-empty file
                // path exists; otherwise the bean keeps whatever path it had.
                VipConfigs.Emojis emojis = vipConfig.getVipEmojis(msg.getEmojiId());
                if (emojis != null && !TextUtils.isEmpty(emojis.getFilePath())) {
                    msg.setEmojiPath(emojis.getFilePath());
                }
            }
            UserBean userBean = msg.getUser();
            if (userBean != null) {
                String username = msg.getUser().getUsername();
                // Stripping runs before truncation, so the 12-character limit counts only the
                // characters that remain.
                username = truncateName(stripCyrillic(username));
                userBean.setUsername(username);
            }
            // Null or empty content passes through unchanged, because stripCyrillic skips empty
            // input.
            msg.setContent(stripCyrillic(msg.getContent()));

            notifyResult(new Runnable() {
                @Override
                public void run() {
                    Logger2.log("ChatMsgParser ui" + Thread.currentThread().getId());
                    callback.onDetail(msg);
                }
            });
        }
        return true;
    }


}
