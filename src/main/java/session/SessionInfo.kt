package session

/** The analytics session as reported active to the server. */
class SessionInfo {
    @Volatile
    var active = false
}
