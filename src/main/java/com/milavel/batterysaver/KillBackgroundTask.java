package com.milavel.batterysaver;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.milavel.batterysaver.control.ResultDialogFragment;
import com.milavel.batterysaver.utils.TaskInfo;

/**
 * Kills the selected packages on a worker thread, then reports the number of rows scanned and the
 * memory gained.
 */
class KillBackgroundTask
        extends AsyncTask
{
    final MonitorFragment owner;

    KillBackgroundTask(MonitorFragment monitorfragment)
    {
        super();
        owner = monitorfragment;
    }

    protected Void killBackgroundTasks(Void avoid[])
    {
        int i = 0;
        try
        {
            // The adapter is read from the worker thread while the rows are scanned.
            for(; owner.taskAdapter.getCount() > i; i++)
            {
                TaskInfo taskinfo = owner.taskAdapter.getTask(i);
                if(taskinfo.isSelected())
                {
                    Log.d("TaskList: ", taskinfo.getPackageName());
                    // Only rows marked selected are passed to killBackgroundProcesses.
                    owner.activityManager.killBackgroundProcesses(taskinfo.getPackageName());
                }
            }

            // killedCount ends equal to the total row count, not only the selected rows.
            owner.killedCount = i;
            // The pause delays onPostExecute, so the after-measurement comes at least 1.5 s after
            // the kills.
            Thread.sleep(1500L);
            return null;
        }
        catch(InterruptedException interruptedexception)
        {
            interruptedexception.printStackTrace();
        }
        return null;
    }

    protected void showMemoryResult(Void void1)
    {
        if(owner.progressDialog != null)
            owner.progressDialog.dismiss();
        ActivityManager.MemoryInfo memoryinfo = new ActivityManager.MemoryInfo();
        owner.activityManager.getMemoryInfo(memoryinfo);
        owner.availableMemAfter = memoryinfo.availMem;
        // A drop in free memory is shown as 0. For example, 500,000,000 bytes before and
        // 620,000,000 after gives 120,000,000.
        if(owner.availableMemAfter > owner.availableMemBefore)
            owner.freedMemory = (int)(owner.availableMemAfter - owner.availableMemBefore);
        else
            owner.freedMemory = 0;
        ResultDialogFragment resultdialog = new ResultDialogFragment();
        resultdialog.setOwner(owner);
        resultdialog.setKilledCount(String.valueOf(owner.killedCount));
        resultdialog.setCancelable(false);
        resultdialog.show(owner.getFragmentManager(), "dialog");
    }

    protected Object doInBackground(Object aobj[])
    {
        return killBackgroundTasks((Void[])aobj);
    }

    protected void onPostExecute(Object obj)
    {
        showMemoryResult((Void)obj);
    }

    protected void onPreExecute()
    {
        // The dialog cannot be cancelled, so it stays up until showMemoryResult dismisses it.
        owner.progressDialog = new ProgressDialog(owner.getActivity());
        owner.progressDialog.setMessage("please wait...");
        owner.progressDialog.setCancelable(false);
        owner.progressDialog.show();
    }
}
