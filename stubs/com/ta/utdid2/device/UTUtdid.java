/*
 * Stand-in for the utdid SDK's UTUtdid class, which the served package
 * com.umeng.umsdk:utdid:1.1.5.3 lacks; it hands on to that package's UTDevice.getUtdid.
 */
package com.ta.utdid2.device;

import android.content.Context;

public class UTUtdid {

    private final Context context;

    private UTUtdid(Context context) {
        this.context = context;
    }

    public static UTUtdid instance(Context context) {
        return new UTUtdid(context);
    }

    public String getValue() {
        return UTDevice.getUtdid(context);
    }
}
