/*
 * Checks a background task of type thing that is built with a file and an upload listener. The
 * test expects the overridden Code() to start running after V(). Then Code(true) should interrupt
 * it and report success once, and a second call should report nothing to cancel. The listener
 * should be told exactly once.
 */
package cn.bmob.v3.datatype.a;

import static org.junit.Assert.*;

import cn.bmob.v3.datatype.BmobFile;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.UploadFileListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class thingTest {
    @Test
    public void runsOnThePoolAndCancelsOnce() throws Exception {
        final CountDownLatch started = new CountDownLatch(1);
        final CountDownLatch interrupted = new CountDownLatch(1);
        final List<BmobException> told = new ArrayList<>();
        // Overrides Code() to block for ten seconds, so the cancel below finds it still running.
        thing task = new thing(new BmobFile(), new UploadFileListener() {
            @Override
            public void done(BmobException e) {
                told.add(e);
            }
        }) {
            @Override
            void Code() {
                started.countDown();
                try {
                    Thread.sleep(10000);
                } catch (InterruptedException e) {
                    // Reaching this latch proves the cancel interrupted the sleeping thread.
                    interrupted.countDown();
                }
            }
        };
        task.V();
        assertTrue(started.await(5, TimeUnit.SECONDS));
        // The first call is expected to return true, because the task is running.
        assertTrue(task.Code(true));
        assertTrue(interrupted.await(5, TimeUnit.SECONDS));
        // The second call is expected to return false, so cancelling is not repeated.
        assertFalse(task.Code(true));
        assertEquals(1, told.size());
        // The test requires this exact error code for the single report.
        assertEquals(9015, told.get(0).getErrorCode());
    }
}
