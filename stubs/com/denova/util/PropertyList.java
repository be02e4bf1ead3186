// Stand-in for com.denova.util.PropertyList of the JExpress installer (not served): called members only.
package com.denova.util;

import java.util.Properties;

public class PropertyList extends Properties {

    public PropertyList getPropertyListProperty(String name) {
        PropertyList list = new PropertyList();
        String value = getProperty(name);
        if (value != null) {
            list.fromString(value);
        }
        return list;
    }

    public void fromString(String s) {
        try {
            load(new java.io.StringReader(s));
        }
        catch (java.io.IOException e) {
            e.printStackTrace();
        }
    }

    public String toString() {
        java.io.StringWriter w = new java.io.StringWriter();
        try {
            store(w, null);
        }
        catch (java.io.IOException e) {
            e.printStackTrace();
        }
        return w.toString();
    }
}
