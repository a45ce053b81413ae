/*
 * Pairs a label string with a selected flag in two public mutable fields.
 */
package com.selterel.basedomain.event;

public class LabelState {
    public String label;
    public boolean selected;

    public LabelState(String label, boolean selected) {
        this.label = label;
        this.selected = selected;
    }
}
