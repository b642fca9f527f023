/*
 * Assembles an OperativeEventObserver from five registry lookups made during invoke. Its inputs
 * match DiagnosticEventObserverProvider's, except that OperativeEventRepository replaces
 * DiagnosticEventRepository and there is no batch request builder. The e0_2 lookup uses the same
 * "default_dispatcher" qualifier.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.UniversalRequestDataSource
import com.unity3d.ads.core.data.repository.OperativeEventRepository
import com.unity3d.ads.core.domain.GetUniversalRequestForPayLoad
import com.unity3d.ads.core.domain.events.OperativeEventObserver
import com.unity3d.ads.core.domain.work.BackgroundWorker

import xl.e0_2

internal class OperativeEventObserverProvider(private val registry: ServicesRegistry) : Function0<OperativeEventObserver> {

    override fun invoke(): OperativeEventObserver {
        // The payload request builder, data source and background worker use the same keys as in
        // DiagnosticEventObserverProvider. Changing a qualifier here without changing it there
        // would put the two observers on different keys.
        return OperativeEventObserver(
            registry.resolveService(ServiceKey("", GetUniversalRequestForPayLoad::class)) as GetUniversalRequestForPayLoad,
                    registry.resolveService(ServiceKey("default_dispatcher", e0_2::class)) as e0_2,
                    registry.resolveService(ServiceKey("", OperativeEventRepository::class)) as OperativeEventRepository,
                    registry.resolveService(ServiceKey("", UniversalRequestDataSource::class)) as UniversalRequestDataSource,
                    registry.resolveService(ServiceKey("", BackgroundWorker::class)) as BackgroundWorker
        )
    }
}
