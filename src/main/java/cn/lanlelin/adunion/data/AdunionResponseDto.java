package cn.lanlelin.adunion.data;

/**
 * 广告联盟接口的返回：code 200 为成功，data 为返回数据
 */
public class AdunionResponseDto<T> {
    public static final int CODE_SUCCESS = 200;

    public int code;
    public String msg;
    public T data;

    public boolean isSuccess() {
        return code == CODE_SUCCESS;
    }
}
