/*
 * Creates a GetDiagnosticEventRequest whose only dependency, GetSharedDataTimestamps, is looked up
 * in the registry each time invoke is called rather than when the provider is constructed.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.GetSharedDataTimestamps
import com.unity3d.ads.core.domain.events.GetDiagnosticEventRequest

internal class GetDiagnosticEventRequestProvider(private val registry: ServicesRegistry) : Function0<GetDiagnosticEventRequest> {

    override fun invoke(): GetDiagnosticEventRequest {
        return GetDiagnosticEventRequest(
            registry.resolveService(ServiceKey("", GetSharedDataTimestamps::class)) as GetSharedDataTimestamps,
        )
    }
}
