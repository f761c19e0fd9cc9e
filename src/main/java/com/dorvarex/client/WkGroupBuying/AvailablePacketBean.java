package com.dorvarex.client.WkGroupBuying;

/**
 * A market coupon that can be used with a group-buying package.
 */
public class AvailablePacketBean {
}
