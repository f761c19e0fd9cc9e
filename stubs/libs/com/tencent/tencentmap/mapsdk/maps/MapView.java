/*
 * Stand-in for the Tencent map SDK's MapView (com.tencent.map:tencent-map-vector-sdk), which the
 * registry here refuses. There are no map tiles here: the view is an empty area holding a TencentMap
 * that records what the app puts on it (markers, camera).
 */
package com.tencent.tencentmap.mapsdk.maps;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final TencentMap map = new TencentMap();

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TencentMap getMap() {
        return map;
    }

    /**
     * Does nothing here; the SDK's view resumes drawing.
     */
    public void onResume() {
    }

    public void onDestroy() {
    }
}
