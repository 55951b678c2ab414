package com.dorralin.battery.entity.ads;


/**
 * A stored impression log URL of an ad.
 */
public class ImpressionLogUrl {
    private Long id;

    public ImpressionLogUrl() {
    }

    public ImpressionLogUrl(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
