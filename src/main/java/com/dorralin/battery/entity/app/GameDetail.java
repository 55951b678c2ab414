/*
 * Plain holder for an offered app's download: its source URLs, names, byte counts, a state code
 * and two flags, each with a getter and setter and no checks on any value.
 */
package com.dorralin.battery.entity.app;

/**
 * An app offered for download: a row of GAME_DETAIL (see GameDetailDao). filePath is public, as
 * the download list writes it directly.
 */
public class GameDetail {
    /**
     * A nullable Long, so it stays null until assigned, unlike the primitive fields, which start
     * at 0 or false.
     */
    private Long id;
    private String downloadUrl;
    private String iconUrl;
    private String app_name;
    private String pkg_name;
    private String version_name;
    /**
     * total and progress are longs, so values beyond the int range fit; nothing here keeps
     * progress at or below total.
     */
    private long total;
    private long progress;
    /**
     * No values for state are defined in this class; any int is accepted and returned unchanged.
     */
    private int state;
    private boolean isBlack;
    private boolean rangeEnable;
    /**
     * Because filePath is public, code can change it without setFilePath, and getFilePath then
     * returns whatever was written last by either route.
     */
    public String filePath;
    private int sourceId;

    public GameDetail() {
    }

    /**
     * Assigns all thirteen fields in declaration order with no checks, so null strings are kept as
     * given.
     */
    public GameDetail(Long id, String downloadUrl, String iconUrl, String app_name, String pkg_name, String version_name, long total, long progress, int state, boolean isBlack, boolean rangeEnable, String filePath, int sourceId) {
        this.id = id;
        this.downloadUrl = downloadUrl;
        this.iconUrl = iconUrl;
        this.app_name = app_name;
        this.pkg_name = pkg_name;
        this.version_name = version_name;
        this.total = total;
        this.progress = progress;
        this.state = state;
        this.isBlack = isBlack;
        this.rangeEnable = rangeEnable;
        this.filePath = filePath;
        this.sourceId = sourceId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getApp_name() {
        return app_name;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public String getPkg_name() {
        return pkg_name;
    }

    public void setPkg_name(String pkg_name) {
        this.pkg_name = pkg_name;
    }

    public String getVersion_name() {
        return version_name;
    }

    public void setVersion_name(String version_name) {
        this.version_name = version_name;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * The getter is named getIsBlack, not isBlack, pairing with setIsBlack.
     */
    public boolean getIsBlack() {
        return isBlack;
    }

    public void setIsBlack(boolean isBlack) {
        this.isBlack = isBlack;
    }

    public boolean getRangeEnable() {
        return rangeEnable;
    }

    public void setRangeEnable(boolean rangeEnable) {
        this.rangeEnable = rangeEnable;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getSourceId() {
        return sourceId;
    }

    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }
}
