// Stand-in for LevelPlay's ad sizes (outside code: ad SDK): banner and medium rectangle.
package com.unity3d.mediation;

public final class LevelPlayAdSize {
    public static final LevelPlayAdSize BANNER = new LevelPlayAdSize("BANNER");
    public static final LevelPlayAdSize MEDIUM_RECTANGLE = new LevelPlayAdSize("MREC");
    private final String description;

    private LevelPlayAdSize(String description) {
        this.description = description;
    }

    @Override
    public String toString() { return description; }
}
