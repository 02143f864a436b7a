// Stand-in for Unity SCAR adapter's GMAAdsError: an error of a SCAR (Google Mobile Ads) placement, with the
// placement's ad unit id in its message.
package com.unity3d.scar.adapter.common;

import scarapi.ScarAdMetadata;

public class GMAAdsError {
    private final String code;
    private final String description;

    public GMAAdsError(String code, String description) {
        this.code = code;
        this.description = description;
    }

    public static GMAAdsError QueryNotFoundError(ScarAdMetadata placement) {
        return new GMAAdsError("QUERY_NOT_FOUND_ERROR", "Missing queryInfo for ad " + placement.getAdUnitId());
    }

    public static GMAAdsError AdNotLoadedError(ScarAdMetadata placement) {
        return new GMAAdsError("AD_NOT_LOADED_ERROR", "Cannot show ad that is not loaded for placement " + placement.getAdUnitId());
    }

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }
}
