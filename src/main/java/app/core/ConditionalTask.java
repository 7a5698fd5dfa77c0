/*
 * Wraps one unit of work so that running it as a Callable optionally submits it. The flag, request
 * and listener are fixed at construction, and each call() either does nothing or hands a new
 * TaskRunner to the request's own executor, then returns null.
 */
package app.core;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

import listeners.TaskListener;

import runners.TaskRunner;

import work.ExecutorHolder;
import work.TaskHost;
import work.WorkItem;

public final class ConditionalTask implements Callable {

    public final boolean enabled;
   
    public final TaskHost request;


    public final TaskListener listener;
	
    public ConditionalTask(boolean enabled,TaskHost request,TaskListener listener) {
		this.enabled = enabled;
		this.request = request;
		this.listener = listener;
	}
	
	
     @Override
    public final Object call() {
        
        // When disabled, call() has no side effects and still returns null.
        if (this.enabled) {
            TaskHost taskRequest = this.request;
            TaskListener taskListener = this.listener;
            // Each call builds a new work item from the same request and listener, so calling it
            // twice submits the work twice.
            WorkItem work = new WorkItem(2,taskRequest,taskListener);
           
            ExecutorService service = ExecutorHolder.executorService;
            TaskCompletionSource completionSource = new TaskCompletionSource();
            Executor executor = taskRequest.executor;
            executor.execute(new TaskRunner(work, executor, completionSource, 17));
            // The task is fetched but not waited on, so call() returns before the runner finishes.
            completionSource.getTask();
       
        }
        return null;
    }
}
