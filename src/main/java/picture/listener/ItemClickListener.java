package picture.listener;

/**
 * Generic click callback that passes the clicked item and its int position.
 */
public interface ItemClickListener<T> {
    void onItemClick(T item,int pos);
}
