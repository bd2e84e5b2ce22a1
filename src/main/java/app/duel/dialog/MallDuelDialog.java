/*
 * Mall variant of the duel dialog: it loads the battle marquee when built, refreshes the bound
 * battle by its id, and when the countdown ends fetches the mall battle result, shows it and binds
 * it. All calls go through MallBattleApi, and each response's data is cast to the model that step
 * expects.
 */
package app.duel.dialog;

import android.app.Activity;

import androidx.annotation.NonNull;

import app.global.UserManager;

import app.mall.exchange.MallExchangeHelper;
import app.core.mall.api.MallBattleApi;
import app.ui.dialog.LoadingUtil;
import cn.lanlelin.quicklibrary.custom.http.ResponseCallback;

import cn.talrolor.duel.model.FinalDuelMarquee;
import cn.lanlelin.mall.model.MallBattleDto;
import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.pribebex.dailyexpress.data.model.AppResponseDto;
import cn.pribebex.dailyexpress.data.model.PageResponseModel;

import java.util.ArrayList;
import java.util.List;

public class MallDuelDialog extends FinalDuelDialog {

    public MallDuelDialog(@NonNull Activity activity) {
        super(activity);
        // The marquee fetch starts at construction and does not wait for the dialog to be shown.
        loadMarqueeList();
    }

    public final void loadMarqueeList() {
        MallBattleApi.getBattleList(getOwnerActivity(), new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object dto) {
                // A null response or an unreadable one (caught below) shows an empty list, which
                // hides the marquee; a network error leaves the marquee unchanged.
                if (dto == null) {
                    showMarqueeList(new ArrayList<>());
                    return;
                }
                try {
                    List<FinalDuelMarquee> list = ((PageResponseModel) ((AppResponseDto) dto).data).getList();
                    showMarqueeList(list);
                } catch (Exception e) {
                    e.printStackTrace();
                    showMarqueeList(new ArrayList<>());
                }
            }

            @Override
            public void onErrorResponse(ResponseBean error) {
                // Do nothing
            }
        });
    }

    @Override
    public void requestBattleInfo() {
        // The battle id comes from the bound duelInfo, so nothing is fetched until bindDuelInfo
        // has run once.
        if (duelInfo == null) {
            return;
        }
        LoadingUtil.show(getOwnerActivity(), false);
        MallBattleApi.getBattleInfo(getOwnerActivity(), duelInfo.getBattleId(), new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object dto) {
                LoadingUtil.dismiss();
                // The loading indicator is dismissed on both the success and error paths before
                // any other check, so an empty response cannot leave it showing.
                if (dto == null || ((AppResponseDto) dto).data == null) {
                    return;
                }
                scheduleRefresh();
                MallBattleDto mallBattleDto = (MallBattleDto) ((AppResponseDto) dto).data;
                bindDuelInfo(mallBattleDto);
            }

            @Override
            public void onErrorResponse(ResponseBean error) {
                LoadingUtil.dismiss();
            }
        });
    }

    @Override
    public void requestMallBattle() {
        // A user who is not logged in gets no result request when the countdown ends.
        if (!UserManager.getInstance().isLogin()) {
            return;
        }
        // The bound duel is already the ended result: asking again would bind it and ask forever.
        if (((MallBattleDto) duelInfo).isEnded()) {
            return;
        }
        MallBattleApi.getMallBattle(getOwnerActivity(), new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object dto) {
                if (dto == null || ((AppResponseDto) dto).data == null) {
                    return;
                }
                MallBattleDto mallBattleDto = (MallBattleDto) ((AppResponseDto) dto).data;
                // The result is shown first and then bound; if the bound battle has no time left,
                // the countdown calls back here and the isEnded check stops it.
                MallExchangeHelper.showBattleResult(getOwnerActivity(), mallBattleDto);
                bindDuelInfo(mallBattleDto);
            }

            @Override
            public void onErrorResponse(ResponseBean error) {
            }
        });
    }

    @Override
    public int getBattleType() {
        // Passed to both MemberApi video calls as the battle type.
        return 115;
    }

}
