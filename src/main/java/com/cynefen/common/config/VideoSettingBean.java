/*
 * Keeps an immutable copy of video-related settings. The constructor takes every value once from a
 * SettingInfo.VideoSetting, and each getter returns the stored value. Later changes to the source
 * object are not seen here.
 */
package com.cynefen.common.config;

import com.cynefen.news.netsdk.model.SettingInfo;

public class VideoSettingBean {

    /**
     * Taken from the source's isShowFloatingVideo, not from a field of the same name.
     */
    private final boolean playInList;
    private final boolean videoNeedAudit;
    private final String domainVideo;
    private final int uploadDurationLimit;
    private final int recordDurationLimit;
    private final int loadVideoSize;
    private final boolean useAliSdk;
    private final String gatewayAddr;
    private final boolean useProxy;
    private final boolean acceptQcloudStreamCutoff;
    private final boolean open_voice_module;
    private final int use_video_player;
    private final boolean upload_log;
    private final int polling_times;
    private final boolean qcloud_im_log;
    private final boolean use_hd_video;
    private final boolean uploadEvent;

    public boolean isPlayInList() {
        return playInList;
    }

    public boolean isVideoNeedAudit() {
        return videoNeedAudit;
    }

    public String getDomainVideo() {
        return domainVideo;
    }

    public int getUploadDurationLimit() {
        return uploadDurationLimit;
    }

    public int getRecordDurationLimit() {
        return recordDurationLimit;
    }

    public int getLoadVideoSize() {
        return loadVideoSize;
    }

    public String getGatewayAddr() {
        return gatewayAddr;
    }

    public boolean isUseProxy() {
        return useProxy;
    }

    public boolean isUseAliSdk() {
        return useAliSdk;
    }

    public boolean isAcceptQcloudStreamCutoff() {
        return acceptQcloudStreamCutoff;
    }

    /**
     * Returns the open_voice_module field, which the constructor sets from the source's
     * getOpenVoiceModule.
     */
    public boolean getOpenVoiceModule() {
        return open_voice_module;
    }

    public int getUseVideoPlayer() {
        return use_video_player;
    }

    public boolean isUploadLog() {
        return upload_log;
    }

    public int getPollingTimes() {
        return polling_times;
    }

    public boolean isQcloudImLog() {
        return qcloud_im_log;
    }

    public boolean isUse_hd_video() {
        return use_hd_video;
    }

    public boolean isUploadEvent() {
        return false;
    }

    /**
     * videoSetting must not be null, because every final field is assigned from it here.
     */
    public VideoSettingBean(SettingInfo.VideoSetting videoSetting) {
        this.playInList = videoSetting.isShowFloatingVideo();
        this.videoNeedAudit = videoSetting.isVideo_need_audit();
        this.domainVideo = videoSetting.getDomain_video();
        this.uploadDurationLimit = videoSetting.getUpload_duration_limit();
        this.recordDurationLimit = videoSetting.getRecord_duration_limit();
        this.loadVideoSize = videoSetting.getLoad_video_size();
        this.useAliSdk = videoSetting.getUse_ali_sdk();
        // From here on most values are read straight from public fields of the source object
        // rather than through its getters.
        this.gatewayAddr = videoSetting.gateway_addr;
        this.useProxy = videoSetting.use_proxy;
        this.acceptQcloudStreamCutoff = videoSetting.accept_qcloud_stream_cutoff;
        this.open_voice_module = videoSetting.getOpenVoiceModule();
        this.use_video_player = videoSetting.getUseVideoPlayer();
        this.upload_log = videoSetting.upload_log;
        this.polling_times = videoSetting.polling_times;
        this.qcloud_im_log = videoSetting.qcloud_im_log;
        this.use_hd_video = videoSetting.use_hd_video;
        this.uploadEvent = videoSetting.uploadEvent;
    }
}
