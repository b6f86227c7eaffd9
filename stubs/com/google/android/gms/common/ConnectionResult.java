// Stand-in for Play services' ConnectionResult (play-services-basement): the status codes the app
// compares with.
package com.google.android.gms.common;

public final class ConnectionResult {

    public static final int SUCCESS = 0;

    private ConnectionResult() {
    }
}
