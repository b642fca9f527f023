/*
 * Builds an AndroidGetTransactionData on each invoke, handing it the GetByteStringId resolved from
 * the registry, and returns it as the GetTransactionData interface type.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.GetByteStringId
import com.unity3d.ads.core.domain.events.AndroidGetTransactionData
import com.unity3d.ads.core.domain.events.GetTransactionData

internal class AndroidGetTransactionDataProvider(private val registry: ServicesRegistry) : Function0<GetTransactionData> {

    override fun invoke(): GetTransactionData {
        return AndroidGetTransactionData(
            registry.resolveService(ServiceKey("", GetByteStringId::class)) as GetByteStringId,
        )
    }
}
