/*
 * Bundles many unrelated one-argument callbacks into a single function type, and the integer kind
 * fixed at construction picks which body runs. Each branch casts both the captured target and the
 * call argument to the exact types that branch expects. A SwitchFunction built with a kind that
 * does not match its target's real type therefore throws ClassCastException on its first call, not
 * when it is constructed. Branches that only have side effects return Unit; the others return a
 * Boolean, a String, or whatever the static function they forward to returns. Any kind outside 0
 * to 28 falls through to the final branch, which treats the argument as an Int index.
 */
package app.ads.bridge

import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import attributes.AttributeMap
import ads.bidding.Bidder
import client.Client
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener
import com.ironsource.x8_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.A
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.`c$a`
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.`e_2$d`
import com.ogury.ad.internal.g4_2
import com.ogury.ad.internal.j4_2
import com.ogury.ad.internal.s6_2
import com.ogury.ad.internal.z7_2
import app.schema.DescriptorBuilder
import engine.ClientEngine
import http.RequestBuilder
import jsontree.TreeEncoder
import kotlin.reflect.KTypeProjection
import kotlin.reflect.KVariance
import kotlinx.serialization.descriptors.SerialDescriptor
import lambdas.IndexedFunction
import org.json.JSONArray
import plugins.ClientPlugin
import plugins.ClientPlugins
import plugins.PluginConfig
import cache.BidderStore

/**
 * The target is held untyped and is only cast inside invoke, so one class can serve every branch;
 * kind must always stay paired with the type the target really has.
 */
class SwitchFunction(val target: Any, val kind: Int) : (Any?) -> Any?  {
        
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                // Kind 0 copies the target serializer's annotations into the descriptor being
                // built.
                val builder = p1 as DescriptorBuilder
                (target as AnnotatedSerializer).apply {
                    builder.annotations = this.annotations as kotlin.collections.k0_2
                }
                return Unit
            }
            1 -> {
                val index = p1 as Int
                // Kind 1 renders one element as its name, a colon and a space, then its
                // descriptor's serial name: an element called "first" whose descriptor is named
                // "kotlin.Int" yields "first: kotlin.Int".
                return "" + (target as SerialDescriptor).getElementName(index) + ": " + (target as SerialDescriptor).getElementDescriptor(index).serialName
            }
            2 -> {
                val builder = p1 as DescriptorBuilder
                (target as TripleElementSerializer).apply {
                    // Elements are added in this order, so first, second and third receive element
                    // indices 0, 1 and 2; reordering these calls changes the indices that encoding
                    // and decoding agree on.
                    builder.addElement("first", this.firstSerializer.descriptor)
                    builder.addElement("second", this.secondSerializer.descriptor)
                    builder.addElement("third", this.thirdSerializer.descriptor)
                }
                return Unit
            }
            // Kinds 3 through 16 and 20 through 22 only forward the cast target and argument to a
            // static function and return its result unchanged.
            3 -> return com.ironsource.sdk.controller.v_2.c(target as com.ironsource.sdk.controller.v_2, p1 as x8_2)
            4 -> return com.moloco.sdk.internal.publisher.m.a(
                target as com.moloco.sdk.internal.publisher.m,
                p1 as com.moloco.sdk.xenoss.sdkdevkit.android.core.services.a_2.a_3.c
            )
            5 -> return com.moloco.sdk.internal.publisher.nativead.ui.c.a(
                target as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.h,
                p1 as com.moloco.sdk.xenoss.sdkdevkit.android.core.services.a_2.a_3.c
            )
            6 -> return com.moloco.sdk.internal.services.bidtoken.c.a(
                target as com.moloco.sdk.internal.services.bidtoken.c,
                p1 as RequestBuilder
            )
            7 -> return A.a(target as ImageBitmap, p1 as DrawScope)
            8 -> return com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.b_2.a(
                target as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.b_2,
                p1 as PluginConfig
            )
            9 -> return com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.d_2.a(
                target as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.d_2,
                p1 as PluginConfig
            )
            10 -> return com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.e_2.a(
                target as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.e_2,
                p1 as List<Nothing>
            )
            11 -> return `c$a`.a(
                target as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.c,
                p1 as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.c
            )
            12 -> return com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.a_2.a(
                target as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.h,
                p1 as DisposableEffectScope
            )
            13 -> return com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.h.a(
                target as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.k,
                p1 as Boolean
            )
            14 -> return com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.y_2.a(
                target as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.y_2,
                p1 as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.d_2
            )
            15 -> return com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.z_2.a(
                target as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.z_2,
                p1 as String
            )
            16 -> return `e_2$d`.a(target as String, p1 as RequestBuilder)
            17 -> {
                val bidder = p1 as Bidder
                // Only a result equal to false skips the callback; any other result hands the
                // bidder to the store's callback first and then returns true.
                return if (bidder.isExpired() != false) {
                    ((target as BidderStore<*>).callback as (Any?) -> Any?).invoke(bidder)
                    true
                } else {
                    false
                }
            }
            18 -> {
                val node = p1 as kotlinx.serialization.json.b_2
                (target as TreeEncoder).apply {
                    // Kind 18 stores the node under the last name on the encoder's namePath, which
                    // must be non-empty or last() throws NoSuchElementException.
                    putElement(namePath.last() as String, node)
                }
                return Unit
            }
            19 -> {
                val node = p1 as kotlinx.serialization.json.b_2
                (target as kotlin.jvm.internal.j0_2<kotlinx.serialization.json.b_2>).apply {
                    // Kind 19 writes the node into field b of the target holder and returns Unit.
                    b = node
                }
                return Unit
            }
            20 -> return g4_2.a(target as g4_2, p1 as JSONArray)
            21 -> return j4_2.a(target as j4_2, p1 as com.ogury.ad.internal.h)
            22 -> return s6_2.a(target as s6_2, p1 as z7_2.e_2)
            23 -> {
                val pair = p1 as Pair<*, *>
                // Kind 23 matches a pair whose second component equals the target listener, using
                // equals rather than identity.
                return pair.second == (target as ImpressionDataListener)
            }
            24 -> {
                val scope = p1 as Client
                // The installed-plugins map is fetched, or created on first use, from the client's
                // attributes, so each plugin installed later adds to that same map.
                val installed = scope.attributes.computeIfAbsent(ClientPlugins.installedPluginsKey, IndexedFunction(17)) as AttributeMap
                val plugins = scope.config.plugins
                (target as ClientPlugin).apply {
                    // A plugin with no config entry under its key makes !! throw, so every plugin
                    // that reaches this branch must already be registered in the client config.
                    val config = plugins[this.key]!!
                    val value = prepare(config as (Any?) -> Unit)
                    // install runs before the put below, so a plugin whose install throws is never
                    // recorded as installed.
                    install(value, scope)
                    installed.put(this.key, value)
                }
                return Unit
            }
            25 -> {
                // The argument is only cast and may be null; the engine is closed whether or not a
                // Throwable is given.
                p1 as Throwable?
                (target as ClientEngine).apply {
                    close()
                }
                return Unit
            }
            26 -> {
                // Kind 26 prints "(this Collection)" when an element is the target instance
                // itself, so a collection that contains itself does not recurse back into its own
                // toString.
                return if (p1 === (target as kotlin.collections.a_2<*>)) "(this Collection)" else p1.toString()
            }
            27 -> {
                val entry = p1 as Map.Entry<*, *>
                val map = target as kotlin.collections.k<*, *>
                val s = StringBuilder()
                val key = entry.key
                // Key and value are each checked by identity against the map, so an entry whose
                // key and value are both the map renders as "(this Map)=(this Map)".
                s.append(if (key === map) "(this Map)" else key.toString())
                    .append('=')
                val value = entry.value
                s.append(if (value !== map) value.toString() else "(this Map)")
                return "$s"
            }
            28 -> {
                val projection = p1 as KTypeProjection
                val s: String
                
                (target as kotlin.jvm.internal.u0).apply {
                    // A null variance marks a star projection and prints "*"; otherwise a
                    // projection of type String prints "String" when invariant, "in String" for IN
                    // and "out String" for OUT.
                    s = if (projection.variance == null) "*" else {
                        // Types of the same implementation class are rendered through a(true); any
                        // other type falls back to its toString.
                        val typeString = (projection.type as? kotlin.jvm.internal.u0)?.a(true)
                            ?: projection.type.toString()
                        when (projection.variance) {
                            KVariance.INVARIANT -> typeString
                            KVariance.IN -> "in $typeString"
                            KVariance.OUT -> "out $typeString"
                            else -> throw NoWhenBranchMatchedException()
                        }
                    }
                }
                return s
            }
            else -> {
                val index = p1 as Int
                // Every kind not matched above, including negative ones, reads the element at the
                // given index through c.
                return (target as kotlin.collections.j).c(index)
            }
        }
    }
}
