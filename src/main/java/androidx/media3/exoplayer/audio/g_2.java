/*
 * Bundles a target and two untyped arguments into a Runnable whose run() routes them to one of
 * thirty branches chosen by the constructor's type, spanning media event dispatch, Room query
 * interception, WebView start-up, WorkManager scheduling and several advertising and analytics
 * calls. Every branch but one is a single static call that casts target, first and second to the
 * classes that branch expects; a mismatch throws ClassCastException when run() executes. Branch 8
 * differs: it runs a callable that yields a Task and links that Task's outcome to a
 * TaskCompletionSource, reporting failures through that source instead of throwing.
 */
package androidx.media3.exoplayer.audio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.ImageView;

import androidx.browser.customtabs.CustomTabsSession;
import androidx.media3.common.Format;
import androidx.media3.exoplayer.DecoderReuseEvaluation;
import androidx.media3.exoplayer.drm.DrmSessionEventListener;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSourceEventListener;
import androidx.room.QueryInterceptorDatabase;
import androidx.webkit.WebViewCompat;
import androidx.webkit.WebViewStartUpConfig;
import androidx.work.WorkRequest;
import androidx.work.impl.Processor;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.WorkerUpdater;
import androidx.work.impl.WorkerWrapper;
import androidx.work.impl.utils.futures.SettableFuture;

import com.amazon.aps.ads.util.adview.ApsAdViewImpl;
import com.amazon.aps.shared.util.ApsAsyncUtil;
import com.amazon.aps.shared.util.ApsResult;
import com.amazon.device.ads.DtbOmSdkSessionManager;
import com.applovin.impl.a1_2;
import com.applovin.impl.d5_2;
import com.applovin.impl.g4_2;
import com.applovin.impl.l2_2;
import com.applovin.impl.mediation.ads.MaxAdViewImpl;
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl;
import com.applovin.impl.q0;
import com.applovin.impl.q4;
import com.applovin.impl.r1_2;
import com.applovin.impl.r4;
import com.applovin.impl.s3_2;
import com.applovin.impl.sdk.utils.ImageViewUtils;
import com.applovin.impl.u0;
import com.applovin.impl.x6_2;
import com.applovin.impl.y1_2;
import com.applovin.impl.y7;
import com.applovin.impl.z1_2;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdReviewListener;
import com.applovin.mediation.MaxError;
import com.applovin.sdk.AppLovinPostbackListener;
import com.appsflyer.internal.AFa1ySDK;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.iab.omid.library.amazon.adsession.FriendlyObstructionPurpose;

import java.util.List;
import java.util.concurrent.Executor;

import sql.SqlQuery;
import tasks.CompletionForwarder;
import work.WorkKey;

public final class g_2 implements Runnable {
    // Selects which call run() makes.
    public final int type;
    public final Object target;
    /**
     * Untyped so one class can serve every branch; each branch gives first and second its own
     * meaning, for example a String and an Object[] in branch 3 or a View and a List in branch 22.
     */
    public final Object first;
    public final Object second;

    /**
     * All three payload fields are final and fixed here; nothing checks that type matches the
     * runtime classes of target, first and second.
     */
    public g_2(Object target, Object first, Object second, int type) {
        this.type = type;
        this.target = target;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                AudioRendererEventListener.EventDispatcher.h((AudioRendererEventListener.EventDispatcher) this.target, (Format) this.first, (DecoderReuseEvaluation) this.second);
                return;
            case 1:
                DrmSessionEventListener.EventDispatcher.e((DrmSessionEventListener.EventDispatcher) this.target, (DrmSessionEventListener) this.first, (Exception) this.second);
                return;
            case 2:
                MediaSourceEventListener.EventDispatcher.e((MediaSourceEventListener.EventDispatcher) this.target, (MediaSourceEventListener) this.first, (MediaLoadData) this.second);
                return;
            case 3:
                QueryInterceptorDatabase.i((QueryInterceptorDatabase) this.target, (String) this.first, (Object[]) this.second);
                return;
            case 4:
                QueryInterceptorDatabase.e((QueryInterceptorDatabase) this.target, (String) this.first, (SqlQuery) this.second);
                return;
            case 5:
                WebViewCompat.b((WebViewStartUpConfig) this.target, (WebViewCompat.WebViewStartUpCallback) this.first, (Context) this.second);
                return;
            case 6:
                Processor.c((Processor) this.target, (WorkKey) this.first, (WorkerWrapper) this.second);
                return;
            case 7:
                WorkerUpdater.b((SettableFuture) this.target, (WorkManagerImpl) this.first, (WorkRequest) this.second);
                return;
            case 8:
                // Branch 8 unpacks its fields into the callable, the executor the continuation
                // runs on, and the source that receives the final result.
                androidx.work.impl.b_2 callable = (androidx.work.impl.b_2) this.target;
                Executor executor = (Executor) this.first;
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.second;
                // The callable's result must be a Task; continueWith runs a CompletionForwarder
                // wrapping the source on the given executor once that Task finishes. A result that
                // is not a Task throws ClassCastException, which the first catch turns into a
                // failed source.
                try {
                    ((Task) callable.call()).continueWith(executor, new CompletionForwarder(taskCompletionSource));
                    return;
                } catch (Exception e) {
                    // Any Exception thrown by call(), including the cast above, fails the source
                    // directly rather than escaping run() to the thread running this Runnable.
                    taskCompletionSource.setException(e);
                    return;
                } catch (Throwable throwable) {
                    // Throwables that are not Exceptions, such as Errors, are wrapped in an
                    // IllegalStateException because setException accepts only an Exception; the
                    // Exception catch must come first or it would be unreachable.
                    taskCompletionSource.setException(new IllegalStateException("Unhandled throwable in callTask.", throwable));
                    return;
                }
            case 9:
                ApsAdViewImpl.e((ApsAdViewImpl) this.target, (String) this.first, (ValueCallback) this.second);
                return;
            case 10:
                // Only branch whose second argument is passed on as a plain Object without a cast.
                ApsAsyncUtil.a((ApsAsyncUtil.ApsExecutionListener) this.target, (ApsResult) this.first, this.second);
                return;
            case 11:
                DtbOmSdkSessionManager.c((DtbOmSdkSessionManager) this.target, (View) this.first, (FriendlyObstructionPurpose) this.second);
                return;
            case 12:
                // Branches 12 and 13 call different methods of the same class with the same
                // CustomTabsSession as second, differing in whether first is one object or a List.
                a1_2.c((a1_2) this.target, (com.applovin.impl.sdk.ad.b_2) this.first, (CustomTabsSession) this.second);
                return;
            case 13:
                a1_2.a((a1_2) this.target, (List) this.first, (CustomTabsSession) this.second);
                return;
            case 14:
                com.applovin.impl.adview.a_2.o((com.applovin.impl.adview.a_2) this.target, (String) this.first, (String) this.second);
                return;
            case 15:
                d5_2.e((d5_2) this.target, (r4) this.first, (q4.a_2) this.second);
                return;
            case 16:
                g4_2.a((g4_2) this.target, (Executor) this.first, (g4_2.b_2) this.second);
                return;
            case 17:
                l2_2.B((MaxAdReviewListener) this.target, (String) this.first, (MaxAd) this.second);
                return;
            case 18:
                MaxAdViewImpl.m((MaxAdViewImpl) this.target, (com.applovin.impl.mediation.ads.a_2.a_3) this.first, (com.applovin.impl.h) this.second);
                return;
            case 19:
                MaxFullscreenAdImpl.b_2.a((MaxFullscreenAdImpl.b_2) this.target, (String) this.first, (MaxError) this.second);
                return;
            case 20:
                r1_2.o((r1_2) this.target, (com.applovin.impl.b_2) this.first, (g4_2) this.second);
                return;
            case 21:
                s3_2.d((s3_2) this.target, (String) this.first, (Runnable) this.second);
                return;
            case 22:
                s3_2.g((s3_2) this.target, (View) this.first, (List) this.second);
                return;
            case 23:
                com.applovin.impl.sdk.network.b_2.e((com.applovin.impl.sdk.network.b_2) this.target, (com.applovin.impl.sdk.network.d_2) this.first, (AppLovinPostbackListener) this.second);
                return;
            case 24:
                // Target here is cast to the class k from the sdk package rather than to
                // ImageViewUtils, whose static method is called; branch 26 takes the same target
                // type.
                ImageViewUtils.f((com.applovin.impl.sdk.k) this.target, (Bitmap) this.first, (ImageView) this.second);
                return;
            case 25:
                u0.b((u0) this.target, (q0) this.first, (Activity) this.second);
                return;
            case 26:
                x6_2.b((com.applovin.impl.sdk.k) this.target, (String) this.first, (com.applovin.impl.sdk.ad.b_2) this.second);
                return;
            case 27:
                y7.f((y7) this.target, (com.applovin.impl.sdk.network.e_2) this.first, (AppLovinPostbackListener) this.second);
                return;
            case 28:
                z1_2.b((z1_2) this.target, (y1_2) this.first, (List) this.second);
                return;
            // Every type outside 0 to 28, negatives included, falls through to this call instead
            // of being rejected.
            default:
                AFa1ySDK.h((AFa1ySDK) this.target, (Context) this.first, (Intent) this.second);
                return;
        }
    }
}
