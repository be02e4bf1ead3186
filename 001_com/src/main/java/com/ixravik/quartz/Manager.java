/*
 * Keeps one Quartz scheduler for the process and schedules capture tasks on it. getInstance
 * creates the Manager on first use. The constructor starts the scheduler with a SchedulerManager
 * listener and sets the shared instance only if startup succeeds, so getInstance returns null
 * after a failure. addTaskImmidiately turns a CaptureQuartzTask into a job whose data map holds
 * the task's properties, and fires it once shortly afterwards.
 */
package com.ixravik.quartz;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;

import org.quartz.JobDataMap;
import org.quartz.JobDetail;
import org.quartz.Scheduler;
import org.quartz.SimpleTrigger;
import org.quartz.impl.StdSchedulerFactory;

public class Manager{
	
	//storage
	 HashMap tests = new HashMap();
	 Vector testips = new Vector();
	 HashMap entrymap = new HashMap();
	 
	 static Manager instance = null;
	
	 //Quartz
	private static Scheduler sched = null;
	private static boolean unlicensedmessagesend = false;
	private static boolean read = false;
	private static boolean licenseread = false;
	private static int licensenumber = -1;
	public Manager(){
		 	  
		//get a ref to the scheduler
		try{
			//quartz
			StdSchedulerFactory schedFact = new StdSchedulerFactory();
			sched = schedFact.getScheduler();
			sched.addSchedulerListener(new SchedulerManager());
			sched.start();
			instance = this;
		}catch(Exception ee){
			ee.printStackTrace();
		}
	}
	
	public static Manager getInstance(){
		if(instance==null)
			new Manager();
		
		if(instance!=null){
			return instance;
		}else{
			System.out.println("Quartz failed");
		}
		return null;
	}
	public static Scheduler getScheduler(){
		return sched;
	}

	public void convertPropToJobData(Properties prop,JobDataMap map){
		Set keys = prop.keySet();	
		Iterator keysit = keys.iterator();
		// The loop runs prop.size() times over a single iterator, so each key is copied once, with
		// its name turned into a String by toString.
		for(int i=0;i<prop.size();i++){
			Object key = keysit.next();
			Object value = prop.get(key);
			map.put(key.toString(),value);
		}
	}
	
	
	
	public boolean addTaskImmidiately(CaptureQuartzTask check,int period){
		//create a specific instance of the job, pass data
		JobDetail jobDetail = null;
		try{
			// Every job is named "capture" in the default group; only the trigger name changes
			// with the task.
			jobDetail = new JobDetail("capture", Scheduler.DEFAULT_GROUP
							,CaptureQuartzTask.class);							
			convertPropToJobData(check.getProperties(),jobDetail.getJobDataMap());
		}catch(Exception ee){
			System.out.println("Adding test "+ee.getMessage());
			ee.printStackTrace();
			return false;
		}
		//schedule the job
		try{
			//schedule trigger
			SimpleTrigger trigger = new SimpleTrigger(check.getName()+"Trigger",Scheduler.DEFAULT_GROUP
					,new Date(System.currentTimeMillis()+(100*100)),
					null,0,0);
			// The trigger built above starts 100*100 = 10,000 ms (ten seconds) from now and has no
			// end time. Its repeat count and interval are both zero, so the job runs once.
			sched.scheduleJob(jobDetail,trigger);
		}catch(Exception ee){
			System.out.println("Test Problem");
			ee.printStackTrace();
			return false;
		}
return true;
	}

}
