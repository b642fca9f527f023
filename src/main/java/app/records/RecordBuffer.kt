package app.records

import java.util.Vector

/** The last [maxSize] processed messages of a state machine, as a ring starting at [oldestIndex]. */
class RecordBuffer {
    lateinit var records: Vector<Any?>
    var maxSize = 20
    var oldestIndex = 0
    var count = 0

    fun size(): Int = records.size

    @Synchronized
    fun add(record: Any?) {
        count++
        if (records.size < maxSize) {
            records.add(record)
        } else {
            records[oldestIndex] = record
            oldestIndex = (oldestIndex + 1) % maxSize
        }
    }
}
