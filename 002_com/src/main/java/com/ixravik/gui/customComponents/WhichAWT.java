package com.ixravik.gui.customComponents;

import java.io.Serializable;

/**
 * Simple class to check whether AWT is available. The question is whether
 * the AWT window drawing functions are available or this is some kind
 * of headless shell
 * */
public final class WhichAWT implements Serializable {
    static final long serialVersionUID = -2681236812537091714L;

    private static boolean awtAvailable = true;

    static {
        try {
            Class dummy = Class.forName(decodeString(""));

            if (dummy == null) {
                awtAvailable = false;
            }
        } catch (Throwable t) {
            awtAvailable = false;
        }
    }

    public static boolean isAwtAvailable(){
        return awtAvailable;
    }

    private WhichAWT(){}
    
	/*common static method for decode the string*/
	private static String decodeString(String key) {
		int len,pos;
		char[] charArray =  key.toCharArray();
		pos=0;
		len=charArray.length;
		int decoded_char;
		char val_char;
		while (pos < len) {
			val_char=charArray[pos];
			
			switch(pos%5){
			case 0: decoded_char=(int)'k';
			break;
			case 1: decoded_char=(int)'c';
			break;
			case 2: decoded_char=(int)'s';
			break;
			case 3: decoded_char=(int)'F';
			break;
			default: decoded_char=(int)'\u0018';
			break;
			}
			charArray[pos]=(char)(val_char^decoded_char);
			
			pos++;
		}
		return new String(charArray);
	}
}
