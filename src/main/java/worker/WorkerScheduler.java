package worker;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class WorkerScheduler {

    /**
     * Threads for blocking work such as disk and network.
     */
    public static Scheduler background() {
        return Schedulers.io();
    }
}
