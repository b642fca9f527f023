// Stand-in for a merged class the app carried under this name; here Firestore's LocalDocumentsView (outside code).
package com.google.firebase.messaging;

import java.util.Map;
import local.OverlayCache;

public class w_2 {
    public final Object a;
    public final Object b;
    public final Object c_3;
    public final Object d;
    public final int kind;

    public w_2(Object documents, Object mutations, Object overlays, Object indexManager, int kind) {
        this.a = documents;
        this.b = mutations;
        this.c_3 = overlays;
        this.d = indexManager;
        this.kind = kind;
    }

    /** Recalculates and saves the overlays of the given documents. */
    public void H(Map<?, ?> documents) {
        ((OverlayCache) c_3).saveOverlays(documents);
    }
}
