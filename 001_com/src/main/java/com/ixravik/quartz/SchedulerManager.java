/*
 * Listens to the scheduler. It prints when a job is scheduled, when its trigger is finalized, and
 * any scheduler error. The other callbacks are required by SchedulerListener and do nothing.
 */
package com.ixravik.quartz;

import org.quartz.JobDetail;
import org.quartz.SchedulerException;
import org.quartz.SchedulerListener;
import org.quartz.Trigger;

/**
 * Reports the scheduler's errors and the runs of the scheduled captures.
 */
public class SchedulerManager implements SchedulerListener{

	public void jobScheduled(Trigger trigger){
		// Prints the job's full name together with its next fire time.
		System.out.println("Scheduled "+trigger.getFullJobName()+" at "+trigger.getNextFireTime());
	}
	public void jobUnscheduled(String triggerName, String triggerGroup){
	}
	public void triggerFinalized(Trigger trigger){
		// A trigger is finalized when it will never fire again.
		System.out.println("Finished "+trigger.getFullJobName());
	}
	public void triggersPaused(String triggerName, String triggerGroup){
	}
	public void triggersResumed(String triggerName, String triggerGroup){
	}
	public void jobAdded(JobDetail jobDetail){
	}
	public void jobDeleted(String jobName, String groupName){
	}
	public void jobsPaused(String jobName, String jobGroup){
	}
	public void jobsResumed(String jobName, String jobGroup){
	}
	public void schedulerError(String msg, SchedulerException cause){
		// The message goes to standard output and the cause's stack trace goes to standard error.
		System.out.println(msg);
		cause.printStackTrace();
	}
	public void schedulerInStandbyMode(){
	}
	public void schedulerStarted(){
	}
	public void schedulerShutdown(){
	}
	public void schedulerShuttingdown(){
	}
}
