/*
 * Serializable holder for one label's id, name, type, logo and integer flag.
 */
package com.mivaro.info.data;

import java.io.Serializable;

public class LabelBean implements Serializable {
    public int flag;
    public String labelId;
    public String labelName;
    public int labelType;
    public String labelLogo;
}
