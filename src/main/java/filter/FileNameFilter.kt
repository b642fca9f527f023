package filter

import java.io.File
import java.io.FilenameFilter

// Mode 0 accepts names starting with the pattern, any other mode accepts names containing it.
internal class FileNameFilter(
    private val pattern: String,
    private val mode: Int,
) : FilenameFilter {
    /**
     * The directory argument is ignored; only the bare file name is matched.
     */
    override fun accept(dir: File?, name: String) = when (mode) {
        0 -> name.startsWith(pattern)
        else -> name.contains(pattern)
    }
}
