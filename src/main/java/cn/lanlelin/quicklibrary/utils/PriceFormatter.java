package cn.lanlelin.quicklibrary.utils;

import android.text.TextUtils;

import java.math.BigDecimal;

/**
 * Price text.
 */
public class PriceFormatter {

    /**
     * The price without trailing zeros and without exponent, e.g. "12.50" gives "12.5" and
     * "10.00" gives "10". Text that is not a number is returned as it is.
     */
    public static String format(String price) {
        if (TextUtils.isEmpty(price)) {
            return price;
        }
        try {
            BigDecimal value = new BigDecimal(price.trim()).stripTrailingZeros();
            if (value.signum() == 0) {
                return "0";
            }
            return value.toPlainString();
        } catch (NumberFormatException e) {
            return price;
        }
    }
}
