/*
 * Tests the soundpool plugin over the pl.ukaszapps/soundpool channel: before each test one pool is
 * created and the bytes of click.wav are loaded as sound 1. call builds the argument map from
 * poolId 0 plus the given key and value pairs; playbacks reads, from the Robolectric shadow of
 * pool 0's SoundPool, the playbacks recorded for the cached sound file. The tests then check the
 * sound ids, stream ids, play parameters and error replies the plugin answers.
 */
package app.sound;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import dartside.DartSide;
import io.flutter.embedding.android.FlutterActivity;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSoundPool;
import pl.ukaszapps.soundpool.SoundpoolPlugin;

@RunWith(RobolectricTestRunner.class)
public class SoundTest {
    private static final String WAV = "src/test/resources/sound/click.wav";
    private final DartSide dart = new DartSide(System.out);

    private DartSide.Reply call(String method, Object... keysAndValues) {
        Map<String, Object> args = new HashMap<>();
        args.put("poolId", 0);
        // Arguments come as key, value pairs; a key given here replaces the default poolId, and an
        // odd count throws on the missing value.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            args.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return dart.call("pl.ukaszapps/soundpool", method, args);
    }

    private List<ShadowSoundPool.Playback> playbacks() {
        SoundpoolPlugin plugin = (SoundpoolPlugin) ((FlutterActivity) dart.activity()).getFlutterEngine()
                .getPlugins().get(SoundpoolPlugin.class);
        // Finds the sound's copy in the cache directory by its name prefix; the playback tests
        // load one raw sound, so the first match is its file.
        File sound = dart.activity().getCacheDir().listFiles((dir, name) -> name.startsWith("sound"))[0];
        // pools.get(0) is the pool made by initSoundpool, whose id 0 is the poolId every call
        // sends.
        return shadowOf(plugin.pools.get(0).soundPool).getPathPlaybacks(sound.getAbsolutePath());
    }

    @Before
    public void launchAndLoad() throws Exception {
        dart.launch();
        Map<String, Object> init = new HashMap<>();
        init.put("streamType", 2);
        init.put("maxStreams", 2);
        // initSoundpool answers the new pool id, 0.
        assertEquals(0, dart.call("pl.ukaszapps/soundpool", "initSoundpool", init).value);
        // The reply 1 is the sound id each later test passes as soundId.
        assertEquals(1, call("load", "rawSound", Files.readAllBytes(Paths.get(WAV)), "priority", 1).value);
    }

    @Test
    public void loadUriAnswersTheNextSoundIdOnceLoaded() {
        // A second load answers the next id, 2, since the raw load took 1.
        assertEquals(2, call("loadUri", "uri", "file:" + WAV, "priority", 1).value);
    }

    @Test
    public void playStartsTheSoundWithItsLoopAndRate() {
        assertEquals(1, call("play", "soundId", 1, "repeat", 2, "rate", 1.5).value);
        // Both volumes are 1f, as nothing set them, next to the repeat 2 and rate 1.5 that were
        // sent.
        assertEquals(List.of(new ShadowSoundPool.Playback(1, 1f, 1f, 0, 2, 1.5f)), playbacks());
    }

    @Test
    public void volumeSetForASoundIsUsedByItsNextPlay() {
        assertEquals("success", call("setVolume", "soundId", 1, "volumeLeft", 0.5, "volumeRight", 0.25).kind);
        call("play", "soundId", 1);
        // The play sends no volume, yet left 0.5 and right 0.25 appear, taken from the earlier
        // setVolume for sound 1; repeat and rate fall back to 0 and 1.
        assertEquals(List.of(new ShadowSoundPool.Playback(1, 0.5f, 0.25f, 0, 0, 1f)), playbacks());
    }

    @Test
    public void pauseAnswersTheStreamId() {
        // pause, resume and stop answer the stream id they were given, even for a stream 7 that
        // was never played.
        assertEquals(7, call("pause", "streamId", 7).value);
    }

    @Test
    public void resumeAnswersTheStreamId() {
        assertEquals(7, call("resume", "streamId", 7).value);
    }

    @Test
    public void stopAnswersTheStreamId() {
        assertEquals(7, call("stop", "streamId", 7).value);
    }

    @Test
    public void setRateAnswersNull() {
        DartSide.Reply reply = call("setRate", "streamId", 7, "rate", 2.0);
        assertEquals("success", reply.kind);
        assertEquals(null, reply.value);
    }

    @Test
    public void aMissingFileAnswersTheUriLoadingFailure() {
        assertEquals("URI loading failure", call("loadUri", "uri", "file:missing.wav", "priority", 1).code);
    }

    @Test
    public void aFileThatIsNoSoundAnswersItsLoadStatus() {
        DartSide.Reply reply = call("load", "rawSound", "not a sound".getBytes(), "priority", 1);
        // Bytes that are not a sound fail to load, and the message carries the load status 1.
        assertEquals("Loading failed", reply.code);
        assertEquals("Error code: 1", reply.message);
    }
}
