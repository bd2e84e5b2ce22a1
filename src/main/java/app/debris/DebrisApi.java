package app.debris;

import android.content.Context;
import android.net.Uri;

import cn.lanlelin.collect.cards.model.ChargingDto;
import cn.lanlelin.collect.cards.model.DebrisCollectionDto;
import cn.lanlelin.collect.cards.model.ParticipationActivityInfoVo;
import cn.lanlelin.collect.cards.model.RewardDebrisWindowVo;
import cn.lanlelin.collect.cards.model.SynthesisUserDto;
import cn.lanlelin.quicklibrary.custom.http.ApiRequest;
import cn.lanlelin.quicklibrary.custom.http.HttpRequest;
import cn.lanlelin.quicklibrary.custom.http.ResponseCallback;
import cn.pribebex.dailyexpress.data.model.AppResponseDto;
import cn.pribebex.dailyexpress.data.model.ParamDataDto;
import cn.pribebex.dailyexpress.data.model.ParameterDto;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 集卡接口：活动列表、参与、抽卡、任务、通用卡、合成和结束
 * The ids come from ParticipationActivityInfoVo (debriJoinId, debriCollectionId) and travel in the
 * data part of the request envelope.
 */
public class DebrisApi extends ApiRequest {

    public static final String BASE_URL = Uri.parse("https://api.example").buildUpon()
            .appendPath("mapi").appendPath("debris").build().toString();

    /**
     * 最近合成成功的用户
     */
    public static void requestRewardList(Context context, ResponseCallback callback) {
        post(context, "reward_list", new TypeToken<AppResponseDto<List<SynthesisUserDto>>>() {
        }, null, callback);
    }

    /**
     * 当前参与的活动
     */
    public static void requestJoinDetail(Context context, ResponseCallback callback) {
        post(context, "join_detail", new TypeToken<AppResponseDto<ParticipationActivityInfoVo>>() {
        }, null, callback);
    }

    /**
     * 可参与的活动列表
     */
    public static void requestActivityList(Context context, ResponseCallback callback) {
        post(context, "activity_list", new TypeToken<AppResponseDto<List<DebrisCollectionDto>>>() {
        }, null, callback);
    }

    /**
     * 参与活动，赠送第一张卡
     */
    public static void requestJoin(Context context, int collectionId, ResponseCallback callback) {
        DebrisParamDto dto = new DebrisParamDto();
        dto.debriCollectionId = collectionId;
        post(context, "join", new TypeToken<AppResponseDto<RewardDebrisWindowVo>>() {
        }, dto, callback);
    }

    /**
     * 集卡抽奖
     */
    public static void requestCollectCard(Context context, int debriCollectionId, int debriJoinId, ResponseCallback callback) {
        DebrisParamDto dto = new DebrisParamDto();
        dto.debriCollectionId = debriCollectionId;
        dto.debriJoinId = debriJoinId;
        post(context, "collect_card", new TypeToken<AppResponseDto<RewardDebrisWindowVo>>() {
        }, dto, callback);
    }

    /**
     * 领取任务奖励
     */
    public static void requestTaskReward(Context context, int rewardId, int debriJoinId, ResponseCallback callback) {
        DebrisParamDto dto = new DebrisParamDto();
        dto.rewardId = rewardId;
        dto.debriJoinId = debriJoinId;
        post(context, "task_reward", new TypeToken<AppResponseDto<RewardDebrisWindowVo>>() {
        }, dto, callback);
    }

    /**
     * 上报任务完成，type: 1 分享, 2 邀请
     */
    public static void requestDoTask(Context context, int type, int debriJoinId, ResponseCallback callback) {
        DebrisParamDto dto = new DebrisParamDto();
        dto.type = type;
        dto.debriJoinId = debriJoinId;
        post(context, "do_task", new TypeToken<AppResponseDto<Object>>() {
        }, dto, callback);
    }

    /**
     * 合成
     */
    public static void requestMakeUp(Context context, int debriJoinId, ResponseCallback callback) {
        DebrisParamDto dto = new DebrisParamDto();
        dto.debriJoinId = debriJoinId;
        post(context, "make_up", new TypeToken<AppResponseDto<Object>>() {
        }, dto, callback);
    }

    /**
     * 结束当前活动
     */
    public static void requestCloseActivity(Context context, int debriJoinId, ResponseCallback callback) {
        DebrisParamDto dto = new DebrisParamDto();
        dto.debriJoinId = debriJoinId;
        post(context, "close_activity", new TypeToken<AppResponseDto<Object>>() {
        }, dto, callback);
    }

    /**
     * 用通用卡兑换一张卡，cardIdx 为卡的位置
     */
    public static void requestExchange(Context context, String cardIdx, int debriJoinId, int cardId, ResponseCallback callback) {
        DebrisParamDto dto = new DebrisParamDto();
        dto.cardIdx = cardIdx;
        dto.cardId = cardId;
        dto.debriJoinId = debriJoinId;
        post(context, "exchange", new TypeToken<AppResponseDto<Object>>() {
        }, dto, callback);
    }

    /**
     * 通用卡充电
     */
    public static void requestCharging(Context context, int debriCollectionId, int debriJoinId, ResponseCallback callback) {
        DebrisParamDto dto = new DebrisParamDto();
        dto.debriCollectionId = debriCollectionId;
        dto.debriJoinId = debriJoinId;
        post(context, "charging", new TypeToken<AppResponseDto<ChargingDto>>() {
        }, dto, callback);
    }

    private static void post(Context context, String path, TypeToken<?> typeToken, ParamDataDto dto, ResponseCallback callback) {
        HttpRequest request = createRequest(context, buildUrl(BASE_URL, path), typeToken, callback);
        request.setHeaders(getHeaders(context));
        request.setParams(new ParameterDto(dto).toString());
        request.execute();
    }

    /**
     * 集卡请求参数：在通用参数之外带上活动和卡的id
     */
    public static class DebrisParamDto extends ParamDataDto {
        public Integer debriCollectionId;
        public Integer debriJoinId;
        public Integer rewardId;
        public Integer cardId;
        public String cardIdx;
    }
}
