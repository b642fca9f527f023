/*
 * Produces a GetOperativeEventApi from an OperativeEventRepository and a GetOperativeEventRequest,
 * both resolved from the registry during invoke. The request builder it receives has its own
 * provider in this package, with four lookups of its own.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.OperativeEventRepository
import com.unity3d.ads.core.domain.events.GetOperativeEventApi
import com.unity3d.ads.core.domain.events.GetOperativeEventRequest

internal class GetOperativeEventApiProvider(private val registry: ServicesRegistry) : Function0<GetOperativeEventApi> {

    override fun invoke(): GetOperativeEventApi {
        return GetOperativeEventApi(
            registry.resolveService(ServiceKey("", OperativeEventRepository::class)) as OperativeEventRepository,
                    registry.resolveService(ServiceKey("", GetOperativeEventRequest::class)) as GetOperativeEventRequest
        )
    }
}
