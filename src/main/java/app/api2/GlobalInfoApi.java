/*
 * Static HTTP calls for the app-wide business state: one fetches the global info, caches it in
 * UserManager and starts H5 config downloads; one reports an invite watch task and updates the
 * cached invite settings; one posts a visit log. Each builds a request with createRequest, passing
 * a URL, a TypeToken for parsing the AppResponseDto body and a callback, then calls execute.
 * reportInviteTask reads the cache that loadGlobalInfo fills, so it changes nothing until the
 * global info has been stored. All error callbacks are empty, so a failed call leaves state
 * untouched.
 */
package app.api2;

import android.content.Context;
import android.text.TextUtils;

import app.global.EventTracker;
import app.global.UserManager;
import cn.lanlelin.quicklibrary.custom.http.ApiRequest;
import cn.lanlelin.quicklibrary.custom.http.ResponseCallback;
import cn.lanlelin.quicklibrary.custom.http.HttpRequest;

import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.pribebex.dailyexpress.data.constant.LoadingAction;
import cn.pribebex.dailyexpress.data.model.AppResponseDto;
import cn.pribebex.dailyexpress.data.model.BusinessGlobalInfoDto;
import cn.pribebex.dailyexpress.data.model.InviteFriendSettingVo;
import cn.pribebex.dailyexpress.data.model.ParamDataDto;
import cn.pribebex.dailyexpress.data.model.ParameterDto;
import cn.pribebex.dailyexpress.data.model.ReportRes;

import com.google.gson.reflect.TypeToken;

import web.h5cache.H5CacheManager;

public class GlobalInfoApi extends ApiRequest {
  public static void loadGlobalInfo(final Context context) {
    HttpRequest request = createRequest(context,
        "https://api.example/api/global/get_global_info",
        new TypeToken<AppResponseDto<BusinessGlobalInfoDto>>() {
        },
        new ResponseCallback() {
          @Override
          public void onSuccessResponse(Object response) {
            AppResponseDto<BusinessGlobalInfoDto> appResponseDto = (AppResponseDto<BusinessGlobalInfoDto>) response;
            // The response data is cached first, before the H5 map is checked, so it is stored
            // even when no config URL is present.
            UserManager.getInstance().setBusinessGlobalInfo(appResponseDto.data);

            // Two keys in the H5 URL map, project_file and app_drainage, are each handed to the H5
            // cache when present. The value must be non-empty and start with http, which admits
            // both http and https schemes; a relative value such as /cfg.json is skipped.
            if (null != appResponseDto.data.getH5UrlMap() && appResponseDto.data.getH5UrlMap().containsKey("project_file")) {
              String projectFile = appResponseDto.data.getH5UrlMap().get("project_file");
              if (!TextUtils.isEmpty(projectFile) && projectFile.startsWith("http")) {
                H5CacheManager.getInstance().fetchConfig(context, projectFile);
              }
            }

            if (null != appResponseDto.data.getH5UrlMap() && appResponseDto.data.getH5UrlMap().containsKey("app_drainage")) {
              String projectFile = appResponseDto.data.getH5UrlMap().get("app_drainage");
              if (!TextUtils.isEmpty(projectFile) && projectFile.startsWith("http")) {
                H5CacheManager.getInstance().fetchConfig(context, projectFile);
              }
            }

            // The global business loading step is reported only from this success path; an error
            // response never reports it.
            EventTracker.notifyLoadingStepDone(LoadingAction.ACTION_GLOBAL_BUSINESS.getName());
          }

          @Override
          public void onErrorResponse(ResponseBean errorResponse) {

          }
        });
    request.execute();
  }

  public static void reportInviteTask(Context context) {

    HttpRequest request = createRequest(context,
            "https://api.example/mapi/task/report_invite_task_watch_tv",
            new TypeToken<AppResponseDto<ReportRes>>() {
            },
            new ResponseCallback() {
              @Override
              public void onSuccessResponse(Object response) {

                // Any of three missing pieces ends the update quietly: no response, no cached
                // global info, or no invite settings inside it.
                if (response == null) {
                  return;
                }
                BusinessGlobalInfoDto globalInfoDto = UserManager.getInstance().getBusinessGlobalInfo();
                if (globalInfoDto == null) {
                  return;
                }
                InviteFriendSettingVo inviteFriendSettingVo = globalInfoDto.getInviteFriendSettingVo();
                if (inviteFriendSettingVo == null) {
                  return;
                }
                ReportRes reportRes = ((AppResponseDto<ReportRes>) response).data;
                // A finished task marks the invite settings complete; otherwise the watched video
                // ad is counted toward it.
                if (reportRes.hasComplete()) {
                  inviteFriendSettingVo.reportComplete();
                } else {

                  inviteFriendSettingVo.doWatchVideoAdReport();
                }

                // The changed settings are set back on the cached info, and the info is stored
                // again through UserManager.
                globalInfoDto.setInviteFriendSettingVo(inviteFriendSettingVo);
                UserManager.getInstance().setBusinessGlobalInfo(globalInfoDto);
              }

              @Override
              public void onErrorResponse(ResponseBean errorResponse) {

              }
            });
    request.execute();
  }

  public static void reportVisit(Context context, String objectId, String pageName) {
    TypeToken<AppResponseDto<BusinessGlobalInfoDto>> typeToken = new TypeToken<AppResponseDto<BusinessGlobalInfoDto>>() {
    };
    // objectId and pageName travel wrapped in a ParameterDto whose string form becomes the request
    // parameters; the body is typed as global info, but both callbacks ignore the outcome.
    ParamDataDto paramDataDto = new ParamDataDto();
    paramDataDto.objectId = objectId;
    paramDataDto.pageName = pageName;
    ParameterDto parameterDto = new ParameterDto(paramDataDto);
    final HttpRequest request = createRequest(context, "https://api.example/api/collect_visit_log", typeToken, new ResponseCallback() {
      @Override
      public void onSuccessResponse(Object response) {

      }

      @Override
      public void onErrorResponse(ResponseBean errorResponse) {

      }
    });
    request.setParams(parameterDto.toString());
    request.execute();
  }
}
