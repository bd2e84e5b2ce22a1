package app.global;

import cn.lanlelin.mall.event.MallBoxCountdownEvent;
import cn.lanlelin.wish_draw.event.WishDrawAccountEvent;
import cn.pribebex.dailyexpress.data.event.AccountRedInfoEvent;
import cn.pribebex.dailyexpress.data.event.AddressLoadedEvent;
import cn.pribebex.dailyexpress.data.event.AddressRefreshEvent;
import cn.pribebex.dailyexpress.data.event.LoadingSuccessOneEvent;
import cn.pribebex.dailyexpress.data.event.LogisticsRedInfoEvent;
import cn.pribebex.dailyexpress.data.event.TaskRefreshEvent;
import cn.pribebex.dailyexpress.data.event.UserDataEvent;
import cn.pribebex.dailyexpress.data.event.UserUIEvent;
import cn.pribebex.dailyexpress.data.event.WechatBindEvent;
import cn.pribebex.dailyexpress.data.model.AccountRedInfoVo;

import org.greenrobot.eventbus.EventBus;

/**
 * 事件通知与统计: posts the app's notices on the default EventBus (the screens redraw on them) and
 * sends the analytics events through StatisticsAgent.
 */
public class EventTracker {

    /**
     * 加载步骤成功: actionName is a LoadingAction name; the splash and puzzle pages count it.
     */
    public static void notifyLoadingStepDone(String actionName) {
        post(new LoadingSuccessOneEvent(actionName));
    }

    /**
     * 统计一次页面操作, named after the calling class.
     */
    public static void trackEvent() {
        StackTraceElement[] stack = new Throwable().getStackTrace();
        String caller = stack.length > 1 ? stack[1].getClassName() : EventTracker.class.getName();
        // "a.b.FavoritesListActivity$3" counts as "FavoritesListActivity"
        String name = caller.substring(caller.lastIndexOf('.') + 1);
        StatisticsAgent.onEvent(name.contains("$") ? name.substring(0, name.indexOf('$')) : name);
    }

    /**
     * 红点信息变化
     */
    public static void trackRedInfo(AccountRedInfoVo redInfo) {
        post(new AccountRedInfoEvent(redInfo));
    }

    /**
     * 本地用户数据变化: the user views (balance, avatar, clock-in ...) redraw from UserManager.
     */
    public static void trackUserChange() {
        post(new UserUIEvent());
    }

    /**
     * 资料已在服务端修改: the main page fetches the user again.
     */
    public static void trackProfileUpdate() {
        StatisticsAgent.onEvent("profile_update");
        post(new UserDataEvent());
    }

    public static void trackShare() {
        StatisticsAgent.onEvent("share");
    }

    /**
     * 地址列表已加载并保存到 UserManager
     */
    public static void trackAddressInfo() {
        post(new AddressLoadedEvent());
    }

    /**
     * 地址已增改: the main page loads the address list again.
     */
    public static void notifyAddressChanged() {
        post(new AddressRefreshEvent());
    }

    /**
     * 物流红点已读
     */
    public static void onLogisticsRead() {
        post(new LogisticsRedInfoEvent());
    }

    public static void reportExchange() {
        StatisticsAgent.onEvent("mall_exchange");
    }

    public static void reportBattle() {
        StatisticsAgent.onEvent("mall_battle");
    }

    /**
     * 商城宝箱倒计时 tick, the time left.
     */
    public static void postTreasureCountdown(long hours, long minutes, long seconds) {
        post(new MallBoxCountdownEvent(hours, minutes, seconds));
    }

    /**
     * 拼图通关: also refreshes the task list of the game page.
     */
    public static void reportCompletion() {
        StatisticsAgent.onEvent("puzzle_complete");
        post(new TaskRefreshEvent());
    }

    /**
     * 对决已结束 (server code 1019): the user is fetched again, which closes the duel entry.
     */
    public static void reportFinalDuelEnd() {
        StatisticsAgent.onEvent("final_duel_end");
        post(new UserDataEvent());
    }

    /**
     * 许愿信息变化: the wish page redraws its tickets from WishState.
     */
    public static void notifyWishInfoChanged() {
        post(new WishDrawAccountEvent());
    }

    public static void trackRewardDismiss() {
        StatisticsAgent.onEvent("timing_reward_dismiss");
    }

    /**
     * 微信绑定成功: the user is fetched again, so the bound state shows.
     */
    public static void trackWechatBindSuccess() {
        StatisticsAgent.onEvent("wechat_bind_success");
        post(new UserDataEvent());
    }

    public static void trackWechatBindComplete() {
        post(new WechatBindEvent());
    }

    public static void recordDraw() {
        StatisticsAgent.onEvent("wish_draw");
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
