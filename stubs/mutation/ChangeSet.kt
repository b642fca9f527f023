// Stand-in for Firestore's mutation batch under a renamed package (outside code), built only by a dead case of app.bridge3.DelegatingAdapter.
package mutation

import com.google.firebase.Timestamp

class ChangeSet(val batchId: Int, val localWriteTime: Timestamp, val baseMutations: List<Any?>, val mutations: List<Any?>)
