/*
 * Wraps the server's video settings object under the "settings" key. VideoSetting has an implicit
 * no-argument constructor, so when Gson builds it the field initializers run first. Any key
 * missing from the JSON therefore keeps its default, for example 600 for upload_duration_limit and
 * 300 for record_duration_limit. Private fields are filled by reflection and read back through the
 * accessors, while public ones are read directly.
 */
package com.cynefen.news.netsdk.model;

import com.google.gson.annotations.SerializedName;

public class SettingInfo {
    /**
     * This is null when the JSON has no settings key, so check it before calling any VideoSetting
     * accessor.
     */
    @SerializedName("settings")
    public VideoSetting settings;

    public VideoSetting getSettings() {
        return settings;
    }

    public void setSettings(VideoSetting settings) {
        this.settings = settings;
    }

    /**
     * Annotated fields take differently named JSON keys: play_in_list fills isShowFloatingVideo,
     * and load_video_buffer_size fills load_video_size. Unannotated fields such as gateway_addr,
     * polling_times and use_hd_video are matched by their own names.
     */
    public static class VideoSetting {


        /**
         * 是否显示悬浮视频
         */
        @SerializedName("play_in_list")
        private boolean isShowFloatingVideo = true;
        /**
         * 视频域名
         */
        public String domain_video = "";

        /**
         * 视频是否需要审核
         */
        @SerializedName("video_need_audit")
        private boolean video_need_audit = true;

        /**
         * 视频上传时长限制
         */
        @SerializedName("upload_duration_limit")
        private int upload_duration_limit = 600;

        /**
         * 视频拍摄时长限制
         */
        @SerializedName("record_duration_limit")
        private int record_duration_limit = 300;
        /**
         * 视频加载缓冲区
         */
        @SerializedName("load_video_buffer_size")
        private int load_video_size = -1;

        /**
         * 是否使用阿里SDK播放视频
         */
        @SerializedName("use_ali_sdk")
        private boolean use_ali_sdk = true;
        /**
         * 是否启用短视频，语音消息模块
         */
        @SerializedName("open_voice_module")
        private boolean open_voice_module = false;

        /**
         * 是否上传事件
         */
        @SerializedName("uploadEvent")
        public boolean uploadEvent = true;

        /**
         * 短视频gateway地址
         */
        public String gateway_addr = "203.0.113.10:8282";

        /**
         * 是否上传日志
         */
        public boolean upload_log = true;

        /**
         * 轮询次数
         */
        public int polling_times = 3;

        /**
         * 是否开启proxy
         */
        public boolean use_proxy = false;

        /**
         * 是否接受腾讯云视频流截断
         */
        public boolean accept_qcloud_stream_cutoff = true;

        /**
         * 视频播放器类型
         */
        public int use_video_player = 0;

        /**
         * 控制是否输出Qcloud IM 相关log
         */
        public boolean qcloud_im_log = false;

        /**
         * 使用HD视频
         */
        public boolean use_hd_video = false;


        /**
         * Returns the value Gson took from play_in_list, which is true when the key is absent.
         */
        public boolean isShowFloatingVideo() {
            return isShowFloatingVideo;
        }

        public void setShowFloatingVideo(boolean showFloatingVideo) {
            isShowFloatingVideo = showFloatingVideo;
        }

        /**
         * Defaults to true, so audit counts as required unless the server sends false.
         */
        public boolean isVideo_need_audit() {
            return video_need_audit;
        }

        public void setVideo_need_audit(boolean video_need_audit) {
            this.video_need_audit = video_need_audit;
        }

        /**
         * The default is true when use_ali_sdk is absent.
         */
        public boolean getUse_ali_sdk() {
            return use_ali_sdk;
        }

        public void setUse_ali_sdk(boolean use_ali_sdk) {
            this.use_ali_sdk = use_ali_sdk;
        }

        /**
         * Holds an empty string when the key is absent, but null if the JSON sends an explicit
         * null.
         */
        public String getDomain_video() {
            return domain_video;
        }

        public void setDomain_video(String domain_video) {
            this.domain_video = domain_video;
        }

        /**
         * Returns 600 when upload_duration_limit is absent.
         */
        public int getUpload_duration_limit() {
            return upload_duration_limit;
        }

        public void setUpload_duration_limit(int upload_duration_limit) {
            this.upload_duration_limit = upload_duration_limit;
        }

        public int getRecord_duration_limit() {
            return record_duration_limit;
        }

        public void setRecord_duration_limit(int record_duration_limit) {
            this.record_duration_limit = record_duration_limit;
        }

        /**
         * Returns -1 when the server omits load_video_buffer_size.
         */
        public int getLoad_video_size() {
            return load_video_size;
        }

        public void setLoad_video_size(int load_video_size) {
            this.load_video_size = load_video_size;
        }

        /**
         * There is no setter for open_voice_module, so it stays false unless deserialization
         * changes it.
         */
        public boolean getOpenVoiceModule() {
            return open_voice_module;
        }

        /**
         * Returns the public use_video_player field, which is 0 when absent.
         */
        public int getUseVideoPlayer() {
            return use_video_player;
        }
    }
}
