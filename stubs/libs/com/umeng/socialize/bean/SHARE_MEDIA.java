/*
 * Stand-in for Umeng share's platform enum (com.umeng.umsdk:share-core), which the registry here
 * refuses. The app only adds its own buttons to the board, and those have no SHARE_MEDIA platform,
 * so the type has no constants here and the listener gets null.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
}
