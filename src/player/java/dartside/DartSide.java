// The host's part: plays the Dart side of the app under Robolectric. It launches the manifest's
// launcher activity, sends method calls and messages to the app's channels the way the Dart side
// does, and prints every reply and every message that the app sends to the Dart side.
package dartside;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Looper;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.TestDriver;
import androidx.work.testing.WorkManagerTestInitHelper;
import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.FlutterException;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.StandardMethodCodec;
import java.io.PrintStream;
import java.lang.reflect.Array;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;
import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

public final class DartSide implements DartExecutor.DartSide {
    private static final StandardMethodCodec METHOD_CODEC = new StandardMethodCodec(PlayerCodec.INSTANCE);
    private static final long REPLY_TIMEOUT_MS = 5000;

    /** What the app sent to the Dart side: method calls, events and messages, in order. */
    public final List<String> received = Collections.synchronizedList(new ArrayList<>());
    private final Set<String> eventChannels = Collections.synchronizedSet(new HashSet<>());
    private final PrintStream out;
    private ActivityController<? extends Activity> controller;

    public DartSide(PrintStream out) {
        this.out = out;
        FlutterEngine.dartSide = this;
    }

    /** Launches the manifest's launcher activity through its lifecycle to resumed and focused. */
    public Activity launch() throws ClassNotFoundException {
        return launch(new Intent());
    }

    /**
     * Launches the activity the intent names (else the launcher, with the intent's extras) on a
     * device that has an accelerometer and the Play Store.
     */
    @SuppressWarnings("unchecked")
    public Activity launch(Intent intent) throws ClassNotFoundException {
        startProviders();
        if (intent.getComponent() == null) {
            intent = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()).putExtras(intent);
        }
        shadowOf(sensorManager()).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        PlayStore.install(RuntimeEnvironment.getApplication());
        Class<? extends Activity> activityClass =
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // As on a device, the activity is a visual context with a display.
        String contexts = System.setProperty("robolectric.createActivityContexts", "true");
        try {
            controller = Robolectric.buildActivity(activityClass, intent).setup();
        } finally {
            System.setProperty("robolectric.createActivityContexts", contexts == null ? "false" : contexts);
        }
        controller.windowFocusChanged(true);
        idle();
        return controller.get();
    }

    /** Creates the manifest's content providers, as Android does when it starts the app's process. */
    @SuppressWarnings("unchecked")
    private static void startProviders() {
        android.content.Context app = RuntimeEnvironment.getApplication();
        try {
            android.content.pm.ProviderInfo[] providers = app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), android.content.pm.PackageManager.GET_PROVIDERS).providers;
            for (android.content.pm.ProviderInfo p : providers == null ? new android.content.pm.ProviderInfo[0] : providers) {
                Robolectric.buildContentProvider((Class<android.content.ContentProvider>) Class.forName(p.name)).create(p);
            }
        } catch (ReflectiveOperationException | android.content.pm.PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public Activity activity() {
        return controller.get();
    }

    public ActivityController<? extends Activity> controller() {
        return controller;
    }

    public DartExecutor messenger() {
        return ((FlutterActivity) controller.get()).getFlutterEngine().getDartExecutor();
    }

    /** The answer to a method call: success, error or not implemented (or none in time). */
    public static final class Reply {
        public final String kind;
        public final Object value;
        public final String code;
        public final String message;
        public final Object details;

        Reply(String kind, Object value, String code, String message, Object details) {
            this.kind = kind;
            this.value = value;
            this.code = code;
            this.message = message;
            this.details = details;
        }

        @Override
        public String toString() {
            switch (kind) {
                case "success":
                    return "success " + format(value);
                case "error":
                    return "error " + code + " " + format(message) + " " + format(details);
                default:
                    return kind;
            }
        }
    }

    public Reply call(String channel, String method, Object arguments) {
        out.println("-> call " + channel + " " + method + " " + format(arguments));
        ByteBuffer reply = dispatch(channel, METHOD_CODEC.encodeMethodCall(new MethodCall(method, arguments)));
        Reply answer = toReply(reply);
        out.println("<- " + channel + " " + method + ": " + answer);
        return answer;
    }

    /** A call whose answer comes later: printed and kept in received when it comes. */
    public void callLater(String channel, String method, Object arguments) {
        out.println("-> call " + channel + " " + method + " " + format(arguments) + " (answer later)");
        messenger().dispatchFromDart(channel, METHOD_CODEC.encodeMethodCall(new MethodCall(method, arguments)), r -> {
            String line = "reply " + channel + " " + method + ": " + toReply(r);
            received.add(line);
            out.println("<- " + line);
        });
        idle();
    }

    public Reply listen(String channel, Object arguments) {
        eventChannels.add(channel);
        return call(channel, "listen", arguments);
    }

    public Object send(String channel, Object message) {
        out.println("-> send " + channel + " " + format(message));
        ByteBuffer reply = dispatch(channel, PlayerCodec.INSTANCE.encodeMessage(message));
        Object value = reply == NO_REPLY ? "(no reply)" : PlayerCodec.INSTANCE.decodeMessage(reply);
        out.println("<- " + channel + ": " + format(value));
        return value;
    }

    public void intent(Intent intent) {
        out.println("-> intent " + intent.toUri(0));
        controller.newIntent(intent);
        idle();
    }

    /** A sensor reading of the given type, delivered to the registered listeners. */
    public void sensor(int type, float... values) {
        out.println("-> sensor " + type + " " + java.util.Arrays.toString(values));
        Sensor sensor = sensorManager().getDefaultSensor(type);
        shadowOf(sensorManager()).sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, values).build());
        idle();
    }

    /**
     * The activity last started for a result returns with resultCode. When it was a chooser and
     * chosen names a component, the chooser first reports that pick, as Android does.
     */
    public void activityResult(int resultCode, String chosen) throws IntentSender.SendIntentException {
        ShadowActivity.IntentForResult started = shadowOf(activity()).getNextStartedActivityForResult();
        out.println("-> result " + resultCode + " " + format(chosen) + " for " + started.intent.toUri(0));
        IntentSender sender = started.intent.getParcelableExtra(Intent.EXTRA_CHOSEN_COMPONENT_INTENT_SENDER);
        if (sender == null) {
            sender = started.intent.getParcelableExtra(Intent.EXTRA_CHOOSER_RESULT_INTENT_SENDER);
        }
        if (chosen != null && sender != null) {
            sender.sendIntent(activity(), 0,
                    new Intent().putExtra(Intent.EXTRA_CHOSEN_COMPONENT, ComponentName.unflattenFromString(chosen)), null, null);
            idle();
        }
        shadowOf(activity()).receiveResult(started.intent, resultCode, null);
        idle();
    }

    /**
     * Lets the enqueued work of that unique name or tag run through WorkManager's test driver (its
     * constraints and its initial or period delay met) and prints the work's states afterwards.
     */
    public List<WorkInfo> work(String name) throws Exception {
        out.println("-> work " + name);
        Context app = RuntimeEnvironment.getApplication();
        TestDriver driver = WorkManagerTestInitHelper.getTestDriver(app);
        if (driver == null) {
            throw new IllegalStateException("WorkManager runs without its test support");
        }
        Map<UUID, WorkInfo> works = new LinkedHashMap<>();
        for (WorkInfo info : WorkManager.getInstance(app).getWorkInfosForUniqueWork(name).get()) {
            works.put(info.getId(), info);
        }
        for (WorkInfo info : WorkManager.getInstance(app).getWorkInfosByTag(name).get()) {
            works.put(info.getId(), info);
        }
        for (WorkInfo info : works.values()) {
            if (!info.getState().isFinished()) {
                driver.setAllConstraintsMet(info.getId());
                if (info.getPeriodicityInfo() != null) {
                    driver.setPeriodDelayMet(info.getId());
                } else {
                    driver.setInitialDelayMet(info.getId());
                }
            }
        }
        // Waits until none runs and each one-time work has finished.
        List<WorkInfo> states = new ArrayList<>();
        boolean busy = true;
        for (long end = System.currentTimeMillis() + REPLY_TIMEOUT_MS; busy && System.currentTimeMillis() < end; sleep(10)) {
            idle();
            states.clear();
            busy = false;
            for (UUID id : works.keySet()) {
                WorkInfo info = WorkManager.getInstance(app).getWorkInfoById(id).get();
                states.add(info);
                busy |= info.getState() == WorkInfo.State.RUNNING
                        || (info.getPeriodicityInfo() == null && !info.getState().isFinished());
            }
        }
        if (states.isEmpty()) {
            out.println("<- work " + name + ": none enqueued");
        }
        for (WorkInfo info : states) {
            out.println("<- work " + name + ": " + info.getState() + " " + new TreeSet<>(info.getTags()));
        }
        return states;
    }

    private static SensorManager sensorManager() {
        return (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
    }

    /**
     * The user leaves the app and returns: the activity is paused and stopped, the main looper
     * advances by ms, then the activity is restarted, resumed and focused again.
     */
    public void background(long ms) {
        out.println("-> background " + ms);
        controller.windowFocusChanged(false).pause().stop();
        advance(ms);
        controller.restart().resume().windowFocusChanged(true);
        idle();
    }

    /** Advances the main looper by ms, letting background threads run between steps. */
    public void waitFor(long ms) {
        out.println("-> wait " + ms);
        advance(ms);
    }

    private void advance(long ms) {
        for (long left = ms; left > 0; left -= 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(100, left)));
            sleep(10);
        }
        idle();
    }

    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static final ByteBuffer NO_REPLY = ByteBuffer.allocate(0);
    private static final ByteBuffer NULL_REPLY = ByteBuffer.allocate(0);

    private ByteBuffer dispatch(String channel, ByteBuffer message) {
        AtomicReference<ByteBuffer> reply = new AtomicReference<>();
        messenger().dispatchFromDart(channel, message, r -> reply.set(r == null ? NULL_REPLY : r));
        long end = System.currentTimeMillis() + REPLY_TIMEOUT_MS;
        while (reply.get() == null && System.currentTimeMillis() < end) {
            idle();
            if (reply.get() == null) {
                sleep(2);
            }
        }
        ByteBuffer answer = reply.get();
        return answer == null ? NO_REPLY : answer == NULL_REPLY ? null : answer;
    }

    private static Reply toReply(ByteBuffer reply) {
        if (reply == NO_REPLY) {
            return new Reply("no reply", null, null, null, null);
        } else if (reply == null) {
            return new Reply("notImplemented", null, null, null, null);
        }
        try {
            return new Reply("success", METHOD_CODEC.decodeEnvelope(reply), null, null, null);
        } catch (FlutterException e) {
            return new Reply("error", null, e.code, e.getMessage(), e.details);
        }
    }

    @Override
    public void onMessage(String channel, ByteBuffer message, BinaryMessenger.BinaryReply reply) {
        String line;
        if (eventChannels.contains(channel)) {
            line = "event " + channel + " " + (message == null ? "end of stream" : toReply(message));
        } else if (message == null) {
            line = "message " + channel + " null";
        } else {
            line = describe(channel, message);
        }
        received.add(line);
        out.println("<- " + line);
        reply.reply(null);
    }

    private static String describe(String channel, ByteBuffer message) {
        try {
            return "message " + channel + " " + format(PlayerCodec.INSTANCE.decodeMessage(message.duplicate()));
        } catch (RuntimeException notOneValue) {
            MethodCall call = METHOD_CODEC.decodeMethodCall(message);
            return "call " + channel + " " + call.method + " " + format(call.arguments);
        }
    }

    /** JSON of the script to the values the Dart side sends: ints that fit 32 bits stay Integer; {"$long": N} is a Long (pigeon sends its ints as 64-bit). */
    public static Object fromJson(Object json) {
        if (json == null || json == JSONObject.NULL) {
            return null;
        } else if (json instanceof JSONObject) {
            JSONObject object = (JSONObject) json;
            if (object.has("$type")) {
                return new PlayerCodec.Tagged(object.optInt("$type"), fromJson(object.opt("value")));
            }
            if (object.has("$long")) {
                return object.optLong("$long");
            }
            Map<String, Object> map = new LinkedHashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, fromJson(object.opt(key)));
            }
            return map;
        } else if (json instanceof JSONArray) {
            JSONArray array = (JSONArray) json;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(fromJson(array.opt(i)));
            }
            return list;
        } else if (json instanceof Long && (Long) json == ((Long) json).intValue()) {
            return ((Long) json).intValue();
        }
        return json;
    }

    public static Intent intentFromJson(JSONObject json) {
        Intent intent = new Intent(json.optString("action", Intent.ACTION_VIEW));
        if (json.has("data")) {
            intent.setData(Uri.parse(json.optString("data")));
        }
        JSONObject extras = json.optJSONObject("extras");
        if (extras != null) {
            for (Iterator<String> keys = extras.keys(); keys.hasNext(); ) {
                String key = keys.next();
                Object value = fromJson(extras.opt(key));
                if (value instanceof Integer) {
                    intent.putExtra(key, (int) (Integer) value);
                } else if (value instanceof Long) {
                    intent.putExtra(key, (long) (Long) value);
                } else if (value instanceof Double) {
                    intent.putExtra(key, (double) (Double) value);
                } else if (value instanceof Boolean) {
                    intent.putExtra(key, (boolean) (Boolean) value);
                } else {
                    intent.putExtra(key, String.valueOf(value));
                }
            }
        }
        return intent;
    }

    static String format(Object value) {
        if (value == null) {
            return "null";
        } else if (value instanceof String) {
            return JSONObject.quote((String) value).replace("\\/", "/");
        } else if (value instanceof PlayerCodec.Tagged) {
            return "#" + ((PlayerCodec.Tagged) value).type + format(((PlayerCodec.Tagged) value).value);
        } else if (value instanceof Map) {
            StringBuilder sb = new StringBuilder("{");
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                sb.append(sb.length() > 1 ? ", " : "").append(format(e.getKey())).append(": ").append(format(e.getValue()));
            }
            return sb.append('}').toString();
        } else if (value instanceof List) {
            StringBuilder sb = new StringBuilder("[");
            for (Object o : (List<?>) value) {
                sb.append(sb.length() > 1 ? ", " : "").append(format(o));
            }
            return sb.append(']').toString();
        } else if (value.getClass().isArray()) {
            List<Object> items = new ArrayList<>();
            for (int i = 0; i < Array.getLength(value); i++) {
                items.add(Array.get(value, i));
            }
            return format(items);
        }
        return String.valueOf(value);
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
