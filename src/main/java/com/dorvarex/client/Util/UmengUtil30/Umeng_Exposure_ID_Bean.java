package com.dorvarex.client.Util.UmengUtil30;

/** Posted when a new exposure id was made for the statistics, so the pages take it up. */
public class Umeng_Exposure_ID_Bean {
}
