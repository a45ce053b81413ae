package com.selterel.tga.clean.personal.edit.area;

import java.util.ArrayList;
import java.util.List;

/**
 * The areas a user can give as location: one row per area, its province, its name and its code
 * (the area's administrative division code). The arrays are parallel: row i of each describes
 * the same area.
 */
public class AreaTable {

    /**
     * All three arrays must keep the same length and order. A new area needs a row at the same
     * index in each, or labels and lookups pair the wrong name with the wrong code.
     */
    private static final String[] GROUPS = {
            "北京", "天津", "河北", "河北", "山西", "内蒙古", "辽宁", "辽宁", "吉林", "黑龙江",
            "上海", "江苏", "江苏", "浙江", "浙江", "安徽", "福建", "福建", "江西", "山东",
            "山东", "河南", "湖北", "湖南", "广东", "广东", "广西", "海南", "重庆", "四川",
            "贵州", "云南", "西藏", "陕西", "甘肃", "青海", "宁夏", "新疆", "香港", "澳门", "台湾"};

    private static final String[] NAMES = {
            "北京", "天津", "石家庄", "唐山", "太原", "呼和浩特", "沈阳", "大连", "长春", "哈尔滨",
            "上海", "南京", "苏州", "杭州", "宁波", "合肥", "福州", "厦门", "南昌", "济南",
            "青岛", "郑州", "武汉", "长沙", "广州", "深圳", "南宁", "海口", "重庆", "成都",
            "贵阳", "昆明", "拉萨", "西安", "兰州", "西宁", "银川", "乌鲁木齐", "香港", "澳门", "台北"};

    private static final int[] CODES = {
            110100, 120100, 130100, 130200, 140100, 150100, 210100, 210200, 220100, 230100,
            310100, 320100, 320500, 330100, 330200, 340100, 350100, 350200, 360100, 370100,
            370200, 410100, 420100, 430100, 440100, 440300, 450100, 460100, 500100, 510100,
            520100, 530100, 540100, 610100, 620100, 630100, 640100, 650100, 810000, 820000, 710100};

    /**
     * These getters return the arrays themselves, so a caller writing into them changes the table
     * for every user.
     */
    public String[] getGroups() {
        return GROUPS;
    }

    public String[] getNames() {
        return NAMES;
    }

    public int[] getCodes() {
        return CODES;
    }

    /**
     * The provinces in table order, each once.
     */
    public List<String> getGroupNames() {
        // contains is a linear scan; this is fine for a few dozen rows.
        List<String> groups = new ArrayList<>();
        for (String group : GROUPS) {
            if (!groups.contains(group)) {
                groups.add(group);
            }
        }
        return groups;
    }

    /**
     * The names of the areas of one province.
     */
    public List<String> getItems(String group) {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < GROUPS.length; i++) {
            // An unknown or null province gives an empty list.
            if (GROUPS[i].equals(group)) {
                items.add(NAMES[i]);
            }
        }
        return items;
    }

    /**
     * The row of the area with that name, or -1.
     */
    public int indexOf(String name) {
        // The first row wins; every name is unique in the table now.
        for (int i = 0; i < NAMES.length; i++) {
            if (NAMES[i].equals(name)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * "province area" for a code, only the name where both are the same, or "" for an unknown code.
     */
    public String labelOf(int code) {
        for (int i = 0; i < CODES.length; i++) {
            if (CODES[i] == code) {
                // For example, 130200 gives "河北 唐山" and 110100 gives just "北京".
                return GROUPS[i].equals(NAMES[i]) ? NAMES[i] : GROUPS[i] + " " + NAMES[i];
            }
        }
        return "";
    }
}
