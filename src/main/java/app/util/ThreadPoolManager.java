/*
 * Holds one shared fixed pool of three worker threads for background Runnables.
 */
package app.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolManager {

    //创建线程池
    public ExecutorService executor;

    public ThreadPoolManager() {
        executor = Executors.newFixedThreadPool(3);
    }

    public static ThreadPoolManager instance;

    public static ThreadPoolManager getInstance() {
        if (instance == null) {
            instance = new ThreadPoolManager();
        }
        return instance;
    }

    public void execute(Runnable r) {
        // submit keeps any exception thrown by r inside a Future that is discarded here, so the
        // exception is not rethrown.
        executor.submit(r);
    }

}
