/*
 * Holds the navigator name, lowercased once at class initialization.
 */
package app.constants;

public abstract class NavigatorConstants {
  public static final String navigatorName;

  static {
    "MethodCall".toLowerCase();
    navigatorName = "Navigator".toLowerCase();
  }
}
