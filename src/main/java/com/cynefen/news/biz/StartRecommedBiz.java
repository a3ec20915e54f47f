package com.cynefen.news.biz;

import com.tumblr.remember.Remember;

import st.lowlevel.storo.Storo;

public enum StartRecommedBiz {
    INSTANCE;

    private static final String KEY_RECOMMEND_SETTED = "key_recommend_setted";

    /**
     * Reports done when Storo holds true, or holds false while Remember holds true. With no Storo
     * entry, the Remember flag decides.
     */
    public static boolean isDone() {
        // With no Storo entry but the Remember flag set, this reports done.
        if (!Storo.contains(KEY_RECOMMEND_SETTED) && Remember.getBoolean(KEY_RECOMMEND_SETTED, false)) {
            return true;
        }
        Boolean result = Storo.get(KEY_RECOMMEND_SETTED, Boolean.class).execute();
        // Nothing in Storo: fall back to the Remember flag
        if (result == null) {
            return Remember.getBoolean(KEY_RECOMMEND_SETTED, false);
        }
        if (!result && !Remember.getBoolean(KEY_RECOMMEND_SETTED, false)) {
            return false;
        }
        return true;
    }

    /**
     * Writes both stores so that isDone sees true through either path.
     */
    public static void done() {
        Storo.put(KEY_RECOMMEND_SETTED, true).execute();
        Remember.putBoolean(KEY_RECOMMEND_SETTED, true);
    }
}
