// Stand-in for Unity SCAR adapter's IAdsErrorHandler: receives a SCAR placement's errors.
package com.unity3d.scar.adapter.common;

public interface IAdsErrorHandler {
    void handleError(GMAAdsError error);
}
