package com.shockwave.pdfium;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.ParcelFileDescriptor;

import com.shockwave.pdfium.util.Size;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the PDF renderer of android-pdf-viewer (pdfium: a native Android library that does
 * not load on a JVM; a renderer is not rebuilt). It opens the document, reads its page count and
 * page size from the page tree, and draws each page as a blank white sheet.
 */
public class PdfiumCore {
    private static final Pattern COUNT = Pattern.compile("/Type\\s*/Pages\\b[^>]*?/Count\\s+(\\d+)|/Count\\s+(\\d+)[^>]*?/Type\\s*/Pages\\b");
    private static final Pattern MEDIA_BOX = Pattern.compile("/MediaBox\\s*\\[\\s*[-\\d.]+\\s+[-\\d.]+\\s+([-\\d.]+)\\s+([-\\d.]+)\\s*\\]");

    public PdfiumCore(Context context) {
    }

    public PdfDocument newDocument(ParcelFileDescriptor fd, String password) throws IOException {
        try (InputStream in = new FileInputStream(fd.getFileDescriptor())) {
            return newDocument(in.readAllBytes(), password);
        }
    }

    /**
     * password is ignored; pdfium throws a password error when it is wrong.
     */
    public PdfDocument newDocument(byte[] data, String password) throws IOException {
        String text = new String(data, StandardCharsets.ISO_8859_1);
        if (!text.startsWith("%PDF")) {
            throw new IOException("not a PDF document");
        }
        int pages = 0;
        Matcher count = COUNT.matcher(text);
        while (count.find()) {
            pages = Math.max(pages, Integer.parseInt(count.group(1) != null ? count.group(1) : count.group(2)));
        }
        if (pages == 0) {
            throw new IOException("no pages");
        }
        Matcher box = MEDIA_BOX.matcher(text);
        Size size = box.find() ? new Size(Math.round(Float.parseFloat(box.group(1))), Math.round(Float.parseFloat(box.group(2))))
                : new Size(595, 842);
        return new PdfDocument(pages, size);
    }

    public int getPageCount(PdfDocument doc) {
        return doc.pageCount;
    }

    public long openPage(PdfDocument doc, int pageIndex) {
        // Gives the page index, where pdfium gives a native page handle.
        return pageIndex;
    }

    public Size getPageSize(PdfDocument doc, int index) {
        // Every page gets the first MediaBox's size here; pdfium measures each page.
        return doc.pageSize;
    }

    public void renderPageBitmap(PdfDocument doc, Bitmap bitmap, int pageIndex, int startX, int startY,
                                 int drawSizeX, int drawSizeY, boolean renderAnnot) {
        bitmap.eraseColor(Color.WHITE);
    }

    public void closeDocument(PdfDocument doc) {
    }

    public PdfDocument.Meta getDocumentMeta(PdfDocument doc) {
        return new PdfDocument.Meta();
    }

    public List<PdfDocument.Bookmark> getTableOfContents(PdfDocument doc) {
        return Collections.emptyList();
    }

    public List<PdfDocument.Link> getPageLinks(PdfDocument doc, int pageIndex) {
        return Collections.emptyList();
    }

    public RectF mapRectToDevice(PdfDocument doc, int pageIndex, int startX, int startY, int sizeX, int sizeY,
                                 int rotate, RectF coords) {
        // Returns the coordinates unchanged; pdfium maps them into the given device area.
        return new RectF(coords);
    }
}
