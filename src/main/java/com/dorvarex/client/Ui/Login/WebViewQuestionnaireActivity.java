package com.dorvarex.client.Ui.Login;

/**
 * 调查问卷：在网页中打开问卷地址 url，标题为 title（即 WebView30Activity）。
 */
public class WebViewQuestionnaireActivity extends WebView30Activity {
}
