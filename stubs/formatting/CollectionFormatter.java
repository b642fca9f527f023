// Stand-in for an R8 hash outline (outside code, renamed package): (seed + hash of the text) times
// the prime, as ExoPlayer's MediaCodecUtil.CodecKey.hashCode starts; a null text hashes as 0.
package formatting;

public final class CollectionFormatter {
    public static int combineHash(int seed, int prime, String text) {
        return (seed + (text == null ? 0 : text.hashCode())) * prime;
    }
}
