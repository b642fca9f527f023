package appstate

/** Process-wide app state seen by the lifecycle monitor. */
object AppState {
    @Volatile
    var hasResumed = false
}
