/*
 * Hands each throwable to Logger2.tree.e and returns nothing.
 */
package analytics.engine

import logtree.Logger2

internal val throwableLogger: (Throwable) -> Unit = {
    Logger2.tree.e(it)
}
