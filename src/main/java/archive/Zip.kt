package archive

import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** The entry name of a path: its last segment. */
val String.entryName: String get() = substringAfterLast('/')

/** Adds [folder]'s files and subfolders, named by their path from index [offset] on. */
fun ZipOutputStream.addToZip(folder: File, offset: Int) {
    folder.listFiles()?.forEach { file ->
        val name = file.absolutePath.substring(offset)
        if (file.isDirectory) {
            putNextEntry(ZipEntry("$name/"))
            closeEntry()
            addToZip(file, offset)
        } else {
            putNextEntry(ZipEntry(name))
            file.inputStream().use { it.copyTo(this) }
            closeEntry()
        }
    }
}
