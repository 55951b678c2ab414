/*
 * Plain data holder for one ad: a nullable Long id, eight String fields and two int dimensions,
 * each with a getter and setter and no validation or derived values.
 */
package com.dorralin.battery.entity.ads;


/**
 * An ad as the ad service sends it; ChargeFragment shows it.
 */
public class Ads {
    /**
     * A nullable Long rather than long, so an ad can exist without a key.
     */
    private Long id;
    private String title;
    private String desc;
    private String icon_url;
    private String image_url;
    private String click_url;
    private String impression_log_url;
    private String click_monitor_url;
    private String install_complete_url;
    /**
     * width and height are primitive ints, so an Ads built with the no-arg constructor reports 0
     * for both rather than null.
     */
    private int width;
    private int height;

    /**
     * Leaves the id and every String field null; callers must fill them through the setters.
     */
    public Ads() {
    }

    /**
     * All eleven arguments are positional and eight are Strings, so swapping two URLs still
     * compiles; keep call sites in this exact order.
     */
    public Ads(Long id, String title, String desc, String icon_url, String image_url, String click_url, String impression_log_url, String click_monitor_url, String install_complete_url, int width, int height) {
        this.id = id;
        this.title = title;
        this.desc = desc;
        this.icon_url = icon_url;
        this.image_url = image_url;
        this.click_url = click_url;
        this.impression_log_url = impression_log_url;
        this.click_monitor_url = click_monitor_url;
        this.install_complete_url = install_complete_url;
        this.width = width;
        this.height = height;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getClick_url() {
        return click_url;
    }

    public void setClick_url(String click_url) {
        this.click_url = click_url;
    }

    public String getImpression_log_url() {
        return impression_log_url;
    }

    public void setImpression_log_url(String impression_log_url) {
        this.impression_log_url = impression_log_url;
    }

    public String getClick_monitor_url() {
        return click_monitor_url;
    }

    public void setClick_monitor_url(String click_monitor_url) {
        this.click_monitor_url = click_monitor_url;
    }

    public String getInstall_complete_url() {
        return install_complete_url;
    }

    public void setInstall_complete_url(String install_complete_url) {
        this.install_complete_url = install_complete_url;
    }

    /**
     * Returns the stored value, 0 if never set; negative values are accepted since setWidth does
     * no checking.
     */
    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
