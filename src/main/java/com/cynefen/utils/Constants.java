package com.cynefen.utils;

/**
 * Entrance codes: where a short video was opened from, sent with its play statistics. 0 is the
 * home list, which is also the value of an unset ShortVideo.entranceCode; 1, the category page,
 * is what the detail screen assumes when no code is passed.
 */
public class Constants {
    public static final int ENTRANCE_CODE_HOME = 0;
    public static final int ENTRANCE_CODE_DETAIL = 2;
    public static final int ENTRANCE_CODE_FOCUS_LIST = 3;
    public static final int ENTRANCE_CODE_FAVORITE_LIST = 4;
    public static final int ENTRANCE_CODE_PLAY_HISTORY = 5;
    public static final int ENTRANCE_CODE_NOTIF_HISTORY = 6;
    public static final int ENTRANCE_CODE_PERSONAL = 7;
    public static final int ENTRANCE_CODE_MY_MSG = 8;
    public static final int ENTRANCE_CODE_NEWS = 9;
    public static final int ENTRANCE_CODE_NEWS_VIDEO = 10;
    public static final int ENTRANCE_CODE_WEB = 11;
    public static final int ENTRANCE_HOME_PLAY = 12;
}
