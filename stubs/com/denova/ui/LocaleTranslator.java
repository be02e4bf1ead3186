// Stand-in for com.denova.ui.LocaleTranslator of the JExpress installer (not served): called members only.
package com.denova.ui;

import java.awt.Component;
import java.awt.Font;

public class LocaleTranslator {

    public static void setFont(Component c, Font f) {
        c.setFont(f);
    }
}
