// Stand-in for the Play age signals library's service callback, under the package the code names
// (outside code: Play age signals). It turns the service's answer into the task's result or error.
package agesignals;

import android.os.Bundle;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.play.agesignals.AgeSignalsException;
import db.ResultHolder;
import java.util.Date;

public final class AgeSignalsCallback {
    private final TaskCompletionSource<AgeSignalsResult> source;

    public AgeSignalsCallback(AgeSignalsService service, TaskCompletionSource<AgeSignalsResult> source,
            TaskCompletionSource<?> task, ResultHolder request) {
        this.source = source;
    }

    public void onResult(Bundle answer) {
        int error = answer == null ? -100 : answer.getInt("error_code", 0);
        if (error != 0) {
            onError(error);
            return;
        }
        source.trySetResult(new AgeSignalsResult(
                (Integer) answer.get("user_status"),
                (Integer) answer.get("age_lower"),
                (Integer) answer.get("age_upper"),
                answer.containsKey("most_recent_approval_date")
                        ? new Date(answer.getLong("most_recent_approval_date")) : null,
                answer.getString("install_id")));
    }

    public void onError(int errorCode) {
        AgeSignalsService.logger.zza("onError(%d)", errorCode);
        source.trySetException(new AgeSignalsException(errorCode));
    }
}
