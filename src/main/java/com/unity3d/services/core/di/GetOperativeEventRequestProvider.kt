/*
 * Builds a GetOperativeEventRequest from four registry lookups made when invoke runs: an id helper
 * plus the device info, session and campaign repositories, all keyed by class with the same
 * qualifier string.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.CampaignRepository
import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.GetByteStringId
import com.unity3d.ads.core.domain.events.GetOperativeEventRequest

internal class GetOperativeEventRequestProvider(private val registry: ServicesRegistry) : Function0<GetOperativeEventRequest> {

    override fun invoke(): GetOperativeEventRequest {
        // GetByteStringId and DeviceInfoRepository are requested with the same keys used by the
        // transaction-data and transaction-request providers, so all three builders look up the
        // same entries.
        return GetOperativeEventRequest(
            registry.resolveService(ServiceKey("", GetByteStringId::class)) as GetByteStringId,
                    registry.resolveService(ServiceKey("", DeviceInfoRepository::class)) as DeviceInfoRepository,
                    registry.resolveService(ServiceKey("", SessionRepository::class)) as SessionRepository,
                    registry.resolveService(ServiceKey("", CampaignRepository::class)) as CampaignRepository
        )
    }
}
