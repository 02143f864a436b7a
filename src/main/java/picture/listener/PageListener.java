package picture.listener;

/**
 * Page callback for a scroll position with an int offset, and for page selection.
 */
public interface PageListener {
    public void onPageScrolled(int position, int positionOffset);

    public void onPageSelected(int position);

}
