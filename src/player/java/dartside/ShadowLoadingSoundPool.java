// The host's part: Robolectric's SoundPool has no decoder, so nothing reports a load as complete.
// This reports it on the main looper the way SoundPool does once it has read the file: status 0 for
// a WAV or Ogg file, 1 for anything else. Registered in robolectric.properties.
package dartside;

import android.media.SoundPool;
import android.os.Handler;
import android.os.Looper;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSoundPool;

@Implements(SoundPool.class)
public class ShadowLoadingSoundPool extends ShadowSoundPool {
    @Implementation
    @Override
    protected int load(String path, int priority) {
        int soundId = super.load(path, priority);
        new Handler(Looper.getMainLooper()).post(() -> notifyPathLoaded(path, isSound(path)));
        return soundId;
    }

    private static boolean isSound(String path) {
        try (InputStream in = new FileInputStream(path)) {
            String magic = new String(in.readNBytes(4), StandardCharsets.US_ASCII);
            return magic.equals("RIFF") || magic.equals("OggS");
        } catch (IOException e) {
            return false;
        }
    }
}
