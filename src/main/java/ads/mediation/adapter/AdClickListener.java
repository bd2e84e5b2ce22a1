package ads.mediation.adapter;

import java.util.Map;

import app.ad.base.net.callback.ResponseCallback;

/**
 * Adds click and report-data callbacks to ResponseCallback.
 */
public interface AdClickListener extends ResponseCallback {

    void onAdClick();

    void onAdReport(Map<String, Object> report);
}
