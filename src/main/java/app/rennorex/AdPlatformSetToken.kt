package app.rennorex

import guru.ads.fusion.engine.AdPlatform
import reflection.TypeToken

// Captures the Set<AdPlatform> type for JSON (de)serialization.
class AdPlatformSetToken : TypeToken<Set<AdPlatform>>() {
}
