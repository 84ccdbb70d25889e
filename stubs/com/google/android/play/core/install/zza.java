/*
 * Stand-in for Play Core's install state (the real class differs, so it can't be used): the
 * install status that the Play Store broadcast, in field a (11: downloaded).
 */
package com.google.android.play.core.install;

public final class zza {
    public final int a;

    public zza(int a) {
        this.a = a;
    }
}
