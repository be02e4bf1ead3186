/*
 * Holds the global, ordered list of packet analysis modules. The fixed built-in modules are added
 * first, then one PortFilter for each service-to-port entry read by ConfigLoader. Callers get
 * copies of the list as arrays, either whole or filtered by each module's kind field; both keep
 * registration order.
 */
package capture;

import app.capture.PacketFilter;
import app.capture.ArpFilter;
import app.capture.EthernetFilter;
import app.capture.ConfigurableTcpHandler;
import app.capture.FrameInfo;
import app.capture.Pop3Packet;
import app.capture.SmtpPacket;
import app.capture.SshPacket;
import app.capture.TcpPacket;
import app.capture.TelnetPacket;
import app.capture.UdpPacket;
import app.capture.IpV4Handler;
import app.capture.IpV6Handler;
import app.capture.IcmpHandler;
import app.capture.HttpFilter;
import app.capture.FtpFilter;
import app.capture.MysqlTcpHandler;
import app.capture.PortFilter;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

/** 
 * Registry of the packet analysis modules.
 */
public class ModuleRegistry
{

   static Vector modules = new Vector();
   
   static void registerModules() 
   {
      // Registration order is the order getModules and getModulesByKind return. Calling this again
      // appends a second set of every module.
      modules.addElement(new FrameInfo());
      
      modules.addElement(new EthernetFilter());
      modules.addElement(new ArpFilter());
      modules.addElement(new IpV4Handler());
      modules.addElement(new IpV6Handler());
      modules.addElement(new TcpPacket());
      modules.addElement(new UdpPacket());
      modules.addElement(new IcmpHandler());
      modules.addElement(new HttpFilter());
      modules.addElement(new FtpFilter());
      modules.addElement(new TelnetPacket());
      modules.addElement(new SshPacket());
      modules.addElement(new SmtpPacket());
      modules.addElement(new Pop3Packet());
      modules.addElement(new MysqlTcpHandler());
      modules.addElement(new ConfigurableTcpHandler());
      
      // getEntries is static, so it is reached through the instance; the constructor call is what
      // fills the map.
      ConfigLoader c = new ConfigLoader();
      HashMap h = c.getEntries();
      Iterator i = h.keySet().iterator();
      // The loop runs size() times over the key iterator, so each entry is visited once. Order
      // follows HashMap iteration, which is unspecified.
      for(int j = 0; j < h.size(); j++){
         String service = (String)i.next();
         // A value that is not a number throws NumberFormatException, which nothing here catches,
         // so it ends registerModules and main.
         int port = Integer.parseInt((String)h.get(service));
         modules.addElement(new PortFilter(port, service));
      }
            
   }
   
   public static PacketFilter[] getModules()
   {
      // A new array is built on each call, so callers can change it without affecting the
      // registry.
      PacketFilter[] moduleArray = new PacketFilter[modules.size()];
      for (int i=0; i<moduleArray.length; ++i) {
         moduleArray[i] = (PacketFilter)modules.elementAt(i);
      }
      return moduleArray;
   }

   /**
    * Matches kind exactly and keeps order; returns an empty array when no module matches.
    */
   public static PacketFilter[] getModulesByKind(int kind)
   {
      Vector results = new Vector();
      for (int i=0; i<modules.size(); ++i) {
         if (((PacketFilter)modules.elementAt(i)).kind == kind)
            results.addElement(modules.elementAt(i));
      }
      
      PacketFilter[] resultArray = new PacketFilter[results.size()];
      for (int i=0; i<resultArray.length; ++i) {
         resultArray[i] = (PacketFilter)results.elementAt(i);
      }
      return resultArray;
   }
   
}
