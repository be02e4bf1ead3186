// Stand-in for com.denova.JExpress.Installer.InstallPropertyNames of the JExpress installer (not served):
// the property names the host stand-in fills.
package com.denova.JExpress.Installer;

public interface InstallPropertyNames {
    String InstallDirectory = "InstallDirectory";
}
