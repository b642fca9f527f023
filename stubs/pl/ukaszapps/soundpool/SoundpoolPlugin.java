// Stand-in for the soundpool Flutter plugin's Android plugin class (outside code): channel
// pl.ukaszapps/soundpool; initSoundpool makes a pool (app.sound.SoundPlayer) and answers its index,
// dispose releases one (its index stays taken), every other call goes to the pool named by poolId.
package pl.ukaszapps.soundpool;

import android.content.Context;
import android.media.AudioManager;
import app.sound.SoundPlayer;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import java.util.ArrayList;
import java.util.List;

public class SoundpoolPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler {
    private static final int[] STREAM_TYPES = {AudioManager.STREAM_RING, AudioManager.STREAM_ALARM,
            AudioManager.STREAM_MUSIC, AudioManager.STREAM_NOTIFICATION};
    public final List<SoundPlayer> pools = new ArrayList<>();
    private MethodChannel channel;
    private Context context;

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        context = binding.getApplicationContext();
        channel = new MethodChannel(binding.getBinaryMessenger(), "pl.ukaszapps/soundpool");
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        channel.setMethodCallHandler(null);
        for (SoundPlayer pool : pools) {
            if (pool != null) {
                pool.release();
            }
        }
        pools.clear();
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        switch (call.method) {
            case "initSoundpool": {
                Integer type = call.argument("streamType");
                Integer maxStreams = call.argument("maxStreams");
                if (type == null || type < 0 || type >= STREAM_TYPES.length) {
                    result.success(-1);
                } else {
                    pools.add(new SoundPlayer(context, maxStreams == null ? 1 : maxStreams, STREAM_TYPES[type]));
                    result.success(pools.size() - 1);
                }
                break;
            }
            case "dispose":
                pools.set((int) call.argument("poolId"), null).release();
                result.success(null);
                break;
            default:
                pools.get((int) call.argument("poolId")).onMethodCall(call, result);
        }
    }
}
