// Stand-in for a Material listener interface the app carried under this name (outside code).
package com.google.android.material.internal;

public interface h {
}
