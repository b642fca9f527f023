package ads.ironsource

/** The lock under which the one ironSource engine of the process is made. */
class SdkState
