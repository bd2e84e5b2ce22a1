package core.base.puzzle.api;

import android.content.Context;
import android.net.Uri;

import cn.lanlelin.puzzle.model.AccountPuzzleInfo;
import cn.lanlelin.puzzle.model.PuzzleLevelInfoVo;
import cn.lanlelin.puzzle.model.PuzzleRewardVo;
import cn.lanlelin.quicklibrary.custom.http.ApiRequest;
import cn.lanlelin.quicklibrary.custom.http.HttpRequest;
import cn.lanlelin.quicklibrary.custom.http.ResponseCallback;
import cn.pribebex.dailyexpress.data.model.AppResponseDto;
import cn.pribebex.dailyexpress.data.model.CommonRewardVo;
import cn.pribebex.dailyexpress.data.model.ParamDataDto;
import cn.pribebex.dailyexpress.data.model.ParameterDto;

import com.google.gson.reflect.TypeToken;

import core.base.puzzle.manager.PuzzleManager;

import java.util.List;

/**
 * 拼图接口：关卡、账号体力、交换碎片、过关和体力奖励
 * Calls on the current level send its id (PuzzleManager.getCurrentLevelId), or no id when no level
 * is loaded.
 */
public class PuzzleApi extends ApiRequest {

    public static final String BASE_URL = Uri.parse("https://api.example").buildUpon()
            .appendPath("mapi").appendPath("puzzle").build().toString();

    /**
     * 关卡列表
     */
    public static void getPuzzleInfo(Context context, ResponseCallback callback) {
        HttpRequest request = createRequest(context, buildUrl(BASE_URL, "get_puzzle_info"),
                new TypeToken<AppResponseDto<List<PuzzleLevelInfoVo>>>() {
                }, callback);
        request.setHeaders(getHeaders(context));
        request.execute();
    }

    /**
     * 账号拼图信息（体力、次数）
     */
    public static void getAccountInfo(Context context, ResponseCallback callback) {
        HttpRequest request = createRequest(context, buildUrl(BASE_URL, "get_account_info"),
                new TypeToken<AppResponseDto<AccountPuzzleInfo>>() {
                }, callback);
        request.setHeaders(getHeaders(context));
        request.execute();
    }

    /**
     * 交换一次碎片，服务端扣除体力
     */
    public static void toggleDebrisRequest(Context context, ResponseCallback callback) {
        HttpRequest request = createRequest(context, buildUrl(BASE_URL, "toggle_debris"),
                new TypeToken<AppResponseDto<Object>>() {
                }, callback);
        request.setHeaders(getHeaders(context));
        request.setParams(currentLevelParams());
        request.execute();
    }

    /**
     * 拼图完成，领取过关奖励
     */
    public static void submitCompletion(Context context, ResponseCallback callback) {
        HttpRequest request = createRequest(context, buildUrl(BASE_URL, "submit_completion"),
                new TypeToken<AppResponseDto<PuzzleRewardVo>>() {
                }, callback);
        request.setHeaders(getHeaders(context));
        request.setParams(currentLevelParams());
        request.execute();
    }

    /**
     * 看视频后直接过关领取奖励
     */
    public static void directReceive(Context context, ResponseCallback callback) {
        HttpRequest request = createRequest(context, buildUrl(BASE_URL, "direct_receive"),
                new TypeToken<AppResponseDto<PuzzleRewardVo>>() {
                }, callback);
        request.setHeaders(getHeaders(context));
        request.setParams(currentLevelParams());
        request.execute();
    }

    /**
     * 看视频后增加体力
     */
    public static void increaseStrength(Context context, ResponseCallback callback) {
        HttpRequest request = createRequest(context, buildUrl(BASE_URL, "increase_strength"),
                new TypeToken<AppResponseDto<CommonRewardVo>>() {
                }, callback);
        request.setHeaders(getHeaders(context));
        request.execute();
    }

    private static String currentLevelParams() {
        ParamDataDto dto = new ParamDataDto();
        dto.id = PuzzleManager.getInstance().getCurrentLevelId();
        return new ParameterDto(dto).toString();
    }
}
