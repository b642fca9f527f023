// Stand-in for the Flutter engine's DartExecutor (outside code: the Flutter engine). It is the
// BinaryMessenger between the app and the Dart side: handlers are kept per channel; what the app
// sends goes to the host's Dart side (FlutterEngine.dartSide), and the host delivers Dart's messages
// through dispatchFromDart. Replies travel back as copies, as the engine hands them over.
package io.flutter.embedding.engine.dart;

import android.util.Log;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BinaryMessenger;
import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class DartExecutor implements BinaryMessenger {
    private static final String TAG = "DartExecutor";
    private final Map<String, BinaryMessageHandler> handlers = new ConcurrentHashMap<>();

    @Override
    public void send(String channel, ByteBuffer message) {
        send(channel, message, null);
    }

    @Override
    public void send(String channel, ByteBuffer message, BinaryReply callback) {
        DartSide dart = FlutterEngine.dartSide;
        ByteBuffer copy = copyOf(message);
        if (dart == null) {
            if (callback != null) {
                callback.reply(null);
            }
            return;
        }
        dart.onMessage(channel, copy, reply -> {
            if (callback != null) {
                callback.reply(copyOf(reply));
            }
        });
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    /** The handler the app registered for a channel, or null. */
    public BinaryMessageHandler getMessageHandler(String channel) {
        return handlers.get(channel);
    }

    /** A message from the Dart side; without a handler the reply is null, as with the engine. */
    public void dispatchFromDart(String channel, ByteBuffer message, BinaryReply reply) {
        BinaryMessageHandler handler = handlers.get(channel);
        if (handler == null) {
            reply.reply(null);
            return;
        }
        AtomicBoolean done = new AtomicBoolean(false);
        try {
            handler.onMessage(copyOf(message), r -> {
                if (done.getAndSet(true)) {
                    throw new IllegalStateException("Reply already submitted");
                }
                reply.reply(copyOf(r));
            });
        } catch (Exception e) {
            Log.e(TAG, "Uncaught exception in binary message listener", e);
            if (!done.getAndSet(true)) {
                reply.reply(null);
            }
        }
    }

    /** The host's Dart side: it receives what the app sends, with the channel's name. */
    public interface DartSide {
        void onMessage(String channel, ByteBuffer message, BinaryReply reply);
    }

    private static ByteBuffer copyOf(ByteBuffer message) {
        if (message == null) {
            return null;
        }
        int size = message.position() > 0 ? message.position() : message.limit();
        ByteBuffer copy = ByteBuffer.allocateDirect(size);
        ByteBuffer source = message.duplicate();
        source.position(0).limit(size);
        copy.put(source);
        copy.rewind();
        return copy;
    }
}
