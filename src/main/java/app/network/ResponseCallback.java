/*
 * Typed callback: its type argument tells ApiClient how to parse the response. Null results are
 * dropped, only the data field reaches handleData, and errors are ignored by default.
 */
package app.network;

import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.pribebex.dailyexpress.data.model.AppResponseDto;

public abstract class ResponseCallback<T> implements cn.lanlelin.quicklibrary.custom.http.ResponseCallback {

    @Override
    public void onSuccessResponse(Object object) {
        if (object == null) {
            return;
        }
        AppResponseDto<T> bean = (AppResponseDto<T>) object;
        handleData(bean.data);
    }

    @Override
    public void onErrorResponse(ResponseBean bean) {
    }

    public abstract void handleData(T t);

}
