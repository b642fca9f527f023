// Stand-in for ExoPlayer 2's obfuscated TextOutput companion (outside code): the default body of
// onCues(List), which ignores the cues.
package com.google.android.exoplayer2.text;

import java.util.List;

public final class d_2 {
    public static void a(TextOutput output, List<?> cues) {
    }
}
