// Stand-in for ExoPlayer 2's TransferListener (outside code): the type only.
package com.google.android.exoplayer2.upstream;

public interface TransferListener {
}
