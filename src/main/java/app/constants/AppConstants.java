package app.constants;

public final class AppConstants {
  /**
   * A boxed Boolean fixed to true; conditions on it unbox it.
   */
  public static final Boolean enabled = true;
}
