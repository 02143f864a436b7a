// Stand-in for XPopup's CenterPopupView (com.lxj.xpopup, not served by the registry): content centred in the popup.
package com.lxj.xpopup.core;

import android.content.Context;

public class CenterPopupView extends BasePopupView {
    public CenterPopupView(Context context) {
        super(context);
    }
}
