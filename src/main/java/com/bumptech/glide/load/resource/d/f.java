package com.bumptech.glide.load.resource.d;

import android.graphics.Bitmap;

import com.bumptech.glide.load.b.k;

/**
 * Applies the bitmap transformation to the bitmap part of an a_2, or the GIF transformation to its
 * GIF part.
 */
public final class f implements com.bumptech.glide.load.g<a_2> {
    private final com.bumptech.glide.load.g<Bitmap> a;
    private final com.bumptech.glide.load.g<com.bumptech.glide.load.resource.c.b> b;

    public f(com.bumptech.glide.load.b.a.c bitmapPool, com.bumptech.glide.load.g<Bitmap> wrapped) {
        // The GIF transformation is a c.e built from the same wrapped transformation and pool.
        this(wrapped, new com.bumptech.glide.load.resource.c.e(wrapped, bitmapPool));
    }

    private f(com.bumptech.glide.load.g<Bitmap> bitmapTransformation,
              com.bumptech.glide.load.g<com.bumptech.glide.load.resource.c.b> gifTransformation) {
        this.a = bitmapTransformation;
        this.b = gifTransformation;
    }

    @Override
    public final String getId() {
        // Only the bitmap transformation's id is used, because the public constructor derives the
        // GIF transformation from it.
        return a.getId();
    }

    @Override
    public final k<a_2> transform(k<a_2> resource, int outWidth, int outHeight) {
        k<a_2> result;
        k<Bitmap> bitmapResource = resource.a().b;
        k<com.bumptech.glide.load.resource.c.b> gifResource = resource.a().a;
        // The bitmap part takes precedence. If both parts are null, the input is returned
        // unchanged.
        if (bitmapResource != null && a != null) {
            k<Bitmap> transformed = a.transform(bitmapResource, outWidth, outHeight);
            // If the transformation hands back the same resource, the original wrapper is returned
            // and no new one is allocated.
            if (!bitmapResource.equals(transformed)) {
                // The GIF part is carried over untouched alongside the transformed bitmap.
                a_2 wrapped = new a_2(transformed, resource.a().a);
                result = new b(wrapped);
            } else {
                result = resource;
            }
        } else if (gifResource != null && b != null) {
            k<com.bumptech.glide.load.resource.c.b> transformed = b.transform(gifResource, outWidth, outHeight);
            if (!gifResource.equals(transformed)) {
                a_2 wrapped = new a_2(resource.a().b, transformed);
                result = new b(wrapped);
            } else {
                result = resource;
            }
        } else {
            result = resource;
        }
        return result;
    }
}
