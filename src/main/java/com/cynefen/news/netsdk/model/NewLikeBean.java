/*
 * Like record mapped by field name; the m_ and s_ prefixed fields hold two separate users' avatars
 * and nicknames, all as Strings.
 */
package com.cynefen.news.netsdk.model;

public class NewLikeBean {
    public String created_time;
    public String m_avatar;
    public String m_user_id;
    public String trace_id;
    public String desc;
    public String m_nickname;
    public String s_avatar;
    public String user_id;
    public String s_nickname;
    public String like;
    public String thumb;
    public String vid;
}
