// Stand-in for the android-pdf-viewer library, which the registry does not serve: it shows the first page
// of the document through the framework's PdfRenderer and reports the page count when loaded.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PDFView extends ImageView {
    private boolean swipeEnabled;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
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
            } catch (IOException | RuntimeException | LinkageError e) { // a renderer the platform cannot run: no pages
                Log.w("PDFView", "document could not be opened", e);
            }
            if (onLoad != null) {
                onLoad.loadComplete(pages);
            }
        }
    }
}
