/*
 * Defers one of many unrelated actions to a later run() call. The constructor records a kind code
 * with a target and an argument, and run() switches on that code, casts both objects to the types
 * that branch needs, and hands them to a static helper or, for a few kinds, does the work inline.
 * Kinds 0 to 28 each have their own branch, and every other value takes the default branch.
 * Nothing is kept between runs, so running the same instance twice repeats the action with the
 * same two objects.
 */
package com.google.android.exoplayer2.offline;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.widget.ImageView;

import com.google.android.exoplayer2.extractor.SeekMap;
import com.google.android.exoplayer2.metadata.icy.IcyHeaders;
import com.google.android.exoplayer2.source.j0_2;
import com.google.android.exoplayer2.util.NetworkTypeObserver;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.google.android.exoplayer2.video.VideoSize;
import com.google.android.exoplayer2.video.spherical.SphericalGLSurfaceView;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.material.datepicker.l0_2;
import com.google.android.material.textfield.TextInputLayout;
import com.ironsource.adapters.mintegral.MintegralAdapter;
import com.ironsource.environment.thread.IronSourceThreadManager;
import com.mbridge.msdk.config.component.wei.WeiCpt;
import com.moloco.sdk.internal.unity_bridge.MolocoUnityShowCallback;
import com.moloco.sdk.internal.unity_bridge.internal.a_2$b;
import com.moloco.sdk.publisher.MolocoAdError;
import com.smaato.sdk.banner.viewmodel.BannerViewModel;
import com.smaato.sdk.banner.widget.BannerView;
import com.smaato.sdk.core.appbgdetection.AppBackgroundAwareHandler;
import com.smaato.sdk.core.linkhandler.IntentLauncher;
import com.smaato.sdk.core.linkhandler.LinkHandler;
import com.smaato.sdk.core.mvvm.repository.SmaatoSdkRepository;
import com.smaato.sdk.core.util.fi.Consumer;

import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public final class d_2 implements Runnable {
    // b_4 selects the action; c and d are the two values it works on
    public final Object d;
    public final int b_4;
    public final Object c;

    /**
     * Argument order differs from field names: kind goes to b_4, target to c and argument to d.
     */
    public d_2(int kind, Object target, Object argument) {
        this.b_4 = kind;
        this.c = target;
        this.d = argument;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Object target = this.c;
        Object argument = this.d;
        // Only case 3 reads this flag; it starts true and is cleared when the duration is known.
        boolean durationUnknown = true;
        // Each branch casts target and argument to its own types, so a mismatched pair throws
        // ClassCastException from run, on whatever thread executes it.
        switch (this.b_4) {
            case 0:
                DownloadHelper.c((DownloadHelper) target, (IOException) argument);
                return;
            case 1:
                DownloadHelper.f((DownloadHelper) target, (DownloadHelper.Callback) argument);
                return;
            case 2:
                r_2 holder = (r_2) target;
                // The list is read from holder.b at run time, so the service receives the state
                // when this runs, not when it was queued.
                List<Download> currentDownloads = holder.b.getCurrentDownloads();
                ((DownloadService) argument).notifyDownloads(currentDownloads);
                return;
            case 3:
                j0_2 period = (j0_2) target;
                // Whether the period has ICY headers decides which seek map is stored.
                IcyHeaders icyHeaders = period.s;
                SeekMap seekMap = (SeekMap) argument;
                // -9223372036854775807L stands for an unset time
                period.z = icyHeaders == null ? seekMap : new SeekMap.Unseekable(-9223372036854775807L);
                // The duration comes from the passed map even when an unseekable one was stored
                // above.
                period.A = seekMap.getDurationUs();
                // The duration counts as unknown only when G is false and the map reports the
                // unset value; for example, G false with 5000000 gives false and C = 1, while G
                // false with the unset value gives true and C = 7.
                if (period.G || seekMap.getDurationUs() != -9223372036854775807L) {
                    durationUnknown = false;
                }
                period.B = durationUnknown;
                period.C = durationUnknown ? 7 : 1;
                // Reports the passed map's own seekable flag, not that of the stored map.
                period.h.onSourceInfoRefreshed(period.A, seekMap.isSeekable(), period.B);
                // e() runs only while w is false; both paths then return.
                if (!period.w) {
                    period.e();
                    return;
                }
                return;
            case 4:
                NetworkTypeObserver.a((NetworkTypeObserver) target, (NetworkTypeObserver.Listener) argument);
                return;
            case 5:
                VideoRendererEventListener.EventDispatcher.f((VideoRendererEventListener.EventDispatcher) target, (VideoSize) argument);
                return;
            case 6:
                VideoRendererEventListener.EventDispatcher.j((VideoRendererEventListener.EventDispatcher) target, (String) argument);
                return;
            case 7:
                VideoRendererEventListener.EventDispatcher.b((VideoRendererEventListener.EventDispatcher) target, (Exception) argument);
                return;
            case 8:
                SphericalGLSurfaceView.b((SphericalGLSurfaceView) target, (SurfaceTexture) argument);
                return;
            case 9:
                com.google.android.material.datepicker.h picker = (com.google.android.material.datepicker.h) target;
                TextInputLayout textInputLayout = picker.b;
                Context context = textInputLayout.getContext();
                // Builds a three-line error from string resources: a fixed heading, a line holding
                // the argument text, and a line holding today's date.
                String string = context.getString(2131952104);
                // char 160 is the no-break space, so the inserted text and the date do not wrap at
                // their spaces.
                String replace = ((String) argument).replace(' ', (char) 160);
                String replace2 = String.format(context.getString(2131952106), replace);
                // The date comes from l0_2.h() and is formatted with the picker's own date format
                // d.
                String str = String.format(context.getString(2131952105), picker.d.format(new Date(l0_2.h().getTimeInMillis())).replace(' ', (char) 160));
                textInputLayout.setError(string + '\n' + replace2 + '\n' + str);
                // picker.a() runs only after the error text has been set.
                picker.a();
                return;
            case 10:
                ((com.google.firebase.messaging.j) target).a((Intent) argument);
                return;
            case 11:
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) argument;
                com.google.firebase.messaging.q producer = (com.google.firebase.messaging.q) target;
                try {
                    // A result from d() completes the task, while an Exception from d() fails the
                    // task instead of escaping run.
                    taskCompletionSource.setResult(producer.d());
                    return;
                } catch (Exception e) {
                    taskCompletionSource.setException(e);
                    return;
                }
            case 12:
                MintegralAdapter.e((String) target, (MintegralAdapter) argument);
                return;
            case 13:
                IronSourceThreadManager.b((Runnable) target, (CountDownLatch) argument);
                return;
            case 14:
                com.ironsource.sdk.controller.v_2.b((com.ironsource.sdk.controller.v_2) target, (String) argument);
                return;
            case 15:
                com.ironsource.sdk.controller.v_2.r_2.b((com.ironsource.sdk.controller.v_2.r_2) target, (String) argument);
                return;
            case 16:
                com.mbridge.msdk.config.component.info.provider.subprovider.a_2.a((com.mbridge.msdk.config.component.info.provider.subprovider.a_2) target, (com.mbridge.msdk.config.component.info.provider.listener.a_2) argument);
                return;
            case 17:
                com.mbridge.msdk.config.component.info.provider.subprovider.e_2.b((com.mbridge.msdk.config.component.info.provider.subprovider.e_2) target, (com.mbridge.msdk.config.component.info.provider.listener.a_2) argument);
                return;
            case 18:
                com.mbridge.msdk.config.component.info.provider.subprovider.e_2.a((com.mbridge.msdk.config.component.info.provider.subprovider.e_2) target, (Context) argument);
                return;
            case 19:
                WeiCpt.g((WeiCpt) target, (com.mbridge.msdk.config.component.wei.model.a_2) argument);
                return;
            case 20:
                // In this branch the bitmap array is the target and the ImageView is the argument;
                // the next branch makes the ImageView the target instead.
                com.mbridge.msdk.config.dynamic.utils.image.b_2.b((Bitmap[]) target, (ImageView) argument);
                return;
            case 21:
                com.mbridge.msdk.config.dynamic.utils.image.b_2.i((ImageView) target, (com.mbridge.msdk.video.dynview.shape.a_2) argument);
                return;
            case 22:
                com.moloco.sdk.internal.unity_bridge.internal.a_2.a((MolocoUnityShowCallback) target, (String) argument);
                return;
            case 23:
                a_2$b.a((MolocoUnityShowCallback) target, (MolocoAdError) argument);
                return;
            case 24:
                BannerViewModel.n((Consumer) target, (BannerView) argument);
                return;
            case 25:
                AppBackgroundAwareHandler.b((AppBackgroundAwareHandler) target, (Runnable) argument);
                return;
            case 26:
                IntentLauncher.a((IntentLauncher) target, (Intent) argument);
                return;
            case 27:
                LinkHandler.a((LinkHandler) target, (List) argument);
                return;
            case 28:
                SmaatoSdkRepository.l((SmaatoSdkRepository) target, (List) argument);
                return;
            // Any kind outside 0 to 28 lands here, so a mistyped kind calls this helper and throws
            // ClassCastException unless the objects are a Consumer and a Throwable.
            default:
                SmaatoSdkRepository.p((Consumer) target, (Throwable) argument);
                return;
        }
    }
}
