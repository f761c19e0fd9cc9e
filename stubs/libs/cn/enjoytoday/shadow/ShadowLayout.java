/*
 * Stand-in for ShadowLayout (com.github.amikoj:ShadowView), which is only on JitPack and served by no
 * registry here. The real layout paints a shadow around its child; this one is a plain FrameLayout.
 */
package cn.enjoytoday.shadow;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ShadowLayout extends FrameLayout {
    public ShadowLayout(Context context) {
        super(context);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
