// Stand-in for ExoPlayer 2's TextOutput (outside code): receives subtitle cues.
package com.google.android.exoplayer2.text;

import java.util.List;

public interface TextOutput {
    void onCues(List<?> cues);

    void onCues(CueGroup cueGroup);
}
