package com.dorvarex.client.Wk30;

import com.dorvarex.client.Ui.Login.WebView30Activity;

/**
 * 客服：在网页中打开客服地址 url，标题为 title（即 WebView30Activity）。
 */
public class WebServicerActivity extends WebView30Activity {
}
