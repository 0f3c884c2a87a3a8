// Stand-in for the Appodeal SDK, written from its callers.
package com.appodeal.ads;

public enum LoadingError {
    InternalError
}
