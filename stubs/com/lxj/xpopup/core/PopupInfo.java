// Stand-in for XPopup's PopupInfo (com.lxj.xpopup, not served by the registry): the settings a popup reads when shown.
package com.lxj.xpopup.core;

public class PopupInfo {
    public Boolean isDismissOnBackPressed = true;
    public Boolean isDismissOnTouchOutside = true;
    public Boolean autoOpenSoftInput = false;
    public Boolean isDestroyOnDismiss = false;
    public Boolean hasShadowBg = true;
}
