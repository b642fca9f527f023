// Stand-in for the Facebook SDK's FeatureManager (outside code), implemented by app.dispatch2.MultiCallback for dead kinds: its callback.
package com.facebook.internal

class FeatureManager {
    interface Callback {
        fun onCompleted(z: Boolean)
    }
}
