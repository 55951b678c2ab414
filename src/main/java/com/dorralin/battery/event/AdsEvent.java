package com.dorralin.battery.event;

import com.dorralin.battery.entity.ads.Ads;

import java.util.List;

/**
 * Ads loaded for a placement type; the charge page shows type "1".
 */
public class AdsEvent {
    public String type;
    public boolean success;
    private List<Ads> ads;

    public AdsEvent(String type, boolean success, List<Ads> ads) {
        this.type = type;
        this.success = success;
        this.ads = ads;
    }

    public List<Ads> getAds() {
        return ads;
    }
}
