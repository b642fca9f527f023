package ads.adapter

/** The AdBase view of a MAX ad, under the name the banner and native ads give it. */
typealias AdResult = MaxAdInfo
