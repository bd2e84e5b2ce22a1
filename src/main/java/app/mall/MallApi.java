package app.mall;

import android.content.Context;
import android.net.Uri;

import cn.lanlelin.bytedance.mall.model.AggregateH5Resp;
import cn.lanlelin.bytedance.mall.model.CPSResponse;
import cn.lanlelin.quicklibrary.custom.http.ApiRequest;
import cn.lanlelin.quicklibrary.custom.http.HttpRequest;
import cn.lanlelin.quicklibrary.custom.http.ResponseCallback;
import cn.pribebex.dailyexpress.data.model.AppResponseDto;
import cn.pribebex.dailyexpress.data.model.PageBean;
import cn.pribebex.dailyexpress.data.model.ParamDataDto;
import cn.pribebex.dailyexpress.data.model.ParameterDto;

import com.google.gson.reflect.TypeToken;

/**
 * 抖音商城（CPS）接口（https://api.example/mapi/cps/...）.
 * The product calls answer a CPSResponse (code 0 is success), not an AppResponseDto, so their
 * callers cast the whole answer to CPSResponse. The aggregate H5 link is an AppResponseDto.
 */
public class MallApi extends ApiRequest {

    public static final String BASE_URL = Uri.parse("https://api.example").buildUpon()
            .appendPath("mapi").appendPath("cps").build().toString();

    /**
     * 商品列表 → CPSResponse&lt;CPSResponse.ProductWrapper&gt;. page counts from 0.
     */
    public static void searchProducts(Context context, int page, int pageSize, ResponseCallback callback) {
        HttpRequest request = createRequest(context, buildUrl(BASE_URL, "search_products"),
                new TypeToken<CPSResponse<CPSResponse.ProductWrapper>>() {}, callback);
        request.setHeaders(getHeaders(context));
        request.setParams(new ParameterDto(new PageBean(page, pageSize)).toString());
        request.execute();
    }

    /**
     * 商品转链 → CPSResponse&lt;CPSResponse.CoverLinkData&gt;. detailUrl and ext come from the
     * product, source from the page that opened the mall.
     */
    public static void requestProductLink(Context context, String detailUrl, String ext, String source, ResponseCallback callback) {
        ProductLinkParam param = new ProductLinkParam();
        param.detailUrl = detailUrl;
        param.ext = ext;
        param.source = source;
        HttpRequest request = createRequest(context, buildUrl(BASE_URL, "product_link"),
                new TypeToken<CPSResponse<CPSResponse.CoverLinkData>>() {}, callback);
        request.setHeaders(getHeaders(context));
        request.setParams(new ParameterDto(param).toString());
        request.execute();
    }

    /**
     * 聚合页链接 → AppResponseDto&lt;AggregateH5Resp&gt;
     */
    public static void requestAggregateH5(Context context, String source, ResponseCallback callback) {
        ProductLinkParam param = new ProductLinkParam();
        param.source = source;
        HttpRequest request = createRequest(context, buildUrl(BASE_URL, "aggregate_h5"),
                new TypeToken<AppResponseDto<AggregateH5Resp>>() {}, callback);
        request.setHeaders(getHeaders(context));
        request.setParams(new ParameterDto(param).toString());
        request.execute();
    }

    /**
     * 转链参数
     */
    public static class ProductLinkParam extends ParamDataDto {
        public String detailUrl;
        public String ext;
        public String source;
    }
}
