/*
 * Accumulates per-frame traffic counters in an array of Record slots, numbered 1 to 35, and moves
 * them through ObjectOutput and ObjectInput. onUpdate takes one AccessRecord per frame. It adds
 * the frame's bytes and a count to the totals, then files the frame under an address class,
 * undersized, oversized, error or size-bucket counter pair, where each pair holds a frame count
 * and a byte sum. Slots 1 to 3, 13, 21 and 29 are set only by the constructor and readExternal,
 * and slot 20 holds a label instead of a count. Getters read single slots, the two stream methods
 * move every slot after the superclass state in one fixed order, and a static table gives each
 * slot number a name.
 */
package com.ixravik.rmi;

import com.ixravik.base.Logger;
import com.ixravik.message.slot.Record;
import com.ixravik.net.packet.AccessRecord;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * Frame statistics kept as named counter slots.
 */
public class Listener extends StatefulNode {
   static final long serialVersionUID = -3484610986379520947L;

   /**
    * Array length: index 0 stays unused so that slot numbers 1 to 35 index the array directly.
    */
   private static final int SLOT_COUNT = 36;

   /** Start value of the index and data source slots of the single statistics entry. */
   private static final long lastUpdateMillis = 1L;

   /**
    * Slot numbers index both slots and NAMES; each count/bytes pair that onUpdate fills sits at k
    * and k+16, e.g. 14 counts 64-byte frames and 30 sums their bytes, 9 and 25 do the same for
    * undersized frames.
    */
   public static final int
      SLOT_1     =     1,
      SLOT_2     =     2,
      SLOT_3     =     3,
      SLOT_4     =     4,
      SLOT_5     =     5,
      SLOT_6     =     6,
      SLOT_7     =     7,
      SLOT_8     =     8,
      SLOT_9     =     9,
      SLOT_10    =    10,
      SLOT_11    =    11,
      SLOT_12    =    12,
      SLOT_13    =    13,
      SLOT_14    =    14,
      SLOT_15    =    15,
      SLOT_16    =    16,
      SLOT_17    =    17,
      SLOT_18    =    18,
      SLOT_19    =    19,
      SLOT_20    =    20,
      SLOT_21    =    21,
      SLOT_22    =    22,
      SLOT_23    =    23,
      SLOT_24    =    24,
      SLOT_25    =    25,
      SLOT_26    =    26,
      SLOT_27    =    27,
      SLOT_28    =    28,
      SLOT_29    =    29,
      SLOT_30    =    30,
      SLOT_31    =    31,
      SLOT_32    =    32,
      SLOT_33    =    33,
      SLOT_34    =    34,
      SLOT_35    =    35;


   /** Slot names, indexed by slot number.
    */
   private static final String[] NAMES =
   {
      "",
      decrypt(""),
      decrypt(""),
      decrypt(""),
      decrypt(""),
      decrypt(""),
      decrypt(""),
      decrypt(""),
      decrypt(""),
      decrypt(""),
      decrypt(""),
      decrypt(""),
      decrypt(""),
      decrypt(""),
      decrypt(""),
      decrypt(""),
      decrypt(""),
      decrypt(""),
      decrypt(""),
      decrypt(""),
      decrypt(""),
      decrypt(""),
      decrypt(""),
      decrypt(""),
      decrypt(""),
      decrypt(""),
      decrypt(""),
      decrypt(""),
      decrypt(""),
      decrypt(""),
      decrypt(""),
      decrypt(""),
      decrypt(""),
      decrypt(""),
      decrypt(""),
      decrypt("")
   };


   /**
    * Fills every slot from 1 to 35 and leaves slot 0 null. Slots 1, 2 and 21 get the start value 1
    * with a false flag, and slot 20 is built with a label. Every other slot uses the name-only
    * Record constructor. getLabel, writeExternal and readExternal rely on slot 20 being the
    * labelled one.
    */
   public Listener() { super(1); boolean bypassFlag = StatefulNode.enabled; slots = new Record[SLOT_COUNT]; slots[SLOT_1] = new Record(NAMES[SLOT_1], lastUpdateMillis, false); slots[SLOT_2] = new Record(NAMES[SLOT_2], lastUpdateMillis, false); slots[SLOT_3] = new Record(NAMES[SLOT_3]); slots[SLOT_4] = new Record(NAMES[SLOT_4]); slots[SLOT_5] = new Record(NAMES[SLOT_5]); slots[SLOT_6] = new Record(NAMES[SLOT_6]); slots[SLOT_7] = new Record(NAMES[SLOT_7]); slots[SLOT_8] = new Record(NAMES[SLOT_8]); slots[SLOT_9] = new Record(NAMES[SLOT_9]); slots[SLOT_10] = new Record(NAMES[SLOT_10]); slots[SLOT_11] = new Record(NAMES[SLOT_11]); slots[SLOT_12] = new Record(NAMES[SLOT_12]); slots[SLOT_13] = new Record(NAMES[SLOT_13]); slots[SLOT_14] = new Record(NAMES[SLOT_14]); slots[SLOT_15] = new Record(NAMES[SLOT_15]); slots[SLOT_16] = new Record(NAMES[SLOT_16]); slots[SLOT_17] = new Record(NAMES[SLOT_17]); slots[SLOT_18] = new Record(NAMES[SLOT_18]); slots[SLOT_19] = new Record(NAMES[SLOT_19]); slots[SLOT_20] = new Record(NAMES[SLOT_20], ""); slots[SLOT_21] = new Record(NAMES[SLOT_21], 1L, false); slots[SLOT_22] = new Record(NAMES[SLOT_22]); slots[SLOT_23] = new Record(NAMES[SLOT_23]); slots[SLOT_24] = new Record(NAMES[SLOT_24]); slots[SLOT_25] = new Record(NAMES[SLOT_25]); slots[SLOT_26] = new Record(NAMES[SLOT_26]); slots[SLOT_27] = new Record(NAMES[SLOT_27]); slots[SLOT_28] = new Record(NAMES[SLOT_28]); slots[SLOT_29] = new Record(NAMES[SLOT_29]); slots[SLOT_30] = new Record(NAMES[SLOT_30]); slots[SLOT_31] = new Record(NAMES[SLOT_31]); slots[SLOT_32] = new Record(NAMES[SLOT_32]); slots[SLOT_33] = new Record(NAMES[SLOT_33]); slots[SLOT_34] = new Record(NAMES[SLOT_34]); slots[SLOT_35] = new Record(NAMES[SLOT_35]); if(bypassFlag) { StatefulNode.enabled = !StatefulNode.enabled; } }
   /**
    * Reads the text of slot 20, the only slot used for a label rather than a count.
    */
   public String  getLabel()          { return (slots[SLOT_20].label);   }
   /**
    * Returns the Record object itself, so the caller sees later updates and can change its count.
    */
   public final Record   getFrameCounter() { return (slots[SLOT_5]);     }
   /**
    * Byte sum that onUpdate adds for frames of address class 3.
    */
   public final long     getTaggedBytes()  { return (slots[SLOT_23].count); }
   /**
    * Byte sum of frames whose padded size is above 1518.
    */
   public final long     getOversizedBytes()       { return (slots[SLOT_26].count); }
   /**
    * Byte sum of oversized frames that also have a CRC or alignment error.
    */
   public final long     getOversizedTaggedBytes() { return (slots[SLOT_28].count); }
   /**
    * Byte sum of frames the record flags as undersized, whatever their length.
    */
   public final long     getUndersizedBytes()      { return (slots[SLOT_25].count); }
   /**
    * Number of frames passed to onUpdate; getCounter5 reads the same slot.
    */
   public final long     getPacketCount()          { return (slots[SLOT_5].count);  }

   /**
    * Counts one frame; the argument must be an AccessRecord or the cast throws ClassCastException.
    * Every frame adds to slots 4 and 5, and frames of class 3 or 4 also add to one class pair.
    * After that, at most one of the undersized, oversized or histogram paths runs, because the
    * first two return early.
    */
   public final void onUpdate(Object possibleNewerStats)
   {
      AccessRecord asr = (AccessRecord)possibleNewerStats;
      int packetSize = asr.getFrameLength();
      // Every byte sum gets the frame length minus the overhead length, e.g. 100 - 18 = 82.
      int packetBytes = packetSize - asr.getOverheadLength();
      // Frames shorter than 64 count as 64 in the size checks below, so a 40-byte frame not
      // flagged undersized lands in the 64 bucket.
      int effectivePacketSize = Math.max(packetSize, 64);

      slots[SLOT_4].count+=(long) packetBytes;

      slots[SLOT_5].count+=1;
      {
        // Frames with no address class, and classes 0 to 2 or any value outside 0 to 4, leave
        // every class counter unchanged.
        if(asr.hasAddressClass())
        {
          switch(asr.getAddressClass())
          {
            case 0:
            case 1:
            case 2:
            break;

            case 3:
              slots[SLOT_7].count+=1;
              slots[SLOT_23].count+=(long)packetBytes;
            break;

            case 4:
              slots[SLOT_6].count+=1;
              slots[SLOT_22].count+=(long)packetBytes;
            break;
         }
       }
     }
     // Undersized frames are counted only here and skip the oversized, error and histogram
     // counters.
     boolean receiveFlag = asr.isUndersized();
     if(receiveFlag==true)
     {
       slots[SLOT_9].count+=1;
       slots[SLOT_25].count+=(long)packetBytes;
       // Slots 11 and 27 cover the undersized frames that also carry a CRC or alignment error;
       // these are counted in 9 and 25 as well.
       if(asr.hasCrcError() || asr.hasAlignmentError())
       {
         slots[SLOT_11].count+=1;
         slots[SLOT_27].count+=(long)packetBytes;
       }
       return;
     }
     // A 1519-byte frame is oversized; a 1518-byte frame stays in range and reaches the last
     // histogram bucket.
     if(effectivePacketSize > 1518)
     {
       slots[SLOT_10].count+=1;
       slots[SLOT_26].count+=(long)packetBytes;
       if(asr.hasCrcError() || asr.hasAlignmentError())
       {
         slots[SLOT_12].count+=1;
         slots[SLOT_28].count+=(long)packetBytes;
       }
       return;
     }
     // Both branches update the same pair, so a frame with both a CRC and an alignment error
     // counts once.
     if(asr.hasCrcError())
     {
       slots[SLOT_8].count+=1;
       slots[SLOT_24].count+=(long)packetBytes;
     }
     else if(asr.hasAlignmentError())
     {
       slots[SLOT_8].count+=1;
       slots[SLOT_24].count+=(long)packetBytes;
     }

     /* Frame size histogram.
     */
     if(effectivePacketSize==64)
     {
       slots[SLOT_14].count+=1;
       slots[SLOT_30].count+=(long)packetBytes;
     }
     else if(effectivePacketSize<=127)
     {
       slots[SLOT_15].count+=1;
       slots[SLOT_31].count+=(long)packetBytes;
     }
     else if(effectivePacketSize<=255)
     {
       slots[SLOT_16].count+=1;
       slots[SLOT_32].count+=(long)packetBytes;
     }
     else if(effectivePacketSize<=511)
     {
       slots[SLOT_17].count+=1;
       slots[SLOT_33].count+=(long)packetBytes;
     }
     else if(effectivePacketSize<=1023)
     {
       slots[SLOT_18].count+=1;
       slots[SLOT_34].count+=(long)packetBytes;
     }
     else
     {
       // Covers 1024 to 1518 bytes, since larger frames returned earlier.
       slots[SLOT_19].count+=1;
       slots[SLOT_35].count+=(long)packetBytes;
     }
   }

   /** Stamps the statistics with the time of a sample. */
   public void sample(long now)
   {
      // Changes no counter; it only passes the sample time to setVersion.
      setVersion(now);
   }

   public static String getName(int fieldIndex)
   {
      // Indexes out of range, negative ones included, are caught and reported through Logger with
      // the index appended, and the method then returns null.
      try                    { return (NAMES[fieldIndex]);                                           }
      catch(IndexOutOfBoundsException exception) { Logger.showErrorDialog(false, decrypt("") + fieldIndex); }
      return(null);
   }


   public final long getBytes()
   {
      // Covers all frames, including undersized and oversized ones, since it is added before any
      // early return.
      return (slots[SLOT_4].count); // bytes
   }

   public final long getCounter13()
   {
        // onUpdate never touches slot 13; it holds only what the constructor or readExternal set.
        return slots[SLOT_13].count;
   }

   public final long getCounter15()
   {
        return slots[SLOT_15].count;
   }

   public final long getCounter17()
   {
      return slots[SLOT_17].count;
   }

   public final long getCounter8()
   {
      return slots[SLOT_8].count;
   }

   public final long getCounter31()
   {
      return slots[SLOT_31].count;
   }

   public final long getCounter33()
   {
        return slots[SLOT_33].count;
   }

   public final long getCounter3()
   {
      // onUpdate never touches slot 3.
      return slots[SLOT_3].count;
   }

   /**
    * Writes the superclass state first, then slots 1 to 35 in number order: slot 20 as a UTF
    * string and every other slot as a long. readExternal reads in exactly this order, so a slot
    * added or moved here must be changed there too, or every later value shifts.
    */
   public void writeExternal(ObjectOutput out)
      throws IOException
   {
      super.writeExternal(out);

      out.writeLong(slots[SLOT_1].count);
      out.writeLong(slots[SLOT_2].count);
      out.writeLong(slots[SLOT_3].count);
      out.writeLong(slots[SLOT_4].count);
      out.writeLong(slots[SLOT_5].count);
      out.writeLong(slots[SLOT_6].count);
      out.writeLong(slots[SLOT_7].count);
      out.writeLong(slots[SLOT_8].count);
      out.writeLong(slots[SLOT_9].count);
      out.writeLong(slots[SLOT_10].count);
      out.writeLong(slots[SLOT_11].count);
      out.writeLong(slots[SLOT_12].count);
      out.writeLong(slots[SLOT_13].count);
      out.writeLong(slots[SLOT_14].count);
      out.writeLong(slots[SLOT_15].count);
      out.writeLong(slots[SLOT_16].count);
      out.writeLong(slots[SLOT_17].count);
      out.writeLong(slots[SLOT_18].count);
      out.writeLong(slots[SLOT_19].count);
      out.writeUTF(slots[SLOT_20].label);
      out.writeLong(slots[SLOT_21].count);
      out.writeLong(slots[SLOT_22].count);
      out.writeLong(slots[SLOT_23].count);
      out.writeLong(slots[SLOT_24].count);
      out.writeLong(slots[SLOT_25].count);
      out.writeLong(slots[SLOT_26].count);
      out.writeLong(slots[SLOT_27].count);
      out.writeLong(slots[SLOT_28].count);
      out.writeLong(slots[SLOT_29].count);
      out.writeLong(slots[SLOT_30].count);
      out.writeLong(slots[SLOT_31].count);
      out.writeLong(slots[SLOT_32].count);
      out.writeLong(slots[SLOT_33].count);
      out.writeLong(slots[SLOT_34].count);
      out.writeLong(slots[SLOT_35].count);
   }

   /**
    * Assigns into slots the constructor already built, so it needs a constructed instance. The
    * stream must come from writeExternal with the same slot layout.
    */
   public void readExternal(ObjectInput in)
      throws IOException
   {
      boolean bypassFlag = StatefulNode.enabled;
      super.readExternal(in);

      slots[SLOT_1].count = in.readLong();
      slots[SLOT_2].count = in.readLong();
      slots[SLOT_3].count = in.readLong();
      slots[SLOT_4].count = in.readLong();
      slots[SLOT_5].count = in.readLong();
      slots[SLOT_6].count = in.readLong();
      slots[SLOT_7].count = in.readLong();
      slots[SLOT_8].count = in.readLong();
      slots[SLOT_9].count = in.readLong();
      slots[SLOT_10].count = in.readLong();
      slots[SLOT_11].count = in.readLong();
      slots[SLOT_12].count = in.readLong();
      slots[SLOT_13].count = in.readLong();
      slots[SLOT_14].count = in.readLong();
      slots[SLOT_15].count = in.readLong();
      slots[SLOT_16].count = in.readLong();
      slots[SLOT_17].count = in.readLong();
      slots[SLOT_18].count = in.readLong();
      slots[SLOT_19].count = in.readLong();
      slots[SLOT_20].label = in.readUTF();
      slots[SLOT_21].count = in.readLong();
      slots[SLOT_22].count = in.readLong();
      slots[SLOT_23].count = in.readLong();
      slots[SLOT_24].count = in.readLong();
      slots[SLOT_25].count = in.readLong();
      slots[SLOT_26].count = in.readLong();
      slots[SLOT_27].count = in.readLong();
      slots[SLOT_28].count = in.readLong();
      slots[SLOT_29].count = in.readLong();
      slots[SLOT_30].count = in.readLong();
      slots[SLOT_31].count = in.readLong();
      slots[SLOT_32].count = in.readLong();
      slots[SLOT_33].count = in.readLong();
      slots[SLOT_34].count = in.readLong();
      slots[SLOT_35].count = in.readLong();
      if(StatefulNode.enabled==true)
      {
         StatefulNode.enabled=!bypassFlag;
      }
   }

   public final long getCounter2()
   {
      // Slot 2 is built with the start value argument, and onUpdate never changes it.
      return (slots[SLOT_2].count);
   }

   public String  toString()
   {
      // Joins total bytes, frame count and the class 4 and class 3 frame counts (slots 6 and 7),
      // separated by fixed strings; 80 is only the starting buffer size.
      StringBuffer sb = new StringBuffer(80);
      sb.append(slots[SLOT_4].count
);
      sb.append(decrypt(""));
      sb.append(slots[SLOT_5].count
);
      sb.append(decrypt(""));
      sb.append(slots[SLOT_6].count
);
      sb.append(decrypt(""));
      sb.append(slots[SLOT_7].count
);
      return(sb.toString());
   }

   public final long getCounter9()
   {
      return (slots[SLOT_9].count);
   }

   public final long getCounter11()
   {
        return slots[SLOT_11].count;
   }

   public final long getCounter18()
   {
      return slots[SLOT_18].count;
   }

   public final long getCounter34()
   {
        return slots[SLOT_34].count;
   }

   public final long getCounter12()
   {
        return slots[SLOT_12].count;
   }

   public final long getCounter6()
   {
        return slots[SLOT_6].count;
   }

   public static String[] getNames()
   {
      // Hands out a copy, so callers cannot replace entries in the shared table; entry 0 is the
      // placeholder for the unused slot.
      return ((String[]) NAMES.clone());
   }

   public final long getCounter14()
   {
      return (slots[SLOT_14].count);
   }

   public final long getCounter16()
   {
        return slots[SLOT_16].count;
   }

   public final long getCounter19()
   {
      return slots[SLOT_19].count;
   }

   public final long getCounter22()
   {
        return slots[SLOT_22].count;
   }

   public final long getCounter5()
   {
      return slots[SLOT_5].count;
   }

   public final long getCounter7()
   {
      return slots[SLOT_7].count;
   }

   public final long getCounter10()
   {
        return slots[SLOT_10].count;
   }

   public final long getCounter24()
   {
      return slots[SLOT_24].count;
   }

   public final long getCounter25()
   {
        return slots[SLOT_25].count;
   }

   public final long getCounter27()
   {
      return slots[SLOT_27].count;
   }

   public final long getCounter30()
   {
        return slots[SLOT_30].count;
   }

   public final long getCounter32()
   {
      return slots[SLOT_32].count;
   }

   public final long getCounter35()
   {
      return slots[SLOT_35].count;
   }

   public String  getKey()
   {
      // Builds the same fixed string through decrypt on every call.
      return (decrypt(""));
   }


   /**
    * Picks each character's key from its position modulo 5, so positions 0, 5 and 10 share one
    * key. The output is as long as the input, and running it over its own output gives back the
    * input.
    */
   private static String decrypt(String encryptString)
   {
      char[] xorCharArray = encryptString.toCharArray();
      int arrayLength = xorCharArray.length;
      int loopC = 0;
      int xorKey = 0;

      while(loopC < arrayLength) // XOR every character with a key cycling over five values
      {
         switch(loopC % 5)
         {
            case 0:
               xorKey=126;
            break;

            case 1:
               xorKey=89;
            break;

            case 2:
               xorKey=63;
            break;

            case 3:
               xorKey=71;
            break;
         
            default:
               xorKey=28;
         }
         // Both operands fit in 16 bits, so the cast back to char loses nothing.
         xorCharArray[loopC] = (char)(xorCharArray[loopC] ^ xorKey);
         loopC++;
      }

      return (new String(xorCharArray));
   }
}
