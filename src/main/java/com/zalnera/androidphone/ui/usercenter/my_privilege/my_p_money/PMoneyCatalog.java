/*
 * Turns each entry of AMOUNTS into display texts built from three format string resources, and
 * wraps each pair of texts in a list item. The constructor runs populate once, and getItems
 * returns the items built by the latest populate call.
 */
package com.zalnera.androidphone.ui.usercenter.my_privilege.my_p_money;

import android.content.Context;

import com.zalnera.androidphone.R;

public class PMoneyCatalog {
    
    /**
     * Every array that populate builds has one slot per amount, so these two amounts give two
     * items.
     */
    public static final int[] AMOUNTS = new int[]{6,30};
    
    private PMoneyListAdapter.PMoneyItem items[];
    
    private String pMoneyTexts[];
    
    private String rmbMoneyTexts[];
    
    private String listTexts[];
    
    public PMoneyCatalog(Context context) {
        populate(context);
    }

    public void populate(Context context){
        String pMoneyText = context.getResources().getString(R.string.sport_p_money);
        String rmbText = context.getResources().getString(R.string.sport_rmb_money);
        String listText = context.getResources().getString(R.string.sport_p_money_list_str);
        
        pMoneyTexts = new String[AMOUNTS.length];
        rmbMoneyTexts = new String[AMOUNTS.length];
        listTexts = new String[AMOUNTS.length];
        items = new PMoneyListAdapter.PMoneyItem[AMOUNTS.length];
        
        for(int i=0;i<AMOUNTS.length;i++){
            pMoneyTexts[i] = String.format(pMoneyText, AMOUNTS[i]);
            rmbMoneyTexts[i] = String.format(rmbText, AMOUNTS[i]);
            // Each amount fills both placeholders of the list format, and only the first two texts
            // go into the item.
            listTexts[i] = String.format(listText, AMOUNTS[i], AMOUNTS[i]);
            items[i] = new PMoneyListAdapter.PMoneyItem(pMoneyTexts[i], rmbMoneyTexts[i]);
        }
    }
    public PMoneyListAdapter.PMoneyItem[] getItems() {
        return items;
    }
    
}
