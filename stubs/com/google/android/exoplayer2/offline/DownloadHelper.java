// Stand-in for ExoPlayer 2's DownloadHelper (outside code): only the obfuscated cue sink of its
// renderer setup, which ignores the cues.
package com.google.android.exoplayer2.offline;

import com.google.android.exoplayer2.text.CueGroup;

public final class DownloadHelper {
    public static void a(CueGroup cueGroup) {
    }
}
