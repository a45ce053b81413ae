package com.selterel.tga.view.span;

/**
 * The characters one appended piece covers: start inclusive, end exclusive.
 */
class SpanRange {
    final int start;
    final int end;

    /**
     * end - start is the piece's length; an empty piece has start equal to end.
     */
    SpanRange(int start, int end) {
        this.start = start;
        this.end = end;
    }
}
