package picture.listener;

import android.content.Context;

/**
 * Returns the grid span count for an adapter position in a given Context.
 */
public interface SpanProvider {
    int getSpanCount(Context context, int adapterPosition);
}
