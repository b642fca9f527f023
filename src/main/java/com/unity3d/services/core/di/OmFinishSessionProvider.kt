/*
 * Supplies the OmFinishSession interface through AndroidOmFinishSession, built from the open
 * measurement repository and the diagnostic event sender resolved from the registry. Callers only
 * see the interface type, so the concrete class can be changed here alone.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.OpenMeasurementRepository
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.core.domain.om.AndroidOmFinishSession
import com.unity3d.ads.core.domain.om.OmFinishSession

internal class OmFinishSessionProvider(private val registry: ServicesRegistry) : Function0<OmFinishSession> {

    override fun invoke(): OmFinishSession {
        return AndroidOmFinishSession(
            registry.resolveService(ServiceKey("", OpenMeasurementRepository::class)) as OpenMeasurementRepository,
                    registry.resolveService(ServiceKey("", SendDiagnosticEvent::class)) as SendDiagnosticEvent
        )
    }
}
