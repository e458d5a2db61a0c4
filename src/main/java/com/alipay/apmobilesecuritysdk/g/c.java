package com.alipay.apmobilesecuritysdk.g;

final class c
  implements Runnable
{
  final b a;

  c(b queue)
  {
        this.a = queue;
  }
  
    @Override
    public final void run()
    {
        try
        {
            android.os.Process.setThreadPriority(0);
            // run queued tasks until the queue is drained
            while (!a.c.isEmpty())
            {
                Runnable runnable = (Runnable)a.c.pollFirst();
                if (runnable != null)
                runnable.run();
            }
            return;
        }
        catch (Exception e)
        {
            return;
        }
        finally
        {
            b.access$200(this.a);
        }
    }
}
