/*
 * Obtains an r1_2 from UnityAdsModule.publicApiJob, passing it the DiagnosticEventRepository
 * resolved from the registry. The module, not this class, decides how the value is built.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.DiagnosticEventRepository

import xl.r1_2

internal class PublicApiJobProvider(private val module: UnityAdsModule, private val registry: ServicesRegistry) : Function0<r1_2> {

    override fun invoke(): r1_2 {
        return module.publicApiJob(
            registry.resolveService(ServiceKey("", DiagnosticEventRepository::class)) as DiagnosticEventRepository,
        )
    }
}
