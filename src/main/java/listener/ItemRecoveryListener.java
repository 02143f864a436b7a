/*
 * A one-method callback, usable as a lambda, carrying only the recovered item's position.
 */
package listener;

/**
 * Told when the item at position (an index in the list's data) has been recovered.
 */
public interface ItemRecoveryListener {

    void onItemRecovered(int position);
}
