package com.dorralin.battery.entity.ads;


/**
 * A stored click monitor URL of an ad.
 */
public class ClickMonitorUrl {
    private Long id;

    public ClickMonitorUrl() {
    }

    public ClickMonitorUrl(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
