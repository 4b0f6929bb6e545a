// Stand-in for the android-pdf-viewer library, which the registry does not serve: it shows the first page
// of the document through the framework's PdfRenderer and reports the page count when loaded. Where the
// platform cannot run PdfRenderer (under Robolectric it fails with a NoSuchMethodError), it does not render:
// it reads the page count and the first page's size from the document and draws a blank page of that size
// that names them, so that a loaded document still shows as loaded.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends ImageView {
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])");
    private static final Pattern MEDIA_BOX = Pattern.compile(
            "/MediaBox\\s*\\[\\s*(-?[\\d.]+)\\s+(-?[\\d.]+)\\s+(-?[\\d.]+)\\s+(-?[\\d.]+)\\s*\\]");
    private boolean swipeEnabled;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdjustViewBounds(true);
    }

    public void setSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
    }

    public Configurator fromBytes(byte[] bytes) {
        return new Configurator(bytes);
    }

    public interface OnLoadCompleteListener {
        void loadComplete(int nbPages);
    }

    public final class Configurator {
        private final byte[] bytes;
        private OnLoadCompleteListener onLoad;

        private Configurator(byte[] bytes) {
            this.bytes = bytes;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            onLoad = listener;
            return this;
        }

        public void load() {
            int pages = 0;
            try {
                File file = File.createTempFile("pdfview", ".pdf", getContext().getCacheDir());
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(bytes);
                }
                try (PdfRenderer renderer = new PdfRenderer(
                        ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY))) {
                    pages = renderer.getPageCount();
                    if (pages > 0) {
                        try (PdfRenderer.Page page = renderer.openPage(0)) {
                            Bitmap bitmap = Bitmap.createBitmap(page.getWidth(), page.getHeight(),
                                    Bitmap.Config.ARGB_8888);
                            bitmap.eraseColor(Color.WHITE);
                            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                            setImageBitmap(bitmap);
                        }
                    }
                } finally {
                    file.delete();
                }
            } catch (IOException | RuntimeException | LinkageError e) { // a renderer the platform cannot run
                Log.w("PDFView", "no renderer: showing the page count and size only", e);
                pages = showPageOutline();
            }
            if (onLoad != null) {
                onLoad.loadComplete(pages);
            }
        }

        /** Draws a blank first page of the document's size naming the page count; returns the page count. */
        private int showPageOutline() {
            String text = new String(bytes, StandardCharsets.ISO_8859_1);
            int pages = 0;
            for (Matcher m = PAGE.matcher(text); m.find(); ) {
                pages++;
            }
            if (pages == 0) {
                return 0;
            }
            Matcher box = MEDIA_BOX.matcher(text);
            float width = 612;
            float height = 792;
            if (box.find()) {
                width = Float.parseFloat(box.group(3)) - Float.parseFloat(box.group(1));
                height = Float.parseFloat(box.group(4)) - Float.parseFloat(box.group(2));
            }
            Bitmap bitmap = Bitmap.createBitmap(Math.round(width), Math.round(height), Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.WHITE);
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.GRAY);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(4);
            canvas.drawRect(2, 2, width - 2, height - 2, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.DKGRAY);
            paint.setTextSize(width / 16);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("PDF page 1 of " + pages, width / 2, height / 2, paint);
            paint.setTextSize(width / 22);
            canvas.drawText(Math.round(width) + " \u00d7 " + Math.round(height) + " pt", width / 2, height / 2 + width / 12, paint);
            setImageBitmap(bitmap);
            return pages;
        }
    }
}
