package com.dorralin.battery.event;

import com.dorralin.battery.entity.dfhn.DFHeadNewsEntity;

/**
 * Posted on the main thread when a news feed request ends. {@code success} is false when the
 * request or its parsing failed; {@code entity} is then null.
 */
public class NewsLoadedEvent {
    public final DFHeadNewsEntity entity;
    public final boolean success;

    public NewsLoadedEvent(DFHeadNewsEntity entity, boolean success) {
        this.entity = entity;
        this.success = success;
    }
}
