package com.dorvarex.client.Wk20.Mine;

/**
 * 余额充值, under the name the pay screens and the web page open it by; the screen itself is
 * NewChongzhiActivity01, which reads their "currency" and "isWebView" extras.
 */
public class NewChongzhiActivity extends NewChongzhiActivity01 {
}
