/*
 * Supplies TriggerInitializationCompletedRequest through its Android implementation. That
 * implementation gets the completed-request builder, a request policy, the gateway client and the
 * diagnostic event sender, each resolved from the registry when invoke runs.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.AndroidTriggerInitializationCompletedRequest
import com.unity3d.ads.core.domain.GetInitializationCompletedRequest
import com.unity3d.ads.core.domain.GetRequestPolicy
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.core.domain.TriggerInitializationCompletedRequest
import com.unity3d.ads.gatewayclient.GatewayClient

internal class TriggerInitializationCompletedRequestProvider(private val registry: ServicesRegistry) : Function0<TriggerInitializationCompletedRequest> {

    override fun invoke(): TriggerInitializationCompletedRequest {
        // The policy is requested with the "init_req" qualifier, whereas the privacy-update and
        // transaction providers ask for "other_req". This request can therefore receive a
        // different GetRequestPolicy from theirs.
        return AndroidTriggerInitializationCompletedRequest(
            registry.resolveService(ServiceKey("", GetInitializationCompletedRequest::class)) as GetInitializationCompletedRequest,
                    registry.resolveService(ServiceKey("init_req", GetRequestPolicy::class)) as GetRequestPolicy,
                    registry.resolveService(ServiceKey("", GatewayClient::class)) as GatewayClient,
                    registry.resolveService(ServiceKey("", SendDiagnosticEvent::class)) as SendDiagnosticEvent
        )
    }
}
