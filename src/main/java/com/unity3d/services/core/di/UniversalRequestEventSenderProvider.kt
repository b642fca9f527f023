/*
 * Constructs UniversalRequestEventSender from the gateway client, a handler for gateway event
 * responses and a TTL validator for universal requests, all resolved by class from the registry
 * when invoke runs.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.events.HandleGatewayEventResponse
import com.unity3d.ads.core.domain.events.UniversalRequestEventSender
import com.unity3d.ads.core.domain.events.UniversalRequestTtlValidator
import com.unity3d.ads.gatewayclient.GatewayClient

internal class UniversalRequestEventSenderProvider(private val registry: ServicesRegistry) : Function0<UniversalRequestEventSender> {

    override fun invoke(): UniversalRequestEventSender {
        // Unlike the other providers here that take GatewayClient, this one looks up no
        // GetRequestPolicy, so no policy from the registry is passed to the sender.
        return UniversalRequestEventSender(
            registry.resolveService(ServiceKey("", GatewayClient::class)) as GatewayClient,
                    registry.resolveService(ServiceKey("", HandleGatewayEventResponse::class)) as HandleGatewayEventResponse,
                    registry.resolveService(ServiceKey("", UniversalRequestTtlValidator::class)) as UniversalRequestTtlValidator
        )
    }
}
