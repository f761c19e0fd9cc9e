package com.dorvarex.client.Wk20.Order;

/** Posted when the dish page closes, so the menu reloads its dishes and cart counts. */
public class NewFoodBean {
}
