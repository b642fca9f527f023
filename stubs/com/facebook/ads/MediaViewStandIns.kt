// Stand-ins for Facebook Audience Network's MediaView and its listener (outside code: ad SDK), implemented by app.bridge3.DelegatingAdapter for a dead case.
package com.facebook.ads

class MediaView

interface MediaViewListener {
    fun onComplete(view: MediaView?)
    fun onPlay(view: MediaView?)
    fun onPause(view: MediaView?)
    fun onEnterFullscreen(view: MediaView?)
    fun onFullscreenBackground(view: MediaView?)
    fun onFullscreenForeground(view: MediaView?)
    fun onExitFullscreen(view: MediaView?)
    fun onVolumeChange(view: MediaView?, volume: Float)
}
