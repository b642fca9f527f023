/*
 * Constructs SendPrivacyUpdateRequest from a privacy request builder, a request policy and the
 * gateway client, all resolved during invoke. The GetRequestPolicy lookup uses the "other_req"
 * qualifier, the same one as TransactionEventObserverProvider, while the initialization-completed
 * provider asks for "init_req".
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.GetPrivacyUpdateRequest
import com.unity3d.ads.core.domain.GetRequestPolicy
import com.unity3d.ads.core.domain.SendPrivacyUpdateRequest
import com.unity3d.ads.gatewayclient.GatewayClient

internal class SendPrivacyUpdateRequestProvider(private val registry: ServicesRegistry) : Function0<SendPrivacyUpdateRequest> {

    override fun invoke(): SendPrivacyUpdateRequest {
        return SendPrivacyUpdateRequest(
            registry.resolveService(ServiceKey("", GetPrivacyUpdateRequest::class)) as GetPrivacyUpdateRequest,
                    registry.resolveService(ServiceKey("other_req", GetRequestPolicy::class)) as GetRequestPolicy,
                    registry.resolveService(ServiceKey("", GatewayClient::class)) as GatewayClient
        )
    }
}
