/*
 * Static helpers that forward single platform calls: reading color components, wrapping an Intent
 * as a JobWorkItem and enqueuing it, creating a Typeface.Builder from a file descriptor, getting a
 * job service engine's binder, and setting StaticLayout justification. The JobWorkItem from g is
 * the item that s passes to JobScheduler.enqueue together with its JobInfo.
 */
package androidx.compose.ui.graphics;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.job.JobWorkItem;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.IBinder;
import android.text.StaticLayout;

import androidx.core.app.JobIntentService;

import java.io.FileDescriptor;

public abstract class c {
    /**
     * A, a and C read component indices 0, 1 and 2. Their meaning follows the color's model, for
     * example red, green and blue in an RGB color space.
     */
    public static float A(android.graphics.Color color) {
        return color.getComponent(0);
    }

    public static float C(android.graphics.Color color) {
        return color.getComponent(2);
    }

    public static float a(android.graphics.Color color) {
        return color.getComponent(1);
    }

    public static JobWorkItem g(Intent intent) {
        return new JobWorkItem(intent);
    }

    public static Typeface.Builder m(FileDescriptor fd) {
        return new Typeface.Builder(fd);
    }

    public static IBinder p(android.app.job.JobServiceEngine jobServiceEngineImpl) {
        return jobServiceEngineImpl.getBinder();
    }

    public static void q() {
    }

    public static void s(JobScheduler jobScheduler, JobInfo jobInfo, JobWorkItem jobWorkItem) {
        jobScheduler.enqueue(jobInfo, jobWorkItem);
    }

    public static void t(StaticLayout.Builder builder, int justificationMode) {
        builder.setJustificationMode(justificationMode);
    }
}
