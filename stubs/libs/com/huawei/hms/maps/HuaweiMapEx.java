/* Stand-in for the map type the app casts HMS maps to (see MapsInitializer.java); it adds nothing to HuaweiMap. */
package com.huawei.hms.maps;

public class HuaweiMapEx extends HuaweiMap {
}
