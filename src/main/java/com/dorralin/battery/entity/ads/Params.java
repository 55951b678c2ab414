/*
 * A bare holder of one nullable Long id, settable through a constructor or the setter.
 */
package com.dorralin.battery.entity.ads;


/**
 * Stored parameters of an ad request.
 */
public class Params {
    private Long id;

    public Params() {
    }

    public Params(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
