/*
 * Creates a TriggerInitializeListener from the e0_2 registered under "main_dispatcher". It is the
 * only provider here that asks for that qualifier rather than "default_dispatcher".
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.TriggerInitializeListener

import xl.e0_2

internal class TriggerInitializeListenerProvider(private val registry: ServicesRegistry) : Function0<TriggerInitializeListener> {

    override fun invoke(): TriggerInitializeListener {
        return TriggerInitializeListener(
            registry.resolveService(ServiceKey("main_dispatcher", e0_2::class)) as e0_2,
        )
    }
}
