package core.module.puzzle.api;

import android.content.Context;
import android.net.Uri;

import cn.lanlelin.puzzle.model.PuzzleRankInfoVo;
import cn.lanlelin.quicklibrary.custom.http.ApiRequest;
import cn.lanlelin.quicklibrary.custom.http.HttpRequest;
import cn.lanlelin.quicklibrary.custom.http.ResponseCallback;
import cn.pribebex.dailyexpress.data.model.AppResponseDto;

import com.google.gson.reflect.TypeToken;

/**
 * 拼图排行榜接口
 */
public class PuzzleRankApi extends ApiRequest {

    public static final String BASE_URL = Uri.parse("https://api.example").buildUpon()
            .appendPath("mapi").appendPath("puzzle").build().toString();

    /**
     * 今日排行榜：前几名和当前账号的排名
     */
    public static void requestPuzzleRank(Context context, ResponseCallback callback) {
        HttpRequest request = createRequest(context, buildUrl(BASE_URL, "rank_list"),
                new TypeToken<AppResponseDto<PuzzleRankInfoVo>>() {
                }, callback);
        request.setHeaders(getHeaders(context));
        request.execute();
    }
}
