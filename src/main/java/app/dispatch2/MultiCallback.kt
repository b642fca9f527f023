/*
 * Routes callbacks from many unrelated library interfaces through one class, with the
 * constructor's kind number choosing the branch each method runs. Each kind-aware method handles a
 * few listed kinds and sends every other number, negative ones included, to its final else branch,
 * so a kind meant for one interface still lands somewhere in the others. The two-argument apply
 * and onAtomValueFetched ignore kind altogether. The kind is fixed at construction, so no state
 * changes between calls and the methods can be called in any order.
 */
package app.dispatch2

import android.database.Cursor
import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import app.channel.ChannelData
import app.channel.Logger
import com.facebook.internal.FeatureManager
import com.facebook.internal.instrument.InstrumentManager
import com.google.android.exoplayer2.Bundleable
import com.google.android.exoplayer2.source.ads.AdPlaybackState
import com.google.firebase.abt.component.AbtRegistrar
import com.google.firebase.datatransport.TransportRegistrar
import com.google.firebase.dynamiclinks.internal.FirebaseDynamicLinkRegistrar
import encoding.PriorityMapping
import events.PersistedEvent
import filter.AuctionSession
import functions.BiFunction
import functions.Consumer
import functions.Function
import functions.Predicate
import java.util.ArrayList
import java.util.Locale
import mapper.Mapper
import messages.FetchResponse
import messages.ListHolder
import messages.ValueHolder
import net.pubnative.lite.sdk.HyBid
import net.pubnative.lite.sdk.api.SDKConfigAPiClient
import operators.EmptyResult
import payload.Payload
import priority.Priority
import reactive.Stream
import store.StoreFunction
import task.InstanceFactory

/**
 * The kind value is read on each call and never changes, so one instance always takes the same
 * branch in every interface method.
 */
class MultiCallback(private val kind: Int) : FeatureManager.Callback,
    OnApplyWindowInsetsListener,
    Mapper,
    InstanceFactory,
    net.pubnative.lite.sdk.api.SDKConfigAPiClient.AtomConfigListener,
    Consumer,
    Bundleable.Creator<Bundleable>,
    Function,
    StoreFunction,
    BiFunction,
    Predicate {

    /**
     * Kinds 0 to 3 each go to a listed registrar call; any other kind falls through to the last
     * one.
     */
    override fun getComponents(d: AuctionSession): Any? {
        return when (kind) {
            0 -> AbtRegistrar.a(d)
            1 -> TransportRegistrar.c(d)
            2 -> TransportRegistrar.b(d)
            3 -> TransportRegistrar.a(d)
            else -> FirebaseDynamicLinkRegistrar.a(d)
        }
    }

    /**
     * The argument is cast to the type its kind expects, so a value of another type throws
     * ClassCastException. Kinds 16 and 17 ignore the argument, and the else branch treats it as a
     * Throwable.
     */
    override fun accept(o: Any?) {
        when (kind) {
            16 -> Log.e("FIAM.Headless", "Impression store write failure")
            17 -> Log.e("FIAM.Headless", "Rate limiter client write failure")
            21 -> Logger.debug("Event Triggered: " + (o as String))
            23 -> Logger.info("App foreground rate limited ? : " + (o as Boolean))
            26 -> {
                val res = o as FetchResponse
                // For a response holding 3 messages this logs "Successfully fetched 3 messages
                // from backend".
                Logger.info(String.format(Locale.US, "Successfully fetched " + res.messages().size + " messages from backend"))
            }
            27 -> Logger.warn("Service fetch error: " + (o as Throwable).message)
            else -> Logger.warn("Cache write error: " + (o as Throwable).message)
        }
    }

    /**
     * Wraps a String and a Payload in a ChannelData whatever the kind.
     */
    override fun apply(o: Any?, o2: Any?): Any {
        val it = o as String
        val exception = o2 as Payload
        return ChannelData(it, exception)
    }

    override fun apply(o: Any?): Any? {
        return when (kind) {
            10 -> com.adsurge.adn.c.b_2.a(o as com.adsurge.adn.c.a_2)
            14 -> {
                val cursor = o as Cursor
                val persistedEvents = ArrayList<PersistedEvent>()
                // Starts from the cursor's current position and reads columns 1, 2 and 3 by index,
                // so the query must return name, priority and extras in those positions.
                while (cursor.moveToNext()) {
                    val backendName: String =
                        cursor.getString(1) ?: throw NullPointerException("Null backendName")
                    val priority: Priority = PriorityMapping.fromInt(cursor.getInt(2))
                    val blob = cursor.getString(3)
                    // A null blob leaves extras null; otherwise the text is decoded with the
                    // default Base64 flags.
                    val extras = if (blob == null) null else Base64.decode(blob, 0)
                    persistedEvents.add(
                        PersistedEvent(backendName, extras, priority))
                }
                persistedEvents
            }
            18 -> (o as ListHolder).list()
            19 -> Stream.fromIterable(o as List<*>)
            20 -> (o as ValueHolder).value()
            else -> EmptyResult.INSTANCE
        }
    }

    /**
     * Kind 12 uses the playback-state restorer; all other kinds use the ad-group one.
     */
    override fun fromBundle(bundle: Bundle): Bundleable {
        return when (kind) {
            12 -> AdPlaybackState.a(bundle)
            else -> AdPlaybackState.AdGroup.a(bundle)
        }
    }

    /**
     * Every branch reads the combined system-bar and display-cutout insets and returns CONSUMED,
     * so child views receive none of them.
     */
    override fun onApplyWindowInsets(v: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        when (kind) {
            7 -> {
                val systemGestures = windowInsets.getInsets(
                    WindowInsetsCompat.Type.systemBars() or
                            WindowInsetsCompat.Type.displayCutout())
                // Kind 7 moves the view rather than padding it: a top inset of 24 and a right
                // inset of 16 give translationY 24 and translationX -16.
                v.translationY = systemGestures.top.toFloat()
                v.translationX = -systemGestures.right.toFloat()
                return WindowInsetsCompat.CONSUMED
            }
            8 -> {
                // Kind 8 keeps the view's existing bottom padding and takes left, top and right
                // from the insets.
                val systemGestures = windowInsets.getInsets(
                    WindowInsetsCompat.Type.systemBars() or
                            WindowInsetsCompat.Type.displayCutout())
                // Apply the insets paddings to the view.
                v.setPadding(
                    systemGestures.left,
                    systemGestures.top,
                    systemGestures.right,
                    v.paddingBottom)
                return WindowInsetsCompat.CONSUMED
            }
            else ->{
                // Any other kind keeps the existing top padding and takes left, right and bottom
                // from the insets.
                val systemGestures = windowInsets.getInsets(
                    WindowInsetsCompat.Type.systemBars() or
                            WindowInsetsCompat.Type.displayCutout())
                // Apply the insets paddings to the view.
                v.setPadding(
                    systemGestures.left,
                    v.paddingTop,
                    systemGestures.right,
                    systemGestures.bottom)
                return WindowInsetsCompat.CONSUMED}
        }
    }

    override fun onAtomValueFetched(b1: Boolean?) {
        HyBid.a(b1)
    }

    /**
     * Kind 24 negates the Boolean. Other kinds pass only when both the name and the payload id are
     * non-empty; TextUtils.isEmpty counts null as empty.
     */
    override fun test(o: Any?): Boolean {
        return if (kind == 24) !(o as Boolean)
        else !TextUtils.isEmpty((o as ChannelData).name) && !TextUtils.isEmpty(o.payload.id)
    }

    /**
     * Kinds 4 and 5 each have their own call; every other kind uses the third.
     */
    override fun onCompleted(z: Boolean) {
        when (kind) {
            4 -> InstrumentManager.b(z)
            5 -> InstrumentManager.a(z)
            else -> InstrumentManager.c(z)
        }
    }
}
