package core.base.ad;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import app.ad.flow.AdManager;
import app.ad.flow.AdReporter;
import app.ad.flow.BannerAd;
import app.ad.flow.util.AdConfig;
import app.ad.flow.util.DebugOutput;
import cn.lanlelin.adlibrary.custom.http.HttpRequest;
import cn.lanlelin.adlibrary.custom.http.ResponseBean;
import cn.lanlelin.adlibrary.custom.http.ResponseCallback;
import cn.lanlelin.adunion.data.AdFlowVo;
import cn.lanlelin.adunion.data.AdunionResponseDto;
import cn.lanlelin.adunion.data.LeagueTypeVo;

/**
 * 页面或弹窗里的信息流广告（广告位 tpNNN）：请求该广告位的流量策略，加载后直接展示在容器中。
 * 一个 helper 同时只持有一条广告，再次 load 时替换。
 */
public class ExpressAdHelper {
    public BannerAd bannerAd;
    public boolean destroyed;

    public void load(final Activity activity, final ViewGroup container, final String positionId) {
        if (activity == null || container == null || TextUtils.isEmpty(positionId) || !AdConfig.enabled) {
            return;
        }
        destroyed = false;
        HttpRequest request = HttpRequest.create();
        request.setTag(activity.toString());
        request.setUrl(AdReporter.buildUrl(activity, positionId, LeagueTypeVo.AD_TYPE_FEED));
        request.setCallback(new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object response) {
                AdunionResponseDto resp = (AdunionResponseDto) response;
                if (destroyed || activity.isFinishing() || resp == null || resp.data == null) {
                    return;
                }
                AdFlowVo vo = (AdFlowVo) resp.data;
                if (!TextUtils.isEmpty(vo.policyId)) {
                    DebugOutput.savePolicyId(activity, vo.policyId);
                }
                if (bannerAd != null) {
                    bannerAd.destroy();
                }
                bannerAd = new BannerAd();
                bannerAd.loadBanner(activity, vo, container, positionId, null);
            }

            @Override
            public void onErrorResponse(ResponseBean responseBean) {
                DebugOutput.log("信息流广告配置异常：" + positionId + " " + responseBean);
            }
        });
        AdManager.getInstance().request(request);
    }

    public void destroy() {
        destroyed = true;
        if (bannerAd != null) {
            bannerAd.destroy();
            bannerAd = null;
        }
    }

    public void pause() {
        if (bannerAd != null) {
            bannerAd.pause();
        }
    }

    public void resume() {
        if (bannerAd != null) {
            bannerAd.resume();
        }
    }
}
