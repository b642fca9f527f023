package conflict

import guru.ads.fusion.engine.AdPlatform
import guru.ads.fusion.utils.IronSourceAdapterConflictException

/**
 * ironSource runs either on its own (LevelPlay) or as a network inside MAX's mediation; a profile
 * that asks for both would start the ironSource SDK twice.
 */
object AdapterConflictChecker {
    fun check(adPlatforms: Set<AdPlatform>) {
        if (AdPlatform.IronSource in adPlatforms && AdPlatform.MAX in adPlatforms) {
            throw IronSourceAdapterConflictException(adPlatforms)
        }
    }
}
