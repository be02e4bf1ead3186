/*
 * Holds the ordered list of available packet views. getViews copies it into an array, and getView
 * returns one view by its registration index.
 */
package capture;

import stats.StatsBase;
import stats.AsciiView;
import stats.ProtocolView;
import stats.HexDumpView;
import stats.StatisticsView;
import stats.PacketStats;

import java.util.Vector;

/** 
 * Registry of the available packet views.
 */
public class ViewRegistry
{

   static Vector views = new Vector();
   
   static void registerViews() 
   {
      views.addElement(new StatisticsView());
      views.addElement(new HexDumpView());
      views.addElement(new PacketStats());
      views.addElement(new AsciiView());
      views.addElement(new ProtocolView());
   }

   public static StatsBase[] getViews()
   {
      StatsBase[] fbArray = new StatsBase[views.size()];
      for (int i=0; i<fbArray.length; ++i) {
         fbArray[i] = (StatsBase)views.elementAt(i);
      }
      return fbArray;
   }
   
   /**
    * The index follows registration order; for example, index 1 is the HexDumpView instance.
    * Out-of-range indexes throw ArrayIndexOutOfBoundsException from Vector.get.
    */
   public static StatsBase getView(int i)
   {
      return (StatsBase)views.get(i);
   }
}
