/*
 * Receives subtitle cues and passes them to two static helpers: cue groups go to DownloadHelper.a,
 * while the list form is passed along with this listener to another helper.
 */
package com.google.android.exoplayer2.offline;

import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.text.TextOutput;

import java.util.List;

public final class e_2 implements TextOutput {
    @Override // com.google.android.exoplayer2.text.TextOutput
    public final void onCues(CueGroup cueGroup) {
        DownloadHelper.a(cueGroup);
    }

    @Override // com.google.android.exoplayer2.text.TextOutput
    public final void onCues(List list) {
        com.google.android.exoplayer2.text.d_2.a(this, list);
    }
}
