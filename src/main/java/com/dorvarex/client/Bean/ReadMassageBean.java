package com.dorvarex.client.Bean;

/** Posted when messages were read, so the main screen reloads the unread count. */
public class ReadMassageBean {
}
