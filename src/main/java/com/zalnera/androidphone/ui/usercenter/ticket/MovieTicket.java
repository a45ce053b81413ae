/*
 * Holds one movie ticket as filled from the ticket detail JSON by TicketApi and shown by the
 * ticket list adapter; toString yields the ticket name.
 */
package com.zalnera.androidphone.ui.usercenter.ticket;

import com.zalnera.android.data.model.BaseModel;

public class MovieTicket extends BaseModel {

    public int contentId;
    public int contentType;
    public String getTime;
    public int id;
    public String memo;
    public String name;
    public int num;
    public int sectionId;
    public int status;
    public String useTime;
    public String userName;
    public String validTime;

    private static final long serialVersionUID = 960676210903773737L;


    @Override
    public String toString() {
        return this.name;
    }
}
