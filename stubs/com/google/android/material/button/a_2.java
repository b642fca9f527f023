// Stand-in for a Material listener interface the app carried under this name (outside code).
package com.google.android.material.button;

public interface a_2 {
}
