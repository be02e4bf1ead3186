package VallaNo;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

public class ReadTableValues {
	
	static String userIp = 		null;
	static String oid = 		null;
	static String column = 		null;

	public ReadTableValues(String fileName){
    	
		Properties propr = null;
    	
    	try{
    		File file = new File(fileName);
    	
    		propr = new Properties();

	    	propr.load(new FileInputStream(file));
    	}
    	catch(Exception ee){
    		ee.printStackTrace();
    	}
    	
    	oid = 		propr.getProperty("").trim();
    	column = 	propr.getProperty("column").trim();
    }

	public String getOid(){
		if(oid == null)
			return "";
		return oid;
	}

	
	public int getColumn(){
		Integer col = new Integer(column);
		if(column == null)
			return -1;
		return col.intValue();
	}	
}
