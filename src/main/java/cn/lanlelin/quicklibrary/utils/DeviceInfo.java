package cn.lanlelin.quicklibrary.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Locale;

/**
 * Network and locale facts sent with the app's reports.
 */
public class DeviceInfo {

    private static final String UNKNOWN_MAC = "02:00:00:00:00:00";

    /**
     * How the device is online: "WIFI", "MOBILE", "ETHERNET", "OTHER", or "NONE" offline.
     */
    @SuppressWarnings("deprecation")
    public static String getAccessWay(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return "NONE";
            }
            switch (info.getType()) {
                case ConnectivityManager.TYPE_WIFI:
                    return "WIFI";
                case ConnectivityManager.TYPE_MOBILE:
                    return "MOBILE";
                case ConnectivityManager.TYPE_ETHERNET:
                    return "ETHERNET";
                default:
                    return "OTHER";
            }
        } catch (RuntimeException e) {
            return "NONE";
        }
    }

    /**
     * The device's first IPv4 address that is not a loopback one, "" when there is none.
     */
    public static String getClientIp(Context context) {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!networkInterface.isUp() || networkInterface.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.debug("DeviceInfo", "getClientIp: " + e);
        }
        return "";
    }

    /**
     * The device language as a language tag, e.g. "zh-CN".
     */
    public static String getLanguage(Context context) {
        return Locale.getDefault().toLanguageTag();
    }

    /**
     * The hardware address of wlan0 (or the first interface that has one), as aa:bb:cc:dd:ee:ff;
     * 02:00:00:00:00:00 when the system keeps it hidden, as Android 6 and later do.
     */
    public static String getMacAddress(Context context) {
        try {
            NetworkInterface found = null;
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = networkInterface.getHardwareAddress();
                if (mac == null || mac.length == 0) {
                    continue;
                }
                if ("wlan0".equals(networkInterface.getName())) {
                    found = networkInterface;
                    break;
                }
                if (found == null) {
                    found = networkInterface;
                }
            }
            if (found != null) {
                byte[] mac = found.getHardwareAddress();
                StringBuilder builder = new StringBuilder();
                for (byte b : mac) {
                    if (builder.length() > 0) {
                        builder.append(':');
                    }
                    builder.append(String.format(Locale.US, "%02x", b & 0xff));
                }
                return builder.toString();
            }
        } catch (Exception e) {
            LogUtils.debug("DeviceInfo", "getMacAddress: " + e);
        }
        return UNKNOWN_MAC;
    }
}
