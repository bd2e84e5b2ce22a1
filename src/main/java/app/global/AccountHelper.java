package app.global;

import android.app.Activity;

import app.api2.AppApi;

/**
 * 账号 (web bridge): the page asks for the latest user.
 */
public class AccountHelper {

    /**
     * Fetches the user again; UserManager keeps it and the user views redraw.
     */
    public static void refreshUserInfo(Activity activity) {
        AppApi.fetchUserInfo(activity);
    }
}
