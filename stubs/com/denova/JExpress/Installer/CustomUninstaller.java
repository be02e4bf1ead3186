// Stand-in for com.denova.JExpress.Installer.CustomUninstaller of the JExpress installer (not served): called members only.
package com.denova.JExpress.Installer;

public class CustomUninstaller {
}
