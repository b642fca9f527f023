/*
 * Immutable value made of a string and two flags, compared and hashed by content so that equal
 * contents give equal objects and equal hashes.
 */
package com.google.android.exoplayer2.mediacodec;

import android.text.TextUtils;

public final class o_2 {
    public final String a;
    public final boolean b;
    public final boolean c;

    public o_2(String text, boolean firstFlag, boolean secondFlag) {
        this.a = text;
        this.b = firstFlag;
        this.c = secondFlag;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires the exact class rather than instanceof, so null and objects of any other type
        // compare unequal.
        if (obj == null || obj.getClass() != o_2.class) {
            return false;
        }
        o_2 other = (o_2) obj;
        // TextUtils.equals treats two null strings as equal, so null text is allowed.
        return TextUtils.equals(this.a, other.a) && this.b == other.b && this.c == other.c;
    }

    @Override
    public final int hashCode() {
        int hash = formatting.CollectionFormatter.combineHash(31, 31, this.a);
        // 1231 and 1237 are the values Boolean.hashCode uses for true and false, and each flag is
        // folded in with the usual multiply-by-31 step.
        return ((hash + (this.b ? 1231 : 1237)) * 31) + (this.c ? 1231 : 1237);
    }
}
