/*
 * Runs the tasks queued in the given b one at a time, from the front, until none remain. An
 * exception from a task ends the loop and leaves later tasks queued, and b.workerEnded runs in
 * every case.
 */
package com.alipay.apmobilesecuritysdk.g;

final class c
  implements Runnable
{
  final b queue;

  c(b queue)
  {
        this.queue = queue;
  }
  
    @Override
    public final void run()
    {
        try
        {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_DEFAULT);
            // run queued tasks until the queue is drained
            while (!queue.tasks.isEmpty())
            {
                Runnable runnable = queue.tasks.pollFirst();
                if (runnable != null)
                runnable.run();
            }
        }
        catch (Exception e)
        {
        }
        finally
        {
            b.workerEnded(this.queue);
        }
    }
}
