package params

/** The user of the recorded events, where known. */
class HostInfo(val uid: String = "")
