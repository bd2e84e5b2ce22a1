package app.api;

import android.content.Context;
import android.net.Uri;

import app.lib.quick.api.ApiRequest;
import app.lib.quick.base.callback.ResponseCallback;
import app.lib.quick.http.HttpRequest;

import cn.talrolor.duel.model.FinalDuelParam;
import cn.talrolor.duel.model.MemberRuleVo;
import cn.talrolor.duel.model.TradeDto;
import cn.talrolor.duel.model.ValDto;
import cn.pribebex.dailyexpress.data.model.AppResponseDto;
import cn.pribebex.dailyexpress.data.model.ParamDataDto;
import cn.pribebex.dailyexpress.data.model.ParameterDto;

/**
 * Static helpers for the member and common endpoints. Each call builds its URL, body and headers,
 * then posts with the given callback.
 */
public class MemberApi extends ApiRequest {

    public static final String memberUrl;
    public static final String commonUrl;
    static {
        Uri uri = Uri.parse("https://api.example").buildUpon().appendPath("mapi").build();
        memberUrl = uri.buildUpon().appendPath("member").toString();
        commonUrl = uri.buildUpon().appendPath("common").toString();
    }

    public static void cancelPay(Context context, String orderNo, ResponseCallback callback) {
        String url = buildUrl(memberUrl, "cancel_pay");
        d.f.b.c.a_2<AppResponseDto<Object>> typeReference = new d.f.b.c.a_2<AppResponseDto<Object>>() {
        };
        // The server identifies the order to cancel only by orderNo.
        FinalDuelParam cancelPayParam = new FinalDuelParam();
        cancelPayParam.orderNo = orderNo;
        String cancelParams = new ParameterDto(cancelPayParam).toString();

        // Body and headers are set before post(), which sends the request, so post() must stay
        // last.
        HttpRequest req = newRequest(context, url, typeReference, callback);
        req.setBody(cancelParams);
        req.setHeaders(getHeaders(context));
        req.post();
    }

    public static void reportPayFail(Context context, String orderNo, String desc, ResponseCallback callback) {
        String url = buildUrl(memberUrl, "pay_fail_report");
        d.f.b.c.a_2<AppResponseDto<Object>> typeReference = new d.f.b.c.a_2<AppResponseDto<Object>>() {
        };
        FinalDuelParam reportParam = new FinalDuelParam();
        reportParam.orderNo = orderNo;
        // desc is sent as-is in remark. PaymentFlow passes a JSON string here.
        reportParam.remark = desc;
        String reportParams = new ParameterDto(reportParam).toString();

        HttpRequest req = newRequest(context, url, typeReference, callback);
        req.setBody(reportParams);
        req.setHeaders(getHeaders(context));
        req.post();

    }

    /**
     * Sends no body; only the headers go with this request.
     */
    public static void fetchMemberRule(Context context, ResponseCallback callback) {
        d.f.b.c.a_2<AppResponseDto<MemberRuleVo>> typeReference = new d.f.b.c.a_2<AppResponseDto<MemberRuleVo>>() {
        };
        HttpRequest req = newRequest(context, buildUrl(memberUrl, "member_rule"), typeReference, callback);
        req.setHeaders(getHeaders(context));
        req.post();
    }

    public static void buyVipMember(Context context, int memberCardId, ResponseCallback callback) {

        String path = "buy_vip_member";
        d.f.b.c.a_2<AppResponseDto<TradeDto>> typeReference = new d.f.b.c.a_2<AppResponseDto<TradeDto>>() {
        };
        ParamDataDto paramDataDto = new ParamDataDto();
        paramDataDto.id = memberCardId;
        // The running app's package name is sent along with the card id.
        paramDataDto.packageName = context.getPackageName();
        HttpRequest req = newRequest(context, buildUrl(memberUrl, path), typeReference, callback);
        req.setBody(new ParameterDto(paramDataDto).toString());
        req.setHeaders(getHeaders(context));
        req.post();
    }

    /**
     * Same request with fromService false.
     */
    public static void watchVideo(Context context, int dialogType, ResponseCallback callback) {
        watchVideoWithFlag(context, dialogType, false, callback);
    }

    public static void watchVideoWithFlag(Context context, int dialogType, boolean fromService, ResponseCallback callback) {
        String path = "watch_video_v3";
        d.f.b.c.a_2<AppResponseDto<ValDto>> typeReference = new d.f.b.c.a_2<AppResponseDto<ValDto>>() {
        };
        ParamDataDto paramDataDto = new ParamDataDto();
        paramDataDto.videoType = dialogType;

        // Uses commonUrl, unlike the other calls here, which go to memberUrl.
        HttpRequest req = newRequest(context, buildUrl(commonUrl, path), typeReference, callback);
        req.setBody(new ParameterDto(paramDataDto).toString());
        req.setHeaders(getHeaders(context));
        req.post();
    }


}
