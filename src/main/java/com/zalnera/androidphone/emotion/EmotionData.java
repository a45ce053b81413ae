/*
 * Builds fixed lookup tables for bracketed emoticon codes and the drawable resource each one
 * displays, all held in static fields and filled by static blocks when the class is first
 * initialized. The three series names sit in a set. Each series also has an ordered list of
 * code-and-drawable items. One map joins every code from the three lists to its drawable, so text
 * can be turned into images without knowing which series a code came from. The static blocks run
 * once, in the order they appear. Callers read the fields directly; there are no methods.
 */
package com.zalnera.androidphone.emotion;

import com.zalnera.androidphone.R;
import com.zalnera.androidphone.emotion.model.EmotionItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Has no instance state and no methods, so it is used only through its static fields. The JVM runs
 * the static blocks once, under its class-initialization lock, before the first field access from
 * any thread. Every table is therefore complete before any caller can read it.
 */
public class EmotionData {

    /**
     * Holds the three series prefixes that start the codes below. "熊猫" starts "[熊猫鄙视]", for
     * example. A HashSet gives fast contains checks, but its iteration order is not defined and
     * need not match the order of the add calls. Code that needs a stable series order must not
     * iterate this set.
     */
    public static final HashSet<String> seriesNames = new HashSet<String>();

    /**
     * ArrayList keeps insertion order, so an item's index is the position of its add call. Index 0
     * is "[熊猫鄙视]" with xm_01, and index 29 is "[熊猫晕]" with xm_30.
     */
    public static final List<EmotionItem> pandaEmotions = new ArrayList<EmotionItem>();

    /**
     * Filled after the dino list even though it is declared before it. Only the order of add calls
     * within one block decides the list's order. Declaration order does not.
     */
    public static final List<EmotionItem> cloudEmotions = new ArrayList<EmotionItem>();

    /**
     * The final modifier only fixes the reference. Any code can still add or remove items, and the
     * change is seen by every later reader of this shared list.
     */
    public static final List<EmotionItem> dinoEmotions = new ArrayList<EmotionItem>();

    /**
     * Keyed by the full code, brackets included, so a lookup must pass the exact bracketed text.
     * For example, get("[熊猫囧]") yields R.drawable.xm_13. A code that is not present yields null,
     * and unboxing that null into an int throws a NullPointerException.
     */
    public static final HashMap<String, Integer> emotionIdMap = new HashMap<String, Integer>();

    public static final HashMap<String, Integer> emotionIndexMap = new HashMap<String, Integer>();

    static {
        // These three adds run before the list blocks below. Textual order places the field
        // initializers first, so the set already exists here. Adding the same name twice would
        // leave the set unchanged.
        seriesNames.add("熊猫");
        seriesNames.add("云仔");
        seriesNames.add("恐龙");
    }

    static {
        // Each EmotionItem pairs the text code shown to or typed by the user with the drawable
        // drawn for it. The list holds 30 items, xm_01 through xm_30, in ascending drawable order.
        pandaEmotions.add(new EmotionItem("[熊猫鄙视]", R.drawable.xm_01));
        pandaEmotions.add(new EmotionItem("[熊猫冰冻]", R.drawable.xm_02));
        pandaEmotions.add(new EmotionItem("[熊猫不屑]", R.drawable.xm_03));
        pandaEmotions.add(new EmotionItem("[熊猫呲牙]", R.drawable.xm_04));
        pandaEmotions.add(new EmotionItem("[熊猫大哭]", R.drawable.xm_05));
        pandaEmotions.add(new EmotionItem("[熊猫大笑]", R.drawable.xm_06));
        pandaEmotions.add(new EmotionItem("[熊猫点赞]", R.drawable.xm_07));
        pandaEmotions.add(new EmotionItem("[熊猫发呆]", R.drawable.xm_08));
        pandaEmotions.add(new EmotionItem("[熊猫愤怒]", R.drawable.xm_09));
        pandaEmotions.add(new EmotionItem("[熊猫感动]", R.drawable.xm_10));
        pandaEmotions.add(new EmotionItem("[熊猫害羞]", R.drawable.xm_11));
        pandaEmotions.add(new EmotionItem("[熊猫惊讶]", R.drawable.xm_12));
        // Codes differ in length, from one character after the prefix here to three in "[熊猫流鼻血]".
        // Matching code must not assume a fixed width between the brackets.
        pandaEmotions.add(new EmotionItem("[熊猫囧]", R.drawable.xm_13));
        pandaEmotions.add(new EmotionItem("[熊猫可怜]", R.drawable.xm_14));
        pandaEmotions.add(new EmotionItem("[熊猫狂笑]", R.drawable.xm_15));
        pandaEmotions.add(new EmotionItem("[熊猫困惑]", R.drawable.xm_16));
        pandaEmotions.add(new EmotionItem("[熊猫流鼻血]", R.drawable.xm_17));
        pandaEmotions.add(new EmotionItem("[熊猫流汗]", R.drawable.xm_18));
        pandaEmotions.add(new EmotionItem("[熊猫路过]", R.drawable.xm_19));
        pandaEmotions.add(new EmotionItem("[熊猫卖萌]", R.drawable.xm_20));
        pandaEmotions.add(new EmotionItem("[熊猫喷水]", R.drawable.xm_21));
        pandaEmotions.add(new EmotionItem("[熊猫期待]", R.drawable.xm_22));
        pandaEmotions.add(new EmotionItem("[熊猫奇怪]", R.drawable.xm_23));
        pandaEmotions.add(new EmotionItem("[熊猫亲亲]", R.drawable.xm_24));
        pandaEmotions.add(new EmotionItem("[熊猫色]", R.drawable.xm_25));
        pandaEmotions.add(new EmotionItem("[熊猫摊手]", R.drawable.xm_26));
        pandaEmotions.add(new EmotionItem("[熊猫无聊]", R.drawable.xm_27));
        pandaEmotions.add(new EmotionItem("[熊猫无语]", R.drawable.xm_28));
        pandaEmotions.add(new EmotionItem("[熊猫捂眼]", R.drawable.xm_29));
        // The emotionIdMap block repeats this same code and drawable pair. Renaming or adding a
        // panda code means editing both places, or the list and the map will disagree.
        pandaEmotions.add(new EmotionItem("[熊猫晕]", R.drawable.xm_30));
    }

    static {
        // This block fills the list with 30 items, kl_01 through kl_30. Like the other blocks, it
        // runs after the field declarations above it, so dinoEmotions is already an empty list
        // when the first add happens.
        dinoEmotions.add(new EmotionItem("[恐龙不屑]", R.drawable.kl_01));
        dinoEmotions.add(new EmotionItem("[恐龙丧]", R.drawable.kl_02));
        dinoEmotions.add(new EmotionItem("[恐龙亲亲]", R.drawable.kl_03));
        dinoEmotions.add(new EmotionItem("[恐龙冰冻]", R.drawable.kl_04));
        dinoEmotions.add(new EmotionItem("[恐龙卖萌]", R.drawable.kl_05));
        dinoEmotions.add(new EmotionItem("[恐龙发呆]", R.drawable.kl_06));
        dinoEmotions.add(new EmotionItem("[恐龙哭泣]", R.drawable.kl_07));
        dinoEmotions.add(new EmotionItem("[恐龙喷水]", R.drawable.kl_08));
        dinoEmotions.add(new EmotionItem("[恐龙嘲笑]", R.drawable.kl_09));
        dinoEmotions.add(new EmotionItem("[恐龙困惑]", R.drawable.kl_10));
        dinoEmotions.add(new EmotionItem("[恐龙坏笑]", R.drawable.kl_11));
        dinoEmotions.add(new EmotionItem("[恐龙大笑]", R.drawable.kl_12));
        dinoEmotions.add(new EmotionItem("[恐龙委屈]", R.drawable.kl_13));
        dinoEmotions.add(new EmotionItem("[恐龙害羞]", R.drawable.kl_14));
        dinoEmotions.add(new EmotionItem("[恐龙惊讶]", R.drawable.kl_15));
        dinoEmotions.add(new EmotionItem("[恐龙抠鼻]", R.drawable.kl_16));
        dinoEmotions.add(new EmotionItem("[恐龙捂眼]", R.drawable.kl_17));
        dinoEmotions.add(new EmotionItem("[恐龙摊手]", R.drawable.kl_18));
        dinoEmotions.add(new EmotionItem("[恐龙无语]", R.drawable.kl_19));
        dinoEmotions.add(new EmotionItem("[恐龙晕倒]", R.drawable.kl_20));
        dinoEmotions.add(new EmotionItem("[恐龙期待]", R.drawable.kl_21));
        dinoEmotions.add(new EmotionItem("[恐龙滴汗]", R.drawable.kl_22));
        dinoEmotions.add(new EmotionItem("[恐龙爱心]", R.drawable.kl_23));
        dinoEmotions.add(new EmotionItem("[恐龙生气]", R.drawable.kl_24));
        dinoEmotions.add(new EmotionItem("[恐龙疑问]", R.drawable.kl_25));
        dinoEmotions.add(new EmotionItem("[恐龙色]", R.drawable.kl_26));
        dinoEmotions.add(new EmotionItem("[恐龙赞]", R.drawable.kl_27));
        dinoEmotions.add(new EmotionItem("[恐龙路过]", R.drawable.kl_28));
        dinoEmotions.add(new EmotionItem("[恐龙鄙视]", R.drawable.kl_29));
        dinoEmotions.add(new EmotionItem("[恐龙鼻血]", R.drawable.kl_30));
    }

    static {
        // This block holds 67 items. Drawable suffixes and list positions are independent, so find
        // an item by its code, not by its index. Here index 0 is yz_01, but "[云仔惊恐]" sits at index
        // 34 with yz_36.
        cloudEmotions.add(new EmotionItem("[云仔OK]", R.drawable.yz_01));
        // Codes may contain Latin letters and digits after the prefix, as here and in "[云仔OK]".
        // Text scanning must accept more than CJK characters between the brackets.
        cloudEmotions.add(new EmotionItem("[云仔V5]", R.drawable.yz_02));
        cloudEmotions.add(new EmotionItem("[云仔不]", R.drawable.yz_03));
        cloudEmotions.add(new EmotionItem("[云仔乌鸦]", R.drawable.yz_04));
        cloudEmotions.add(new EmotionItem("[云仔亲亲]", R.drawable.yz_05));
        cloudEmotions.add(new EmotionItem("[云仔偷笑]", R.drawable.yz_06));
        cloudEmotions.add(new EmotionItem("[云仔冰冻]", R.drawable.yz_07));
        cloudEmotions.add(new EmotionItem("[云仔冷汗]", R.drawable.yz_08));
        cloudEmotions.add(new EmotionItem("[云仔凋谢]", R.drawable.yz_09));
        cloudEmotions.add(new EmotionItem("[云仔刀]", R.drawable.yz_10));
        cloudEmotions.add(new EmotionItem("[云仔努力]", R.drawable.yz_11));
        cloudEmotions.add(new EmotionItem("[云仔勾引]", R.drawable.yz_12));
        cloudEmotions.add(new EmotionItem("[云仔发呆]", R.drawable.yz_13));
        cloudEmotions.add(new EmotionItem("[云仔受伤]", R.drawable.yz_14));
        cloudEmotions.add(new EmotionItem("[云仔可怜]", R.drawable.yz_15));
        cloudEmotions.add(new EmotionItem("[云仔可爱]", R.drawable.yz_16));
        cloudEmotions.add(new EmotionItem("[云仔吐]", R.drawable.yz_17));
        cloudEmotions.add(new EmotionItem("[云仔吻]", R.drawable.yz_18));
        cloudEmotions.add(new EmotionItem("[云仔咖啡]", R.drawable.yz_19));
        cloudEmotions.add(new EmotionItem("[云仔哭]", R.drawable.yz_20));
        cloudEmotions.add(new EmotionItem("[云仔啤酒]", R.drawable.yz_21));
        cloudEmotions.add(new EmotionItem("[云仔囧]", R.drawable.yz_22));
        cloudEmotions.add(new EmotionItem("[云仔困]", R.drawable.yz_23));
        cloudEmotions.add(new EmotionItem("[云仔大便]", R.drawable.yz_24));
        cloudEmotions.add(new EmotionItem("[云仔大叫]", R.drawable.yz_25));
        cloudEmotions.add(new EmotionItem("[云仔大笑]", R.drawable.yz_26));
        cloudEmotions.add(new EmotionItem("[云仔太阳]", R.drawable.yz_27));
        cloudEmotions.add(new EmotionItem("[云仔头晕]", R.drawable.yz_28));
        cloudEmotions.add(new EmotionItem("[云仔奸笑]", R.drawable.yz_29));
        cloudEmotions.add(new EmotionItem("[云仔委屈]", R.drawable.yz_30));
        cloudEmotions.add(new EmotionItem("[云仔害羞]", R.drawable.yz_31));
        cloudEmotions.add(new EmotionItem("[云仔差]", R.drawable.yz_32));
        cloudEmotions.add(new EmotionItem("[云仔微笑]", R.drawable.yz_33));
        cloudEmotions.add(new EmotionItem("[云仔心碎]", R.drawable.yz_34));
        // Follow the code string, not the neighbouring numbers, to know which drawable an entry
        // uses. The list position and the resource suffix differ by two from this line onward.
        cloudEmotions.add(new EmotionItem("[云仔惊恐]", R.drawable.yz_36));
        cloudEmotions.add(new EmotionItem("[云仔憔悴]", R.drawable.yz_37));
        cloudEmotions.add(new EmotionItem("[云仔抠鼻子]", R.drawable.yz_38));
        cloudEmotions.add(new EmotionItem("[云仔拜拜]", R.drawable.yz_39));
        cloudEmotions.add(new EmotionItem("[云仔挂掉]", R.drawable.yz_40));
        cloudEmotions.add(new EmotionItem("[云仔握手]", R.drawable.yz_41));
        cloudEmotions.add(new EmotionItem("[云仔暴怒]", R.drawable.yz_42));
        cloudEmotions.add(new EmotionItem("[云仔板砖]", R.drawable.yz_43));
        cloudEmotions.add(new EmotionItem("[云仔流泪]", R.drawable.yz_44));
        cloudEmotions.add(new EmotionItem("[云仔炸弹]", R.drawable.yz_45));
        cloudEmotions.add(new EmotionItem("[云仔炸糊]", R.drawable.yz_46));
        cloudEmotions.add(new EmotionItem("[云仔点赞]", R.drawable.yz_47));
        cloudEmotions.add(new EmotionItem("[云仔爱心]", R.drawable.yz_48));
        cloudEmotions.add(new EmotionItem("[云仔猪头]", R.drawable.yz_49));
        cloudEmotions.add(new EmotionItem("[云仔玫瑰]", R.drawable.yz_50));
        cloudEmotions.add(new EmotionItem("[云仔生病]", R.drawable.yz_51));
        cloudEmotions.add(new EmotionItem("[云仔疑问]", R.drawable.yz_52));
        cloudEmotions.add(new EmotionItem("[云仔睡觉]", R.drawable.yz_53));
        cloudEmotions.add(new EmotionItem("[云仔礼物]", R.drawable.yz_54));
        cloudEmotions.add(new EmotionItem("[云仔羞愧]", R.drawable.yz_55));
        cloudEmotions.add(new EmotionItem("[云仔胜利]", R.drawable.yz_56));
        cloudEmotions.add(new EmotionItem("[云仔色]", R.drawable.yz_57));
        cloudEmotions.add(new EmotionItem("[云仔蛋糕]", R.drawable.yz_58));
        cloudEmotions.add(new EmotionItem("[云仔悲伤]", R.drawable.yz_59));
        cloudEmotions.add(new EmotionItem("[云仔调皮]", R.drawable.yz_60));
        cloudEmotions.add(new EmotionItem("[云仔鄙视]", R.drawable.yz_61));
        cloudEmotions.add(new EmotionItem("[云仔酷]", R.drawable.yz_62));
        cloudEmotions.add(new EmotionItem("[云仔闭嘴]", R.drawable.yz_63));
        cloudEmotions.add(new EmotionItem("[云仔阴险]", R.drawable.yz_64));
        cloudEmotions.add(new EmotionItem("[云仔震惊]", R.drawable.yz_65));
        cloudEmotions.add(new EmotionItem("[云仔饭]", R.drawable.yz_66));
        cloudEmotions.add(new EmotionItem("[云仔馋]", R.drawable.yz_67));
        // This is the last cloud item, at index 66. Its code and drawable appear again as the
        // final put in the map block.
        cloudEmotions.add(new EmotionItem("[云仔骄傲]", R.drawable.yz_68));
    }

    static {
        // This map block runs last. Every list is already filled, but the map is built from its
        // own literal keys, not by copying the lists. If a key were put twice, HashMap would keep
        // only the later value. The series prefix keeps shared endings apart: "[熊猫冰冻]", "[恐龙冰冻]"
        // and "[云仔冰冻]" are three different keys.
        emotionIdMap.put("[熊猫鄙视]", R.drawable.xm_01);
        emotionIdMap.put("[熊猫冰冻]", R.drawable.xm_02);
        emotionIdMap.put("[熊猫不屑]", R.drawable.xm_03);
        emotionIdMap.put("[熊猫呲牙]", R.drawable.xm_04);
        emotionIdMap.put("[熊猫大哭]", R.drawable.xm_05);
        emotionIdMap.put("[熊猫大笑]", R.drawable.xm_06);
        emotionIdMap.put("[熊猫点赞]", R.drawable.xm_07);
        emotionIdMap.put("[熊猫发呆]", R.drawable.xm_08);
        emotionIdMap.put("[熊猫愤怒]", R.drawable.xm_09);
        emotionIdMap.put("[熊猫感动]", R.drawable.xm_10);
        emotionIdMap.put("[熊猫害羞]", R.drawable.xm_11);
        emotionIdMap.put("[熊猫惊讶]", R.drawable.xm_12);
        emotionIdMap.put("[熊猫囧]", R.drawable.xm_13);
        emotionIdMap.put("[熊猫可怜]", R.drawable.xm_14);
        emotionIdMap.put("[熊猫狂笑]", R.drawable.xm_15);
        emotionIdMap.put("[熊猫困惑]", R.drawable.xm_16);
        emotionIdMap.put("[熊猫流鼻血]", R.drawable.xm_17);
        emotionIdMap.put("[熊猫流汗]", R.drawable.xm_18);
        emotionIdMap.put("[熊猫路过]", R.drawable.xm_19);
        emotionIdMap.put("[熊猫卖萌]", R.drawable.xm_20);
        emotionIdMap.put("[熊猫喷水]", R.drawable.xm_21);
        emotionIdMap.put("[熊猫期待]", R.drawable.xm_22);
        emotionIdMap.put("[熊猫奇怪]", R.drawable.xm_23);
        emotionIdMap.put("[熊猫亲亲]", R.drawable.xm_24);
        emotionIdMap.put("[熊猫色]", R.drawable.xm_25);
        emotionIdMap.put("[熊猫摊手]", R.drawable.xm_26);
        emotionIdMap.put("[熊猫无聊]", R.drawable.xm_27);
        emotionIdMap.put("[熊猫无语]", R.drawable.xm_28);
        emotionIdMap.put("[熊猫捂眼]", R.drawable.xm_29);
        // The map holds the 30 panda keys so far. Map iteration order is not insertion order, so
        // this grouping by series does not survive if the map is looped over.
        emotionIdMap.put("[熊猫晕]", R.drawable.xm_30);

        // These 30 keys and drawables match the dinoEmotions block pair for pair. When adding or
        // renaming a dino code, change both blocks together.
        emotionIdMap.put("[恐龙不屑]", R.drawable.kl_01);
        emotionIdMap.put("[恐龙丧]", R.drawable.kl_02);
        emotionIdMap.put("[恐龙亲亲]", R.drawable.kl_03);
        emotionIdMap.put("[恐龙冰冻]", R.drawable.kl_04);
        emotionIdMap.put("[恐龙卖萌]", R.drawable.kl_05);
        emotionIdMap.put("[恐龙发呆]", R.drawable.kl_06);
        emotionIdMap.put("[恐龙哭泣]", R.drawable.kl_07);
        emotionIdMap.put("[恐龙喷水]", R.drawable.kl_08);
        emotionIdMap.put("[恐龙嘲笑]", R.drawable.kl_09);
        emotionIdMap.put("[恐龙困惑]", R.drawable.kl_10);
        emotionIdMap.put("[恐龙坏笑]", R.drawable.kl_11);
        emotionIdMap.put("[恐龙大笑]", R.drawable.kl_12);
        emotionIdMap.put("[恐龙委屈]", R.drawable.kl_13);
        emotionIdMap.put("[恐龙害羞]", R.drawable.kl_14);
        emotionIdMap.put("[恐龙惊讶]", R.drawable.kl_15);
        emotionIdMap.put("[恐龙抠鼻]", R.drawable.kl_16);
        emotionIdMap.put("[恐龙捂眼]", R.drawable.kl_17);
        emotionIdMap.put("[恐龙摊手]", R.drawable.kl_18);
        emotionIdMap.put("[恐龙无语]", R.drawable.kl_19);
        emotionIdMap.put("[恐龙晕倒]", R.drawable.kl_20);
        emotionIdMap.put("[恐龙期待]", R.drawable.kl_21);
        emotionIdMap.put("[恐龙滴汗]", R.drawable.kl_22);
        emotionIdMap.put("[恐龙爱心]", R.drawable.kl_23);
        emotionIdMap.put("[恐龙生气]", R.drawable.kl_24);
        emotionIdMap.put("[恐龙疑问]", R.drawable.kl_25);
        emotionIdMap.put("[恐龙色]", R.drawable.kl_26);
        emotionIdMap.put("[恐龙赞]", R.drawable.kl_27);
        emotionIdMap.put("[恐龙路过]", R.drawable.kl_28);
        emotionIdMap.put("[恐龙鄙视]", R.drawable.kl_29);
        // The dino keys end here, and the map holds 60 entries. Each key is still distinct because
        // every code carries its series prefix.
        emotionIdMap.put("[恐龙鼻血]", R.drawable.kl_30);

        // These 67 keys mirror the cloudEmotions block, including its suffix numbering. Once this
        // block finishes, the map holds 127 entries, the combined length of the three lists.
        emotionIdMap.put("[云仔OK]", R.drawable.yz_01);
        emotionIdMap.put("[云仔V5]", R.drawable.yz_02);
        emotionIdMap.put("[云仔不]", R.drawable.yz_03);
        emotionIdMap.put("[云仔乌鸦]", R.drawable.yz_04);
        emotionIdMap.put("[云仔亲亲]", R.drawable.yz_05);
        emotionIdMap.put("[云仔偷笑]", R.drawable.yz_06);
        emotionIdMap.put("[云仔冰冻]", R.drawable.yz_07);
        emotionIdMap.put("[云仔冷汗]", R.drawable.yz_08);
        emotionIdMap.put("[云仔凋谢]", R.drawable.yz_09);
        emotionIdMap.put("[云仔刀]", R.drawable.yz_10);
        emotionIdMap.put("[云仔努力]", R.drawable.yz_11);
        emotionIdMap.put("[云仔勾引]", R.drawable.yz_12);
        emotionIdMap.put("[云仔发呆]", R.drawable.yz_13);
        emotionIdMap.put("[云仔受伤]", R.drawable.yz_14);
        emotionIdMap.put("[云仔可怜]", R.drawable.yz_15);
        emotionIdMap.put("[云仔可爱]", R.drawable.yz_16);
        emotionIdMap.put("[云仔吐]", R.drawable.yz_17);
        emotionIdMap.put("[云仔吻]", R.drawable.yz_18);
        emotionIdMap.put("[云仔咖啡]", R.drawable.yz_19);
        emotionIdMap.put("[云仔哭]", R.drawable.yz_20);
        emotionIdMap.put("[云仔啤酒]", R.drawable.yz_21);
        emotionIdMap.put("[云仔囧]", R.drawable.yz_22);
        emotionIdMap.put("[云仔困]", R.drawable.yz_23);
        emotionIdMap.put("[云仔大便]", R.drawable.yz_24);
        emotionIdMap.put("[云仔大叫]", R.drawable.yz_25);
        emotionIdMap.put("[云仔大笑]", R.drawable.yz_26);
        emotionIdMap.put("[云仔太阳]", R.drawable.yz_27);
        emotionIdMap.put("[云仔头晕]", R.drawable.yz_28);
        emotionIdMap.put("[云仔奸笑]", R.drawable.yz_29);
        emotionIdMap.put("[云仔委屈]", R.drawable.yz_30);
        emotionIdMap.put("[云仔害羞]", R.drawable.yz_31);
        emotionIdMap.put("[云仔差]", R.drawable.yz_32);
        emotionIdMap.put("[云仔微笑]", R.drawable.yz_33);
        emotionIdMap.put("[云仔心碎]", R.drawable.yz_34);
        // The value here must match the value given to "[云仔惊恐]" in the list block. A text-to-image
        // lookup through this map and a picker built from the list must show the same image for
        // one code.
        emotionIdMap.put("[云仔惊恐]", R.drawable.yz_36);
        emotionIdMap.put("[云仔憔悴]", R.drawable.yz_37);
        emotionIdMap.put("[云仔抠鼻子]", R.drawable.yz_38);
        emotionIdMap.put("[云仔拜拜]", R.drawable.yz_39);
        emotionIdMap.put("[云仔挂掉]", R.drawable.yz_40);
        emotionIdMap.put("[云仔握手]", R.drawable.yz_41);
        emotionIdMap.put("[云仔暴怒]", R.drawable.yz_42);
        emotionIdMap.put("[云仔板砖]", R.drawable.yz_43);
        emotionIdMap.put("[云仔流泪]", R.drawable.yz_44);
        emotionIdMap.put("[云仔炸弹]", R.drawable.yz_45);
        emotionIdMap.put("[云仔炸糊]", R.drawable.yz_46);
        emotionIdMap.put("[云仔点赞]", R.drawable.yz_47);
        emotionIdMap.put("[云仔爱心]", R.drawable.yz_48);
        emotionIdMap.put("[云仔猪头]", R.drawable.yz_49);
        emotionIdMap.put("[云仔玫瑰]", R.drawable.yz_50);
        emotionIdMap.put("[云仔生病]", R.drawable.yz_51);
        emotionIdMap.put("[云仔疑问]", R.drawable.yz_52);
        emotionIdMap.put("[云仔睡觉]", R.drawable.yz_53);
        emotionIdMap.put("[云仔礼物]", R.drawable.yz_54);
        emotionIdMap.put("[云仔羞愧]", R.drawable.yz_55);
        emotionIdMap.put("[云仔胜利]", R.drawable.yz_56);
        emotionIdMap.put("[云仔色]", R.drawable.yz_57);
        emotionIdMap.put("[云仔蛋糕]", R.drawable.yz_58);
        emotionIdMap.put("[云仔悲伤]", R.drawable.yz_59);
        emotionIdMap.put("[云仔调皮]", R.drawable.yz_60);
        emotionIdMap.put("[云仔鄙视]", R.drawable.yz_61);
        emotionIdMap.put("[云仔酷]", R.drawable.yz_62);
        emotionIdMap.put("[云仔闭嘴]", R.drawable.yz_63);
        emotionIdMap.put("[云仔阴险]", R.drawable.yz_64);
        emotionIdMap.put("[云仔震惊]", R.drawable.yz_65);
        emotionIdMap.put("[云仔饭]", R.drawable.yz_66);
        emotionIdMap.put("[云仔馋]", R.drawable.yz_67);
        // This is the final put of class initialization. After it, all five filled tables are
        // ready, and later reads see these contents unless other code changes the collections.
        emotionIdMap.put("[云仔骄傲]", R.drawable.yz_68);
    }


}
