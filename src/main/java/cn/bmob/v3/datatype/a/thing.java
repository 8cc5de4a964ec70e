/*
 * Runs a file upload for one BmobFile on a shared static thread pool and lets the caller cancel it
 * once. V() submits a task that calls the abstract Code() supplied by subclasses and keeps its
 * Future in Z. Code(boolean) sets the cancel flag, cancels that Future if V() has run, and reports
 * error 9015 to the listener. Both fields are volatile so their writes are seen across threads.
 */
package cn.bmob.v3.datatype.a;

import android.os.Build;

import cn.bmob.v3.datatype.BmobFile;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.UploadFileListener;

import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract  class thing {
    /**
     * Pool sizing follows the CPU count: with 4 processors the core size is 5 and the maximum is
     * 9.
     */
    private static final int B = Runtime.getRuntime().availableProcessors();
    private static final int C = B + 1;
    private static final int S = B * 2 + 1;
    /**
     * With an unbounded queue, extra tasks wait in the queue rather than starting threads beyond
     * the core size.
     */
    private static ThreadPoolExecutor F = new ThreadPoolExecutor(C, S, 1 ,TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());

    protected final BmobFile Code;

    protected UploadFileListener V_2;

    private volatile boolean I;

    private volatile Future Z;

    protected thing(BmobFile file, UploadFileListener listener) {
        this.Code = file;
        this.V_2 = listener;
        this.I = false;
    }

    public final void V() {
        Z = F.submit(new Runnable() {
            @Override
            public final void run() {
                Code();
            }
        });
    }

    abstract void Code();

    /**
     * Returns true only on the first call; later calls do nothing and return false.
     */
    public final boolean Code(boolean mayInterruptIfRunning) {
        if (!I) {
            I = true;
            if (Z != null) {
                Z.cancel(mayInterruptIfRunning);
            }
            // Reads the listener once so the null check and the call use the same reference.
            UploadFileListener listener = V_2;
            if (listener != null) {
                listener.done(new BmobException(9015, "your uploading task is canceled."));
            }


            return true;
        }
        return false;
    }

    // Let idle core threads time out where the platform supports it
    static {
        // With the one-second keep-alive, idle core threads end after one second.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            F.allowCoreThreadTimeOut(true);
        }
    }
}
