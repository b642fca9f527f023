/*
 * Supplies a GetTransactionRequest by constructing CommonGetTransactionRequest with the
 * DeviceInfoRepository that the registry resolves at the moment invoke runs, not when this
 * provider is created.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.domain.events.CommonGetTransactionRequest
import com.unity3d.ads.core.domain.events.GetTransactionRequest

internal class CommonGetTransactionRequestProvider(private val registry: ServicesRegistry) : Function0<GetTransactionRequest> {

    override fun invoke(): GetTransactionRequest {
        return CommonGetTransactionRequest(
            registry.resolveService(ServiceKey("", DeviceInfoRepository::class)) as DeviceInfoRepository,
        )
    }
}
