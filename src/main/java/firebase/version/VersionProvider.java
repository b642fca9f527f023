/*
 * Supplies a version string for a given Android Context.
 */
package firebase.version;

import android.content.Context;

public interface VersionProvider {

    String getVersion(Context context);

}
