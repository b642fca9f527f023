package orientation

/** The name is what the event channel sends to Dart. */
enum class DeviceOrientation {
    Unknown, PortraitUp, LandscapeRight, PortraitDown, LandscapeLeft
}
