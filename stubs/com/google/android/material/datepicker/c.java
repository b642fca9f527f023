// Stands in for an R8-merged class that the app's build put under this name; kinds 1 and 2 are
// the options builder of the HTTP logging interceptor library: level g, log priority b, request
// tag e, response tag f.
package com.google.android.material.datepicker;

import logging.LogLevel;

public class c {
    public final int kind;
    public LogLevel g = LogLevel.NONE;
    public int b = 4;
    public Object e = "Request";
    public String f = "Response";

    public c(int kind) {
        this.kind = kind;
    }
}
