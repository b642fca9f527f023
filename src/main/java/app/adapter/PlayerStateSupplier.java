/*
 * Defers one construction or state update until get() is called, with a kind tag selecting the
 * call and two captured values supplying its arguments. Kinds 1 to 7 pass a SimpleBasePlayer.State
 * plus one new value to androidx.media3 helpers, kinds 9 to 15 do the same for the copy under
 * io.bidmachine, and the rest load or build media source factories. Nothing is computed at
 * construction, so each get() repeats the call.
 */
package app.adapter;

import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.SimpleBasePlayer;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.util.Size;

import com.adsurge.adn.source.SourceFactory;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.m;
import com.google.android.exoplayer2.upstream.DataSource;

import io.bidmachine.media3.exoplayer.source.DefaultMediaSourceFactory;

import function.Supplier;

public final class PlayerStateSupplier implements Supplier {
    /**
     * Chooses the branch in get(); any value above 15 or below 0 reaches the default
     * DefaultMediaSourceFactory.a_2.e call.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public PlayerStateSupplier(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override // function.Supplier
    public final Object get() {
        switch (this.kind) {
            case 0:
                // Loads through the captured loader using the data source factory held in second.
                return ((SourceFactory.Loader) this.first).load((com.adsurge.adn.data.DataSource.Factory) this.second);
            case 1:
                // The two State groups cover the same value types in a different order: Size is 1
                // here and 9 below, but SurfaceHolder is 3 versus 11 and SurfaceView 4 versus 10,
                // so a kind from one group cannot be shifted by eight into the other.
                return SimpleBasePlayer.i0((SimpleBasePlayer.State) this.first, (Size) this.second);
            case 2:
                return SimpleBasePlayer.l((SimpleBasePlayer.State) this.first, (MediaMetadata) this.second);
            case 3:
                return SimpleBasePlayer.a0((SimpleBasePlayer.State) this.first, (SurfaceHolder) this.second);
            case 4:
                return SimpleBasePlayer.Z((SimpleBasePlayer.State) this.first, (SurfaceView) this.second);
            case 5:
                return SimpleBasePlayer.A((SimpleBasePlayer.State) this.first, (AudioAttributes) this.second);
            case 6:
                return SimpleBasePlayer.t((SimpleBasePlayer.State) this.first, (PlaybackParameters) this.second);
            case 7:
                return SimpleBasePlayer.M((SimpleBasePlayer.State) this.first, (TrackSelectionParameters) this.second);
            case 8:
                // Unlike the other branches, the data source factory comes from second and the
                // first value only contributes its field a; each get() builds a new factory.
                return new ProgressiveMediaSource.Factory((DataSource.Factory) this.second, ((m) this.first).a);
            case 9:
                return io.bidmachine.media3.common.SimpleBasePlayer.c((io.bidmachine.media3.common.SimpleBasePlayer.State) this.first, (io.bidmachine.media3.common.util.Size) this.second);
            case 10:
                return io.bidmachine.media3.common.SimpleBasePlayer.v((io.bidmachine.media3.common.SimpleBasePlayer.State) this.first, (SurfaceView) this.second);
            case 11:
                return io.bidmachine.media3.common.SimpleBasePlayer.r((io.bidmachine.media3.common.SimpleBasePlayer.State) this.first, (SurfaceHolder) this.second);
            case 12:
                return io.bidmachine.media3.common.SimpleBasePlayer.d0((io.bidmachine.media3.common.SimpleBasePlayer.State) this.first, (io.bidmachine.media3.common.MediaMetadata) this.second);
            case 13:
                return io.bidmachine.media3.common.SimpleBasePlayer.O((io.bidmachine.media3.common.SimpleBasePlayer.State) this.first, (io.bidmachine.media3.common.AudioAttributes) this.second);
            case 14:
                return io.bidmachine.media3.common.SimpleBasePlayer.a0((io.bidmachine.media3.common.SimpleBasePlayer.State) this.first, (io.bidmachine.media3.common.TrackSelectionParameters) this.second);
            case 15:
                return io.bidmachine.media3.common.SimpleBasePlayer.h0((io.bidmachine.media3.common.SimpleBasePlayer.State) this.first, (io.bidmachine.media3.common.PlaybackParameters) this.second);
            default:
                // Both captured values must be the io.bidmachine media source factory types.
                return DefaultMediaSourceFactory.a_2.e((DefaultMediaSourceFactory.a_2) this.first, (io.bidmachine.media3.datasource.DataSource.Factory) this.second);
        }
    }
}
