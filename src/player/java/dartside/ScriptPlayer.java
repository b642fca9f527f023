// The start command: runs the app under Robolectric and plays the Dart side from a script of JSON
// lines (see README.md). Run it with: mvn -q test -Dtest=ScriptPlayer -Dscript=FILE
package dartside;

import android.content.Intent;
import androidx.work.testing.WorkManagerTestInitHelper;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScriptPlayer {
    @Test
    public void play() throws Exception {
        String script = System.getProperty("script", "");
        if (script.isEmpty()) {
            throw new IllegalArgumentException("give the script with -Dscript=FILE");
        }
        // Local stand-ins of outside servers named by -Dservices=CLASS[,CLASS]: each one's start().
        for (String service : System.getProperty("services", "").split(",")) {
            if (!service.isBlank()) {
                Class.forName(service.trim()).getMethod("start").invoke(null);
            }
        }
        // WorkManager with its test support, set before launch: the startup provider's initializer then
        // keeps it instead of starting the real one. The script's work steps run the enqueued work.
        WorkManagerTestInitHelper.initializeTestWorkManager(org.robolectric.RuntimeEnvironment.getApplication());
        DartSide dart = new DartSide(System.out);
        List<String> lines = Files.readAllLines(Paths.get(script));
        // A first line {"launch": {"extras": {...}}} launches with those extras.
        String first = lines.isEmpty() ? "" : lines.get(0).trim();
        JSONObject launch = first.startsWith("{\"launch\"") ? new JSONObject(first).getJSONObject("launch") : null;
        Intent extras = launch == null ? new Intent() : DartSide.intentFromJson(launch);
        System.out.println("== start: " + dart.launch(extras).getClass().getName() + " resumed");
        // The device is on Wi-Fi with internet access and its storage is mounted, as a phone running the app would usually be.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        android.net.ConnectivityManager cm = org.robolectric.RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager.class);
        android.net.NetworkCapabilities wifi = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        org.robolectric.Shadows.shadowOf(wifi).addTransportType(android.net.NetworkCapabilities.TRANSPORT_WIFI);
        org.robolectric.Shadows.shadowOf(wifi).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET);
        org.robolectric.Shadows.shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), wifi);
        for (String line : lines.subList(launch == null ? 0 : 1, lines.size())) {
            if (line.trim().isEmpty() || line.trim().startsWith("#")) {
                continue;
            }
            JSONObject step = new JSONObject(line);
            if (step.has("call") && step.optBoolean("later")) {
                dart.callLater(step.getString("call"), step.getString("method"), DartSide.fromJson(step.opt("args")));
            } else if (step.has("call")) {
                dart.call(step.getString("call"), step.getString("method"), DartSide.fromJson(step.opt("args")));
            } else if (step.has("send")) {
                dart.send(step.getString("send"), DartSide.fromJson(step.opt("message")));
            } else if (step.has("listen")) {
                dart.listen(step.getString("listen"), DartSide.fromJson(step.opt("args")));
            } else if (step.has("intent")) {
                dart.intent(DartSide.intentFromJson(step.getJSONObject("intent")));
            } else if (step.has("sensor")) {
                JSONObject sensor = step.getJSONObject("sensor");
                JSONArray values = sensor.getJSONArray("values");
                float[] floats = new float[values.length()];
                for (int i = 0; i < floats.length; i++) {
                    floats[i] = (float) values.getDouble(i);
                }
                dart.sensor(sensor.getInt("type"), floats);
            } else if (step.has("result")) {
                JSONObject result = step.getJSONObject("result");
                dart.activityResult(result.getInt("code"), result.optString("chosen", null));
            } else if (step.has("work")) {
                dart.work(step.getString("work"));
            } else if (step.has("background")) {
                dart.background(step.getLong("background"));
            } else if (step.has("wait")) {
                dart.waitFor(step.getLong("wait"));
            } else {
                throw new IllegalArgumentException("unknown script line: " + line);
            }
        }
        System.out.println("== end of script");
    }
}
