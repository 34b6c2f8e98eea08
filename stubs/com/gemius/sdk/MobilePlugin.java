// Stand-in for the Gemius audience-measurement SDK (not served): only the names of its settings
// store and keys, which the app writes its Gemius settings under.
package com.gemius.sdk;

public final class MobilePlugin {
  /** Name of the SharedPreferences file. */
  public static final String a = "gemius_mobile_plugin";
  /** Key of the Gemius identifier. */
  public static final String c = "gemius_identifier";
  /** Key of the Gemius server prefix. */
  public static final String e = "gemius_server_prefix";

  private MobilePlugin() {}
}
