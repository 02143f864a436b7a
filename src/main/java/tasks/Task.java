package tasks;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.functions.Action;

/**
 * A unit of startup work as an RxJava Completable.
 */
public class Task {

    public static Completable fromAction(Action action) {
        return Completable.fromAction(action);
    }
}
