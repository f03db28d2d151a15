package com.bumptech.glide.load.resource.d;

import android.graphics.Bitmap;

import com.bumptech.glide.load.b.k;
import com.bumptech.glide.load.resource.bitmap.ImageHeaderParser;
import com.bumptech.glide.load.resource.bitmap.n;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes a source either as a GIF or as a bitmap and returns it wrapped in an a_2, choosing by
 * the image header.
 */
public final class c implements com.bumptech.glide.load.e {
    private static final b a = new b();
    private static final a_2 b = new a_2();
    private String h;
    private final com.bumptech.glide.load.e<com.bumptech.glide.load.c.g, Bitmap> c;
    private final com.bumptech.glide.load.e<InputStream, com.bumptech.glide.load.resource.c.b> d;
    private final com.bumptech.glide.load.b.a.c e;
    private final b f;
    private final a_2 g;

    public c(com.bumptech.glide.load.e<com.bumptech.glide.load.c.g, Bitmap> bitmapDecoder,
             com.bumptech.glide.load.e<InputStream, com.bumptech.glide.load.resource.c.b> gifDecoder,
             com.bumptech.glide.load.b.a.c bitmapPool) {
        // The public constructor always uses the shared static instances a and b as the parser and
        // decoder factories.
        this(bitmapDecoder, gifDecoder, bitmapPool, a, b);
    }

    private c(com.bumptech.glide.load.e<com.bumptech.glide.load.c.g, Bitmap> bitmapDecoder,
              com.bumptech.glide.load.e<InputStream, com.bumptech.glide.load.resource.c.b> gifDecoder,
              com.bumptech.glide.load.b.a.c bitmapPool, b parserFactory,
              a_2 decoderFactory) {
        this.c = bitmapDecoder;
        this.d = gifDecoder;
        this.e = bitmapPool;
        this.f = parserFactory;
        this.g = decoderFactory;
    }

    /**
     * Returns null when the chosen decoder produces nothing. The pooled byte array is borrowed for
     * the buffered stream.
     */
    private k<com.bumptech.glide.load.resource.d.a_2> a(com.bumptech.glide.load.c.g source, int width, int height)
            throws IOException {
        com.bumptech.glide.load.resource.d.a_2 wrapper;
        k<com.bumptech.glide.load.resource.d.a_2> result = null;
        com.bumptech.glide.i.a_2 pool = com.bumptech.glide.i.a_2.a();
        // The buffer taken here must go back to the pool. The finally block returns it even when
        // decoding throws.
        byte[] tempBytes = pool.b();
        try {
            if (source.a != null) {
                // Read the header to pick GIF or bitmap decoding, then rewind the stream
                InputStream bis = new n(source.a, tempBytes);
                // reset() is only guaranteed to rewind if the header parser reads no more than
                // 2048 bytes past this mark.
                bis.mark(2048);
                ImageHeaderParser.ImageType type = new ImageHeaderParser(bis).a();
                bis.reset();
                wrapper = null;
                if (type == ImageHeaderParser.ImageType.GIF) {
                    k<com.bumptech.glide.load.resource.c.b> decoded = d.a(bis, width, height);
                    if (decoded != null) {
                        com.bumptech.glide.load.resource.c.b gifDrawable = decoded.a();
                        // When gifDrawable.b.e.c is greater than 1, the decoded GIF is kept.
                        // Otherwise only gifDrawable.a.i is kept, wrapped as a bitmap resource
                        // that uses pool e.
                        if (gifDrawable.b.e.c > 1) {
                            wrapper = new com.bumptech.glide.load.resource.d.a_2(null, decoded);
                        } else {
                            com.bumptech.glide.load.resource.bitmap.c bitmapResource =
                                    new com.bumptech.glide.load.resource.bitmap.c(gifDrawable.a.i, e);
                            wrapper = new com.bumptech.glide.load.resource.d.a_2(bitmapResource, null);
                        }
                    }
                }
                if (wrapper == null) {
                    // This reuses bis rather than source.a. The header bytes were already pulled
                    // from the raw stream into bis, so reading source.a would skip them.
                    wrapper = b(new com.bumptech.glide.load.c.g(bis, source.b), width, height);
                }
            } else {
                // With no stream on the source, the bitmap decoder gets the source unchanged.
                wrapper = b(source, width, height);
            }
        } finally {
            pool.a(tempBytes);
        }
        if (wrapper != null) {
            result = new com.bumptech.glide.load.resource.d.b(wrapper);
        }
        return result;
    }

    /**
     * Returns null if the bitmap decoder returns null, so the caller can tell that nothing was
     * decoded.
     */
    private com.bumptech.glide.load.resource.d.a_2 b(com.bumptech.glide.load.c.g source, int width, int height)
            throws IOException {
        k<Bitmap> bitmapResource = c.a(source, width, height);
        return bitmapResource != null ? new com.bumptech.glide.load.resource.d.a_2(bitmapResource, null) : null;
    }

    @Override
    public final k a(Object o, int width, int height) throws IOException {
        return a((com.bumptech.glide.load.c.g) o, width, height);
    }

    @Override
    public final String a() {
        // The id is built once and cached, as the GIF decoder id followed by the bitmap decoder
        // id.
        if (h == null) {
            h = d.a() + c.a();
        }
        return h;
    }

    static final class b {
    }

    static final class a_2 {
    }
}
