/*
 * Combines many small deferred jobs in one Runnable: the constructor stores an untyped target and
 * an action code, and run casts the target to the type that code expects. The index backfill and
 * garbage collection branches schedule a fresh instance of themselves on the target's
 * AsyncScheduler after each pass. Two branches share a check-and-clear pattern on
 * AtomicMarkableReference values and write to the MetadataStore only when the mark was set. A
 * target whose type does not match its code fails with ClassCastException when run.
 */
package app.tasks;

import android.database.Cursor;
import android.util.Log;
import android.widget.Toast;

import androidx.customview.widget.ViewDragHelper;

import auth.CredentialUser;

import backfill.BackfillScheduler;

import callbacks.RemoteStoreCallback;

import com.adsurge.adn.codec.CodecHandler;
import com.adsurge.adn.display.DisplayController;
import com.adsurge.adn.media.MediaController;
import com.adsurge.adn.network.NetworkRequest;
import com.adsurge.adn.network.cache.CacheHelper;
import com.adsurge.adn.network.cache.CacheTask;
import com.adsurge.adn.player.AdManager;
import com.adsurge.adn.player.init.AdInitializer;
import com.facebook.FacebookSdk;
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;
import com.google.android.gms.tasks.Task;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.firebase.messaging.w_2;
import com.ironsource.adapters.bidmachine.banner.BidMachineBannerAdapter;

import cronet.CronetInterceptorDelegate;

import entries.EntryState;

import gc.GcState;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;

import keys.KeysSerializer;

import local.DocumentCache;
import local.GarbageCollector;
import local.IndexBackfiller;
import local.IndexManager;
import local.LocalStore;
import local.MigrationCheck;
import local.MutationStore;
import local.OverlayCache;
import local.SqlitePersistence;

import logging.Logger;

import metadata.KeysMap;
import metadata.MetadataStore;

import migration.MigrationHolder;

import mutations.ChangeSet;

import okhttp3.Call;

import org.chromium.net.UrlRequest;

import queue.PendingTask;

import app.bridge.RemoteStore;

import scheduling.AsyncScheduler;
import scheduling.ScheduledTaskType;

import sheets.SettlingTracker;

import solitaire.patience.card.games.klondike.free.MainActivity;
import solitaire.patience.card.games.klondike.free.application.SolitaireApplication;

import support.DispatchFunction;

import ui.ToastHolder;

import user.UserData;

/**
 * Runs one of several posted tasks, selected by {@link #action}.
 */
public final class MultiTaskRunnable implements Runnable {
    /**
     * Codes 0 to 19 have their own branches; every other value, negatives included, shows the
     * target's toast.
     */
    public final int action;
    public final Object target;

    public MultiTaskRunnable(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    /**
     * The keys mark is tested and cleared under the serializer's monitor, so two overlapping runs
     * cannot both write the same marked change. The second run finds the mark cleared and leaves
     * map null.
     */
    private final void serializeKeysIfMarked() {
        KeysSerializer serializer = (KeysSerializer) this.target;
        AtomicReference queuedTask = (AtomicReference) serializer.queuedTask;
        Map map = null;
        queuedTask.set(null);
        synchronized (serializer) {
            if (((AtomicMarkableReference) serializer.keys).isMarked()) {
                map = ((KeysMap) ((AtomicMarkableReference) serializer.keys).getReference()).getKeys();
                AtomicMarkableReference keys = (AtomicMarkableReference) serializer.keys;
                keys.set(keys.getReference(), false);
            }
        }
        // The write happens after the synchronized block, so the monitor is held only for the
        // check and for reading the map. sessionId and serializer.internal pass straight to
        // writeKeys.
        if (map != null) {
            UserData userData = (UserData) serializer.userData;
            ((MetadataStore) userData.store).writeKeys((String) userData.sessionId, map, serializer.internal);
        }
    }

    @Override
    public final void run() {
        switch (action) {
            case 0: {
                AdInitializer.initialize((AdInitializer) this.target);
                break;
            }
            case 1: {
                ((AdManager) this.target).refresh();
                break;
            }
            case 2: {
                ((MediationRewardedAdCallback) this.target).reportAdImpression();
                break;
            }
            case 3: {
                // Builds a RemoteStoreCallback from the store's config and passes it to apply on
                // holder.e to obtain a Task. The task's completion is then handled on the
                // scheduler's executor by a listener built from the holder and the callback.
                com.google.android.material.datepicker.c holder = (com.google.android.material.datepicker.c) this.target;
                RemoteStore store = (RemoteStore) holder.d;
                RemoteStoreCallback callback = new RemoteStoreCallback(store.config);
                ((Task) ((androidx.transition.a_2) holder.e).apply(callback))
                        .addOnCompleteListener(((AsyncScheduler) holder.c_3).executor, new net.pubnative.lite.sdk.a_2(13, holder, callback));
                break;
            }
            case 4: {
                ((MainActivity) this.target).getWindow().getDecorView().setSystemUiVisibility(4871);
                break;
            }
            case 5: {
                ((DisplayController) this.target).update();
                break;
            }
            case 6: {
                SettlingTracker tracker = (SettlingTracker) this.target;
                // Cleared before any settling call, so the flag is already false when settleTo
                // runs below.
                tracker.posted = false;
                SideSheetBehavior behavior = (SideSheetBehavior) tracker.behavior;
                ViewDragHelper dragHelper = behavior.j;
                // continueSettling(true) returns true while the drag helper still has a settle in
                // progress, and in that case settleTo is called again with the same target state.
                // With no helper, or once settling has ended, f is called with the target only
                // when field i equals 2.
                if (dragHelper != null && dragHelper.continueSettling(true)) {
                    tracker.settleTo(tracker.targetState);
                } else if (behavior.i == 2) {
                    behavior.f(tracker.targetState);
                }
                break;
            }
            case 7: {
                FacebookSdk.sdkInitialize((SolitaireApplication) this.target);
                break;
            }
            case 8: {
                ((MediaController) this.target).refresh();
                break;
            }
            case 9: {
                BackfillScheduler job = (BackfillScheduler) this.target;
                IndexBackfiller backfiller = (IndexBackfiller) job.backfiller;
                DispatchFunction backfill = new DispatchFunction(backfiller, 25);
                // The transaction's Integer result is unboxed here, so a null count would throw
                // before anything is logged or rescheduled.
                int documentsWritten = (Integer) backfiller.persistence.runTransaction("Backfill Indexes", backfill);
                Logger.debug("IndexBackfiller", "Documents written: %s", 1, documentsWritten);
                long delay = IndexBackfiller.DELAY;
                ScheduledTaskType type = ScheduledTaskType.INDEX_BACKFILL;
                // Each pass schedules the next one after IndexBackfiller.DELAY and stores the
                // returned handle in job.task, replacing the handle of the pass now running.
                MultiTaskRunnable next = new MultiTaskRunnable(job, 9);
                job.task = ((AsyncScheduler) job.scheduler).schedule(type, delay, next);
                break;
            }
            case 10: {
                GcState state = (GcState) this.target;
                LocalStore store = (LocalStore) state.localStore;
                GarbageCollector collector = (GarbageCollector) state.collector;
                net.pubnative.lite.sdk.a_2 collect = new net.pubnative.lite.sdk.a_2(26, store, collector);
                store.persistence.runTransaction("Collect garbage", collect);
                // hasRun is set only after the transaction returns; if the transaction throws,
                // neither the flag nor the next pass is set.
                state.hasRun = true;
                // Every pass schedules the next with this same constant, so later passes also wait
                // GarbageCollector.INITIAL_DELAY.
                long delay = GarbageCollector.INITIAL_DELAY;
                ScheduledTaskType type = ScheduledTaskType.GARBAGE_COLLECTION;
                MultiTaskRunnable next = new MultiTaskRunnable(state, 10);
                state.task = ((AsyncScheduler) state.scheduler).schedule(type, delay, next);
                break;
            }
            case 11: {
                // A one-element array lets the MigrationCheck callback record a match that this
                // method then reads, which a passed boolean value could not do.
                Boolean[] found = {Boolean.FALSE};
                SqlitePersistence persistence = (SqlitePersistence) ((MigrationHolder) this.target).persistence;
                persistence.query("SELECT migration_name FROM data_migrations").forEach(new MigrationCheck(found, 1));
                if (found[0]) {
                    HashSet<String> uids = new HashSet<>();
                    // try-with-resources closes the cursor even if reading a row throws, and the
                    // set drops any repeated uid.
                    try (Cursor cursor = persistence.query("SELECT DISTINCT uid FROM mutation_queues").startCursor()) {
                        while (cursor.moveToNext()) {
                            uids.add(cursor.getString(0));
                        }
                    }
                    for (String uid : uids) {
                        CredentialUser user = new CredentialUser(uid);
                        MutationStore mutations = persistence.getMutationStore(user, persistence.getIndexManager(user));
                        // Keys from all of the user's mutation batches go into one set, so a
                        // document touched by several batches is fetched once.
                        Set keys = new HashSet<>();
                        for (ChangeSet batch : (ArrayList<ChangeSet>) ((com.google.android.material.datepicker.c) mutations).k()) {
                            keys.addAll(batch.getKeys());
                        }
                        OverlayCache overlays = persistence.getOverlayCache(user);
                        IndexManager indexManager = persistence.getIndexManager(user);
                        DocumentCache documents = persistence.documents;
                        new w_2(documents, mutations, overlays, indexManager, 27).H(documents.getAll(keys));
                    }
                    // This row is deleted only after every uid has been handled, so an exception
                    // for any user leaves it in place.
                    persistence.execute("DELETE FROM data_migrations WHERE migration_name = ?", "BUILD_OVERLAYS");
                }
                break;
            }
            case 12: {
                BidMachineBannerAdapter.b((BidMachineBannerAdapter) this.target);
                break;
            }
            case 13: {
                ((CacheTask) this.target).execute();
                break;
            }
            case 14: {
                CacheHelper.process((NetworkRequest) this.target);
                break;
            }
            case 15: {
                // Entries are removed through the iterator rather than the map, the form that
                // entry-set iteration permits. A canceled call's entry is dropped before its
                // UrlRequest is canceled.
                Iterator iterator = ((CronetInterceptorDelegate) this.target).activeCalls.entrySet().iterator();
                while (iterator.hasNext()) {
                    // A RuntimeException on one entry is logged and the loop moves to the next, so
                    // one failure does not stop the cancellation of the others.
                    try {
                        Map.Entry entry = (Map.Entry) iterator.next();
                        if (((Call) entry.getKey()).isCanceled()) {
                            iterator.remove();
                            ((UrlRequest) entry.getValue()).cancel();
                        }
                    } catch (RuntimeException e) {
                        Log.w("CronetInterceptor", "Unable to propagate cancellation status", e);
                    }
                }
                break;
            }
            case 16: {
                while (true) {
                    EntryState state = (EntryState) this.target;
                    ArrayList pending = state.pendingTasks;
                    // Drains pending tasks oldest first while no task is active, reading the state
                    // again on each pass so that a task setting activeTask ends the drain. A task
                    // is removed only after it runs: with [a, b] where a sets activeTask, a is
                    // removed and b stays queued. If a task throws, it stays at the head.
                    if (pending.isEmpty() || state.activeTask != null) {
                        break;
                    }
                    ((PendingTask) pending.get(0)).runnable.run();
                    pending.remove(0);
                }
                break;
            }
            case 17: {
                ((CodecHandler) this.target).flush();
                break;
            }
            case 18: {
                UserData userData = (UserData) this.target;
                boolean changed = false;
                String reference;
                // Under the userId monitor, the mark is cleared while the reference is kept. The
                // write happens outside the lock and only when the mark was set. A marked null
                // reference is passed to writeUserId as null.
                synchronized ((AtomicMarkableReference) userData.userId) {
                    if (((AtomicMarkableReference) userData.userId).isMarked()) {
                        reference = (String) ((AtomicMarkableReference) userData.userId).getReference();
                        ((AtomicMarkableReference) userData.userId).set(reference, false);
                        changed = true;
                    } else {
                        reference = null;
                    }
                }
                if (changed) {
                    ((MetadataStore) userData.store).writeUserId((String) userData.sessionId, reference);
                }
                break;
            }
            case 19: {
                serializeKeysIfMarked();
                break;
            }
            default: {
                // Reached for code 20 and for any value outside 0 to 19; a null toast is skipped
                // instead of shown.
                Toast toast = ((ToastHolder) this.target).toast;
                if (toast != null) {
                    toast.show();
                }
                break;
            }
        }
    }
}
