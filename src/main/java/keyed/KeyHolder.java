package keyed;

import io.reactivex.rxjava3.annotations.Nullable;

import io.reactivex.rxjava3.core.Observable;

/**
 * Base class holding the key it was created with.
 */
public abstract class KeyHolder<K, T> extends Observable<T> {
    /**
     * Set once at construction; subclasses can read it but never reassign it.
     */
    public final K key;

    public KeyHolder(@Nullable K key) {
        this.key = key;
    }

    @Nullable
    public K getKey() {
        return key;
    }
}
