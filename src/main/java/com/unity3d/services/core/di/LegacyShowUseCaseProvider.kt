/*
 * Wires LegacyShowUseCase to its seven collaborators. These are the Show use case, the ad and
 * session repositories, the diagnostic event sender, the operative event API, the initialization
 * state getter and a callback invoker, all fetched from the registry by class when invoke runs.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.AdRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.GetInitializationState
import com.unity3d.ads.core.domain.LegacyShowUseCase
import com.unity3d.ads.core.domain.SafeCallbackInvoke
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.core.domain.Show
import com.unity3d.ads.core.domain.events.GetOperativeEventApi

internal class LegacyShowUseCaseProvider(private val registry: ServicesRegistry) : Function0<LegacyShowUseCase> {

    override fun invoke(): LegacyShowUseCase {
        // Arguments are positional, so their order must follow LegacyShowUseCase's parameters.
        // Each `as` cast throws ClassCastException if a key resolves to an object of another type,
        // and that failure appears when invoke runs rather than at registration.
        return LegacyShowUseCase(
            registry.resolveService(ServiceKey("", Show::class)) as Show,
                    registry.resolveService(ServiceKey("", AdRepository::class)) as AdRepository,
                    registry.resolveService(ServiceKey("", SendDiagnosticEvent::class)) as SendDiagnosticEvent,
                    registry.resolveService(ServiceKey("", GetOperativeEventApi::class)) as GetOperativeEventApi,
                    registry.resolveService(ServiceKey("", GetInitializationState::class)) as GetInitializationState,
                    registry.resolveService(ServiceKey("", SessionRepository::class)) as SessionRepository,
                    registry.resolveService(ServiceKey("", SafeCallbackInvoke::class)) as SafeCallbackInvoke
        )
    }
}
