/*
 * Gson model for a live-stream entry: host details, viewer and like counts, and a list of stream
 * URLs. getPlayurl picks the first URL that begins with rtmp. equals and hashCode both use only
 * the pair groupid and update_at, so two entries with the same group and update time count as one.
 */
package com.cynefen.news.netsdk.model.newslist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LiveInfo {

    @Expose
    @SerializedName("index")
    public int index;

    @Expose
    @SerializedName("groupid")
    public String groupid;

    @Expose
    @SerializedName("update_at")
    public String update_at;

    @Expose
    @SerializedName("frontcover")
    public String frontcover;

    @Expose
    @SerializedName("nickname")
    public String nickname;

    @Expose
    @SerializedName("viewer_count")
    public int viewer_count;

    @Expose
    @SerializedName("like_count")
    public int like_count;

    /**
     * The field name avatar differs from the JSON key headpic; the field may be renamed, but the
     * key must stay.
     */
    @Expose
    @SerializedName("headpic")
    public String avatar;

    @Expose
    @SerializedName("user_id")
    public String user_id;

    @Expose
    @SerializedName("identifier")
    public String identifier;

    @Expose
    @SerializedName("groupid_title")
    public String groupid_title;

    @Expose
    @SerializedName("pullSteam")
    public java.util.List<String> pullSteam = new ArrayList<>();

    public String getPlayurl() {
        for (String s : pullSteam) {
            if (s.startsWith("rtmp")) {
                return s;
            }
        }
        return null;
    }

    @Override
    public int hashCode() {
        // Combines the groupid and update_at hashes with multiplier 31, with a null field counting
        // as 0, using the same fields that equals compares.
        int result = groupid != null ? groupid.hashCode() : 0;
        result = 31 * result + (update_at != null ? update_at.hashCode() : 0);
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;

        LiveInfo liveInfo = (LiveInfo) obj;

        // Null-aware comparison: a null groupid matches only a null groupid, and the next line
        // applies the same rule to update_at.
        if (groupid != null ? !groupid.equals(liveInfo.groupid) : liveInfo.groupid != null) return false;
        return !(update_at != null ? !update_at.equals(liveInfo.update_at) : liveInfo.update_at != null);
    }
}
