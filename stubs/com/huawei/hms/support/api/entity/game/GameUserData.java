/* Stand-in for Huawei game sign-in's player data (see HMSAgent): plain data. */
package com.huawei.hms.support.api.entity.game;

public class GameUserData {

    public String displayName;
    public String playerId;
    /** 1 for a real player, whose login is sign-checked. */
    public int isAuth;
    public int playerLevel;

    public String getDisplayName() {
        return displayName;
    }

    public String getPlayerId() {
        return playerId;
    }

    public int getIsAuth() {
        return isAuth;
    }

    public int getPlayerLevel() {
        return playerLevel;
    }
}
