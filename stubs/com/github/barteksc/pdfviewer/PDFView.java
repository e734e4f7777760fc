// Stand-in for com.github.barteksc.pdfviewer.PDFView of android-pdf-viewer 2.x (not served; it needs
// Pdfium's native libraries). It keeps the file, the page sequence and the default page that load() is
// given and shows that page, rendered with the platform's PdfRenderer, in an ImageView child. Where
// PdfRenderer can't run (no native graphics, a bad file, a page not in the file) it shows nothing.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.File;

public class PDFView extends RelativeLayout {

    private final ImageView pageView;
    private File file;
    private int[] pages;
    private int defaultPage;

    public PDFView(Context context, AttributeSet set) {
        super(context, set);
        pageView = new ImageView(context);
        pageView.setScaleType(ImageView.ScaleType.FIT_START);
        addView(pageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    private void load(File file, int[] pages, int defaultPage) {
        this.file = file;
        this.pages = pages;
        this.defaultPage = defaultPage;
        pageView.setImageDrawable(null);
        try (ParcelFileDescriptor fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
             PdfRenderer renderer = new PdfRenderer(fd)) {
            int index = pages != null ? pages[defaultPage] : defaultPage;
            try (PdfRenderer.Page page = renderer.openPage(index)) {
                int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
                int height = width * page.getHeight() / page.getWidth();
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(Color.WHITE);
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                pageView.setImageBitmap(bitmap);
            }
        } catch (Throwable t) {
            // Nothing shown: the page area stays empty.
        }
    }

    public class Configurator {

        private final File file;
        private int[] pageNumbers;
        private int defaultPage;

        private Configurator(File file) {
            this.file = file;
        }

        /** The page indices to show, in this order; repeats allowed. */
        public Configurator pages(int... pageNumbers) {
            this.pageNumbers = pageNumbers;
            return this;
        }

        /** The position in the page sequence shown first. */
        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public void load() {
            PDFView.this.load(file, pageNumbers, defaultPage);
        }
    }
}
