/* Stand-in for the AppsFlyer SDK's event parameter names (see AppsFlyerLib.java). */
package com.appsflyer;

public class AFInAppEventParameterName {
    public static final String CONTENT = "af_content";
}
