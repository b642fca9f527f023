/*
 * Base for the interstitial states, giving each one a display name and a StateIdentifier, and
 * reporting that name as its simpleClassName.
 */
package ads.interstitial.state

import app.util.MachineState

abstract class BaseAdState(val name: String, val stateId: StateIdentifier) : MachineState() {

    /**
     * Maps a numeric code to a name and identifier. 1 to 3 give LOADED, LOADING and SHOWING, while
     * 0 and any other code, such as 7, give "[IDLE]" and IDLE.
     */
    constructor(state: Int):  this(
        when(state) {
            1 -> "[LOADED]"
            2 -> "[LOADING]"
            3 -> "[SHOWING]"
            else -> "[IDLE]"
        },
        when(state) {
            0 -> StateIdentifier.IDLE
            1 -> StateIdentifier.LOADED
            2 -> StateIdentifier.LOADING
            3 -> StateIdentifier.SHOWING
            else -> StateIdentifier.IDLE
        }
    )

    override val simpleClassName: String get() {
        return name
    }
}
