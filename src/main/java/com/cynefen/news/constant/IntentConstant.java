/*
 * Shared Intent request codes and extra keys, so activities that start one another and read
 * results or extras agree on the same integers and strings. As interface fields, all are
 * implicitly public static final.
 */
package com.cynefen.news.constant;

public interface IntentConstant {
    /**
     * The four request codes are distinct, consecutive values, so onActivityResult can tell which
     * request a result answers.
     */
    int REQUEST_CODE_SCAN = 6423;
    int REQUEST_CODE_CONFIRM = 6424;
    int REQUEST_CODE_EDIT = 6425;
    int REQUEST_PICK_IMAGE = 6426;

    String EXTRA_MOBILE = "mobile";
    String EXTRA_CONTENT = "content";
    String EXTRA_OBJECT = "object";
    String EXTRA_INDEX = "index";
    String EXTRA_BOOL = "bool";
    /**
     * 视频地址
     */
    String VIDEO_URL = "video_url";
    String EXTRA_JSON = "json";

    String EXTRA_URL = "url";
    String EXTRA_TITLE = "title";
    String EXTRA_ID = "id";

    String EXTRA_MODULE = "module";
}
