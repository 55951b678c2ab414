package com.dorralin.battery.ad.entity;

/**
 * Stand-in for the outside ad service's answer: the one ad it would serve.
 */
public class AdInfo {

    public static class AdsBean {
        private int id;
        private String name;
        private String imageUrl;

        public AdsBean(int id, String name, String imageUrl) {
            this.id = id;
            this.name = name;
            this.imageUrl = imageUrl;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImageUrl() {
            return imageUrl;
        }
    }
}
