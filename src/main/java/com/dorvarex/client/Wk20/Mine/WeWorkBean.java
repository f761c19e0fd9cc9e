/*
 * Holds a corp_id string and a nested ConfigBean whose single value, platform, is read through
 * getPlatform.
 */
package com.dorvarex.client.Wk20.Mine;

public class WeWorkBean {
    private String corp_id;
    private ConfigBean config;

    public String getCorp_id() {
        return corp_id;
    }

    public ConfigBean getConfig() {
        return config;
    }

    public static class ConfigBean {
        private String platform;

        public String getPlatform() {
            return platform;
        }
    }
}
