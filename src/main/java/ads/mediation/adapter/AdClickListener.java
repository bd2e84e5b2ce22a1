/*
 * Listener that adds ad-click and report-map notifications to the inherited response callback.
 */
package ads.mediation.adapter;

import java.util.Map;

import cn.lanlelin.adlibrary.custom.http.ResponseCallback;

public interface AdClickListener extends ResponseCallback {

    void onAdClick();

    void onAdReport(Map<?, ?> report);
}
