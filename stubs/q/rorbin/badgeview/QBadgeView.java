// Stand-in for QBadgeView (q.rorbin.badgeview, not served by the registry): a badge view; the app only creates one.
package q.rorbin.badgeview;

import android.content.Context;
import android.view.View;

public class QBadgeView extends View {
    public QBadgeView(Context context) {
        super(context);
    }
}
