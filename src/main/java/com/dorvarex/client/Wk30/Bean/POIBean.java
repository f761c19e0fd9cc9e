/*
 * Holds a list of typed content blocks for a POI introduction, each giving a type string and its
 * content string.
 */
package com.dorvarex.client.Wk30.Bean;

/**
 * Content blocks of a POI introduction.
 */
public class POIBean {
    public static class InfoDTO {
        private String content;
        private String type;

        public String getContent() {
            return content;
        }

        public String getType() {
            return type;
        }
    }
}
