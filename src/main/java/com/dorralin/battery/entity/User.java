/*
 * Carries only a nullable Long id; null means no key has been assigned yet.
 */
package com.dorralin.battery.entity;


/**
 * A stored user.
 */
public class User {
    private Long id;

    public User() {
    }

    public User(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
