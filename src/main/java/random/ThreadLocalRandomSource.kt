/*
 * Gives each thread its own java.util.Random, created by RandomHolder the first time impl() runs
 * on that thread.
 */
package random

import java.util.Random

internal class ThreadLocalRandomSource : PlatformRandomBase(0) {

    private val holder: ThreadLocal<Random> = RandomHolder()

    override fun impl(): Random = holder.get()

    class RandomHolder : ThreadLocal<Random>() {
        override fun initialValue(): Random {
            return Random()
        }
    }

}
