// The start command: runs the app under Robolectric and plays the Dart side from a script of JSON
// lines (see README.md). Run it with: mvn -q test -Dtest=ScriptPlayer -Dscript=FILE
package dartside;

import java.nio.file.Files;
import java.nio.file.Paths;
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
        DartSide dart = new DartSide(System.out);
        System.out.println("== start: " + dart.launch().getClass().getName() + " resumed");
        for (String line : Files.readAllLines(Paths.get(script))) {
            if (line.trim().isEmpty() || line.trim().startsWith("#")) {
                continue;
            }
            JSONObject step = new JSONObject(line);
            if (step.has("call")) {
                dart.call(step.getString("call"), step.getString("method"), DartSide.fromJson(step.opt("args")));
            } else if (step.has("send")) {
                dart.send(step.getString("send"), DartSide.fromJson(step.opt("message")));
            } else if (step.has("listen")) {
                dart.listen(step.getString("listen"), DartSide.fromJson(step.opt("args")));
            } else if (step.has("intent")) {
                dart.intent(DartSide.intentFromJson(step.getJSONObject("intent")));
            } else if (step.has("wait")) {
                dart.waitFor(step.getLong("wait"));
            } else {
                throw new IllegalArgumentException("unknown script line: " + line);
            }
        }
        System.out.println("== end of script");
    }
}
