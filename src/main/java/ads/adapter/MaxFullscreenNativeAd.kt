package ads.adapter

/** The MAX full-screen native ad, under the name its load and show tasks give it. */
typealias MaxFullscreenNativeAd = MaxNativeAd2
