package ad.feedbanner;

import android.app.Activity;
import android.view.ViewGroup;

import app.ad.flow.BannerAd;

/**
 * One ad network's banner or feed ad: preload() loads an ad for a code id, show() puts the loaded
 * ad into a container, destroy() releases it. Implementers need a public no-arg constructor,
 * because app.ad.flow.BannerAd creates them by league type.
 */
public interface BannerAdProvider {

    void preload(Activity activity, String codeId, AdLoadCallback callback);

    /**
     * @param sceneId the business slot (for example "tp011"), sent with the show and click reports
     */
    void show(Activity activity, ViewGroup container, String sceneId, BannerAd.BannerListener listener);

    void destroy();
}
