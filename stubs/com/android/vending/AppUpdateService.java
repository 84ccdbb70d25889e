/*
 * Stand-in for the Play Store's in-app update service (a host, not rebuilt): the Binder that the
 * app binds to. It takes each request to complete an update and keeps its package name.
 */
package com.android.vending;

import android.os.Binder;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

public final class AppUpdateService extends Binder {
    public final List<String> completedPackages = new ArrayList<>();

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        completedPackages.add(data.readString());
        return true;
    }
}
