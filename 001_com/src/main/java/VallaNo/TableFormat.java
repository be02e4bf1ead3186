package VallaNo;

import java.util.Vector;

public class TableFormat {
	private static TableFormat instance = null;
	
	public TableFormat(){
		instance = this;
	}
	
	public static TableFormat getInstance(){
		if(instance == null)
			new TableFormat();
		
		return instance;
	}
	
	public Vector getTable(Vector table){
		Vector 	myTable 	= table;
		Vector 	lastTable 	= new Vector();
		Vector 	tempVec 	= new Vector();
		
		int colSize 		= myTable.size();
		int rowSize 		= (((Vector)myTable.elementAt(0))).size();
		
		for(int i=0;i < rowSize;i++){
			for(int j=0;j < colSize;j++){
				tempVec.addElement(((Vector)myTable.elementAt(j)).elementAt(i));
			}
			lastTable.addElement(tempVec);
			tempVec = new Vector();
		}
		return lastTable;
	}

	public Vector getFormattedTable(Vector vec,int[] sutunlar){
		Vector 	myTable 	= null;
		myTable 			= vec;

		Vector 	lastTable 	= new Vector();
		Vector 	tempVec 	= new Vector();
		
		int colSize = myTable.size();
		int rowSize = (((Vector)myTable.elementAt(0))).size();

		for(int j=0;j < sutunlar.length;j++){
			tempVec.addElement(myTable.elementAt(sutunlar[j]-1));			
		}
		return getTable(tempVec);
	}

	public Vector getFormattedTableByColumn(Vector vec,int[] sutunlar){
		Vector 	myTable 	= vec;
		Vector 	tempVec 	= new Vector();
		
		int colSize 		= myTable.size();
		int rowSize 		= (((Vector)myTable.elementAt(0))).size();

		for(int j=0;j < sutunlar.length;j++){
			tempVec.addElement(myTable.elementAt(sutunlar[j]-1));			
		}
		return tempVec;
	}
	
	
}
