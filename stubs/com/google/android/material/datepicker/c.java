// Stand-in for a merged class the app carried under this name (outside code): the SQLite mutation
// queue holder; kinds 1 and 2 are the options builder of the HTTP logging interceptor library
// (level g, log priority b, request tag e, response tag f).
package com.google.android.material.datepicker;

import java.util.ArrayList;
import local.MutationStore;
import logging.LogLevel;
import mutations.ChangeSet;

public class c implements MutationStore {
    public Object c_3;
    public Object d;
    public Object e = "Request";
    public final ArrayList<ChangeSet> batches = new ArrayList<>();
    public LogLevel g = LogLevel.NONE;
    public int b = 4;
    public String f = "Response";

    public c() {
    }

    public c(int kind) {
    }

    /** All mutation batches in the queue. */
    public ArrayList<ChangeSet> k() {
        return batches;
    }
}
