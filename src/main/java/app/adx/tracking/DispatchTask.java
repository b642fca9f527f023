/*
 * Runs one of many unrelated jobs against a single target object, chosen by the integer kind fixed
 * at construction. Each case casts the target to the type it needs, so a kind paired with a target
 * of another type fails with ClassCastException when run. Kinds 0 to 28 have their own cases, and
 * every other value falls to the default. Most cases do one short step and return. Case 25 reposts
 * this same task to keep polling, and case 27 blocks in a loop until the thread is interrupted.
 */
package app.adx.tracking;

import ak.r1_2;
import ak.y0;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.customview.widget.ViewDragHelper;
import androidx.media3.common.Player;

import ck.c3_2;
import ck.j2;
import ck.o3;
import ck.q4;
import ck.s4;
import ck.t2_2;
import ck.u2_2;
import ck.v1;
import ck.x4_2;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;
import com.iab.omid.library.tradplus.adsession.AdEvents;
import com.tp.adx.sdk.InnerBannerMgr;
import com.tp.adx.sdk.InnerNativeMgr;
import com.tp.adx.sdk.common.InnerImageLoader;
import com.tp.adx.sdk.common.InnerTaskManager;
import com.tp.adx.sdk.ui.InnerActivity;
import com.tp.adx.sdk.ui.views.InnerConductView;
import com.tp.adx.sdk.ui.views.InnerSecondEndCardView;

import java.io.IOException;
import java.lang.ref.ReferenceQueue;
import java.net.Socket;
import java.util.Date;
import java.util.logging.Level;

import okio.Buffer;
import okio.Sink;

public final class DispatchTask implements Runnable {
    /**
     * The object the selected case acts on; its expected type depends on kind.
     */
    public final Object target;
    /**
     * Selects the case in run(); values outside 0 to 28 take the default branch.
     */
    public final int kind;

    public DispatchTask(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Stays 0 and is passed as the last constructor argument in case 8.
        int i = 0;
        switch (this.kind) {
            case 0:
                InnerBannerMgr innerBannerMgr = (InnerBannerMgr) this.target;
                com.tp.adx.sdk.ui.e_2 bannerView = innerBannerMgr.i;
                // Geometry is gathered only when a banner view exists, the anchor view h is set,
                // the banner is the ui.j subtype and field n is false.
                if (bannerView != null) {
                    View view = innerBannerMgr.h;
                    if (view != null && (bannerView instanceof com.tp.adx.sdk.ui.j) && !innerBannerMgr.n) {
                        try {
                            Resources resources = view.getResources();
                            if (resources != null) {
                                com.google.firebase.messaging.w_2 geometry = new com.google.firebase.messaging.w_2(8, false);
                                DisplayMetrics displayMetrics = innerBannerMgr.h.getResources().getDisplayMetrics();
                                // Each value is a comma-joined string; a 1080 by 2400 screen gives
                                // "1080,2400".
                                geometry.c_3 = displayMetrics.widthPixels + "," + displayMetrics.heightPixels;
                                int[] location = new int[2];
                                View rootView = innerBannerMgr.h.getRootView();
                                // Without a root view nothing is sent. Otherwise the later entries
                                // are "x,y,width,height" for the root, the anchor and the banner,
                                // all filled through one reused location array.
                                if (rootView != null) {
                                    rootView.getLocationOnScreen(location);
                                    geometry.d = location[0] + "," + location[1] + "," + rootView.getWidth() + "," + rootView.getHeight();
                                    innerBannerMgr.h.getLocationOnScreen(location);
                                    geometry.f_3 = location[0] + "," + location[1] + "," + innerBannerMgr.h.getWidth() + "," + innerBannerMgr.h.getHeight();
                                    innerBannerMgr.i.getLocationOnScreen(location);
                                    geometry.e = location[0] + "," + location[1] + "," + innerBannerMgr.i.getWidth() + "," + innerBannerMgr.i.getHeight();
                                    ((com.tp.adx.sdk.ui.j) innerBannerMgr.i).b(geometry);
                                }
                            }
                        } catch (Exception e) {
                            // Any failure while measuring is printed and swallowed, so this case
                            // never throws.
                            e.printStackTrace();
                        }
                    }
                }
                break;
            case 1:
                try {
                    // Reports an impression to the Open Measurement session when one is set; any
                    // exception from the call is dropped.
                    AdEvents adEvents = ((InnerNativeMgr) this.target).j;
                    if (adEvents != null) {
                        adEvents.impressionOccurred();
                    }
                } catch (Exception ignored) {
                }
                break;
            case 2:
                bb.d_2 transitionTarget = (bb.d_2) this.target;
                if (transitionTarget.c()) {
                    transitionTarget.a(bb.y_2.Initial, r1_2.e);
                }
                break;
            case 3:
                ((ck.j0_2) this.target).d.l();
                break;
            case 4:
                ck.p0_2 readyHolder = (ck.p0_2) this.target;
                ((ck.w_2) readyHolder.c).onReady();
                break;
            case 5:
                ck.f0_2 addressChange = (ck.f0_2) this.target;
                v1 subchannel = (v1) addressChange.c;
                c3_2 transport = subchannel.r;
                // Both fields are cleared before the shutdown call, so the subchannel no longer
                // refers to the transport; the local copy still reaches it.
                subchannel.q_2 = null;
                subchannel.r = null;
                transport.f(r1_2.n.h("InternalSubchannel closed transport due to address change"));
                break;
            case 6:
                ck.d0_2 shutdownTask = (ck.d0_2) this.target;
                ((u2_2) shutdownTask.b).s();
                break;
            case 7:
                ck.m2_2 channelTask = (ck.m2_2) this.target;
                u2_2 channel = channelTask.b;
                channel.m.e();
                if (channel.w) {
                    channel.v.m();
                    break;
                }
                break;
            case 8:
                t2_2 transportTask = (t2_2) this.target;
                v1 transportSubchannel = transportTask.i;
                // The work is not done inline: a new ck.o1 built from the subchannel, the static
                // u2_2.h0 status and 0 is queued on executor k.
                r1_2 shutdownStatus = u2_2.h0;
                transportSubchannel.getClass();
                transportSubchannel.k.execute(new ck.o1(transportSubchannel, shutdownStatus, i));
                break;
            case 9:
                ck.q3_2 reconnectTask = (ck.q3_2) this.target;
                // k is cleared whether or not h.b() holds, so it is null after every run of this
                // case.
                reconnectTask.k = null;
                if (reconnectTask.h.b()) {
                    reconnectTask.e();
                    break;
                }
                break;
            case 10:
                o3 callbackHolder = (o3) this.target;
                ((ak.g_2) callbackHolder.c).n();
                break;
            case 11:
                j2 stream = (j2) this.target;
                if (!stream.z) {
                    stream.u.onReady();
                    break;
                }
                break;
            case 12:
                q4 messageTask = (q4) this.target;
                j2 targetStream = (j2) messageTask.d.d;
                s4 message = messageTask.c;
                y0 key = j2.E;
                targetStream.q(message);
                break;
            case 13:
                x4_2 pendingTask = (x4_2) this.target;
                pendingTask.m();
                break;
            case 14:
                com.bumptech.glide.g_2 request = (com.bumptech.glide.g_2) this.target;
                request.d.e(request);
                break;
            case 15:
                TextInputLayout textInputLayout = (TextInputLayout) this.target;
                // Performs a click on the d.h view, then snaps its drawables to their final state
                // so no state transition is left animating.
                textInputLayout.d.h.performClick();
                textInputLayout.d.h.jumpDrawablesToCurrentState();
                break;
            case 16:
                com.tp.adx.sdk.ui.b_2 conductTask = (com.tp.adx.sdk.ui.b_2) this.target;
                InnerActivity innerActivity = conductTask.a;
                if (innerActivity.I && !TextUtils.isEmpty(innerActivity.K) && conductTask.a.U.getVisibility() == 8) {
                    conductTask.a.U.setVisibility(0);
                    InnerConductView innerConductView = conductTask.a.U;
                    String iconUrl = conductTask.a.K;
                    innerConductView.c = new cc.c(this, 16);
                    InnerImageLoader.getInstance().loadImage(innerConductView.b, iconUrl);
                    break;
                }
                break;
            case 17:
                CountdownRunnable countdownTask = (CountdownRunnable) this.target;
                // Shows field u with an "s" suffix, so 5 becomes "5s".
                countdownTask.countdown.g.setText(countdownTask.countdown.u + "s");
                com.tp.adx.sdk.ui.n_2 countdown = countdownTask.countdown;
                // While u is positive, another CountdownRunnable is queued on the main thread and
                // v is reposted after one second. At zero or below, a() runs and nothing is
                // rescheduled.
                if (countdown.u > 0) {
                    InnerTaskManager.getInstance().runOnMainThread(new CountdownRunnable(countdown, 0));
                    InnerTaskManager.getInstance().getThreadHandler().postDelayed(countdown.v, 1000L);
                    break;
                } else {
                    countdown.a();
                    break;
                }
            case 18:
                d7.d_2 settlingTracker = (d7.d_2) this.target;
                // c is reset first, so it is false after every run whether or not settling
                // continues.
                settlingTracker.c = false;
                ViewDragHelper viewDragHelper = ((BottomSheetBehavior) settlingTracker.e).N;
                // If settling continues, a(b) is called. Otherwise r(b) runs only when M equals 2,
                // and for any other value nothing more happens.
                if (viewDragHelper == null || !viewDragHelper.continueSettling(true)) {
                    BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) settlingTracker.e;
                    if (bottomSheetBehavior.M == 2) {
                        bottomSheetBehavior.r(settlingTracker.b);
                        break;
                    }
                } else {
                    settlingTracker.a(settlingTracker.b);
                    break;
                }
                break;
            case 19:
                dk.c asyncSink = (dk.c) this.target;
                try {
                    Sink sink = asyncSink.j;
                    Buffer buffer = asyncSink.c;
                    // Pending bytes are written in one call only when a sink exists and the buffer
                    // is non-empty, so an empty buffer writes nothing.
                    if (sink != null) {
                        if (buffer.size() > 0) {
                            asyncSink.j.write(buffer, buffer.size());
                        }
                    }
                } catch (IOException writeError) {
                    // A write failure is reported to e but does not stop the closing steps below.
                    asyncSink.e.q(writeError);
                }
                Buffer pendingBuffer = asyncSink.c;
                dk.n_2 sinkTransport = asyncSink.e;
                // Closes the buffer, then the sink, then the socket. Each close sits in its own
                // try so one failing close does not skip the next, and every failure goes to the
                // same q method.
                pendingBuffer.close();
                try {
                    Sink openSink = asyncSink.j;
                    if (openSink != null) {
                        openSink.close();
                    }
                } catch (IOException closeError) {
                    sinkTransport.q(closeError);
                }
                try {
                    Socket socket = asyncSink.k;
                    if (socket != null) {
                        socket.close();
                        break;
                    }
                } catch (IOException socketError) {
                    sinkTransport.q(socketError);
                    break;
                }
                break;
            case 20:
                bb.b_2 backoffState = (bb.b_2) this.target;
                // Doubles the value, so 1000 becomes 2000. If 2 * current overflows to a negative
                // number, Math.max keeps current, so the stored value never drops.
                long current = backoffState.b;
                long max = Math.max(2 * current, current);
                ck.e_2 backoff = (ck.e_2) backoffState.c;
                // compareAndSet succeeds only if b still holds the value read above; when another
                // thread changed it first, this run neither updates nor logs.
                if (backoff.b.compareAndSet(current, max)) {
                    ck.e_2.c.log(Level.WARNING, "Increased {0} to {1}", new Object[]{backoff.a, Long.valueOf(max)});
                    break;
                }
                break;
            case 21:
                dk.n_2 startedTransport = (dk.n_2) this.target;
                startedTransport.getClass();
                dk.n_2 executingTransport = (dk.n_2) this.target;
                // Submits t to executor o before taking lock k; the field update and v() then run
                // under k, so other holders of that lock cannot interleave with them.
                executingTransport.o.execute(executingTransport.t);
                synchronized (((dk.n_2) this.target).k) {
                    dk.n_2 lockedTransport = (dk.n_2) this.target;
                    lockedTransport.C = Integer.MAX_VALUE;
                    lockedTransport.v();
                }
                ((dk.n_2) this.target).getClass();
                break;
            case 22:
                ec.m configClient = (ec.m) this.target;
                boolean shouldFetch;
                // a() and j(true) run under one lock on configClient, so no other synchronized
                // method on it can run between the check and the marking.
                synchronized (configClient) {
                    shouldFetch = configClient.a();
                    if (shouldFetch) {
                        configClient.j(true);
                    }
                }
                if (shouldFetch) {
                    ec.n_2 metadata = configClient.q.c();
                    Date now = new Date(configClient.p.currentTimeMillis());
                    // While the clock p reads earlier than metadata.b, i() runs and no fetch
                    // starts.
                    if (now.before(metadata.b)) {
                        configClient.i();
                        break;
                    } else {
                        vb.c fetchHandler = (vb.c) configClient.k;
                        // e() and d() are started together, and the continuation runs on executor
                        // h only after both finish, whether or not they succeed.
                        Task firstTask = fetchHandler.e();
                        Task secondTask = fetchHandler.d();
                        Task allComplete = Tasks.whenAllComplete(firstTask, secondTask);
                        androidx.transition.a_2 continuation = new androidx.transition.a_2(configClient, firstTask, secondTask, 14);
                        Task fetchTask = allComplete.continueWithTask(configClient.h, continuation);
                        // A second whenAllComplete waits on the chained task, so the final
                        // callback runs even when fetchTask fails.
                        Tasks.whenAllComplete(fetchTask).continueWith(configClient.h,
                                new com.google.android.exoplayer2.analytics.o_2(20, configClient, fetchTask));
                        break;
                    }
                }
                break;
            case 23:
                InnerSecondEndCardView innerSecondEndCardView = (InnerSecondEndCardView) this.target;
                ImageView imageView = innerSecondEndCardView.c;
                if (imageView != null) {
                    // 0 is View.VISIBLE; a null c is left untouched.
                    imageView.setVisibility(0);
                    break;
                }
                break;
            case 24:
                hb.e_2 fiamTask = (hb.e_2) this.target;
                jb.h windowHolder = fiamTask.i.g;
                kb.c activeBinding = windowHolder.a;
                // A null stored binding counts as not shown; otherwise its view's isShown decides.
                boolean isShown = activeBinding == null ? false : activeBinding.h().isShown();
                kb.c binding = fiamTask.f;
                if (isShown) {
                    // An already visible binding blocks the new window, but the animation step
                    // below still runs.
                    jb.d_2.d("Fiam already active. Cannot show new Fiam.");
                } else {
                    Activity activity = fiamTask.g;
                    // A finishing or destroyed activity gets no window; only the log message is
                    // written.
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        jb.k layoutConfig = binding.b();
                        WindowManager.LayoutParams params = new WindowManager.LayoutParams(layoutConfig.g.intValue(),
                                layoutConfig.h.intValue(), 1003, layoutConfig.e.intValue(), -3);
                        Rect insets = jb.h.a(activity);
                        // When all of the 0x30 bits of the gravity value are set, the window's y
                        // offset becomes the top inset.
                        if ((layoutConfig.f.intValue() & 0x30) == 48) {
                            params.y = insets.top;
                        }
                        params.dimAmount = 0.3F;
                        params.gravity = layoutConfig.f;
                        params.windowAnimations = 0;
                        WindowManager windowManager = (WindowManager) activity.getSystemService("window");
                        windowManager.addView(binding.h(), params);
                        Rect currentInsets = jb.h.a(activity);
                        jb.d_2.c(currentInsets.top, currentInsets.bottom, "Inset (top, bottom)");
                        jb.d_2.c(currentInsets.left, currentInsets.right, "Inset (left, right)");
                        // Only a kb.a_2 binding gets a touch listener. A width of -1
                        // (MATCH_PARENT) uses jb.q; any other width uses jb.g_2 with the layout
                        // params and the window manager.
                        if (binding instanceof kb.a_2) {
                            g0.a_2 dismissCallback = new g0.a_2(binding, 6);
                            jb.q touchListener = layoutConfig.g.intValue() == -1 ? new jb.q(binding.c(), dismissCallback)
                                    : new jb.g_2(binding.c(), dismissCallback, params, windowManager, binding);
                            binding.c().setOnTouchListener(touchListener);
                        }
                        // The binding is stored only after addView, so the isShown check above
                        // sees it on later runs.
                        windowHolder.a = binding;
                    } else {
                        jb.d_2.d("Activity is finishing or does not have valid window token. Cannot show FIAM.");
                    }
                }
                // Runs whenever the config's j is true, even if no window was added above.
                if (binding.b().j) {
                    hb.g_2 display = fiamTask.i;
                    jb.c animator = display.j;
                    ViewGroup group = binding.h();
                    animator.getClass();
                    // The group starts fully transparent and offset upward by its own measured
                    // height (120 px tall gives a y of -120). A 1 ms animation then moves it there
                    // with the listener attached.
                    group.setAlpha(0.0F);
                    group.measure(-2, -2);
                    Point point = new Point(0, group.getMeasuredHeight() * -1);
                    group.animate().translationX(point.x).translationY(point.y).setDuration(1L)
                            .setListener(new com.google.android.material.navigation.a_2(group, 1, display.i));
                }
                break;
            case 25:
                jf.d_2 progressTracker = (jf.d_2) this.target;
                Player player = progressTracker.y;
                if (player != null) {
                    // b() runs only when the buffered position differs from g.
                    if (player.getBufferedPosition() != progressTracker.g) {
                        progressTracker.b();
                    }
                    int playbackState = progressTracker.y.getPlaybackState();
                    // Per media3 Player states, buffering (2) repolls after 200 ms, and ready (3)
                    // repolls after 500 ms while playing or 1000 ms when paused. Any other state,
                    // or a null player, ends the polling loop.
                    if (playbackState != 2) {
                        if (playbackState == 3) {
                            if (progressTracker.y.getPlayWhenReady()) {
                                progressTracker.D.postDelayed(this, 500L);
                                break;
                            } else {
                                progressTracker.D.postDelayed(this, 1000L);
                                break;
                            }
                        }
                    } else {
                        progressTracker.D.postDelayed(this, 200L);
                        break;
                    }
                }
                break;
            case 26:
                ((qg.b_2) this.target).d(null);
                break;
            case 27:
                com.google.firebase.messaging.w_2 cleaner = (com.google.firebase.messaging.w_2) this.target;
                // remove() blocks until a reference is enqueued; an interrupt restores the
                // thread's interrupted flag and ends the loop.
                while (true) {
                    try {
                        cleaner.r((r2.b_2) ((ReferenceQueue) cleaner.e).remove());
                    } catch (InterruptedException interrupted) {
                        Thread.currentThread().interrupt();
                        return;
                    }
                }
            case 28:
                ((r3.a_2) this.target).a.b();
                break;
            default:
                ((ug.a_2) this.target).d(null);
                break;
        }
    }
}
