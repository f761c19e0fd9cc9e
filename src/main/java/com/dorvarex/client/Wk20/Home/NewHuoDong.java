package com.dorvarex.client.Wk20.Home;

/** An activity of the home page's "activitys" list; the page parses the list but reads nothing. */
public class NewHuoDong {
}
