// Stand-in for the AdSurge SDK's LoudnessListener (outside code: an ad SDK): the platform's loudness
// update listener under the SDK's name.
package com.adsurge.adn.codec;

import android.media.LoudnessCodecController;

public interface LoudnessListener extends LoudnessCodecController.OnLoudnessCodecUpdateListener {
}
