// Stand-in for the soundpool Flutter plugin's per-pool wrapper (outside code: the plugin's Android
// side, whose runnables the app carries in app.sound). It owns the SoundPool, the results waiting for
// a load to complete and the volumes set per sound, and hands each call to those runnables.
package app.sound;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.net.Uri;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URI;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class SoundPlayer {
    private static final ExecutorService loader = Executors.newCachedThreadPool();

    public final SoundPool soundPool;
    public final Map<Integer, MethodChannel.Result> loadResults = Collections.synchronizedMap(new HashMap<>());
    public final Map<Integer, VolumeInfo> volumes = Collections.synchronizedMap(new HashMap<>());
    private final Context context;
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    public SoundPlayer(Context context, int maxStreams, int streamType) {
        this.context = context;
        soundPool = new SoundPool.Builder().setMaxStreams(maxStreams)
                .setAudioAttributes(new AudioAttributes.Builder().setLegacyStreamType(streamType).build()).build();
        soundPool.setOnLoadCompleteListener(new SoundLoadListener(this));
    }

    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        switch (call.method) {
            case "load":
            case "loadUri":
                loader.execute(() -> load(call, result));
                break;
            case "play": {
                int soundId = call.argument("soundId");
                Integer repeat = call.argument("repeat");
                Double rate = call.argument("rate");
                VolumeInfo volume = volumes.get(soundId);
                worker.execute(new PlayRunnable(this, soundId, volume == null ? new VolumeInfo(1f, 1f) : volume,
                        repeat == null ? 0 : repeat, rate == null ? 1.0 : rate, result));
                break;
            }
            case "pause":
                worker.execute(new ControlRunnable(this, call.argument("streamId"), result, 0));
                break;
            case "resume":
                worker.execute(new ControlRunnable(this, call.argument("streamId"), result, 1));
                break;
            case "stop":
                worker.execute(new ControlRunnable(this, call.argument("streamId"), result, 2));
                break;
            case "setVolume":
                worker.execute(new VolumeRunnable(call.argument("streamId"), call.argument("soundId"), this,
                        call.argument("volumeLeft"), call.argument("volumeRight"), result));
                break;
            case "setRate": {
                Double rate = call.argument("rate");
                worker.execute(new RateRunnable(this, call.argument("streamId"), rate == null ? 1.0 : rate, result));
                break;
            }
            default:
                result.notImplemented();
        }
    }

    // The sound goes through a temporary file; the load listener answers once SoundPool has decoded it.
    private void load(MethodCall call, MethodChannel.Result result) {
        boolean fromUri = call.method.equals("loadUri");
        try {
            byte[] data;
            if (fromUri) {
                String uri = call.argument("uri");
                try (InputStream in = uri.startsWith("content:")
                        ? context.getContentResolver().openInputStream(Uri.parse(uri))
                        : URI.create(uri).toURL().openStream()) {
                    data = in.readAllBytes();
                }
            } else {
                data = call.argument("rawSound");
            }
            File file = File.createTempFile("sound", "pool", context.getCacheDir());
            file.deleteOnExit();
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(data);
            }
            int priority = call.argument("priority");
            // Held while the id is stored, so the load listener cannot look it up before.
            synchronized (loadResults) {
                int soundId = soundPool.load(file.getAbsolutePath(), priority);
                if (soundId > -1) {
                    loadResults.put(soundId, result);
                } else {
                    MainThreadHandler.handler.post(new LoadResultRunnable(0, soundId, result));
                }
            }
        } catch (Throwable t) {
            MainThreadHandler.handler.post(new ErrorRunnable(result, t, fromUri ? 0 : 1));
        }
    }

    public void release() {
        soundPool.release();
        worker.shutdownNow();
    }
}
