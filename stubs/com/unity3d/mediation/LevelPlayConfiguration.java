// Stand-in for the configuration LevelPlay answers its init with (outside code: ad SDK): the type
// only.
package com.unity3d.mediation;

public final class LevelPlayConfiguration {
}
