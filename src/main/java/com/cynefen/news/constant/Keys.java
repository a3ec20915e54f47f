/*
 * Shared preference keys and fixed values used across the app. As interface fields they are all
 * public static final, but the arrays and maps they hold can still be changed, and each is a
 * single instance seen by every user of Keys.
 */
package com.cynefen.news.constant;

import androidx.collection.ArrayMap;

public interface Keys {
    String KEY_SHOW_FOCUS_TIP ="key_show_focus_tip_chat";
    String KEY_SHOW_FOCUS_CHAT_TIP = "key_show_focus_chat_tip";
    String KEY_SHOW_FOCUS_LIVE_TIP = "key_show_focus_live_tip";
    String KEY_SHOW_FOCUS_VIDEO_TIP = "key_show_focus_video_tip";
    String KEY_SHOW_FOCUS_NEW_FUNCTION_TIP = "key_show_focus_new_function_tip";
    String KEY_SHOW_PICTURE_LIST_GUIDE = "picture_list_guide";
    String FIRST_RUN = "FIRST_RUN";
    String RUN_TIMES = "RUN_TIMES";
    int HISTORY_COUNT = 50;
    int MENU_LOCAL_ID = 80;
    String HISTORICAL_RECORDS_LIST = "historicalrecords_list";
    String FONT_SIZE = "font_size";
    String LAST_COMMENT = "last_redcomment";
    String LAST_VIDEO_COMMENT = "last_video_redcomment";
    String LAST_MY_VIDEO_COMMENT = "last_my_video_redcomment";
    String HAS_PRAISE = "HAS_PRAISE";
    String LAST_REDDIGG = "last_reddigg";
    int FONT_SIZE_SMALL = 16;
    int FONT_SIZE_MEDIUM = 18;
    int FONT_SIZE_BIG = 22;
    /**
     * Index 0, 1 and 2 give 16, 18 and 22, so a stored index from 0 to 2 maps straight to a text
     * size. Any other index throws ArrayIndexOutOfBoundsException.
     */
    int[] FONT_SIZE_VALUE = {FONT_SIZE_SMALL, FONT_SIZE_MEDIUM, FONT_SIZE_BIG};

    String GOLD_CACHENEWS_YEAR_MONTH_DAY = "cahenews_year_month_year";
    String GOLD_CACHEAD_YEAR_MONTH_DAY = "cahead_year_month_day";
    String GOLD_CACHEOPEN_YEAR_MONTH_DAY = "cacheopen_year_month_day";
    String GOLD_CACHECOMMENT_YEAR_MONTH_DAY = "cahecommnet_year_month_day";
    String GOLD_CACHEVIDEO_YEAR_MONTH_DAY = "cahevideo_year_month_day";
    String GOLD_CACHE_SHARE_YEAR_MONTH_DAY = "gold_cache_share";
    String GOLD_SHOW_TIPS = "gold_show_tips";
    String MESSAGE_SHOW_TIPS = "message_show_tips";

    String READNEWSNUMBER = "readnews_number";

    String KEY_VIDEO_DOWNLOAD = "key_video_download_record";

    String KEY_SHOW_SHORTVIDEO_TIP = "key_show_location_tip_1";
    String KEY_SHOW_LOCATION_TIP_1 = "key_show_location_tip_1";
    String KEY_SHOW_LOCATION_TIP_2 = "key_show_location_tip_2";
    /**
     * Both maps start empty. Because each is one shared instance, anything put into them is seen
     * by every class that reads Keys.
     */
    ArrayMap<Integer, Integer> MENU_RES = new ArrayMap<>();
    ArrayMap<Integer, Integer> MENU_RES_COLOR = new ArrayMap<>();
    String VIDEO_MENU_CACHE = "video_menu_cache";
}
