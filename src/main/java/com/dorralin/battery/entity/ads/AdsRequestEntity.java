/*
 * Holds only a nullable Long id, set by either constructor or the setter; nothing else is kept.
 */
package com.dorralin.battery.entity.ads;


/**
 * A stored ad request.
 */
public class AdsRequestEntity {
    private Long id;

    public AdsRequestEntity() {
    }

    public AdsRequestEntity(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
