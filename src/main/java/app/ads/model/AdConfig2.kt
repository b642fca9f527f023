package app.ads.model

/** The ad unit configuration that the engines' factories take, under its other name. */
typealias AdConfig2 = AdConfig
