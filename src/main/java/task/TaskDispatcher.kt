/*
 * Packs a deferred action into a Runnable: an integer code picks which branch of run executes, and
 * two untyped slots carry the receiver and the parameter that the branch casts to its own types.
 * Nothing happens until run is called, so an instance can be handed to any executor or handler and
 * runs on that thread. The branches cover Flutter method-channel replies, event delivery, thread
 * setup, completing futures and Firestore tasks, Firestore credential changes and pending-write
 * waits, and forwarding to ad and media callbacks. The instance keeps no mutable state of its own;
 * any shared state it changes lives in the objects passed in.
 */
package task

import android.content.Context
import android.media.metrics.NetworkEvent
import android.media.metrics.PlaybackErrorEvent
import android.media.metrics.PlaybackMetrics
import android.media.metrics.PlaybackStateEvent
import android.media.metrics.TrackChangeEvent
import android.net.Uri
import android.os.Process
import android.os.StrictMode
import app.util2.ErrorCode
import app.util2.QueryListener
import app.util2.ResultHolder
import app.util2.ResultPayload
import auth.CredentialUser
import checks.Preconditions
import com.adsurge.adn.ads.AdSurgeAdError
import com.adsurge.adn.k.C
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import com.inmobi.sdk.InMobiSdk
import com.inmobi.sdk.SdkInitializationListener
import com.unity3d.services.store.core.api.Store
import concurrent.ThreadSettings
import core.SyncEngineHolder
import core.ViewListener
import events.Event
import events.EventSubscriber
import guru.analytics.flutter.GuruAnalyticsPlugin
import futures.FutureHolder
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import local.IndexMigrator
import local.IndexTask
import local.StartTask
import log.Logging
import model.DocumentKeys
import solitaire.patience.card.games.klondike.free.MainActivity
import storage.DirectoryProvider
import java.io.File
import java.util.Arrays
import java.util.concurrent.Callable
import java.util.logging.Logger

/**
 * Runs one of several deferred actions, selected by [kind], on [target] with [argument].
 */
class TaskDispatcher(
        val kind: Int,
        val target: Any?,
        val argument: Any?
    ) : Runnable {

    /**
     * The method call is ignored; code 13 later reads the provider's directory and replies with
     * its path on the given result.
     */
    constructor(provider: DirectoryProvider, call: MethodCall, result: MethodChannel.Result) : this(13, provider, result)

    /**
     * Suppresses the warnings for the generic TaskCompletionSource casts in codes 7 and 19.
     */
    @Suppress("UNCHECKED_CAST")
    override fun run() {
      // Each branch casts target and argument to the types its code expects, so a wrongly paired
      // instance fails with ClassCastException only when run executes.
      when (kind) {
        
        // The target is a map entry whose key is the subscriber; the entry's value is not used.
        0 -> ((target as Map.Entry<*, *>).key as EventSubscriber).onEvent(argument as Event?)
        
        1 -> InMobiSdk.b(target as SdkInitializationListener?, argument as String?)
        
        2 -> {
          val id = (argument as GuruAnalyticsPlugin).appInstanceId
          (target as MethodChannel.Result).success(id)
        }
        
        // Both the message and the details carry the task's exception text; if the task has no
        // exception, the brackets contain the word null.
        3 -> (target as MethodChannel.Result).error(
            "GET_INSTANCE_ID_FAILED",
            "getAppInstanceId failed![${(argument as Task<*>).exception?.toString()}]",
            "getAppInstanceId failed![${(argument as Task<*>).exception?.toString()}]"
        )
        
        4 -> com.adsurge.adn.h0.d_2.d(target as com.adsurge.adn.h0.d_2?, argument as AdSurgeAdError?)
        
        5 -> {
          // The priority and the optional StrictMode policy are applied to the current thread
          // before the wrapped runnable runs, so it executes under them; a null policy leaves the
          // thread's existing policy unchanged.
          val settings = target as ThreadSettings
          Process.setThreadPriority(settings.priority)
          val policy = settings.policy
          if (policy != null) {
            StrictMode.setThreadPolicy(policy)
          }
          (argument as Runnable).run()
        }
        
        6 -> {
          val callable = target as Callable<*>
          val wrapper = (argument as FutureHolder).wrapper
          // The future ends with either the callable's value or its Exception; a thrown Error
          // escapes run and leaves the wrapper unset.
          try {
            wrapper.set(callable.call())
          } catch (e: Exception) {
            wrapper.setException(e)
          }
        }
        
        7 -> {
          val source = argument as TaskCompletionSource<Any?>
          val client = target as FirebaseFirestore
          // Only a FirebaseFirestoreException is routed to the task source; the source is
          // completed with null once the migration returns.
          try {
            IndexMigrator.migrate(client.b, client.c, client.d)
            source.setResult(null)
          } catch (e: FirebaseFirestoreException) {
            source.setException(e)
          }
        }
        
        8 -> (target as ResultHolder).reply.result.success(argument as ResultPayload?)
        
        9 -> (target as com.adsurge.adn.k.k.a_2).a(argument as Context?)
        
        10 -> com.adsurge.adn.k.k.b_2.a(target as com.adsurge.adn.k.k.b_2?, argument as Context?)
        
        11 -> (target as com.adsurge.adn.k.n_2).b(argument as com.adsurge.adn.k.o_2.e_2?)
        
        12 -> (target as com.adsurge.adn.k.o_2).c(argument as C?)
        
        13 -> {
          // The directory value must already be a File, or the cast fails before any reply is
          // sent.
          val path = ((target as DirectoryProvider).directory.value as File).path
          (argument as MethodChannel.Result).success(path)
        }
        
        14 -> (target as Logger).log(DirectoryProvider.logLevel, argument as String?)
        
        15 -> {
          val engine = (target as SyncEngineHolder).dataSync
          // The index work is queued under a label rather than run inline, so it runs when the
          // engine's queue reaches it.
          val task = IndexTask(engine, argument as ArrayList<*>?, 0)
          engine.queue.enqueue("Configure indexes", task)
        }
        
        16 -> (target as SyncEngineHolder).eventManager.listeners.remove(argument as QueryListener?)
        
        17 -> {
          // The listener is registered first and then called at once with nulls, so it gets an
          // initial notification without waiting for a change.
          val listener = argument as ViewListener
          (target as SyncEngineHolder).eventManager.listeners.add(listener)
          listener.onChange(null, null)
        }
        
        18 -> {
          val listenerHolder = target as SyncEngineHolder
          // This check runs before the engine is used, so an early credential event fails with a
          // clear message instead of a null dereference.
          Preconditions.checkState(listenerHolder.syncEngine != null, "SyncEngine not yet initialized")
          val user = argument as CredentialUser
          Logging.log("FirestoreClient", "Credential changed. Current user: %s", 1, user.uid)
          val engine = listenerHolder.syncEngine
          // Equality, not identity, decides whether the user changed; the stored user is replaced
          // in both cases.
          val userChanged = engine.currentUser != user
          engine.currentUser = user
          
          // Waiters from awaitPendingWrites belong to the old user's writes, so each is failed
          // with CANCELLED and the map is cleared so none is completed later.
          if (userChanged) {
            val pendingMap = engine.pendingWrites
            for (errors in pendingMap.values) {
              for (source in errors) {
                source.setException(FirebaseFirestoreException("'waitForPendingWrites' task is cancelled due to User change.", ErrorCode.CANCELLED))
              }
            }
            pendingMap.clear()

            // Switch the local store to the new user and restart its components
            val localStore = engine.dataSync
            // Batches are read before and after the switch, so keys with mutations for either user
            // are both refreshed.
            val oldUserBatches = localStore.persistence.allBatches
            localStore.switchUser(user)
            val startIndexManager = StartTask(localStore, 1)
            val queue = localStore.queue
            queue.enqueue("Start IndexManager", startIndexManager)
            queue.enqueue("Start MutationQueue", StartTask(localStore, 2))
            val newUserBatches = localStore.persistence.allBatches

            // Union old and new user document keys that have mutations
            var changedDocs = DocumentKeys.emptySet
            // For example, old batches touching A and B and new batches touching B and C add the
            // keys A, B, B and C; each add returns a set that replaces changedDocs.
            for (batches in Arrays.asList(oldUserBatches, newUserBatches)) {
              for (batch in batches) {
                for (change in batch.changes) {
                  changedDocs = changedDocs.add(change.key)
                }
              }
            }
            engine.applyChanges(localStore.localDocuments.getDocuments(changedDocs), null)
          }

          val remoteStore = engine.remoteStore
          // Streams restart on any credential event while the network is on: backoff is reset so
          // reconnecting with the new credential is not delayed.
          if (remoteStore.networkEnabled) {
            Logging.log("RemoteStore", "Restarting streams for new credential.", 1)
            remoteStore.networkEnabled = false
            remoteStore.disableNetwork()
            remoteStore.onlineState.set(1)
            remoteStore.writeStream.resetBackoff()
            remoteStore.watchStream.resetBackoff()
            remoteStore.enableNetwork()
          }
        }
        
        19 -> {
          val engine = (target as SyncEngineHolder).syncEngine
          if (!engine.remoteStore.networkEnabled) {
            // Only a warning is logged; the waiter is still registered below.
            Logging.log("z", "The network is disabled. The task returned by 'awaitPendingWrites()' will not complete until the network is enabled.", 1)
          }
          val batchId = engine.dataSync.persistence.nextBatchId
          val source = argument as TaskCompletionSource<Any?>
          // A batch id of -1 means no write is pending, so the task completes at once.
          if (batchId == -1) {
            source.setResult(null)
          } else {
            // For example, with next batch 5 and an empty map, the source is stored under 5, and
            // later waiters on batch 5 join the same list.
            val pendingMap = engine.pendingWrites
            if (!pendingMap.containsKey(batchId)) {
              pendingMap[batchId] = ArrayList()
            }
            pendingMap[batchId]?.add(source)
          }
        }
        
        20 -> com.mbridge.msdk.config.component.pipeline.a_2.c(
            target as com.mbridge.msdk.config.component.pipeline.a_2?,
            argument as com.mbridge.msdk.config.component.base.b_2?
        )
        
        21 -> {
          val bridge = (target as MainActivity).navigationChannel
          // With no navigation channel the uri is dropped; with one, the null callback means no
          // reply is observed.
          if (bridge != null) {
            val uri = (argument as Uri).toString()
            bridge.channel.invokeMethod("navigate", hashMapOf("uri" to uri), null)
          }
        }
        
        // Codes 22 to 26 pick the overload of a on e_2 by the static type of the media metrics
        // event.
        22 -> (target as com.adsurge.adn.l.e_2).a(argument as NetworkEvent?)
        
        23 -> (target as com.adsurge.adn.l.e_2).a(argument as PlaybackStateEvent?)
        
        24 -> (target as com.adsurge.adn.l.e_2).a(argument as PlaybackErrorEvent?)
        
        25 -> (target as com.adsurge.adn.l.e_2).a(argument as TrackChangeEvent?)
        
        26 -> (target as com.adsurge.adn.l.e_2).a(argument as PlaybackMetrics?)
        
        27 -> Store.a(target as Int?, argument as String?)
        
        28 -> (target as com.adsurge.adn.m.e_2.a_2).b(argument as String?)
        
        else -> com.adsurge.adn.m.k.a(target as com.adsurge.adn.m.f.d_2?, argument as com.adsurge.adn.m.f.a_2?)
      }
    }
  }
