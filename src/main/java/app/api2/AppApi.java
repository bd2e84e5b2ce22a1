package app.api2;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import cn.lanlelin.quicklibrary.custom.http.ApiRequest;
import cn.lanlelin.quicklibrary.custom.http.ResponseCallback;
import cn.lanlelin.quicklibrary.app.AppContext;
import cn.lanlelin.quicklibrary.custom.http.HttpRequest;
import cn.lanlelin.quicklibrary.utils.DeviceUtils;
import cn.lanlelin.quicklibrary.utils.ServerTime;
import cn.lanlelin.quicklibrary.utils.DeviceInfo;
import cn.lanlelin.quicklibrary.utils.LogUtils;
import app.global.ActivityChecker;
import app.global.DebugLog;
import app.global.EventTracker;
import app.global.UserManager;

import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.pribebex.dailyexpress.data.constant.LoadingAction;
import cn.pribebex.dailyexpress.data.model.AccountRedInfoVo;
import cn.pribebex.dailyexpress.data.model.AddressInfoVo;
import cn.pribebex.dailyexpress.data.model.AppGlobalInfoDto;
import cn.pribebex.dailyexpress.data.model.AppResponseDto;
import cn.pribebex.dailyexpress.data.model.CommentVo;
import cn.pribebex.dailyexpress.data.model.CommonRewardVo;
import cn.pribebex.dailyexpress.data.model.FeedBackReplyListVo;
import cn.pribebex.dailyexpress.data.model.GoodsCompoundRecordListVo;
import cn.pribebex.dailyexpress.data.model.InviteListVo;
import cn.pribebex.dailyexpress.data.model.PageBean;
import cn.pribebex.dailyexpress.data.model.PageResponseModel;
import cn.pribebex.dailyexpress.data.model.ParamDataDto;
import cn.pribebex.dailyexpress.data.model.ParameterDto;
import cn.pribebex.dailyexpress.data.model.TaskListVo;
import cn.pribebex.dailyexpress.data.model.UpgradeVo;
import cn.pribebex.dailyexpress.data.model.UserDto;
import cn.pribebex.dailyexpress.data.model.WelfareVo;

import com.tendcloud.tenddata.TalkingDataProfile;
import com.tendcloud.tenddata.TalkingDataProfileType;
import com.tendcloud.tenddata.TalkingDataSDK;

import com.google.gson.reflect.TypeToken;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Static entry points for the app's server calls. Each method builds one request and executes it,
 * and none returns a value. Results reach the caller only through the callback, and several
 * methods handle the result themselves and ignore errors.
 */
public class AppApi extends ApiRequest {

    public static void doNothing(Context context) {

    }


    public static void login(Context context, final ResponseCallback callback) {
        TypeToken responseType = new TypeToken<AppResponseDto<Object>>() {
        };
        HttpRequest request = ApiRequest.createRequest(context, "https://api.example/mapi/session/login", responseType, callback);
        // Login sends the shared empty-string parameters from ParameterDto.
        request.setParams(ParameterDto.getParamEmptyString());
        request.execute();
    }


    public static void logout(Context context, final ResponseCallback callback) {
        TypeToken responseType = new TypeToken<AppResponseDto<Object>>() {
        };
        HttpRequest request = ApiRequest.createRequest(context, "https://api.example/mapi/session/logout", responseType, callback);
        request.setParams(ParameterDto.getParamEmptyString());
        request.execute();
    }


    /**
     * Unlike logout, no parameters are set on this request.
     */
    public static void logoutAccount(Context context, final ResponseCallback callback) {
        TypeToken responseType = new TypeToken<AppResponseDto<Object>>() {
        };
        createRequest(context, "https://api.example/mapi/session/logout_account", responseType, callback).execute();
    }


    public static void editUserInfo(final Context context, String nickname, final ResponseCallback callback) {
        TypeToken responseType = new TypeToken<AppResponseDto<Object>>() {
        };
        ParamDataDto paramDataDto = new ParamDataDto();
        paramDataDto.nickname = nickname;
        ParameterDto parameterDto = new ParameterDto(paramDataDto);

        // Wraps the caller's callback so that a successful edit is counted as a profile update
        // before the caller hears of it. Both branches tolerate a null callback.
        HttpRequest request = ApiRequest.createRequest(context, "https://api.example/mapi/userinfo/edit_info", responseType, new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object result) {
                EventTracker.trackProfileUpdate();
                if (callback != null) {
                    callback.onSuccessResponse(result);
                }
            }

            @Override
            public void onErrorResponse(ResponseBean response) {
                if (callback != null) {
                    callback.onErrorResponse(response);
                }
            }
        });
        request.setParams(parameterDto.toString());
        request.execute();
    }

    public static void getTaskInfo(final Context context, final ResponseCallback callback) {
        TypeToken responseType = new TypeToken<AppResponseDto<List<TaskListVo>>>() {
        };
        createRequest(context, buildUrl("https://api.example/mapi/", "task", "get_task_info"), responseType, callback)
                .execute();
    }

    /**
     * Sends the task id. Headers from getHeaders are set explicitly on the request.
     */
    public static void getTaskReward(Context context, int id, final ResponseCallback callback) {
        String url = buildUrl("https://api.example/mapi/", "task", "get_task_reward");
        TypeToken responseType = new TypeToken<AppResponseDto<CommonRewardVo>>() {
        };
        ParamDataDto paramDataDto = new ParamDataDto();
        paramDataDto.id = id;
        ParameterDto parameterDto = new ParameterDto(paramDataDto);
        HttpRequest request = createRequest(context, url, responseType, callback);
        request.setHeaders(getHeaders(context));
        request.setParams(parameterDto.toString());
        request.execute();
    }

    /**
     * 添加商家反馈
     */
    public static void addMallFeedback(Context context, String content, String imgs, ResponseCallback callback) {
        String url = buildUrl("https://api.example/mapi/", "userinfo", "add_mallfeedback");
        TypeToken responseType = new TypeToken<AppResponseDto<Object>>() {
        };

        ParamDataDto paramDataDto = new ParamDataDto();
        paramDataDto.content = content;
        paramDataDto.imgs = imgs;
        ParameterDto parameterDto = new ParameterDto(paramDataDto);

        HttpRequest request = createRequest(context, url, responseType, callback);
        request.setParams(parameterDto.toString());
        request.execute();
    }

    /**
     * 获取兑换卡片记录
     */
    public static void getExchangeList(HttpRequest request) {

        String url = buildUrl("https://api.example/mapi/", "exchange", "get_exchange_list");
        Type responseType = new TypeToken<AppResponseDto<PageResponseModel<GoodsCompoundRecordListVo>>>() {
        }.getType();
        request.setType(responseType);
        request.setUrl(url);

        request.execute();
    }

    /**
     * 提交兑换信息
     */
    public static void submitExchangeInfo(Context context, List<Integer> ids, String realName, String phone, ResponseCallback callback) {
        String url = buildUrl("https://api.example/mapi/", "exchange", "subimit_info");
        TypeToken responseType = new TypeToken<AppResponseDto<Object>>() {
        };

        ParamDataDto paramDataDto = new ParamDataDto();
        paramDataDto.ids = ids;
        ParameterDto parameterDto = new ParameterDto(paramDataDto);

        HttpRequest request = createRequest(context, url, responseType, callback);
        request.setParams(parameterDto.toString());
        request.execute();
    }


    public static void share(Context context) {
        String url = buildUrl("https://api.example/mapi/", "common", "share");
        TypeToken responseType = new TypeToken<AppResponseDto<Object>>() {
        };
        // Fire-and-forget. A successful call is tracked as a share, and errors are ignored.
        createRequest(context, url, responseType, new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object result) {
                EventTracker.trackShare();
            }

            @Override
            public void onErrorResponse(ResponseBean response) {
            }
        }).execute();
    }


    /**
     * 上传文件
     */
    public static void uploadFile(Context context, int fileBusinessType, int compressType, List<String> params, ResponseCallback callback) {
        // Upload uses form parameters and executeUpload rather than a JSON body and execute. The
        // files are passed as a list of strings.
        TypeToken responseType = new TypeToken<AppResponseDto<String>>() {
        };
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("compressType", compressType);
        paramMap.put("fileBusinessType", fileBusinessType);
        paramMap.put("androidFileKey", "image");

        HttpRequest request = createRequest(context, "https://api.example/mapi/file/upload", responseType, callback);
        request.setFormParams(paramMap);
        request.setFiles(params);
        request.executeUpload();
    }

    public static void addFeedback(Context context, String content, String imgs, ResponseCallback callback) {
        String url = buildUrl("https://api.example/mapi/", "common", "add_feedback");
        TypeToken responseType = new TypeToken<AppResponseDto<Object>>() {
        };

        ParamDataDto paramDataDto = new ParamDataDto();
        paramDataDto.content = content;
        // Plain feedback sends the pictures in the images field, while addMallFeedback sends the
        // same argument in imgs.
        paramDataDto.images = imgs;
        ParameterDto parameterDto = new ParameterDto(paramDataDto);

        HttpRequest request = createRequest(context, url, responseType, callback);
        request.setParams(parameterDto.toString());
        request.execute();
    }

    public static void getReplyList(Context context, ResponseCallback callback) {
        String url = buildUrl("https://api.example/mapi/", "common", "get_reply_list");
        TypeToken responseType = new TypeToken<AppResponseDto<PageResponseModel<FeedBackReplyListVo>>>() {
        };

        ParamDataDto paramDataDto = new ParamDataDto();
        ParameterDto parameterDto = new ParameterDto(paramDataDto);

        // The list is always fixed to page 1 with a page size of 30. Replies past the first 30 are
        // never requested by this method.
        PageBean pageBean = new PageBean();
        pageBean.page = 1;
        pageBean.pageSize = 30;
        parameterDto.pageQueryReq = pageBean;

        HttpRequest request = createRequest(context, url, responseType, callback);
        request.setHeaders(getHeaders(context));
        request.setParams(parameterDto.toString());
        request.execute();
    }


    public static void readReply(Context context, int id, ResponseCallback callback) {
        String url = buildUrl("https://api.example/mapi/", "common", "read_reply");
        TypeToken responseType = new TypeToken<AppResponseDto<UpgradeVo>>() {
        };

        ParamDataDto paramDataDto = new ParamDataDto();
        paramDataDto.id = id;
        ParameterDto parameterDto = new ParameterDto(paramDataDto);

        HttpRequest request = createRequest(context, url, responseType, callback);
        request.setHeaders(getHeaders(context));
        request.setParams(parameterDto.toString());
        request.execute();
    }


    /**
     * Passes type and id through unchanged. id is boxed here, unlike the int id taken by
     * getTaskReward and readReply.
     */
    public static void doAiming(Context context, int type, Integer id, ResponseCallback callback) {
        String url = buildUrl("https://api.example/mapi/", "common", "aiming");
        TypeToken responseType = new TypeToken<AppResponseDto<UpgradeVo>>() {
        };

        ParamDataDto paramDataDto = new ParamDataDto();
        paramDataDto.type = type;
        paramDataDto.id = id;
        ParameterDto parameterDto = new ParameterDto(paramDataDto);

        HttpRequest request = createRequest(context, url, responseType, callback);
        request.setHeaders(getHeaders(context));
        request.setParams(parameterDto.toString());
        request.execute();
    }

    public static void watchVideo(final Context context, final ResponseCallback callback) {
        String url = buildUrl("https://api.example/mapi/", "common", "watch_video");
        TypeToken responseType = new TypeToken<AppResponseDto<UpgradeVo>>() {
        };

        ParamDataDto paramDataDto = new ParamDataDto();
        // The video type is fixed to 1 here. watchVideoV2 lets the caller choose it.
        paramDataDto.videoType = 1;
        ParameterDto parameterDto = new ParameterDto(paramDataDto);

        HttpRequest request = createRequest(context, url, responseType, callback);
        request.setHeaders(getHeaders(context));
        request.setParams(parameterDto.toString());
        request.execute();
    }

    public static void watchVideoV2(Context context, int type, final ResponseCallback callback) {
        String url = buildUrl("https://api.example/mapi/", "common", "watch_video_v2");
        TypeToken responseType = new TypeToken<AppResponseDto<UpgradeVo>>() {
        };

        ParamDataDto paramDataDto = new ParamDataDto();
        paramDataDto.videoType = type;
        ParameterDto parameterDto = new ParameterDto(paramDataDto);

        HttpRequest request = createRequest(context, url, responseType, callback);
        request.setHeaders(getHeaders(context));
        request.setParams(parameterDto.toString());
        request.execute();
    }


    /**
     * Fire-and-forget report with empty callbacks, so neither the result nor a failure reaches the
     * caller.
     */
    public static void reportPlayData(Context context, int type) {
        String url = buildUrl("https://api.example/mapi/", "play", "data");
        TypeToken responseType = new TypeToken<AppResponseDto<Object>>() {
        };

        ParamDataDto paramDataDto = new ParamDataDto();
        paramDataDto.type = type;
        paramDataDto.icon = 1;
        ParameterDto parameterDto = new ParameterDto(paramDataDto);
        HttpRequest request = createRequest(context, url, responseType, new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object result) {

            }

            @Override
            public void onErrorResponse(ResponseBean response) {

            }
        });
        request.setParams(parameterDto.toString());
        request.execute();
    }

    /**
     * Fire-and-forget like reportPlayData, and it sends only the icon field.
     */
    public static void reportShowSingleData(Context context) {
        String url = buildUrl("https://api.example/mapi/", "showsingle", "data");
        TypeToken responseType = new TypeToken<AppResponseDto<Object>>() {
        };

        ParamDataDto paramDataDto = new ParamDataDto();
        paramDataDto.icon = 1;
        ParameterDto parameterDto = new ParameterDto(paramDataDto);

        HttpRequest request = createRequest(context, url, responseType, new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object result) {

            }

            @Override
            public void onErrorResponse(ResponseBean response) {

            }
        });
        request.setParams(parameterDto.toString());
        request.execute();
    }

    public static void fetchUserInfo(Context context) {
        // Fire-and-forget refresh of the stored user. The null callback is checked inside
        // getUserInfo before every use.
        getUserInfo(context, null);
    }

    /**
     * Saves the returned global info in UserManager and then fires the global loading event.
     * Errors are ignored.
     */
    public static void getGlobalInfo(Context mContext) {
        String url = "https://api.example/mapi/global/get_global_info";
        TypeToken responseType = new TypeToken<AppResponseDto<AppGlobalInfoDto>>() {
        };
        ApiRequest.createRequest(mContext, url, responseType, new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object result) {
                AppResponseDto<AppGlobalInfoDto> responseDto = (AppResponseDto<AppGlobalInfoDto>) result;
                AppGlobalInfoDto appGlobalInfo = responseDto.data;
                UserManager.getInstance().setAppGlobalInfo(appGlobalInfo);
                EventTracker.notifyLoadingStepDone(LoadingAction.ACTION_GLOBAL_APP.getName());
            }

            @Override
            public void onErrorResponse(ResponseBean response) {

            }
        }).execute();
    }

    // 上报粘贴板数据
    public static void sendShearPlateMsg(Activity context, String msg, String detail) {
        ParamDataDto paramDataDto = new ParamDataDto();
        paramDataDto.detail = detail;
        paramDataDto.msg = msg;
        // The key is always "register", whatever msg and detail hold.
        paramDataDto.key = "register";

        ParameterDto parameterDto = ParameterDto.getParamDto();
        parameterDto.data = paramDataDto;
        HttpRequest request = HttpRequest.create();
        request.setTag(context.toString());
        request.setHeaders(getHeaders(context));
        request.setParams(ParameterDto.getParamString(parameterDto));
        request.setCallback(new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object result) {
                // Logs the reported clipboard detail, then counts a profile update. Errors are
                // dropped silently.
                DebugLog.log("绑定成功 粘贴板数据为： " + detail);
                EventTracker.trackProfileUpdate();
            }

            @Override
            public void onErrorResponse(ResponseBean response) {

            }
        });

        Type responseType = new TypeToken<AppResponseDto<Object>>() {
        }.getType();
        request.setUrl("https://api.example/mapi/session/sendShearPlateMsg");
        request.setType(responseType);
        // Caching and the progress dialog are both turned off for this report.
        request.setCacheEnabled(false);
        request.setShowLoading(false);
        request.execute();
    }


    public static void bindAccount(Context context, String code, final ResponseCallback callback) {
        TypeToken responseType = new TypeToken<AppResponseDto<Object>>() {
        };

        ParamDataDto paramDataDto = new ParamDataDto();
        paramDataDto.code = code;
        ParameterDto parameterDto = new ParameterDto(paramDataDto);

        HttpRequest request = createRequest(context, "https://api.example/mapi/session/binding", responseType, new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object result) {
                if (callback != null) {
                    callback.onSuccessResponse(result);
                }

                TalkingDataProfile profile = TalkingDataProfile.createProfile();
                profile.setName(UserManager.getInstance().getUserNickname());
                profile.setType(TalkingDataProfileType.WEIXIN);
                TalkingDataSDK.onLogin(ActivityChecker.getAppId(context), profile);
            }

            @Override
            public void onErrorResponse(ResponseBean response) {
                if (callback != null) {
                    callback.onErrorResponse(response);
                }
            }
        });
        request.setParams(parameterDto.toString());
        request.execute();

    }

    public static void getUserInfo(final Context context, final ResponseCallback callback) {
        TypeToken responseType = new TypeToken<AppResponseDto<UserDto>>() {
        };
        // The user is saved and marked logged in before the caller's callback runs, so the
        // callback sees the stored state. The loading event fires last, on every success,
        // including a null response.
        createRequest(context, "https://api.example/mapi/userinfo/get_use_info", responseType, new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object result) {
                AppResponseDto<UserDto> responseDto = (AppResponseDto<UserDto>) result;
                if (responseDto != null) {
                    UserDto user = responseDto.data;
                    // This step, along with the logged-in flag and the tracking call after it, is
                    // skipped when responseDto is null.
                    UserManager.getInstance().saveUser(context, user);
                    ActivityChecker.setUserLoggedIn(context, true);
                    EventTracker.trackUserChange();
                }
                if (callback != null) {
                    callback.onSuccessResponse(result);
                }
                // 加载事件
                EventTracker.notifyLoadingStepDone(LoadingAction.ACTION_USER_INFO.getName());
            }

            @Override
            public void onErrorResponse(ResponseBean response) {
                if (callback != null) {
                    callback.onErrorResponse(response);
                }
            }
        }).execute();
    }


    public static void collectCardTask(Context context) {
        String url = buildUrl("https://api.example/mapi/", "task", "collect_card_task");
        TypeToken responseType = new TypeToken<AppResponseDto<Object>>() {
        };
        // Success is tracked with the same trackShare call as share(), and errors are ignored.
        createRequest(context, url, responseType, new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object result) {
                EventTracker.trackShare();
            }

            @Override
            public void onErrorResponse(ResponseBean response) {
            }
        }).execute();
    }


    public static void watchTaskVideo(Context context, final ResponseCallback callback) {
        String url = buildUrl("https://api.example/mapi/", "task", "watch_task_video");
        TypeToken responseType = new TypeToken<AppResponseDto<UpgradeVo>>() {
        };
        HttpRequest request = createRequest(context, url, responseType, callback);
        request.setHeaders(getHeaders(context));
        request.execute();
    }


    public static void getWelfareInfo(Context context, final ResponseCallback callback) {
        String url = buildUrl("https://api.example/mapi/", "welfare", "welfare_info");
        TypeToken responseType = new TypeToken<AppResponseDto<WelfareVo>>() {
        };
        createRequest(context, url, responseType, callback).execute();
    }


    public static void receiveDayReward(Context context, final ResponseCallback callback) {

        String url = buildUrl("https://api.example/mapi/", "welfare", "receive_day_reward");
        TypeToken responseType = new TypeToken<AppResponseDto<CommonRewardVo>>() {
        };
        HttpRequest request = createRequest(context, url, responseType, callback);
        request.setHeaders(getHeaders(context));
        request.execute();
    }

    /**
     * Stores the red info in UserManager and records when it was fetched. refreshRedInfoIfNeeded
     * relies on that timestamp to throttle repeat calls. Errors are ignored.
     */
    public static void getUseRedInfo(Context context) {
        String url = buildUrl("https://api.example/mapi/", "userinfo", "get_use_red_info");
        TypeToken responseType = new TypeToken<AppResponseDto<AccountRedInfoVo>>() {
        };
        ApiRequest.createRequest(context, url, responseType, new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object result) {
                AppResponseDto<AccountRedInfoVo> responseDto = (AppResponseDto<AccountRedInfoVo>) result;
                if (responseDto != null) {
                    AccountRedInfoVo data = responseDto.data;
                    UserManager.getInstance().saveAccountRedInfo(data);
                    EventTracker.trackRedInfo(data);
                }
                // The refresh time is stamped on every success, even when responseDto is null. An
                // error leaves it unchanged, so the next refreshRedInfoIfNeeded call still sees a
                // large gap and tries again.
                ActivityChecker.setRedRefreshTime(ServerTime.getInstance().getTime());
                // 加载事件
                EventTracker.notifyLoadingStepDone(LoadingAction.ACTION_RED_TIP.getName());
            }

            @Override
            public void onErrorResponse(ResponseBean response) {

            }
        }).execute();
    }

    /**
     * Refetches the red info only when more than 90000 time units have passed since the last
     * successful fetch. For example, with a last refresh at 1,000,000 and now at 1,090,000 the
     * diff is exactly 90,000, which is not greater, so nothing is sent; one unit later it is.
     */
    public static void refreshRedInfoIfNeeded(Context context) {
        long redRefreshTime = ActivityChecker.getRedRefreshTime();
        long now = ServerTime.getInstance().getTime();
        // Both times come from ServerTime, so the gap does not depend on the device clock. The
        // 90000L limit matches the 90-second rule only if both values are milliseconds.
        long diff = now - redRefreshTime;
        LogUtils.debug("redRefreshTime: " + redRefreshTime + ",now: " + now + ", dif: " + diff);
        // 距上次刷新超过 90 秒才重新拉取
        if (diff > 90000L) {
            getUseRedInfo(context);
        }
    }


    /**
     * Sends the device fields collected below together with the startup record. Only success is
     * tracked; failures are ignored.
     */
    public static void recordLastStartupTime(Context context) {
        String url = "https://api.example/mapi/global/record_last_startup_time";
        TypeToken responseType = new TypeToken<AppResponseDto<Object>>() {
        };
        ParamDataDto paramDataDto = new ParamDataDto();
        paramDataDto.accessWay = DeviceInfo.getAccessWay(context);
        paramDataDto.clientIp = DeviceInfo.getClientIp(context);
        paramDataDto.language = DeviceInfo.getLanguage(context);
        paramDataDto.macAddress = DeviceInfo.getMacAddress(context);
        paramDataDto.phoneType = DeviceUtils.getPhoneType(context);

        // The parameters are wrapped with getParamDto and getParamString here, not with the
        // ParameterDto constructor and toString used by most other calls.
        ParameterDto dto = ParameterDto.getParamDto();
        dto.data = paramDataDto;

        HttpRequest httpRequest = createRequest(context, url, responseType, new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object result) {
                EventTracker.notifyLoadingStepDone(LoadingAction.ACTION_STARTUP_TIME.getName());
            }

            @Override
            public void onErrorResponse(ResponseBean response) {

            }
        });
        httpRequest.setParams(ParameterDto.getParamString(dto));
        httpRequest.execute();
    }

    /**
     * Sends an empty data object together with the page settings.
     */
    public static void getShowSinglePage(Context mContext, int page, int pageSize, ResponseCallback callback) {
        String url = "https://api.example/mapi/show_single/page";
        TypeToken responseType = new TypeToken<AppResponseDto<PageResponseModel<CommentVo>>>() {
        };
        ParamDataDto paramDataDto = new ParamDataDto();
        PageBean pageBean = new PageBean();
        pageBean.page = page;
        pageBean.pageSize = pageSize;
        ParameterDto dto = new ParameterDto(paramDataDto, pageBean);
        HttpRequest request = createRequest(mContext, url, responseType, callback);
        request.setParams(dto.toString());
        request.execute();
    }

    /**
     * 注册或登陆
     */
    public static void registerLogin(Context context, final ResponseCallback callback) {
        TypeToken responseType = new TypeToken<AppResponseDto<UserDto>>() {
        };
        ParamDataDto paramDataDto = new ParamDataDto();
        ParameterDto dto = new ParameterDto(paramDataDto);
        // The caller's callback runs only after the user and the register flag are saved, so code
        // in it can read them from UserManager. A null result skips the saving but still reaches
        // the callback.
        HttpRequest request = createRequest(context, "https://api.example/mapi/session/register_login", responseType, new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object result) {
                if (result != null) {
                    AppResponseDto<UserDto> responseDto = (AppResponseDto<UserDto>) result;
                    UserDto userDto = responseDto.data;
                    UserManager.getInstance().saveUser(context, userDto);
                    UserManager.getInstance().setGuideFlag(userDto.isRegister());
                    // The startup-time report is sent only after a successful register or login.
                    // It uses AppContext.getContext() rather than the caller's context.
                    recordLastStartupTime(AppContext.getContext());
                }
                if (callback != null) {
                    callback.onSuccessResponse(result);
                }
            }

            @Override
            public void onErrorResponse(ResponseBean response) {
                if (callback != null) {
                    callback.onErrorResponse(response);
                }
            }
        });
        request.setParams(dto.toString());
        request.setCacheEnabled(false);
        request.execute();
    }

    /**
     * Caches the address list in UserManager. The tracking calls run on every success, even when
     * responseDto is null. Errors are ignored.
     */
    public static void getAddressList(Context context) {
        String url = buildUrl("https://api.example/mapi/", "address", "select_address_list");
        TypeToken responseType = new TypeToken<AppResponseDto<List<AddressInfoVo>>>() {
        };

        createRequest(context, url, responseType, new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object result) {
                AppResponseDto<List<AddressInfoVo>> responseDto = (AppResponseDto<List<AddressInfoVo>>) result;
                if (responseDto != null) {
                    List<AddressInfoVo> addressInfoVos = responseDto.data;
                    UserManager.getInstance().saveAddressList(addressInfoVos);
                }
                EventTracker.trackAddressInfo();
                // 加载事件
                EventTracker.notifyLoadingStepDone(LoadingAction.ACTION_ADDRESS_INFO.getName());
            }

            @Override
            public void onErrorResponse(ResponseBean response) {

            }
        }).execute();
    }

    /**
     * Sends no id; every other address field is copied from vo.
     */
    public static void addAddress(Context context, AddressInfoVo vo, ResponseCallback callback) {
        String url = buildUrl("https://api.example/mapi/", "address", "add_address_info");
        TypeToken responseType = new TypeToken<AppResponseDto<Object>>() {
        };
        ParamDataDto paramDataDto = new ParamDataDto();
        paramDataDto.realName = vo.getName();
        paramDataDto.phone = vo.getPhone();
        paramDataDto.province = vo.getProvince();
        paramDataDto.city = vo.getCityName();
        paramDataDto.district = vo.getDistrictName();
        paramDataDto.detail = vo.getDetail();
        paramDataDto.isDefault = vo.getIsDefault();
        ParameterDto dto = new ParameterDto(paramDataDto);

        HttpRequest request = createRequest(context, url, responseType, callback);
        request.setParams(dto.toString());
        request.execute();
    }

    public static void deleteAddress(Context context, int id, final ResponseCallback callback) {
        String url = buildUrl("https://api.example/mapi/", "address", "delete_address");
        TypeToken responseType = new TypeToken<AppResponseDto<Object>>() {
        };
        ParamDataDto paramDataDto = new ParamDataDto();
        paramDataDto.id = id;

        ParameterDto dto = new ParameterDto(paramDataDto);

        HttpRequest request = createRequest(context, url, responseType, callback);
        request.setParams(dto.toString());
        request.execute();
    }

    /**
     * Sends the same fields as addAddress plus the address id.
     */
    public static void editAddress(Context context, AddressInfoVo vo, final ResponseCallback callback) {
        String url = buildUrl("https://api.example/mapi/", "address", "edit_address");
        TypeToken responseType = new TypeToken<AppResponseDto<Object>>() {
        };

        ParamDataDto paramDataDto = new ParamDataDto();
        paramDataDto.id = vo.getId();
        paramDataDto.realName = vo.getName();
        paramDataDto.phone = vo.getPhone();
        paramDataDto.province = vo.getProvince();
        paramDataDto.city = vo.getCityName();
        paramDataDto.district = vo.getDistrictName();
        paramDataDto.detail = vo.getDetail();
        paramDataDto.isDefault = vo.getIsDefault();
        ParameterDto dto = new ParameterDto(paramDataDto);
        HttpRequest request = createRequest(context, url, responseType, callback);
        request.setParams(dto.toString());
        request.execute();
    }

    public static void getInviteList(Context mContext, int page, int pageSize, ResponseCallback callback) {
        String url = buildUrl("https://api.example/mapi/", "userinfo", "get_invite_list");
        TypeToken responseType = new TypeToken<AppResponseDto<PageResponseModel<InviteListVo>>>() {
        };
        PageBean pageBean = new PageBean();
        pageBean.page = page;
        pageBean.pageSize = pageSize;
        // Only the page settings are passed to ParameterDto; no data object is added.
        ParameterDto dto = new ParameterDto(pageBean);
        HttpRequest request = createRequest(mContext, url, responseType, callback);
        request.setParams(dto.toString());
        request.execute();
    }

    public static void getGiftList(Context mContext, int page, int pageSize, ResponseCallback callback) {
        String url = Uri.parse("https://api.example/mapi/").buildUpon().appendPath("gift").appendPath("get_gift_list").build().toString();
        TypeToken responseType = new TypeToken<AppResponseDto<PageResponseModel<Object>>>() {
        };

        ParamDataDto paramDataDto = new ParamDataDto();
        PageBean pageBean = new PageBean();
        pageBean.page = page;
        pageBean.pageSize = pageSize;
        ParameterDto dto = new ParameterDto(paramDataDto, pageBean);
        HttpRequest request = createRequest(mContext, url, responseType, callback);
        request.setParams(dto.toString());
        request.execute();
    }

    /**
     * Fire-and-forget report that the user is active (the game tab's host came to the front);
     * neither the result nor a failure reaches the caller.
     */
    public static void reportActive(Context context) {
        String url = buildUrl("https://api.example/mapi/", "userinfo", "report_active");
        TypeToken responseType = new TypeToken<AppResponseDto<Object>>() {
        };
        HttpRequest request = createRequest(context, url, responseType, new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object result) {

            }

            @Override
            public void onErrorResponse(ResponseBean response) {

            }
        });
        request.setHeaders(getHeaders(context));
        request.setParams(new ParameterDto(new ParamDataDto()).toString());
        request.execute();
    }

    /**
     * One page (10 items) of a plain list from url; without url the common data list. The data is
     * the list itself.
     */
    public static void getDataList(Context context, int page, String url, ResponseCallback callback) {
        if (url == null || url.isEmpty()) {
            url = buildUrl("https://api.example/mapi/", "common", "data_list");
        }
        TypeToken responseType = new TypeToken<AppResponseDto<List<Object>>>() {
        };
        PageBean pageBean = new PageBean();
        pageBean.page = page;
        pageBean.pageSize = 10;
        ParameterDto dto = new ParameterDto(new ParamDataDto(), pageBean);
        HttpRequest request = createRequest(context, url, responseType, callback);
        request.setParams(dto.toString());
        request.execute();
    }
}
