/*
 * Static table from draw result codes to user-facing text. Codes missing from it yield null, which
 * DrawResultDialog replaces with the 350001 entry.
 */
package com.selterel.livecore.gift.envelope.giftenvelope.drawresult;

import java.util.HashMap;

public class DrawResultMessages {
    public static HashMap<Integer, String> messages = new HashMap<>();

    static {
        messages.put(350001, "好遗憾哦\n什么都没有抢到~");
        messages.put(350002, "抢红包的\n时间已经结束了哦！");
        messages.put(100018, "红包不存在！");
        messages.put(350004, "这个红包\n你已经抢过了呦！");
    }
}
