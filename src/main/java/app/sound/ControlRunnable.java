/*
 * Runs one command on a stream held by a SoundPlayer's SoundPool, or settles a bottom sheet,
 * depending on the action code set by the constructor. The three stream commands do not answer the
 * Flutter result directly. Each posts a ResultSuccessRunnable carrying the stream id through
 * MainThreadHandler.handler, with a different code per command.
 */
package app.sound;

import android.media.SoundPool;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import io.flutter.plugin.common.MethodChannel;

/**
 * Pauses, resumes or stops a stream and reports the stream id back; action 3 instead settles a
 * bottom sheet to a state.
 */
public final class ControlRunnable implements Runnable {
    public final int action;
    /**
     * Holds the MethodChannel.Result for actions 0 to 2 and the BottomSheetBehavior for action 3.
     * Likewise, target is the player or the view, and value is the stream id or the sheet state.
     */
    public final Object callback;
    public final Object target;
    public final int value;

    /**
     * Action 0 pauses, 1 resumes and 2 stops the stream. Any other code falls to the bottom-sheet
     * branch, whose casts need the fields set by the second constructor.
     */
    public ControlRunnable(SoundPlayer player, int streamId, MethodChannel.Result result, int action) {
        this.action = action;
        this.target = player;
        this.value = streamId;
        this.callback = result;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0: {
                SoundPool soundPool = ((SoundPlayer) target).soundPool;
                int streamId = this.value;
                soundPool.pause(streamId);
                // The posted code (2 here, 3 for resume, 4 for stop) only picks a branch in
                // ResultSuccessRunnable. The stream id is echoed back unchanged, so pausing stream
                // 7 answers 7.
                MainThreadHandler.handler.post(new ResultSuccessRunnable(streamId, 2, (MethodChannel.Result) callback));
                break;
            }
            case 1: {
                SoundPool soundPool = ((SoundPlayer) target).soundPool;
                int streamId = this.value;
                soundPool.resume(streamId);
                MainThreadHandler.handler.post(new ResultSuccessRunnable(streamId, 3, (MethodChannel.Result) callback));
                break;
            }
            case 2: {
                SoundPool soundPool = ((SoundPlayer) target).soundPool;
                int streamId = this.value;
                soundPool.stop(streamId);
                MainThreadHandler.handler.post(new ResultSuccessRunnable(streamId, 4, (MethodChannel.Result) callback));
                break;
            }
            // Reached for action 3 and for any code outside 0 to 2. It calls t on the behavior
            // with the view, the stored state and false.
            default: {
                ((BottomSheetBehavior) callback).t((View) target, this.value, false);
                break;
            }
        }
    }

    public ControlRunnable(BottomSheetBehavior behavior, View view, int state) {
        this.action = 3;
        this.callback = behavior;
        this.target = view;
        this.value = state;
    }
}
