package com.selterel.livecore.data.bean;

import java.io.Serializable;

/**
 * A user's card in a room as the guard API answers it; the room code hands it on whole.
 */
public class UserCardBean implements Serializable {
}
