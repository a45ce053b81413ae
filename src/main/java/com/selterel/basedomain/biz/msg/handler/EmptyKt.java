/*
 * Maps a grade to an entry text by taking the last threshold in the first TAB_LEVELS row that the
 * grade reaches.
 */
package com.selterel.basedomain.biz.msg.handler;

/**
 * 按等级取进场文案
 */
public class EmptyKt {
  private static final int[][] TAB_LEVELS = new int[][]{{0, 35, 49}, {20, 35, 49}};
  private static final String[] TAB_TEXTS = new String[]{"进入直播间", "大驾光临", "驾到"};

  public static String textForLevel(int grade) {
    int[] levels = TAB_LEVELS[0];
    int index = -1;
    for (int i = 0; i < levels.length; i++) {
      if (grade >= levels[i]) {
        index = i;
      } else {
        break;
      }
    }
    // A negative grade reaches no threshold and yields null; 40 passes 0 and 35 but not 49, giving
    // 大驾光临.
    return index == -1 ? null : TAB_TEXTS[index];
  }
}
