/*
 * Stores search and topic strings in separate private SharedPreferences files, one per kind:
 * "search", "hot", "Topic" and "DetialTopic". Each save method writes one string key with a
 * synchronous commit, and the matching getter reads it back, defaulting to an empty string. The
 * three map getters wrap that single value in a new one-entry HashMap under the same key. Video
 * detail topics are a list flattened to a comma-joined string and split back on read.
 */
package com.cynefen.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PreferencesUtil {
    private Context context;

    public PreferencesUtil(Context context) {
        this.context = context;
    }

    /**
     * The name argument is not stored, so this behaves exactly like the one-argument constructor.
     */
    public PreferencesUtil(Context con, String name) {
        this.context = con;
    }

    /***
     * 保存文件
     *
     */
    public void saveHistory(final String body) {
        SharedPreferences period = context.getSharedPreferences("search", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = period.edit();
        editor.putString("searchHistory", body);
        editor.commit();
    }

    /***
     * 获取存储的文件
     *
     */
    public Map<String, String> getHistoryPreferences() {
        Map<String, String> data = new HashMap<String, String>();
        SharedPreferences searchPrefs = context.getSharedPreferences("search", Context.MODE_PRIVATE);
        data.put("searchHistory", searchPrefs.getString("searchHistory", ""));
        return data;
    }


    /***
     * 保存文件
     *
     */
    public void saveHot(final String body) {
        SharedPreferences pre = context.getSharedPreferences("hot", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pre.edit();
        editor.putString("searchHot", body);
        editor.commit();
    }

    /***
     * 获取存储的文件
     *
     */
    public Map<String, String> getHotPreferences() {
        Map<String, String> data = new HashMap<String, String>();
        SharedPreferences hot = context.getSharedPreferences("hot", Context.MODE_PRIVATE);
        data.put("searchHot", hot.getString("searchHot", ""));
        return data;
    }

    /***
     * 保存文件
     *
     */
    public void saveTopic(final String body) {
        SharedPreferences pre = context.getSharedPreferences("Topic", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pre.edit();
        editor.putString("TopicWord", body);
        editor.commit();
    }

    /***
     * 获取存储的文件
     *
     */
    public Map<String, String> getTopicPreferences() {
        Map<String, String> data = new HashMap<String, String>();
        SharedPreferences topic = context.getSharedPreferences("Topic", Context.MODE_PRIVATE);
        data.put("TopicWord", topic.getString("TopicWord", ""));
        return data;
    }

    /***
     * 保存
     *
     */
    public void saveVideoDetailTopic(final List<String> body) {
        SharedPreferences pre = context.getSharedPreferences("DetialTopic", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pre.edit();
        String TopicWordStr = "";
        if (body != null && body.size() > 0) {
            // Each word is prepended with a trailing comma, so ["a", "b"] is stored as "b,a,"; a
            // null or empty list stores "".
            for (String TopicWord : body)
                TopicWordStr = TopicWord + "," + TopicWordStr;
        }
        editor.putString("TopicDetailWord", TopicWordStr);
        editor.commit();
    }

    /***
     * 获取存储
     *
     */
    public List<String> getVideoDetailTopicPreferences() {
        List<String> listTopic = new ArrayList<String>();
        // The map holds only the one value and is used just to read it back out.
        Map<String, String> data = new HashMap<String, String>();
        SharedPreferences topic = context.getSharedPreferences("DetialTopic", Context.MODE_PRIVATE);
        data.put("TopicDetailWord", topic.getString("TopicDetailWord", ""));
        String TopicDetails = data.get("TopicDetailWord");
        // An empty or missing value gives an empty list.
        if (!TextUtils.isEmpty(TopicDetails)) {
            // split drops trailing empty strings, so "b,a," reads back as ["b", "a"], the reverse
            // of the saved order; a word that itself contains a comma comes back as several
            // entries.
            String[] topics = TopicDetails.split(",");
            for (int i = 0; i < topics.length; i++) {
                listTopic.add(topics[i]);
            }
        }
        return listTopic;
    }
}
