// Stand-in for Curtain's IGuide (com.qw.curtain.lib, not served by the registry): the shown guide.
package com.qw.curtain.lib;

import android.view.View;

public interface IGuide {
    <T extends View> T findViewByIdInTopView(int id);

    void dismissGuide();
}
