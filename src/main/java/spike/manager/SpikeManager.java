/*
 * Keeps the spike config and the user's spike account in a singleton and loads both through
 * SpikeApi. Each fetch runs asynchronously through a ResponseCallback; a null response or an error
 * calls the matching retryFetch method, which allows three extra attempts on a shared counter and
 * then resets it, and a success clears that counter. Other code reads the cached values through
 * small getters, registers SpikePageCallback listeners that joinSpike notifies, and receives
 * SpikeEvent posts on EventBus for message fetches and hidden commodities.
 */
package spike.manager;

import android.app.Activity;
import android.content.Context;

import app.spike.callback.SpikePageCallback;
import app.spike.dialog.SpikeBidDialog;
import app.spike.network.SpikeApi;

import cn.lanlelin.quicklibrary.custom.http.ResponseCallback;
import cn.lanlelin.quicklibrary.app.AppContext;
import app.global.EventTracker;
import app.prize.state.RewardDialogs;
import app.global.UserManager;

import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.lanlelin.spike.event.SpikeEvent;
import cn.lanlelin.spike.model.AccountSpikeVo;
import cn.lanlelin.spike.model.CommonAccountSpikeVo;
import cn.lanlelin.spike.model.SpikeConfigVo;
import cn.lanlelin.spike.model.SpikeMessageVo;
import cn.lanlelin.spike.model.SpikePageVo;
import cn.pribebex.dailyexpress.R;
import cn.pribebex.dailyexpress.data.model.AppResponseDto;
import cn.pribebex.dailyexpress.data.model.UserDto;

import cn.lanlelin.quicklibrary.utils.ListUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SpikeManager {

    public static SpikeManager instance;
    /**
     * Null until fetchSpikeConfig succeeds; isSpikeKeyword and getRoundList fall back to empty
     * answers while it is null.
     */
    public SpikeConfigVo spikeConfig;
    /**
     * Written by fetchAccountStatus, fetchSpikeAccount and setAccountSpike; getSpikeNum and
     * isIncreaseLimited treat null as 0 and false.
     */
    public AccountSpikeVo accountSpike;

    public List<SpikePageCallback> listeners = new ArrayList<>();
    /**
     * There is one counter per kind of request, shared by every call of that kind in progress
     * rather than tracked per request.
     */
    public int accountStatusRetryCount; // 第一次不做计数
    public int configRetryCount; // 第一次不做计数
    public int bidRetryCount;
    public int messageRetryCount; // 第一次不做计数

    public static SpikeManager getInstance() {
        if (instance == null) {
            synchronized (SpikeManager.class) {
                if (instance == null) {
                    instance = new SpikeManager();
                }
            }
        }
        return instance;
    }

    /**
     * Starts both requests back to back; they run independently and neither waits for the other.
     */
    public void refreshSpikeData() {
        fetchSpikeConfig();
        fetchAccountStatus();
    }

    public boolean isSpikeDisabled() {
        UserDto user = UserManager.getInstance().getUserDto();
        // A missing user counts as disabled, as does a flag of 0; any other value enables spike.
        return user == null || user.getSpikeFlag() == 0;
    }

    public void enableSpikeFlag() {
        // Builds a message carrying flag 1 and goes through updateUserSpikeFlag, so the local user
        // is saved and a user change is tracked; no request is sent here.
        SpikeMessageVo spikeMessageVo = new SpikeMessageVo();
        spikeMessageVo.setSpikeFlag(1);
        updateUserSpikeFlag(spikeMessageVo);
    }

    public void fetchSpikeAccount(final Activity activity, final ResponseCallback callback) {
        SpikeApi.obtainSpike(activity, new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object data) {
                // A null payload is treated like a failure and takes the retry path.
                if (data == null) {
                    retryFetchSpikeAccount(activity, callback);
                    return;
                }
                bidRetryCount = 0;
                // The payload is unwrapped from AppResponseDto; only the inner account object is
                // cached and handed to the callback, not the whole response.
                CommonAccountSpikeVo resultVo = (CommonAccountSpikeVo) ((AppResponseDto) data).data;
                accountSpike = resultVo.getAccountSpikeVo();

                // A level-up shows the upgrade dialog before the callback runs.
                if (resultVo.isLevelUp()) {
                    RewardDialogs.showUpgradeDialog(activity, resultVo.getUpgradeVo(), null);
                }

                if (callback != null) {
                    callback.onSuccessResponse(accountSpike);
                }
            }

            @Override
            public void onErrorResponse(ResponseBean responseBean) {
                // Trace: the first request plus three retries gives four attempts. When the fourth
                // fails the counter is 3, so the error reaches the callback, and the retry call
                // that follows only resets the counter to 0 and stops.
                if (bidRetryCount >= 3) {
                    if (callback != null) {
                        callback.onErrorResponse(responseBean);
                    }
                }
                retryFetchSpikeAccount(activity, callback);
            }
        });
    }


    public void showSpikeDialog(Activity activity, SpikePageVo spikePageVo) {
        // A new dialog is built on every call, and the page is bound before it is shown.
        SpikeBidDialog spikeBidDialog = new SpikeBidDialog(activity);
        spikeBidDialog.bindSpikePage(spikePageVo);
        spikeBidDialog.show();
    }

    public final void fetchAccountStatus() {
        // Uses the application context; the result only updates accountSpike, and no caller hears
        // of success or failure.
        SpikeApi.getAccountSpike(AppContext.getContext(), new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object o) {
                if (o == null) {
                    retryFetchAccountStatus();
                    return;
                }
                accountStatusRetryCount = 0;
                accountSpike = (AccountSpikeVo) ((AppResponseDto) o).data;
            }

            @Override
            public void onErrorResponse(ResponseBean responseBean) {
                retryFetchAccountStatus();
            }
        });
    }

    public void setAccountSpike(AccountSpikeVo accountSpike) {
        // Null is ignored, so an existing cached account is never cleared through this setter.
        if (accountSpike == null) {
            return;
        }
        this.accountSpike = accountSpike;
    }

    public void fetchSpikeMessage(final Context context, final int spikeId, final ResponseCallback callback) {
        SpikeApi.getSpikeInfo(context, spikeId, new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object data) {
                if (data == null) {
                    retryFetchSpikeMessage(context, spikeId, callback);
                    return;
                }
                // Unlike fetchSpikeAccount, nothing is cached and the raw response is passed on
                // unchanged.
                messageRetryCount = 0;

                if (callback != null) {
                    callback.onSuccessResponse(data);
                }
            }

            @Override
            public void onErrorResponse(ResponseBean responseBean) {
                // Same limit as fetchSpikeAccount: the error reaches the callback only after the
                // third retry has failed, and the next retry call resets the counter.
                if (messageRetryCount >= 3) {
                    if (callback != null) {
                        callback.onErrorResponse(responseBean);
                    }
                }
                retryFetchSpikeMessage(context, spikeId, callback);
            }
        });

    }

    /**
     * 上报点击量
     */
    public void reportSpikeEvent(Context context, int spikeId) {
        // Both outcomes are ignored and nothing is retried.
        SpikeApi.increaseClickNum(context, spikeId, new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object data) {
                // empty
            }

            @Override
            public void onErrorResponse(ResponseBean responseBean) {
                //empty
            }
        });
    }

    public final void fetchSpikeConfig() {
        SpikeApi.getSpikeConfig(AppContext.getContext(), new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object o) {
                if (o == null) {
                    retryFetchConfig();
                    return;
                }
                configRetryCount = 0;
                // Replaces the cached config whole; isSpikeKeyword and getRoundList see the new
                // values from their next call.
                spikeConfig = (SpikeConfigVo) ((AppResponseDto) o).data;
            }

            @Override
            public void onErrorResponse(ResponseBean responseBean) {
                retryFetchConfig();
            }
        });
    }

    public void joinSpike(Context context, final SpikePageVo page) {
        // page.getId() is read before the request, so page must be non-null; listeners hear of the
        // page only when the request succeeds.
        SpikeApi.focusOrCancelSpike(context, page.getId(), new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object data) {
                notifyListeners(page);
            }

            @Override
            public void onErrorResponse(ResponseBean responseBean) {
                // empty
            }
        });
    }

    /**
     * Counts 0, 1 and 2 each lead to another fetch; at 3 the counter is reset to 0 with no fetch,
     * so the next independent call starts fresh.
     */
    public final void retryFetchConfig() {
        if (configRetryCount >= 3) {
            configRetryCount = 0;
            return;
        }
        configRetryCount++;
        fetchSpikeConfig();
    }


    /**
     * Same limit and reset as retryFetchConfig; the activity and callback are passed through so
     * the retried request still reports to the original caller.
     */
    public final void retryFetchSpikeAccount(Activity activity, ResponseCallback callback) {
        if (bidRetryCount >= 3) {
            bidRetryCount = 0;
            return;
        }
        bidRetryCount++;
        fetchSpikeAccount(activity, callback);
    }

    public final void retryFetchAccountStatus() {
        if (accountStatusRetryCount >= 3) {
            accountStatusRetryCount = 0;
            return;
        }
        accountStatusRetryCount++;
        fetchAccountStatus();
    }

    /**
     * Same limit and reset, carrying the spike id and callback into the retried request.
     */
    public final void retryFetchSpikeMessage(Context context, int spikeId, ResponseCallback callback) {
        if (messageRetryCount >= 3) {
            messageRetryCount = 0;
            return;
        }
        messageRetryCount++;
        fetchSpikeMessage(context, spikeId, callback);
    }

    public final void notifyListeners(SpikePageVo spikePageVo) {
        if (ListUtils.isEmpty(listeners)) {
            return;
        }
        // Every registered listener receives the same page, in the order they were added.
        for (SpikePageCallback listener : listeners) {
            listener.onPageChosen(spikePageVo);
        }
    }

    /**
     * False when no config is loaded or it has no keywords; otherwise an exact match through
     * List.contains, so case and spacing must match.
     */
    public boolean isSpikeKeyword(String atmosphereValue) {
        if (spikeConfig == null) {
            return false;
        }
        List<String> spikeKeyWords = spikeConfig.getSpikeKeyWords();
        if (ListUtils.isEmpty(spikeKeyWords)) {
            return false;
        }
        return spikeKeyWords.contains(atmosphereValue);
    }

    public List<String> getRoundList() {
        // A new empty list stands in while no config is loaded; otherwise the config's own list is
        // returned.
        return spikeConfig == null ? new ArrayList<String>() : spikeConfig.getRoundListVos();
    }

    public int getSpikeNum() {
        return accountSpike == null ? 0 : accountSpike.getSpikeNum();
    }

    public boolean isIncreaseLimited() {
        return accountSpike != null && accountSpike.isIncreaseSpikeCountLimited();
    }

    /**
     * Each record is followed by a newline, including the last: ["a", "b"] gives a, newline, b,
     * newline. A null or empty list gives the empty-record string. The builder itself is returned
     * as the CharSequence.
     */
    public CharSequence buildBidRecordText(List<String> bidRecordVos) {
        StringBuilder builder = new StringBuilder();
        if (ListUtils.isEmpty(bidRecordVos)) {
            builder.append(AppContext.getString(R.string.spike_bid_record_empty));
        } else {
            for (String str : bidRecordVos) {
                builder.append(str);
                builder.append("\n");
            }
        }
        return builder;
    }

    /**
     * Only the flag is copied onto the cached user, which is then saved and reported through
     * EventTracker; a null message or a missing user changes nothing.
     */
    public void updateUserSpikeFlag(SpikeMessageVo spikeMessageVo) {
        if (spikeMessageVo == null) {
            return;
        }
        UserDto user = UserManager.getInstance().getUserDto();
        if (user == null) {
            return;
        }
        user.setSpikeFlag(spikeMessageVo.getSpikeFlag());
        UserManager.getInstance().saveUser(AppContext.getContext(), user);
        EventTracker.trackUserChange();
    }

    public void addListener(SpikePageCallback callback) {
        // Recreates the list if it is null and skips a callback that is already present, so each
        // listener is registered at most once.
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        if (listeners.contains(callback)) {
            return;
        }
        listeners.add(callback);
    }

    public void removeListener(SpikePageCallback callback) {
        // Nothing happens when the list is empty or the callback was never added.
        if (ListUtils.isEmpty(listeners)) {
            return;
        }
        if (!listeners.contains(callback)) {
            return;
        }
        listeners.remove(callback);
    }


    public void requestMessageFetch() {
        // The fetch itself is left to whoever subscribes to SpikeEvent; SignInDialog calls this on
        // every dismissal.
        EventBus.getDefault().post(new SpikeEvent("FETCH_MESSAGE"));
    }


    public void notifyCommodityHidden(final int commodityId) {
        // The event is posted 300 ms later on AppContext's handler, carrying the commodity id as
        // its data.
        AppContext.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                SpikeEvent baseEvent = new SpikeEvent("COMMODITY_IS_HIDDEN");
                baseEvent.setData(commodityId);
                EventBus.getDefault().post(baseEvent);
            }
        }, 300L);
    }
}
