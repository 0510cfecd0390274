// Stand-in for Play Services' CommonStatusCodes (play-services-basement, not served): the codes the app reads.
package com.google.android.gms.common.api

object CommonStatusCodes {
    const val SUCCESS = 0
    const val NETWORK_ERROR = 7
    const val TIMEOUT = 15
    const val API_NOT_CONNECTED = 17
}
