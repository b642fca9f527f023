/*
 * Assembles a DiagnosticEventObserver from six registry lookups made when invoke runs. Five are
 * keyed by class with the same qualifier string, while the e0_2 lookup carries
 * "default_dispatcher", the qualifier the operative and transaction observer providers also use
 * for that type.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.UniversalRequestDataSource
import com.unity3d.ads.core.data.repository.DiagnosticEventRepository
import com.unity3d.ads.core.domain.GetUniversalRequestForPayLoad
import com.unity3d.ads.core.domain.events.DiagnosticEventObserver
import com.unity3d.ads.core.domain.events.GetDiagnosticEventBatchRequest
import com.unity3d.ads.core.domain.work.BackgroundWorker

import xl.e0_2

internal class DiagnosticEventObserverProvider(private val registry: ServicesRegistry) : Function0<DiagnosticEventObserver> {

    override fun invoke(): DiagnosticEventObserver {
        // Arguments are positional and are resolved in the listed order. Each `as` cast throws
        // ClassCastException at invoke time if the registry returns an object of another type for
        // that key.
        return DiagnosticEventObserver(
            registry.resolveService(ServiceKey("", GetUniversalRequestForPayLoad::class)) as GetUniversalRequestForPayLoad,
                    registry.resolveService(ServiceKey("", GetDiagnosticEventBatchRequest::class)) as GetDiagnosticEventBatchRequest,
                    registry.resolveService(ServiceKey("default_dispatcher", e0_2::class)) as e0_2,
                    registry.resolveService(ServiceKey("", DiagnosticEventRepository::class)) as DiagnosticEventRepository,
                    registry.resolveService(ServiceKey("", UniversalRequestDataSource::class)) as UniversalRequestDataSource,
                    registry.resolveService(ServiceKey("", BackgroundWorker::class)) as BackgroundWorker
        )
    }
}
