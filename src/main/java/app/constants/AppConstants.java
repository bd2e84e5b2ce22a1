package app.constants;

public final class AppConstants {
  /**
   * The app id that AppApplication hands to AppContext; it names this app to the backend and the
   * analytics.
   */
  public static final String APP_APP_ID = "dailyexpress";

  /**
   * A boxed Boolean fixed to true; conditions on it unbox it.
   */
  public static final Boolean enabled = true;
}
