/* Stand-in for ExoPlayer 1.x (not served: only 2.x is), plain: it reads the stream's playlist for its length, reports preparing, ready and ended, and shows nothing. */
package com.google.android.exoplayer.metadata.id3;

public final class GeobFrame extends Id3Frame {
    public final String mimeType;
    public final String filename;
    public final String description;

    public GeobFrame(String id, String mimeType, String filename, String description) {
        super(id);
        this.mimeType = mimeType;
        this.filename = filename;
        this.description = description;
    }
}
