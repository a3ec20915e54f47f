/*
 * Holds one short-video playback record whose fields Gson maps to snake_case keys such as
 * duration_all and place_id. No field carries Expose, so a Gson instance set to keep only exposed
 * fields would drop them all. State goes in and out only through plain getters and setters, with
 * no checks or derived values. Times are float seconds, and traceId, channel and playTimes have
 * starting values when never set.
 */
package com.cynefen.news.netsdk.model.data;

import com.google.gson.annotations.SerializedName;

public class DataShortVideo {

    /**
     * Serialized as vid, while the getvId and setvId accessors keep the field's own casing.
     */
    @SerializedName("vid")
    private int vId;

    /**
     * 视频时长,单位为秒（全部）
     */
    @SerializedName("duration_all")
    private float duration;

    /**
     * 加载时长,为view和当前播放位置大于当前播放位置的视频内容缓冲区之和。
     * 当此视频播放完成时，duration_load = duration。
     * 单位为秒（计算出来的加载时长）
     */
    @SerializedName("duration_load")
    private float loadTime;

    /**
     * 用户实际播放时长，取当前播放位置。单位为秒
     */
    @SerializedName("duration_play")
    private float playTime;

    /**
     * 入口代码
     * 0：首页
     * 1：分类页
     */
    @SerializedName("place_id")
    private int entranceCode;

    /**
     * Starts empty rather than null, so Gson's default null-skipping still writes trace_id even
     * when it is never set.
     */
    @SerializedName("trace_id")
    private String traceId = "";

    /**
     * Default sent when setChannel is never called; the string is used exactly as written.
     */
    @SerializedName("channel")
    private String channel = "googlepaly";

    /**
     * Starts at 1, so a record counts one play unless setPlayTimes changes it.
     */
    @SerializedName("play_times")
    private int playTimes = 1;

    /**
     * 每次停留视频的时间，非连观播放的累计时间，停留时间=停留时间+播放时长+加载时长
     */
    public float duration_stay;

    /**
     * 播放器的类型
     * 0：IJK系统
     * 1：flutter自带系统
     */
    @SerializedName("video_player")
    private int playerType;

    /**
     * Has no SerializedName, so Gson writes it under its field name loadProgress, unlike the
     * snake_case keys around it; it isn't transient, so it is still sent.
     */
    private int loadProgress;

    public int getvId() {
        return vId;
    }

    public void setvId(int vId) {
        this.vId = vId;
    }

    /**
     * 视频时长,单位为秒（全部）
     */
    public float getDuration() {
        return duration;
    }
    /**
     * 视频时长,单位为秒（全部）
     */
    public void setDuration(float duration) {
        this.duration = duration;
    }

    /**
     * 加载时长,为view和当前播放位置大于当前播放位置的视频内容缓冲区之和。
     * 当此视频播放完成时，duration_load = duration。
     * 单位为秒（计算出来的加载时长）
     */
    public float getLoadTime() {
        return loadTime;
    }
    /**
     * 加载时长,为view和当前播放位置大于当前播放位置的视频内容缓冲区之和。
     * 当此视频播放完成时，duration_load = duration。
     * 单位为秒（计算出来的加载时长）
     */
    public void setLoadTime(float loadTime) {
        this.loadTime = loadTime;
    }

    /**
     * 用户实际播放时长，取当前播放位置。单位为秒
     */
    public float getPlayTime() {
        return playTime;
    }
    /**
     * 用户实际播放时长，取当前播放位置。单位为秒
     */
    public void setPlayTime(float playTime) {
        this.playTime = playTime;
    }

    /**
     * 入口代码
     * 0：首页
     * 1：分类页
     */
    public int getEntranceCode() {
        return entranceCode;
    }
    /**
     * 入口代码
     * 0：首页
     * 1：分类页
     */
    public void setEntranceCode(int entranceCode) {
        this.entranceCode = entranceCode;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public int getPlayTimes() {
        return playTimes;
    }

    public void setPlayTimes(int playTimes) {
        this.playTimes = playTimes;
    }

    /**
     * 每次停留视频的时间，非连观播放的累计时间，停留时间=停留时间+播放时长+加载时长
     */
    public void setDuration_stay(float duration_stay) {
        // Only stores the value and does no summing, so pass the finished total: for example stay
        // 3 s, play 10 s and load 2 s gives 15 s.
        this.duration_stay = duration_stay;
    }

    /**
     * 每次停留视频的时间，非连观播放的累计时间，停留时间=停留时间+播放时长+加载时长
     */
    public float getDuration_stay() {
        return duration_stay;
    }

    public int getPlayerType() {
        return playerType;
    }

    public void setPlayerType(int playerType) {
        this.playerType = playerType;
    }

    public int getLoadProgress() {
        return loadProgress;
    }

    /**
     * No range check; whatever int is set is serialized as loadProgress.
     */
    public void setLoadProgress(int loadProgress) {
        this.loadProgress = loadProgress;
    }
}
