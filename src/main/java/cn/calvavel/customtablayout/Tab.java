package cn.calvavel.customtablayout;

/**
 * A tab of the gift strip: its title data.
 */
public class Tab extends TabItem {
}
