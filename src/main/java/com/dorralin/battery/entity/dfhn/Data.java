/*
 * One feed item's url, title, source and date, all kept as strings, plus a nullable Long id.
 */
package com.dorralin.battery.entity.dfhn;

/**
 * One news item of the feed.
 */
public class Data {
    private Long id;
    private String url;
    private String title;
    private String source;
    /**
     * date is kept as the text given; no parsing or format check happens here.
     */
    private String date;

    public Data() {
    }

    /**
     * HttpApi.parse fills items through the setters using optString, so fields missing from the
     * feed arrive as empty strings rather than null.
     */
    public Data(Long id, String url, String title, String source, String date) {
        this.id = id;
        this.url = url;
        this.title = title;
        this.source = source;
        this.date = date;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
