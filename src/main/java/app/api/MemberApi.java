/*
 * Sends the app's member and common HTTP calls, covering order cancel, payment-failure report,
 * member rules, VIP purchase and video watching. Every method follows the same sequence. It builds
 * the URL from one of two static base URLs, declares the expected response shape as a Gson
 * TypeToken, and wraps any parameters in a ParameterDto whose string form becomes the request
 * body. It then obtains a request from createRequest and sets params and headers before calling
 * execute. Results arrive only through the supplied ResponseCallback.
 */
package app.api;

import android.content.Context;
import android.net.Uri;

import cn.lanlelin.quicklibrary.custom.http.ApiRequest;
import cn.lanlelin.quicklibrary.custom.http.ResponseCallback;
import cn.lanlelin.quicklibrary.custom.http.HttpRequest;

import cn.talrolor.duel.model.FinalDuelParam;
import cn.talrolor.duel.model.MemberRuleVo;
import cn.talrolor.duel.model.TradeDto;
import cn.talrolor.duel.model.ValDto;
import cn.pribebex.dailyexpress.data.model.AppResponseDto;
import cn.pribebex.dailyexpress.data.model.ParamDataDto;
import cn.pribebex.dailyexpress.data.model.ParameterDto;
import com.google.gson.reflect.TypeToken;

public class MemberApi extends ApiRequest {

    public static final String memberUrl;
    public static final String commonUrl;
    static {
        // Both bases are built once from a shared prefix with a "mapi" segment, so memberUrl ends
        // in "/mapi/member" and commonUrl in "/mapi/common".
        Uri uri = Uri.parse("https://api.example").buildUpon().appendPath("mapi").build();
        memberUrl = uri.buildUpon().appendPath("member").toString();
        commonUrl = uri.buildUpon().appendPath("common").toString();
    }

    public static void cancelPay(Context context, String orderNo, ResponseCallback callback) {
        String url = buildUrl(memberUrl, "cancel_pay");
        // The empty braces create an anonymous subclass so Gson can read the full generic type
        // AppResponseDto<Object> despite erasure; dropping them loses the type argument.
        TypeToken<AppResponseDto<Object>> typeReference = new TypeToken<AppResponseDto<Object>>() {
        };
        FinalDuelParam cancelPayParam = new FinalDuelParam();
        cancelPayParam.orderNo = orderNo;
        String cancelParams = new ParameterDto(cancelPayParam).toString();

        // Params and headers must be set after createRequest and before execute; setting them
        // after execute would not affect the sent request.
        HttpRequest req = createRequest(context, url, typeReference, callback);
        req.setParams(cancelParams);
        req.setHeaders(getHeaders(context));
        req.execute();
    }

    public static void reportPayFail(Context context, String orderNo, String desc, ResponseCallback callback) {
        String url = buildUrl(memberUrl, "pay_fail_report");
        TypeToken<AppResponseDto<Object>> typeReference = new TypeToken<AppResponseDto<Object>>() {
        };
        FinalDuelParam reportParam = new FinalDuelParam();
        reportParam.orderNo = orderNo;
        // PaymentFlow.reportPayResult passes a JSON string with code, payment and desc here, so
        // the remark field carries structured data rather than free text.
        reportParam.remark = desc;
        String reportParams = new ParameterDto(reportParam).toString();

        HttpRequest req = createRequest(context, url, typeReference, callback);
        req.setParams(reportParams);
        req.setHeaders(getHeaders(context));
        req.execute();

    }

    public static void fetchMemberRule(Context context, ResponseCallback callback) {
        TypeToken<AppResponseDto<MemberRuleVo>> typeReference = new TypeToken<AppResponseDto<MemberRuleVo>>() {
        };
        // The call sends no parameters, only headers.
        HttpRequest req = createRequest(context, buildUrl(memberUrl, "member_rule"), typeReference, callback);
        req.setHeaders(getHeaders(context));
        req.execute();
    }

    public static void buyVipMember(Context context, int memberCardId, ResponseCallback callback) {

        String path = "buy_vip_member";
        TypeToken<AppResponseDto<TradeDto>> typeReference = new TypeToken<AppResponseDto<TradeDto>>() {
        };
        ParamDataDto paramDataDto = new ParamDataDto();
        paramDataDto.id = memberCardId;
        // The caller's package name is sent alongside the card id, so the same card id may be
        // handled per app on the server side.
        paramDataDto.packageName = context.getPackageName();
        HttpRequest req = createRequest(context, buildUrl(memberUrl, path), typeReference, callback);
        req.setParams(new ParameterDto(paramDataDto).toString());
        req.setHeaders(getHeaders(context));
        req.execute();
    }

    /**
     * Shorthand for watchVideoWithFlag with fromService set to false.
     */
    public static void watchVideo(Context context, int dialogType, ResponseCallback callback) {
        watchVideoWithFlag(context, dialogType, false, callback);
    }

    public static void watchVideoWithFlag(Context context, int dialogType, boolean fromService, ResponseCallback callback) {
        String path = "watch_video_v3";
        TypeToken<AppResponseDto<ValDto>> typeReference = new TypeToken<AppResponseDto<ValDto>>() {
        };
        ParamDataDto paramDataDto = new ParamDataDto();
        paramDataDto.videoType = dialogType;
        paramDataDto.fromService = fromService;

        // This call uses commonUrl, whereas every other call in this class targets memberUrl.
        HttpRequest req = createRequest(context, buildUrl(commonUrl, path), typeReference, callback);
        req.setParams(new ParameterDto(paramDataDto).toString());
        req.setHeaders(getHeaders(context));
        req.execute();
    }


}
