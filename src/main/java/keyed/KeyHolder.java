package keyed;

import ea.g_2;

import fa.i0_2;

/**
 * Base class holding the key it was created with.
 */
public abstract class KeyHolder<K, T> extends i0_2<T> {
    /**
     * Set once at construction; subclasses can read it but never reassign it.
     */
    public final K key;

    public KeyHolder(@g_2 K key) {
        this.key = key;
    }

    @g_2
    public K getKey() {
        return key;
    }
}
