/*
 * Stores a nickname and phone number. Equality and hashing compare the masked form of the phone,
 * so a raw number and its starred copy count as the same person.
 */
package com.selterel.basedomain.entity;

import android.text.TextUtils;

import java.io.Serializable;

public class SyncInfo implements Serializable {

    String nickName;
    String phone;


    private String encryptPhone(String phone) {
        // Only a non-empty 11-character value with no '*' in it is masked. Example: "13812345678"
        // becomes "138****5678". Anything else is returned unchanged, including 11 characters that
        // are not all digits, because the regex then does not match.
        if (TextUtils.isEmpty(phone) || phone.length() != 11 || phone.contains("*")) {
            return phone;
        }
        return phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SyncInfo syncInfo = (SyncInfo) o;
        // Both phones are masked before they are compared, so "13812345678" equals "138****5678".
        // Two null phones also match.
        if (this.encryptPhone(phone) != null ? !this.encryptPhone(phone).equals(this.encryptPhone(syncInfo.phone)) : this.encryptPhone(syncInfo.phone) != null)
            return false;
        if (nickName != null) {
            if (nickName.equals(syncInfo.nickName)) {
                return true;
            }
            return false;
        }
        if (syncInfo.nickName != null) {
            return false;
        }
        return true;

    }

    @Override
    public int hashCode() {
        // Hashes the masked phone rather than the raw one so that objects equal under equals also
        // get the same hash code.
        String masked = encryptPhone(phone);
        int result = nickName != null ? nickName.hashCode() : 0;
        result = 31 * result + (masked != null ? masked.hashCode() : 0);
        return result;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPhone() {
        return phone;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
