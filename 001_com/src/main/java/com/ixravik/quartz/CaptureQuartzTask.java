/*
 * Runs a packet capture as a Quartz job. main builds a task for the device named in its first
 * argument and hands it to Manager, which copies getProperties into the job's data map and
 * schedules it. When the job fires, execute reads that data back through convertJobDataToProp and
 * setProperties to restore the CaptureTool, then sends it a capture command. The context field
 * must be set before conversion, because convertJobDataToProp reads the job data from it.
 */
package com.ixravik.quartz;

import java.util.Properties;

import net.sourceforge.jpcap.client.CaptureTool;

import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

public class CaptureQuartzTask implements Job{
		CaptureTool captureTool = null;
		String name;
		
		public void execute(final JobExecutionContext context) throws JobExecutionException{
			this.context = context;	
			//wrap up jobdata in prop
			convertJobDataToProp();
			
			String args[] = new String[1];
			args[0] ="-1";
			captureTool.console.doCommand("capture",args);
		}
		
		public static void main(String args[]){
			CaptureQuartzTask task = new CaptureQuartzTask();
			//capture on the device named first, scheduled by the manager
			try{
				task.setName(args[0]);
				task.setCaptureTool(new CaptureTool(args[0]));
			}catch(Exception ee){
				ee.printStackTrace();
				return;
			}
			// The task object itself is not scheduled; Manager copies only its properties into the
			// job data and uses its name for the trigger.
			Manager.getInstance().addTaskImmidiately(task,0);
		}
		
		public Properties getProperties(){
			Properties p = new Properties();
			p.put("capturetool",captureTool);
			p = getextendedprop(p);
			return p;
		}
		public Properties getextendedprop(Properties p){
			return p;
		}
		public void setProperties(Properties properties){
			setCaptureTool((CaptureTool)properties.get("capturetool"));
		}
		
		
		public CaptureTool getCaptureTool(){
			return captureTool;
		}
		public String getName(){
			return name;
		}
		
		public void convertJobDataToProp(){
			Properties prop = new Properties();
			if(context==null)System.out.println("context null");
			// Every key in the job data map is copied into a Properties, but setProperties reads
			// only "capturetool", so any other keys are ignored.
			String[] keys = context.getJobDetail().getJobDataMap().getKeys();
			for(int i=0;i<keys.length;i++){
				prop.put(keys[i],context.getJobDetail().getJobDataMap().get(keys[i]));
			}
			setProperties(prop);
		}
			
	public void setCaptureTool(CaptureTool captureTool){
		this.captureTool=captureTool;
	}
	public void setName(String name){
		this.name = name;
	}
	public JobExecutionContext context;
}
