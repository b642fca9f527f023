package imageoptions

import android.content.Context

/** The settings an image load runs with. */
class LoadOptions(@JvmField val context: Context)
