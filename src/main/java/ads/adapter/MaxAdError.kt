package ads.adapter

/** A MAX error as an AdError2, under the name the banner and native ads give it. */
typealias MaxAdError = AdErrorInfo
