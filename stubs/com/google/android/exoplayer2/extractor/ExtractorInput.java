// Stand-in for ExoPlayer 2's ExtractorInput (outside code): the type only.
package com.google.android.exoplayer2.extractor;

public interface ExtractorInput {
}
