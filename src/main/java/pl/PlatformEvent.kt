package pl

/** An ad event sent to the Dart side on the platform event channel. */
interface PlatformEvent
