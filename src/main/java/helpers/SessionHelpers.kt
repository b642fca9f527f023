package helpers

import session.SessionInfo

fun onSessionActive(session: SessionInfo) {
    session.active = true
}
