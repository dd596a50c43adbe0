package com.shockwave.pdfium;

import android.graphics.RectF;

import com.shockwave.pdfium.util.Size;

/**
 * Stand-in for pdfium's document (see PdfiumCore): its page count and page size.
 */
public class PdfDocument {
    final int pageCount;
    final Size pageSize;

    PdfDocument(int pageCount, Size pageSize) {
        this.pageCount = pageCount;
        this.pageSize = pageSize;
    }

    /** The document's facts (the stand-in reads none). */
    public static class Meta {
    }

    /** An entry of the table of contents (the stand-in reads none). */
    public static class Bookmark {
    }

    /** A link on a page (the stand-in reads none). */
    public static class Link {
        private final RectF bounds;
        private final Integer destPageIdx;
        private final String uri;

        public Link(RectF bounds, Integer destPageIdx, String uri) {
            this.bounds = bounds;
            this.destPageIdx = destPageIdx;
            this.uri = uri;
        }

        public RectF getBounds() {
            return bounds;
        }

        public Integer getDestPageIdx() {
            return destPageIdx;
        }

        public String getUri() {
            return uri;
        }
    }
}
