package guru.ads.fusion.utils

import guru.ads.fusion.engine.AdPlatform

/** A profile asks for ironSource both on its own and through another mediation. */
class IronSourceAdapterConflictException(adPlatforms: Set<AdPlatform>) :
    IllegalStateException("ironSource adapter conflict in ad platforms $adPlatforms")
