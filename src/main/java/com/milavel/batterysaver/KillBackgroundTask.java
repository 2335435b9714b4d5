/*
 * Kills the background processes of every selected row in the owner's task adapter on a worker
 * thread, behind a non-cancelable progress dialog. Afterwards it reads available memory again,
 * derives how much was freed against the owner's earlier reading, and shows a non-cancelable
 * result dialog with the killed count. State flows through fields on the MonitorFragment owner,
 * not through the AsyncTask's result.
 */
package com.milavel.batterysaver;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.milavel.batterysaver.control.ResultDialogFragment;
import com.milavel.batterysaver.utils.TaskInfo;

class KillBackgroundTask
        extends AsyncTask
{
    final MonitorFragment owner;

    KillBackgroundTask(MonitorFragment monitorfragment)
    {
        super();
        owner = monitorfragment;
    }

    protected Void killBackgroundTasks(Void[] params)
    {
        int i = 0;
        try
        {
            for(; owner.taskAdapter.getCount() > i; i++)
            {
                TaskInfo task = owner.taskAdapter.getTask(i);
                if(task.isSelected())
                {
                    Log.d("TaskList: ", task.getPackageName());
                    // Kills by package name, so each background process of that package is
                    // affected.
                    owner.activityManager.killBackgroundProcesses(task.getPackageName());
                }
            }

            owner.killedCount = i;
            // The fixed 1.5 s pause delays the memory reading that follows and keeps the progress
            // dialog up at least that long.
            Thread.sleep(1500L);
            return null;
        }
        catch(InterruptedException e)
        {
            e.printStackTrace();
        }
        return null;
    }

    protected void showMemoryResult(Void result)
    {
        if(owner.progressDialog != null)
            owner.progressDialog.dismiss();
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        owner.activityManager.getMemoryInfo(memoryInfo);
        owner.availableMemAfter = memoryInfo.availMem;
        // Freed memory is clamped to zero when available memory did not grow; 500,000,000 before
        // and 520,000,000 after gives 20,000,000.
        if(owner.availableMemAfter > owner.availableMemBefore)
            owner.freedMemory = (int)(owner.availableMemAfter - owner.availableMemBefore);
        else
            owner.freedMemory = 0;
        ResultDialogFragment resultDialog = new ResultDialogFragment();
        resultDialog.setOwner(owner);
        resultDialog.setKilledCount(String.valueOf(owner.killedCount));
        resultDialog.setCancelable(false);
        resultDialog.show(owner.getFragmentManager(), "dialog");
    }

    /**
     * The raw AsyncTask overrides only cast and forward to the typed helpers above.
     */
    protected Object doInBackground(Object[] params)
    {
        return killBackgroundTasks((Void[])params);
    }

    protected void onPostExecute(Object result)
    {
        showMemoryResult((Void)result);
    }

    protected void onPreExecute()
    {
        owner.progressDialog = new ProgressDialog(owner.getActivity());
        owner.progressDialog.setMessage("please wait...");
        owner.progressDialog.setCancelable(false);
        owner.progressDialog.show();
    }
}
