/*
 * Delegates to UnityAdsModule.omidCoroutineScope to produce an i0_2. It passes ISDKDispatchers, a
 * g0_2 looked up under the "sdk" qualifier and an r1_2 looked up under "public_job". How the
 * result is built is left to the module.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.domain.ISDKDispatchers

import xl.g0_2
import xl.i0_2
import xl.r1_2

internal class OmidCoroutineScopeProvider(private val module: UnityAdsModule, private val registry: ServicesRegistry) : Function0<i0_2> {

    override fun invoke(): i0_2 {
        return module.omidCoroutineScope(
            registry.resolveService(ServiceKey("", ISDKDispatchers::class)) as ISDKDispatchers,
                    registry.resolveService(ServiceKey("sdk", g0_2::class)) as g0_2,
                    registry.resolveService(ServiceKey("public_job", r1_2::class)) as r1_2,
        )
    }
}
