package ads

/** Marks the engine configurations that an AdEngineConfig's "config" map is read into. */
interface AdConfig

typealias AdConfig2 = AdConfig
