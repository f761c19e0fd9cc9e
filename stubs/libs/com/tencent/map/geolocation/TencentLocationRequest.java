/* Stand-in for the Tencent location SDK's request settings (see TencentLocationManager.java); the app passes null. */
package com.tencent.map.geolocation;

public class TencentLocationRequest {
    private TencentLocationRequest() {
    }
}
