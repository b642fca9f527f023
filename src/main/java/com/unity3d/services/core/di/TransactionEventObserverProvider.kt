/*
 * Builds a TransactionEventObserver from six registry lookups made when invoke runs. Unlike the
 * operative and diagnostic observers, it takes the gateway client and a request policy directly.
 * It also takes a ByteStringDataSource selected by the "iap_transaction.pb" qualifier instead of a
 * universal request data source.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.ByteStringDataSource
import com.unity3d.ads.core.data.repository.TransactionEventRepository
import com.unity3d.ads.core.domain.GetRequestPolicy
import com.unity3d.ads.core.domain.GetUniversalRequestForPayLoad
import com.unity3d.ads.core.domain.events.TransactionEventObserver
import com.unity3d.ads.gatewayclient.GatewayClient

import xl.e0_2

internal class TransactionEventObserverProvider(private val registry: ServicesRegistry) : Function0<TransactionEventObserver> {

    override fun invoke(): TransactionEventObserver {
        // Three of the six keys carry qualifiers: "default_dispatcher" for e0_2, "other_req" for
        // the policy and "iap_transaction.pb" for the data source. A ByteStringDataSource
        // registered under any other qualifier string sits under a different key than the one
        // requested here.
        return TransactionEventObserver(
            registry.resolveService(ServiceKey("", GetUniversalRequestForPayLoad::class)) as GetUniversalRequestForPayLoad,
                    registry.resolveService(ServiceKey("default_dispatcher", e0_2::class)) as e0_2,
                    registry.resolveService(ServiceKey("", TransactionEventRepository::class)) as TransactionEventRepository,
                    registry.resolveService(ServiceKey("", GatewayClient::class)) as GatewayClient,
                    registry.resolveService(ServiceKey("other_req", GetRequestPolicy::class)) as GetRequestPolicy,
                    registry.resolveService(ServiceKey("iap_transaction.pb", ByteStringDataSource::class)) as ByteStringDataSource
        )
    }
}
