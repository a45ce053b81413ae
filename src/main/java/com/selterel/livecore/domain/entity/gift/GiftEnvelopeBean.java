/*
 * Carries the result of opening a gift red envelope: the envelope id, a result code, the gift
 * content and the user. The content sits in a nested holder with count, name, item id, gift URL
 * and title. Both classes are plain accessors and implement Serializable, so instances can travel
 * through Java serialization.
 */
package com.selterel.livecore.domain.entity.gift;

import java.io.Serializable;

/**
 * 礼物红包返回的红包内容
 */
public class GiftEnvelopeBean implements Serializable {

    private int redEnvelopeId;
    /**
     * Starts at -1, so an instance whose result was never set reads -1 rather than 0;
     * MoneyEnvelopeBean has no such default.
     */
    private int result = -1;
    private Content content;
    private UserBean user;

    public Content getContent() {
        return content;
    }

    public int getRedEnvelopeId() {
        return redEnvelopeId;
    }

    public int getResult() {
        return result;
    }

    public UserBean getUser() {
        return user;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public void setRedEnvelopeId(int redEnvelopeId) {
        this.redEnvelopeId = redEnvelopeId;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    /**
     * Static nested, so it serializes without dragging an enclosing GiftEnvelopeBean along and can
     * be created on its own.
     */
    public static class Content implements Serializable{

        private int count;
        private String name;
        private int itemId;
        private String giftUrl;
        private String title;

        public int getCount() {
            return count;
        }

        public String getGiftUrl() {
            return giftUrl;
        }

        public int getItemId() {
            return itemId;
        }

        public String getName() {
            return name;
        }

        public String getTitle() {
            return title;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setGiftUrl(String giftUrl) {
            this.giftUrl = giftUrl;
        }

        public void setItemId(int itemId) {
            this.itemId = itemId;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
