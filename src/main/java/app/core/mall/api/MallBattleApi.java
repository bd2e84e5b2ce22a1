package app.core.mall.api;

import android.content.Context;
import android.net.Uri;

import cn.lanlelin.mall.event.MallPageRefreshEvent;
import cn.lanlelin.mall.model.MallBattleDto;
import cn.lanlelin.mall.model.MallConfigVo;
import cn.lanlelin.mall.model.MallDetailVo;
import cn.lanlelin.mall.model.MallInfoVo;
import cn.lanlelin.quicklibrary.custom.http.ApiRequest;
import cn.lanlelin.quicklibrary.custom.http.HttpRequest;
import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.lanlelin.quicklibrary.custom.http.ResponseCallback;
import cn.pribebex.dailyexpress.data.model.AppResponseDto;
import cn.pribebex.dailyexpress.data.model.CommonRewardVo;
import cn.pribebex.dailyexpress.data.model.ExchangeResultVo;
import cn.pribebex.dailyexpress.data.model.PageBean;
import cn.pribebex.dailyexpress.data.model.PageResponseModel;
import cn.pribebex.dailyexpress.data.model.ParamDataDto;
import cn.pribebex.dailyexpress.data.model.ParameterDto;
import cn.talrolor.duel.model.FinalDuelMarquee;

import com.google.gson.reflect.TypeToken;

import org.greenrobot.eventbus.EventBus;

/**
 * 商城接口：商城配置、商品搜索/列表/详情/收藏、兑换，以及商品对决。
 * Every call posts a ParameterDto body to https://api.example/mapi/mall/... and answers an
 * AppResponseDto of the type named on each method.
 */
public class MallBattleApi extends ApiRequest {

    public static final String BASE_URL = Uri.parse("https://api.example").buildUpon()
            .appendPath("mapi").appendPath("mall").build().toString();

    /**
     * The marquee of finished duels shows one page of this size.
     */
    public static final int MARQUEE_PAGE_SIZE = 30;

    /**
     * 商品点击上报 → AppResponseDto&lt;Object&gt;
     */
    public static void reportClick(Context context, int goodsId, ResponseCallback callback) {
        post(context, "report_click", goodsParams(goodsId),
                new TypeToken<AppResponseDto<Object>>() {}, callback);
    }

    /**
     * 看视频后领取商城奖励 → AppResponseDto&lt;CommonRewardVo&gt;
     */
    public static void claimReward(Context context, ResponseCallback callback) {
        post(context, "claim_reward", ParameterDto.getParamEmptyString(),
                new TypeToken<AppResponseDto<CommonRewardVo>>() {}, callback);
    }

    /**
     * 当前商品对决的状态 → AppResponseDto&lt;MallBattleDto&gt;（status 0 为已结束）
     */
    public static void getBattleStatus(Context context, ResponseCallback callback) {
        post(context, "battle_status", ParameterDto.getParamEmptyString(),
                new TypeToken<AppResponseDto<MallBattleDto>>() {}, callback);
    }

    /**
     * 收藏/取消收藏商品 → AppResponseDto&lt;Object&gt;. The server flips the goods' favourite
     * state; the caller flips its local copy on success.
     */
    public static void getMallInfo(Context context, int goodsId, ResponseCallback callback) {
        post(context, "collect", goodsParams(goodsId),
                new TypeToken<AppResponseDto<Object>>() {}, callback);
    }

    /**
     * 用商品发起对决 → AppResponseDto&lt;MallBattleDto&gt;
     */
    public static void startBattle(Context context, int goodsId, ResponseCallback callback) {
        post(context, "start_battle", goodsParams(goodsId),
                new TypeToken<AppResponseDto<MallBattleDto>>() {}, callback);
    }

    /**
     * 商城首页配置：品类、热搜词、轮播 → AppResponseDto&lt;MallConfigVo&gt;
     */
    public static void loadConfig(Context context, ResponseCallback callback) {
        post(context, "config", ParameterDto.getParamEmptyString(),
                new TypeToken<AppResponseDto<MallConfigVo>>() {}, callback);
    }

    /**
     * 兑换商品 → AppResponseDto&lt;ExchangeResultVo&gt;.
     * A successful exchange is announced with MallPageRefreshEvent(goodsId) before the caller
     * hears of it, so an open detail page of that goods counts it.
     */
    public static void exchange(Context context, final int goodsId, final ResponseCallback callback) {
        post(context, "exchange", goodsParams(goodsId),
                new TypeToken<AppResponseDto<ExchangeResultVo>>() {}, new ResponseCallback() {
                    @Override
                    public void onSuccessResponse(Object response) {
                        EventBus.getDefault().post(new MallPageRefreshEvent(goodsId));
                        if (callback != null) {
                            callback.onSuccessResponse(response);
                        }
                    }

                    @Override
                    public void onErrorResponse(ResponseBean bean) {
                        if (callback != null) {
                            callback.onErrorResponse(bean);
                        }
                    }
                });
    }

    /**
     * 对决跑马灯（第一页）→ AppResponseDto&lt;PageResponseModel&lt;FinalDuelMarquee&gt;&gt;
     */
    public static void getBattleList(Context context, ResponseCallback callback) {
        post(context, "battle_marquee", new ParameterDto(new PageBean(1, MARQUEE_PAGE_SIZE)).toString(),
                new TypeToken<AppResponseDto<PageResponseModel<FinalDuelMarquee>>>() {}, callback);
    }

    /**
     * 对决详情 → AppResponseDto&lt;MallBattleDto&gt;
     */
    public static void getBattleInfo(Context context, int battleId, ResponseCallback callback) {
        post(context, "battle_info", goodsParams(battleId),
                new TypeToken<AppResponseDto<MallBattleDto>>() {}, callback);
    }

    /**
     * 已结束对决的结果 → AppResponseDto&lt;MallBattleDto&gt;
     */
    public static void getMallBattle(Context context, ResponseCallback callback) {
        post(context, "battle_result", ParameterDto.getParamEmptyString(),
                new TypeToken<AppResponseDto<MallBattleDto>>() {}, callback);
    }

    /**
     * 搜索商品 → AppResponseDto&lt;PageResponseModel&lt;MallInfoVo&gt;&gt;. word is the typed text,
     * tagId the id of a tapped hot word; either may be null.
     */
    public static void searchMall(Context context, String word, String tagId, ResponseCallback callback) {
        MallSearchParam param = new MallSearchParam();
        param.keyword = word;
        param.tagId = tagId;
        post(context, "search", new ParameterDto(param).toString(),
                new TypeToken<AppResponseDto<PageResponseModel<MallInfoVo>>>() {}, callback);
    }

    /**
     * 商品详情 → AppResponseDto&lt;MallDetailVo&gt;
     */
    public static void getMallDetail(Context context, int id, ResponseCallback callback) {
        post(context, "detail", goodsParams(id),
                new TypeToken<AppResponseDto<MallDetailVo>>() {}, callback);
    }

    /**
     * 我的收藏（分页，从 1 开始）→ AppResponseDto&lt;PageResponseModel&lt;MallInfoVo&gt;&gt;
     */
    public static void getFavorites(Context context, int pageNum, int pageSize, ResponseCallback callback) {
        post(context, "collect_list", new ParameterDto(new PageBean(pageNum, pageSize)).toString(),
                new TypeToken<AppResponseDto<PageResponseModel<MallInfoVo>>>() {}, callback);
    }

    /**
     * 某品类的商品（分页，从 1 开始）→ AppResponseDto&lt;PageResponseModel&lt;MallInfoVo&gt;&gt;
     */
    public static void getMallList(Context context, int categoryId, int page, int pageSize, ResponseCallback callback) {
        ParamDataDto dto = new ParamDataDto();
        dto.id = categoryId;
        post(context, "list", new ParameterDto(dto, new PageBean(page, pageSize)).toString(),
                new TypeToken<AppResponseDto<PageResponseModel<MallInfoVo>>>() {}, callback);
    }

    private static String goodsParams(int id) {
        ParamDataDto dto = new ParamDataDto();
        dto.id = id;
        return new ParameterDto(dto).toString();
    }

    private static void post(Context context, String path, String body, TypeToken<?> typeToken, ResponseCallback callback) {
        HttpRequest request = createRequest(context, buildUrl(BASE_URL, path), typeToken, callback);
        request.setHeaders(getHeaders(context));
        request.setParams(body);
        request.execute();
    }

    /**
     * 搜索参数：搜索词或热搜词id
     */
    public static class MallSearchParam extends ParamDataDto {
        public String keyword;
        public String tagId;
    }
}
