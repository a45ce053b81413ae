/*
 * Turns a content item's string flags into an integer pay type. Subclasses supply the raw flags,
 * and each base class's final getPayType applies one fixed mapping. PayCodeType reads pay only,
 * IconPayType reads icon only, and RecommendPayType checks pay, then icon, then recommend. A flag
 * that is null or matches no case gives 0.
 */
package com.mivaro.live.support;

/**
 * 收费状态标识的判断：将各类标识转换为收费类型。
 */
public class PayTypes {

    public interface IconProvider {
        IconInfo getIconField();
    }

    public static abstract class IconInfo {

        public abstract String getIcon();
    }

    public static abstract class PayTypeProvider {

        public abstract int getPayType();
    }

    /**
     * 根据 pay 标识转换收费类型
     */
    public static abstract class PayCodeType extends PayTypeProvider {
        public abstract String getPay();

        @Override
        public final int getPayType() {
            // Example: "3" gives 1, "12" gives 6, and "5" or null falls through to 0.
            int convertPayType = 0;
            String code = getPay();
            if ("0".equals(code)) {
                convertPayType = 0;
            } else if ("1".equals(code)) {
                convertPayType = 2;
            } else if ("2".equals(code)) {
                convertPayType = 4;
            } else if ("3".equals(code)) {
                convertPayType = 1;
            } else if("10".equals(code)){
                convertPayType = 10;
            } else if("12".equals(code)){
                convertPayType = 6;
            }
            return convertPayType;
        }
    }

    /**
     * 根据 icon 标识转换收费类型
     */
    public static abstract class IconPayType extends PayTypeProvider {
        public abstract String getPay();

        public abstract String getIcon();

        @Override
        public final int getPayType() {
            // The result of getPay is thrown away, so only icon decides the type.
            getPay();//pay 标识不参与判断
            int convertPayType = 0;
            String code = getIcon();
            // Only "1" gives 2 and "2" gives 4; any other code, including "3", gives 0, unlike in
            // PayCodeType.
            if ("0".equals(code)) {
                convertPayType = 0;
            } else if ("1".equals(code)) {
                convertPayType = 2;
            } else if ("2".equals(code)) {
                convertPayType = 4;
            }
            return convertPayType;
        }
    }

    /**
     * 依次根据 pay、icon、recommend 标识转换收费类型
     */
    public static abstract class RecommendPayType extends PayTypeProvider {

        public abstract String getRecommend();

        @Override
        public final int getPayType() {
            int convertPayType = 0;
            String icon = getIcon();
            String pay = getPay();
            String recommend = getRecommend();
            // Precedence example: pay "1" with icon "2" gives 2. Pay "0" with icon "2" gives 4.
            // Recommend "1" counts only when neither earlier check matched, and then gives 1.
            if ("1".equals(pay)) {
                convertPayType = 2;
            } else if ("2".equals(icon)) {
            convertPayType = 4;
        } else if ("1".equals(recommend)) {
                convertPayType = 1;
            }
            return convertPayType;
        }

        public abstract String getIcon();

        public abstract String getPay();
    }

    /**
     * Unlike the String getRecommend above, this returns an int.
     */
    public static interface RecommendProvider {
        int getRecommend();
    }
}
