// Stand-in for com.facebook.ads.b_2 (an R8 callback group relocated into Audience Network's package; com.facebook.android:audience-network-sdk is not served): keeps what it wraps in c.
package com.facebook.ads;

public final class b_2 {
    public final Object c;
    public final int kind;

    public b_2(Object c, int kind) {
        this.c = c;
        this.kind = kind;
    }
}
