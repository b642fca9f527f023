/*
 * A single object, keyed by its name, that serves four roles. It maps a database cursor row to a
 * SyncRequest, stores a received string under the name in a shared map, turns a message-channel
 * reply into an error result, and tests whether a query is triggered by the named event. The name
 * is the only state these roles share.
 */
package app.channel

import android.database.Cursor

import com.google.ads.mediation.amazon.AmazonBidLoadingAdapter
import com.google.firebase.Timestamp

import io.flutter.plugin.common.BasicMessageChannel

import callbacks.ValueCallback
import campaign.FusionQuery
import host.MessageHost
import mapping.Mapper
import messages.PigeonError
import model.TimestampWrapper
import result.ResultFactory
import sync.SyncRequest
import v4.Predicate

class TriggerEventHandler(@JvmField val name: String) :
    Mapper,
    BasicMessageChannel.Reply<Any?>,
    Predicate,
    ValueCallback {

  constructor(host: MessageHost?, name: String) : this(name)

  /**
   * Reads columns 0 to 4 in a fixed order, where columns 1 and 2 give the seconds and nanoseconds
   * of a Timestamp; a null cursor yields null.
   */
  override fun apply(o: Any?): Any? {
    val cursor = o as Cursor?
    return cursor?.let {
      SyncRequest(
        name,
        cursor.getInt(0),
        TimestampWrapper(Timestamp(cursor.getLong(1), cursor.getInt(2))),
        cursor.getInt(3),
        cursor.getLong(4),
      )
    }
  }

  override fun onValue(value: String?) {
    val slots = AmazonBidLoadingAdapter.c
    // Locking the shared map keeps concurrent callbacks from writing to it at the same time.
    synchronized(slots) {
      slots.put(name, value)
    }
  }

  override fun reply(reply: Any?) {
    if (reply is List<*>) {
      // Only lists with more than one element produce an error; shorter lists pass with no result.
      if (reply.size > 1) {
        ResultFactory.error(
          PigeonError(
            reply[0] as String,
            reply[1] as String,
            reply[2] as String?
          )
        )
      }
    } else {
      ResultFactory.error(
        PigeonError(
          "channel-error",
          "Unable to establish connection on channel: '$name'.",
          ""
        )
      )
    }
  }

  override fun test(o: Any?): Boolean {
    val query = o as FusionQuery
    // The ON_FOREGROUND name matches through the query's foreground flag before any individual
    // trigger is checked.
    if ("ON_FOREGROUND" == name && query.triggersOnForeground()) {
      return true
    }
    for (trigger in query.getTriggers()) {
      // A trigger matches if either its type text or its event name equals the name.
      if (trigger.getTriggerType().toString() == name || trigger.getEvent().name == name) {
        TriggerLog.debug("The event $name is contained in the list of triggers")
        return true
      }
    }
    return false
  }
}
