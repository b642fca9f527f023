/*
 * Base for the strategy states, each carrying a display name and a StateId. The Int constructor
 * maps 1, 2 and 3 to loaded, loading and showing, and any other value to idle. So 0 yields
 * "[IDLE]" with StateId.IDLE, and simpleClassName reports that name.
 */
package ads.rewarded

import app.util.MachineState

sealed class StrategyState(
    val name: String,
    val stateId: StateId
) : MachineState() {

    constructor(stateId: Int): this(
        name = when (stateId) {
            1 -> "[LOADED]"
            2 -> "[LOADING]"
            3 -> "[SHOWING]"
            else -> "[IDLE]"
        },
        stateId = when (stateId) {
            1 -> StateId.LOADED
            2 -> StateId.LOADING
            3 -> StateId.SHOWING
            else -> StateId.IDLE
        }
    )

    override val simpleClassName: String get() {
        return name
    }

}
