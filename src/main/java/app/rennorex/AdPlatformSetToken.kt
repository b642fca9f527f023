package app.rennorex

import guru.ads.fusion.engine.AdPlatform
import com.google.gson.reflect.TypeToken

// Captures the Set<AdPlatform> type for JSON (de)serialization.
class AdPlatformSetToken : TypeToken<Set<AdPlatform>>() {
}
