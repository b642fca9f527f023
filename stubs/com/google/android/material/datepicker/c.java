// Stand-in for a merged class the app carried under this name; here the SQLite mutation queue holder (outside code).
package com.google.android.material.datepicker;

import java.util.ArrayList;
import local.MutationStore;
import mutations.ChangeSet;

public class c implements MutationStore {
    public Object c_3;
    public Object d;
    public Object e;
    public final ArrayList<ChangeSet> batches = new ArrayList<>();

    /** All mutation batches in the queue. */
    public ArrayList<ChangeSet> k() {
        return batches;
    }
}
