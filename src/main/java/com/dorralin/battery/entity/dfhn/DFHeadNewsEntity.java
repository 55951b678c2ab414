package com.dorralin.battery.entity.dfhn;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the news feed: {@code stat} 1 means ok, {@code data} holds the page's items (not
 * stored by DFHeadNewsEntityDao).
 */
public class DFHeadNewsEntity {
    private Long id;
    private int stat;
    public List<Data> data = new ArrayList<>();

    public DFHeadNewsEntity() {
    }

    public DFHeadNewsEntity(Long id, int stat) {
        this.id = id;
        this.stat = stat;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getStat() {
        return stat;
    }

    public void setStat(int stat) {
        this.stat = stat;
    }

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }
}
