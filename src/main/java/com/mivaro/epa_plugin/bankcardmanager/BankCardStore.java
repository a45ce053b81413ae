/*
 * Holds, in one lazily created shared instance, the bank name, card number and card list that
 * other code sets; only the card list can be read back.
 */
package com.mivaro.epa_plugin.bankcardmanager;

import com.mivaro.epa_plugin.bankcardmanager.bean.BankCardInfoBean;

import java.util.ArrayList;

public class BankCardStore {
    private String bankName;
    private String bankCardNo;
    private ArrayList<BankCardInfoBean.BankCardInfo> bankCardInfos;

    private BankCardStore() {
    }

    private static BankCardStore instance;

    public static BankCardStore getInstance() {
        if (instance == null) {
            // Created on the first getInstance call; later calls return the same object.
            instance = new BankCardStore();
        }
        return instance;
    }

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }

    public void setBankCardInfos(ArrayList<BankCardInfoBean.BankCardInfo> bankCardInfos) {
        // Keeps the caller's list reference, so later changes to that list show through
        // getBankCardInfos.
        this.bankCardInfos = bankCardInfos;
    }

    public ArrayList<BankCardInfoBean.BankCardInfo> getBankCardInfos() {
        return bankCardInfos;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }
}
