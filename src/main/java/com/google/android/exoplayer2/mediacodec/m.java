/*
 * Holds one Format and uses it in two roles: scoring codec candidates against that format, and
 * building the extractor set for it.
 */
package com.google.android.exoplayer2.mediacodec;

import android.net.Uri;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;

import java.util.Map;

public final class m implements q, ExtractorsFactory {
    /**
     * Set once in the constructor and read by every method, so scores and extractors always refer
     * to the same format.
     */
    public final Format b;

    public m(Format format) {
        this.b = format;
    }

    @Override // com.google.android.exoplayer2.mediacodec.q
    public int getScore(Object obj) {
        return MediaCodecUtil.d(this.b, (MediaCodecInfo) obj);
    }

    @Override // com.google.android.exoplayer2.extractor.ExtractorsFactory
    public Extractor[] createExtractors() {
        // Builds extractors from the stored format alone; no URI is consulted.
        return DefaultMediaSourceFactory.a(this.b);
    }

    @Override // com.google.android.exoplayer2.extractor.ExtractorsFactory
    public Extractor[] createExtractors(Uri uri, Map map) {
        // Hands this factory itself, together with the URI and map, to a helper instead of using
        // the stored format directly.
        return com.google.android.exoplayer2.extractor.d_2.a(this, uri, map);
    }
}
