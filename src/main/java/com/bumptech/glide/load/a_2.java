/*
 * Asks a list of image header parsers, in order, for an image's orientation or type, and stops at
 * the first known answer. A stream that cannot mark is wrapped in a RecyclableBufferedInputStream
 * backed by the ArrayPool. The stream is then marked once and reset after each parser, so every
 * parser starts from the same byte. A ByteBuffer is rewound after each parser instead. A null
 * source or an empty list yields -1 or UNKNOWN.
 */
package com.bumptech.glide.load;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

public final class a_2 {

    /**
     * Returns the first orientation other than -1. -1 means a null stream, an empty list, or no
     * parser recognized the data.
     */
    public static int a(@NonNull ArrayPool arrayPool,
                                     @Nullable InputStream inputStream, @NonNull List<ImageHeaderParser> list) throws IOException {
        if (inputStream == null) {
            return -1;
        }

        if (!inputStream.markSupported()) {
            // The wrapper adds mark and reset support, buffering with arrays from arrayPool.
            inputStream = new RecyclableBufferedInputStream(inputStream, arrayPool);
        }

        // The mark limit has to be large enough for all parsers.
        inputStream.mark(5 * 1024 * 1024);
        int orientation = -1;
        final int size = list.size();
        for (int i = 0; i < size; i++) {
            final ImageHeaderParser parser = list.get(i);
            try {
                // ImageHeaderParsers will read as much as they'd like. Resetting ensures they all see
                // the full stream.
                orientation = parser.getOrientation(inputStream, arrayPool);
            } finally {
                // Runs even when the parser throws, so the stream is back at the mark before the
                // exception leaves this method.
                inputStream.reset();
            }
            // A parser returning -1 does not end the loop, and the next one reads from the reset
            // position.
            if (orientation != -1) {
                break;
            }
        }

        return orientation;
    }

    @NonNull
    public static ImageHeaderParser.ImageType b(@NonNull List<ImageHeaderParser> হেডারপার্সার, @Nullable ByteBuffer বাইটবাফার) throws IOException {
        if (বাইটবাফার == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }

        final int length = হেডারপার্সার.size();
        for (int i = 0; i < length; i++) {
            final ImageHeaderParser imageHeaderParser = হেডারপার্সার.get(i);
            try {
                final ImageHeaderParser.ImageType a = imageHeaderParser.getType(বাইটবাফার);
                if (a != ImageHeaderParser.ImageType.UNKNOWN) {
                    return a;
                }
            } finally {
                // Sets the position back to zero after each parser, including on return or
                // exception, so the next parser and the caller see the buffer from its start.
                বাইটবাফার.rewind();
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    @NonNull
    public static ImageHeaderParser.ImageType c(@NonNull ArrayPool κArrayPool, @Nullable InputStream inputStream, @NonNull List<ImageHeaderParser> list) throws IOException {
        if (inputStream == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }

        if (!inputStream.markSupported()) {
            inputStream = new RecyclableBufferedInputStream(inputStream, κArrayPool);
        }

        // The mark limit has to be large enough for all parsers.
        inputStream.mark(5 * 1024 * 1024);
        final int n = list.size();
        for (int i = 0; i < n; i++) {
            final ImageHeaderParser parser = list.get(i);
            try {
                // Same first-known-answer rule as b, but the position is restored by reset to the
                // mark.
                ImageHeaderParser.ImageType iht = parser.getType(inputStream);
                if (iht != ImageHeaderParser.ImageType.UNKNOWN) {
                    return iht;
                }
            } finally {
                inputStream.reset();
            }
        }

        return ImageHeaderParser.ImageType.UNKNOWN;
    }
}
