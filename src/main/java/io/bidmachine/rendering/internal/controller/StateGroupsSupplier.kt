/*
 * A supplier function that builds a new StateGroups from params.stateGroups on each invoke() call.
 */
package io.bidmachine.rendering.internal.controller

import io.bidmachine.rendering.internal.groups.StateGroups
import io.bidmachine.rendering.model.AdPhaseParams

internal class StateGroupsSupplier(
    private val params: AdPhaseParams
) : () -> StateGroups {
    override fun invoke() = StateGroups(params.stateGroups)
}
