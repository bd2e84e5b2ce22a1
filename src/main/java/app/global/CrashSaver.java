/*
 * Turns a throwable and its chain of causes into stack-trace text, then writes that text to a file
 * and to the info log. The writers are closed in the finally block before anything is saved, and
 * any failure while building the text leaves the message empty.
 */
package app.global;

import android.content.Context;

import cn.lanlelin.quicklibrary.utils.FileUtils;
import cn.lanlelin.quicklibrary.utils.LogUtils;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

public class CrashSaver {
    public static final void saveCrash(Context c, Throwable e, boolean needToast) {
        StringWriter sw = null;
        PrintWriter pw = null;
        String crashmsg = "";
        try {
            sw = new StringWriter();
            pw = new PrintWriter(sw);
            e.printStackTrace(pw);
            Throwable cause = e.getCause();
            // Walks the cause chain, printing each cause's trace under the top one until getCause
            // returns null.
            while (cause != null) {
                cause.printStackTrace(pw);
                cause = cause.getCause();
            }
            crashmsg = sw.toString();
        } catch (Exception e1) {
            LogUtils.error(e1);
            LogUtils.info("CrashSaver catch: " + e1.toString());
        } finally {
            try {
                if (sw != null) {
                    sw.close();
                }
            } catch (IOException e2) {
                LogUtils.error(e2);
                LogUtils.info("CrashSaver finally: " + e2.toString());
            }
            if (pw != null) {
                pw.close();
            }
        }
        FileUtils.saveToFile(crashmsg);
        LogUtils.info("CrashSaver: " + crashmsg);
    }
}
