/*
 * Holds a sport ticket's game list, ids and amount strings. It also builds a cached display string
 * that joins the game numbers.
 */
package com.selterel.basedomain.entity;

import java.util.List;

public class SportTicket {
    private List<TicketGameInfo> game_list;
    private int project_id;
    private int roomId;
    private String total_amt;
    private String unit_amt;

    /**
     * Builds the string on the first call and reuses it after that. Numbers are joined with "、",
     * so games "12" and "7" give "12、7". A null or empty list gives "". Because of the cache, a
     * later setGame_list does not change the result.
     */
    public String getGameNos() {
        if (gameNos == null) {
            gameNos = "";
            if (game_list != null) {
                for (int i = 0; i < game_list.size(); i++) {
                    gameNos += game_list.get(i).gameNo;
                    if (i != game_list.size() - 1) {
                        gameNos += "、";
                    }
                }
            }
        }
        return gameNos;
    }

    /**
     * Stays null until getGameNos first runs; null is what marks the string as not yet built.
     */
    private String gameNos;

    public List<TicketGameInfo> getGame_list() {
        return game_list;
    }

    public int getProject_id() {
        return project_id;
    }

    public int getRoomId() {
        return roomId;
    }

    public String getTotal_amt() {
        return total_amt;
    }

    public String getUnit_amt() {
        return unit_amt;
    }

    public void setGame_list(List<TicketGameInfo> game_list) {
        this.game_list = game_list;
    }

    public void setProject_id(int project_id) {
        this.project_id = project_id;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setTotal_amt(String total_amt) {
        this.total_amt = total_amt;
    }

    public void setUnit_amt(String unit_amt) {
        this.unit_amt = unit_amt;
    }

    class TicketGameInfo {
        public String gameNo;
    }
}
