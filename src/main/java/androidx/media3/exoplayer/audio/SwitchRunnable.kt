/*
 * Wraps a method call and up to five arguments as a Runnable, so the call can be handed off and
 * made later. The constructor stores the arguments in c to g and the selector in b, all as
 * read-only fields. run() switches on b, casts each stored argument to the parameter type of the
 * chosen static target and calls it. Nineteen selectors, 0 to 18, each reach one fixed target.
 * Every other value falls into a branch that waits on a pending task and hands its result to a
 * sync engine.
 */
package androidx.media3.exoplayer.audio

import android.app.Activity
import android.content.Context
import android.media.AudioTrack
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.webkit.HttpAuthHandler
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.media3.common.util.ConditionVariable
import androidx.work.WorkRequest
import androidx.work.impl.OperationImpl
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.WorkerUpdater
import app.bridge.SyncCallback
import com.applovin.impl.ba_2
import com.applovin.impl.h2
import com.applovin.impl.mediation.MediationServiceImpl
import com.applovin.impl.t2_2
import com.applovin.impl.z0
import com.applovin.sdk.AppLovinAd
import com.facebook.internal.security.OidcSecurityUtil
import com.google.android.gms.auth.UserRecoverableAuthException
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.ironsource.Qd
import com.ironsource.ab_2
import com.ironsource.adapters.aps.banner.APSBannerAdListener
import com.ironsource.adapters.aps.banner.APSBannerAdapter
import com.ironsource.adapters.smaato.interstitial.SmaatoInterstitialAdListener
import com.ironsource.adapters.smaato.interstitial.SmaatoInterstitialAdapter
import com.ironsource.adapters.smaato.rewardedvideo.SmaatoRewardedVideoAdListener
import com.ironsource.adapters.smaato.rewardedvideo.SmaatoRewardedVideoAdapter
import com.ironsource.i5_2
import com.ironsource.mediationsdk.ISBannerSize
import com.ironsource.mediationsdk.sdk.BannerSmashListener
import com.ironsource.mediationsdk.sdk.InterstitialSmashListener
import com.ironsource.mediationsdk.sdk.RewardedVideoSmashListener
import com.smaato.sdk.core.ad.AdRequestParams
import com.smaato.sdk.core.mvvm.repository.SmaatoSdkRepository
import com.unity3d.mediation.LevelPlayInitListener
import com.unity3d.mediation.LevelPlayInitRequest
import com.vungle.ads.internal.ui.VungleWebClient
import com.vungle.ads.internal.ui.view.WebViewAPI
import credential.CredentialUser
import io.flutter.plugins.firebase.firestore.FlutterFirebaseFirestorePlugin
import io.flutter.plugins.firebase.firestore.GeneratedAndroidFirebaseFirestore
import io.flutter.plugins.googlesignin.GoogleSignInPlugin
import io.flutter.plugins.googlesignin.Messages
import io.flutter.plugins.webviewflutter.WebViewClientProxyApi
import java.net.URL
import java.util.concurrent.ExecutionException
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.j0_2
import sync.ExceptionHandler
import sync.SyncEngineHolder

/**
 * Deferred call: [b] selects the target, which receives the stored arguments [c] to [g].
 */
class l(
    @JvmField val c: Any?,
    @JvmField val d: Any?,
    @JvmField val e: Any?,
    @JvmField val f: Any?,
    @JvmField val g: Any?,
    @JvmField val b: Int
) : Runnable {

    /**
     * Casts happen only here, so a wrongly typed argument is not caught when the object is built
     * but throws ClassCastException when run() executes. The nullable casts let a null field pass
     * through to the target as null.
     */
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // b is matched as an exact value: b = 7 calls VungleWebClient.e with c as the delegate and
        // g as the WebView, while b = -1 and b = 19 both take the else branch.
        when (this.b) {
            // Cases 0 and 10 have the same five-argument shape but bind to classes from two
            // different packages, so the stored objects must come from the matching package or the
            // casts fail.
            0 -> DefaultAudioSink.a(this.c as AudioTrack?, this.d as AudioSink.Listener?, this.e as Handler?, this.f as AudioSink.AudioTrackConfig?, this.g as ConditionVariable?)
            // f is cast to Function0 with an unchecked generic cast: an object that is not a
            // Function0 still fails here, but its return type is not checked.
            1 -> WorkerUpdater.a(this.c as WorkManagerImpl?, this.d as String?, this.e as OperationImpl?, this.f as Function0<Unit>?, this.g as WorkRequest?)
            2 -> h2.b(this.c as h2?, this.d as Lifecycle?, this.e as AppLovinAd?, this.f as ViewGroup?, this.g as Activity?)
            3 -> MediationServiceImpl.d(this.c as MediationServiceImpl?, this.d as t2_2?, this.e as com.applovin.impl.mediation.h?, this.f as Activity?, this.g as com.applovin.impl.mediation.ads.a_2.a_3?)
            4 -> z0.e(this.c as z0?, this.d as View?, this.e as FrameLayout?, this.f as ViewTreeObserver?, this.g as ba_2?)
            5 -> ab_2.a.b(this.c as LevelPlayInitRequest?, this.d as Qd?, this.e as Context?, this.f as i5_2?, this.g as LevelPlayInitListener?)
            6 -> SmaatoSdkRepository.c(this.c as SmaatoSdkRepository?, this.d as List<*>?, this.e as String?, this.f as String?, this.g as String?)
            7 -> VungleWebClient.e(this.c as WebViewAPI.MraidDelegate?, this.d as String?, this.e as kotlinx.serialization.json.c?, this.f as VungleWebClient?, this.g as WebView?)
            8 -> SmaatoInterstitialAdapter.a(this.c as AdRequestParams?, this.d as InterstitialSmashListener?, this.e as SmaatoInterstitialAdapter?, this.f as String?, this.g as SmaatoInterstitialAdListener?)
            9 -> SmaatoRewardedVideoAdapter.b(this.c as AdRequestParams?, this.d as RewardedVideoSmashListener?, this.e as SmaatoRewardedVideoAdapter?, this.f as String?, this.g as SmaatoRewardedVideoAdListener?)
            10 -> io.bidmachine.media3.exoplayer.audio.DefaultAudioSink.a(this.c as AudioTrack?, this.d as io.bidmachine.media3.exoplayer.audio.AudioSink.Listener?, this.e as Handler?, this.f as io.bidmachine.media3.exoplayer.audio.AudioSink.AudioTrackConfig?, this.g as io.bidmachine.media3.common.util.ConditionVariable?)
            11 -> FlutterFirebaseFirestorePlugin.i(this.c as FlutterFirebaseFirestorePlugin?, this.d as GeneratedAndroidFirebaseFirestore.FirestorePigeonFirebaseApp?, this.e as String?, this.f as String?, this.g as GeneratedAndroidFirebaseFirestore.Result<Void>?)
            12 -> GoogleSignInPlugin.Delegate.d(this.c as GoogleSignInPlugin.Delegate?, this.d as Boolean?, this.e as Messages.Result<String>?, this.f as UserRecoverableAuthException?, this.g as String?)
            // Cases 13 to 16 are split across two client classes and differ in whether e is an
            // HttpAuthHandler or a String, so b and the stored argument order must stay in step
            // when a case is added.
            13 -> WebViewClientProxyApi.WebViewClientCompatImpl.m(this.c as WebViewClientProxyApi.WebViewClientCompatImpl?, this.d as WebView?, this.e as HttpAuthHandler?, this.f as String?, this.g as String?)
            14 -> WebViewClientProxyApi.WebViewClientCompatImpl.z(this.c as WebViewClientProxyApi.WebViewClientCompatImpl?, this.d as WebView?, this.e as String?, this.f as String?, this.g as String?)
            15 -> WebViewClientProxyApi.WebViewClientImpl.a(this.c as WebViewClientProxyApi.WebViewClientImpl?, this.d as WebView?, this.e as String?, this.f as String?, this.g as String?)
            16 -> WebViewClientProxyApi.WebViewClientImpl.d(this.c as WebViewClientProxyApi.WebViewClientImpl?, this.d as WebView?, this.e as HttpAuthHandler?, this.f as String?, this.g as String?)
            17 -> OidcSecurityUtil.a(this.c as URL?, this.d as j0_2?, this.e as String?, this.f as ReentrantLock?, this.g as Condition?)
            18 -> APSBannerAdapter.b(this.c as APSBannerAdListener?, this.d as j0_2?, this.e as ISBannerSize?, this.f as APSBannerAdapter?, this.g as BannerSmashListener?)
            else -> {
                // Unlike the other branches, this cast is not nullable, so a null c throws before
                // any waiting begins; the cast of d below behaves the same way.
                val syncEngineHolder = this.c as SyncEngineHolder
                // Tasks.await throws IllegalStateException on the main thread, so this branch has
                // to run on a background thread. It has no timeout, and a task that never
                // completes blocks the thread indefinitely.
                try {
                    // Blocks until the pending task delivers its result.
                    syncEngineHolder.a(this.e as Context?, Tasks.await((this.d as TaskCompletionSource<*>).task) as CredentialUser?, this.f as ExceptionHandler?, this.g as SyncCallback?)
                } catch (e: InterruptedException) {
                    // Both checked failures are wrapped in RuntimeException so they escape run(),
                    // which declares none; the original exception stays attached as the cause.
                    throw RuntimeException(e)
                } catch (e: ExecutionException) {
                    // ExecutionException means the task itself failed; the task's error is that
                    // exception's cause, one level below the RuntimeException.
                    throw RuntimeException(e)
                }
            }
        }
    }
}
