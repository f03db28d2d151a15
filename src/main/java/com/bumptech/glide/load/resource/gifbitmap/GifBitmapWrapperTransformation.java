/*
 * Transforms a decoded GIF-or-bitmap wrapper by applying the bitmap transformation to its bitmap
 * part when there is one, and otherwise the GIF transformation to its GIF part. The bitmap branch
 * is tried first, so a wrapper holding both parts has only its bitmap transformed. When a
 * transformation gives back an equal resource, the input resource is returned as is; otherwise a
 * new wrapper resource pairs the transformed part with the wrapper's other part.
 */
package com.bumptech.glide.load.resource.gifbitmap;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawableTransformation;

/**
 * Applies the bitmap transformation to the bitmap part of a GifBitmapWrapper, or the GIF
 * transformation to its GIF part.
 */
public final class GifBitmapWrapperTransformation implements Transformation<GifBitmapWrapper> {
    private final Transformation<Bitmap> bitmapTransformation;
    private final Transformation<GifDrawable> gifTransformation;

    public GifBitmapWrapperTransformation(BitmapPool bitmapPool, Transformation<Bitmap> wrapped) {
        // The GIF transformation is a GifDrawableTransformation built from the same wrapped
        // transformation and pool.
        this(wrapped, new GifDrawableTransformation(wrapped, bitmapPool));
    }

    private GifBitmapWrapperTransformation(Transformation<Bitmap> bitmapTransformation,
              Transformation<GifDrawable> gifTransformation) {
        this.bitmapTransformation = bitmapTransformation;
        this.gifTransformation = gifTransformation;
    }

    @Override
    public final String getId() {
        // Only the bitmap transformation's id is used; with the public constructor, the GIF
        // transformation is built from that same transformation.
        return bitmapTransformation.getId();
    }

    @Override
    public final Resource<GifBitmapWrapper> transform(Resource<GifBitmapWrapper> resource, int outWidth, int outHeight) {
        Resource<GifBitmapWrapper> result;
        Resource<Bitmap> bitmapResource = resource.get().getBitmapResource();
        Resource<GifDrawable> gifResource = resource.get().getGifResource();
        // A null bitmap part or transformation falls through to the GIF branch, and from there to
        // returning the input unchanged.
        if (bitmapResource != null && bitmapTransformation != null) {
            Resource<Bitmap> transformed = bitmapTransformation.transform(bitmapResource, outWidth, outHeight);
            // A transformation that did nothing returns an equal resource, so the input resource
            // is reused rather than wrapped again.
            if (!bitmapResource.equals(transformed)) {
                GifBitmapWrapper wrapped = new GifBitmapWrapper(transformed, resource.get().getGifResource());
                result = new GifBitmapWrapperResource(wrapped);
            } else {
                result = resource;
            }
        } else if (gifResource != null && gifTransformation != null) {
            Resource<GifDrawable> transformed = gifTransformation.transform(gifResource, outWidth, outHeight);
            if (!gifResource.equals(transformed)) {
                // The bitmap part kept here is null whenever this branch runs, since a non-null
                // one would have taken the first branch.
                GifBitmapWrapper wrapped = new GifBitmapWrapper(resource.get().getBitmapResource(), transformed);
                result = new GifBitmapWrapperResource(wrapped);
            } else {
                result = resource;
            }
        } else {
            result = resource;
        }
        return result;
    }
}
