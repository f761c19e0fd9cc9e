/*
 * Stand-in for android-pdfview's PDFView (com.joanzapata.pdfview:android-pdfview), which the registry
 * here refuses. The real view renders pages with its own native PDF engine, which is not here; this
 * one takes the same settings and, once loaded, shows the file's name and the page it would open on.
 */
package com.joanzapata.pdfview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.io.File;

public class PDFView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private File file;
    private int page;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (file != null) {
            float y = getPaddingTop() - paint.ascent();
            canvas.drawText(file.getName(), getPaddingLeft(), y, paint);
            canvas.drawText("page " + (page + 1), getPaddingLeft(), y + paint.getFontSpacing(), paint);
        }
    }

    public class Configurator {
        private final File file;
        private int defaultPage;
        private boolean showMinimap;
        private boolean enableSwipe = true;

        private Configurator(File file) {
            this.file = file;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator showMinimap(boolean showMinimap) {
            this.showMinimap = showMinimap;
            return this;
        }

        public Configurator enableSwipe(boolean enableSwipe) {
            this.enableSwipe = enableSwipe;
            return this;
        }

        /**
         * Swipe and minimap settings are dropped; the real view applies them when it loads.
         */
        public void load() {
            PDFView.this.file = file;
            PDFView.this.page = defaultPage;
            invalidate();
        }
    }
}
