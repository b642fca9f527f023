// Stand-in for a plugin's pending reply under a renamed package (outside code): the Flutter result
// it answers.
package app.util2;

import io.flutter.plugin.common.MethodChannel;

public class ResultHolder {
    public final Reply reply;

    public ResultHolder(MethodChannel.Result result) {
        reply = new Reply(result);
    }

    public static final class Reply {
        public final MethodChannel.Result result;

        Reply(MethodChannel.Result result) {
            this.result = result;
        }
    }
}
