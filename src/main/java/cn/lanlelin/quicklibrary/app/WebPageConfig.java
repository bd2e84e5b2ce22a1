package cn.lanlelin.quicklibrary.app;

/**
 * Which Activity class shows web pages; the application sets it at start-up.
 */
public class WebPageConfig {

    public static String webActivityClassName;
}
