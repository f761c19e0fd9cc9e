package com.dorvarex.client.Util;

/**
 * Fixed message text, shown as written rather than taken from string resources.
 */
public class KeyParams {
    /** Shown when a request gets no answer from the server. */
    public static final String NotWork = "网络连接失败，请稍后再试";
}
