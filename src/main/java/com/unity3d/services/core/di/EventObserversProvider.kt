/*
 * Groups the operative, diagnostic and transaction observers into one EventObservers value,
 * resolving each from the registry on invoke. Each of those three observers has its own provider
 * in this package, so building EventObservers also depends on all of their lookups.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.events.DiagnosticEventObserver
import com.unity3d.ads.core.domain.events.EventObservers
import com.unity3d.ads.core.domain.events.OperativeEventObserver
import com.unity3d.ads.core.domain.events.TransactionEventObserver

internal class EventObserversProvider(private val registry: ServicesRegistry) : Function0<EventObservers> {

    override fun invoke(): EventObservers {
        return EventObservers(
            registry.resolveService(ServiceKey("", OperativeEventObserver::class)) as OperativeEventObserver,
                    registry.resolveService(ServiceKey("", DiagnosticEventObserver::class)) as DiagnosticEventObserver,
                    registry.resolveService(ServiceKey("", TransactionEventObserver::class)) as TransactionEventObserver
        )
    }
}
