package com.dorvarex.client.Util.gtsdk;

/** Posted when the user was logged out, so the stored token and user are cleared. */
public class LogOutBean {
}
