package com.bumptech.glide.load.resource.gifbitmap;

import android.graphics.Bitmap;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.model.ImageVideoWrapper;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.bitmap.ImageHeaderParser;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.util.ByteArrayPool;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes a source either as a GIF or as a bitmap and returns it wrapped in a GifBitmapWrapper,
 * choosing by the image header.
 */
public final class GifBitmapWrapperResourceDecoder implements ResourceDecoder<ImageVideoWrapper, GifBitmapWrapper> {
    private static final ImageTypeParser DEFAULT_PARSER = new ImageTypeParser();
    private static final BufferedStreamFactory DEFAULT_STREAM_FACTORY = new BufferedStreamFactory();
    private String id;
    private final ResourceDecoder<ImageVideoWrapper, Bitmap> bitmapDecoder;
    private final ResourceDecoder<InputStream, GifDrawable> gifDecoder;
    private final BitmapPool bitmapPool;
    private final ImageTypeParser parser;
    private final BufferedStreamFactory streamFactory;

    public GifBitmapWrapperResourceDecoder(ResourceDecoder<ImageVideoWrapper, Bitmap> bitmapDecoder,
             ResourceDecoder<InputStream, GifDrawable> gifDecoder,
             BitmapPool bitmapPool) {
        // The public constructor always uses the shared static instances as the parser and
        // stream factories.
        this(bitmapDecoder, gifDecoder, bitmapPool, DEFAULT_PARSER, DEFAULT_STREAM_FACTORY);
    }

    private GifBitmapWrapperResourceDecoder(ResourceDecoder<ImageVideoWrapper, Bitmap> bitmapDecoder,
              ResourceDecoder<InputStream, GifDrawable> gifDecoder,
              BitmapPool bitmapPool, ImageTypeParser parser,
              BufferedStreamFactory streamFactory) {
        this.bitmapDecoder = bitmapDecoder;
        this.gifDecoder = gifDecoder;
        this.bitmapPool = bitmapPool;
        this.parser = parser;
        this.streamFactory = streamFactory;
    }

    /**
     * Returns null when the chosen decoder produces nothing. The pooled byte array is borrowed for
     * the buffered stream.
     */
    private Resource<GifBitmapWrapper> decodeSource(ImageVideoWrapper source, int width, int height)
            throws IOException {
        GifBitmapWrapper wrapper;
        Resource<GifBitmapWrapper> result = null;
        ByteArrayPool pool = ByteArrayPool.get();
        // The buffer taken here must go back to the pool. The finally block returns it even when
        // decoding throws.
        byte[] tempBytes = pool.getBytes();
        try {
            if (source.getStream() != null) {
                // Read the header to pick GIF or bitmap decoding, then rewind the stream
                InputStream bis = new RecyclableBufferedInputStream(source.getStream(), tempBytes);
                // reset() is only guaranteed to rewind if the header parser reads no more than
                // 2048 bytes past this mark.
                bis.mark(2048);
                ImageHeaderParser.ImageType type = new ImageHeaderParser(bis).getType();
                bis.reset();
                wrapper = null;
                if (type == ImageHeaderParser.ImageType.GIF) {
                    Resource<GifDrawable> decoded = gifDecoder.decode(bis, width, height);
                    if (decoded != null) {
                        GifDrawable gifDrawable = decoded.get();
                        // When the GIF has more than one frame, the decoded GIF is kept.
                        // Otherwise only its first frame is kept, wrapped as a bitmap resource
                        // that uses bitmapPool.
                        if (gifDrawable.getFrameCount() > 1) {
                            wrapper = new GifBitmapWrapper(null, decoded);
                        } else {
                            BitmapResource bitmapResource =
                                    new BitmapResource(gifDrawable.getFirstFrame(), bitmapPool);
                            wrapper = new GifBitmapWrapper(bitmapResource, null);
                        }
                    }
                }
                if (wrapper == null) {
                    // This reuses bis rather than the source's stream. The header bytes were already
                    // pulled from the raw stream into bis, so reading that stream would skip them.
                    wrapper = decodeBitmapWrapper(new ImageVideoWrapper(bis, source.getFileDescriptor()), width, height);
                }
            } else {
                // With no stream on the source, the bitmap decoder gets the source unchanged.
                wrapper = decodeBitmapWrapper(source, width, height);
            }
        } finally {
            pool.releaseBytes(tempBytes);
        }
        if (wrapper != null) {
            result = new GifBitmapWrapperResource(wrapper);
        }
        return result;
    }

    /**
     * Returns null if the bitmap decoder returns null, so the caller can tell that nothing was
     * decoded.
     */
    private GifBitmapWrapper decodeBitmapWrapper(ImageVideoWrapper source, int width, int height)
            throws IOException {
        Resource<Bitmap> bitmapResource = bitmapDecoder.decode(source, width, height);
        return bitmapResource != null ? new GifBitmapWrapper(bitmapResource, null) : null;
    }

    @Override
    public final Resource<GifBitmapWrapper> decode(ImageVideoWrapper source, int width, int height) throws IOException {
        return decodeSource(source, width, height);
    }

    @Override
    public final String getId() {
        // The id is built once and cached, as the GIF decoder id followed by the bitmap decoder
        // id.
        if (id == null) {
            id = gifDecoder.getId() + bitmapDecoder.getId();
        }
        return id;
    }

    static final class ImageTypeParser {
    }

    static final class BufferedStreamFactory {
    }
}
