/*
 * Keeps the signed-in user, the app and business configs, the red-dot state, the address list and
 * the log configs as one process-wide singleton. Most of these objects are cached in a field and
 * backed by a JSON string in preferences under a fixed key; the log configs come from CacheUtils
 * instead. Getters return the field when it is set and otherwise decode the stored JSON and cache
 * the result, while setters write both the field and preferences. Queries derive a value from one
 * of these objects and fall back to a fixed default when it is absent. Mutators save the changed
 * object back before notifying trackers or refreshing red points.
 */
package app.global;

import android.content.Context;
import android.text.TextUtils;

import app.ad.flow.util.AdConfig;
import app.event.RedPointManager;
import cn.lanlelin.quicklibrary.app.AppContext;
import cn.lanlelin.quicklibrary.utils.CacheUtils;
import cn.lanlelin.quicklibrary.utils.AppNameUtils;
import cn.lanlelin.quicklibrary.utils.JsonUtils;
import cn.lanlelin.quicklibrary.utils.SpUtils;
import cn.talrolor.duel.model.ExemptPriceBean;
import cn.lanlelin.adunion.util.HdtoarUtil;
import cn.pribebex.dailyexpress.R;
import cn.pribebex.dailyexpress.data.model.AccountRedInfoVo;
import cn.pribebex.dailyexpress.data.model.AddressInfoVo;
import cn.pribebex.dailyexpress.data.model.AppGlobalInfoDto;
import cn.pribebex.dailyexpress.data.model.BusinessGlobalInfoDto;
import cn.pribebex.dailyexpress.data.model.ChannelAppTabItemDto;
import cn.pribebex.dailyexpress.data.model.ChannelDto;
import cn.pribebex.dailyexpress.data.model.LogConfigDto;
import cn.pribebex.dailyexpress.data.model.PlayInfoDto;
import cn.pribebex.dailyexpress.data.model.ResourceSiteListVo;
import cn.pribebex.dailyexpress.data.model.UserDto;
import com.google.gson.reflect.TypeToken;
import cn.lanlelin.quicklibrary.utils.ListUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class UserManager {

    /**
     * Created on the first getInstance call; the second null check inside the lock stops two
     * threads that both saw null from each building an instance.
     */
    public static UserManager sInstance;

    public static UserManager getInstance(){
        if(sInstance == null){
            synchronized (UserManager.class){
                if(sInstance == null){
                    sInstance = new UserManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * These fields act as caches: a null field makes its getter look in preferences again, so null
     * means "not loaded or not stored" rather than a confirmed absence.
     */
    public AccountRedInfoVo accountRedInfo;

    public UserDto userDto;
    public AppGlobalInfoDto appGlobalInfo;
    public BusinessGlobalInfoDto businessGlobalInfo;
    public List<AddressInfoVo> addressList;
    public List<LogConfigDto> logConfigs;

    public boolean isGuideFlag() {
        return guideFlag;
    }

    /**
     * Held only in memory and never written to preferences, so it reads false in each new process
     * until setGuideFlag is called.
     */
    public boolean guideFlag;
    public void setGuideFlag(boolean guideFlag) {
        this.guideFlag = guideFlag;
    }

    public String getUserNickname(){
        // The call is made for its side effect of filling the userDto field from preferences; the
        // line below reads the field, not a local.
        getUserDto();
        return userDto == null ? "" : userDto.getNickname();
    }

    public int getDayVideoCount(){
        UserDto userDto = getUserDto();
        return userDto == null ? 0 : userDto.getDayVideoNumNow();
    }

    public int getUserLevel(){
        UserDto userDto = getUserDto();
        return userDto == null ? 0 : userDto.getLevel();
    }

    public int getVideoIncreaseHealth(){
        AppGlobalInfoDto appGlobalInfo = getAppGlobalInfo();
        return appGlobalInfo == null ? 0 : appGlobalInfo.getVideoIncreaseHealth();
    }

    public int getTotalVideoNum(){
        UserDto userDto = getUserDto();
        return userDto == null ? 0 : userDto.getTotalVideoNum();
    }

    public int getWishTabIndex(){
        // Returns the position of the first tab flagged as the wish tab. For tabs [mall, wish,
        // game] the loop returns 1 on the second item.
        AppGlobalInfoDto appGlobalInfo = getAppGlobalInfo();
        if(appGlobalInfo != null && appGlobalInfo.getAppTabDto()!=null && appGlobalInfo.getAppTabDto().tabs!=null&&!appGlobalInfo.getAppTabDto().tabs.isEmpty()){
            int fragmentIndex = 0;
            for(ChannelAppTabItemDto itemDto :appGlobalInfo.getAppTabDto().tabs){
                if(itemDto.isWishPosition()){
                    return fragmentIndex;
                }
                fragmentIndex++;
            }
        }
        // Used when there is no tab config or no tab is flagged.
        return 1;
    }

    public boolean hasAddressList(){
        return !ListUtils.isEmpty(getAddressList());
    }

    public boolean hasBindWeChat(){
        UserDto userDto = getUserDto();
        return userDto == null ? false : userDto.hasBindWeChat();
    }

    public boolean isFinalDuelShown(){
        UserDto userDto = getUserDto();
        return userDto == null ? false :userDto.showFinalDuel();
    }
    public boolean hasNewVersion(){
        BusinessGlobalInfoDto dto=getBusinessGlobalInfo();
        // True only when version info exists and is not marked as "no version"; a missing business
        // config or version info gives false.
        return dto!=null&&dto.getVersionInfo()!=null&&!dto.getVersionInfo().isNoVersion();
    }

    /**
     * 是否显示提现广告挑战
     */
    public boolean hasWithdrawDuel(){
        UserDto userDto = getUserDto();
        return userDto == null ? false : userDto.hasWithdrawCashDuel();
    }

    //当前包名且版本为1.7.6的日志配置中是否包含当前渠道
    public boolean isTargetChannel(Context context){
        // The return value is ignored; the call only loads the logConfigs field, which is read on
        // the next line.
        getLogConfigs(context);
        if(logConfigs == null){
            return false;
        }
        String channel = DebugLog.getChannel(context);
        for(LogConfigDto logConfigDto: logConfigs){
            // Only a config matching both this app's package name and the version name "1.7.6" is
            // considered; all others are skipped.
            if(!context.getPackageName().equals(logConfigDto.packagename) ||
                    !"1.7.6".equals(logConfigDto.versionName)){
                continue;
            }

            // A matching config without a channel list counts as not targeting this channel.
            if(logConfigDto.channels == null){
                return false;
            }

            for(ChannelDto channelDto : logConfigDto.channels) {
                if(channel.equals(channelDto.name)){
                    return true;
                }
            }

            // The first matching config decides the result, so a later config with the same
            // package and version is never examined.
            return false;

        }
        return false;
    }

    public boolean hasFiveTabs() {
        AppGlobalInfoDto appGlobalInfo = getAppGlobalInfo();
        // True when at least five tabs are configured; the isEmpty check is already implied by the
        // size test.
        return appGlobalInfo != null
                && appGlobalInfo.getAppTabDto() != null
                && appGlobalInfo.getAppTabDto().tabs != null
                && !appGlobalInfo.getAppTabDto().tabs.isEmpty()
                && appGlobalInfo.getAppTabDto().tabs.size() >= 5;
    }

    /**
     * 是否有tab配置
     */
    public boolean hasAppTabs() {
        AppGlobalInfoDto appGlobalInfo = getAppGlobalInfo();
        return appGlobalInfo != null
                && appGlobalInfo.getAppTabDto() != null
                && appGlobalInfo.getAppTabDto().tabs != null
                && !appGlobalInfo.getAppTabDto().tabs.isEmpty();
    }

    public boolean isFullAdvertEnabled(){//判断是否开启了全屏广告
        BusinessGlobalInfoDto businessGlobalInfoDto = getBusinessGlobalInfo();
        return businessGlobalInfoDto == null ? false : businessGlobalInfoDto.isFullAdvert();
    }

    public boolean isNewerGuideOpen(){
        AppGlobalInfoDto appGlobalInfoDto = getAppGlobalInfo();
        // The server flag must equal exactly 1; any other value, or a missing config, means the
        // guide is off.
        return appGlobalInfoDto != null && appGlobalInfoDto.getIsOpenNewerGuide() == 1;
    }//判断新手引导是否开启

    //判断地址是否显示红点
    public boolean isAddressRedShown(){
        AccountRedInfoVo accountRedInfoVo = getAccountRedInfo();
        return accountRedInfoVo != null && accountRedInfoVo.isShowAddressRed();
    }
    //判断反馈是否显示红点

    public boolean isFeedbackRedShown(){
        AccountRedInfoVo accountRedInfoVo = getAccountRedInfo();
        return accountRedInfoVo != null && accountRedInfoVo.isShowFeedbackRed();
    }



    public boolean isWatchAdLimited(){
        UserDto userDto = getUserDto();
        return userDto != null && userDto.isWatchAdLimited();
    }//判断看广告是否受限

    public boolean hasMallEarnFrequency(){
        UserDto userDto = getUserDto();
        return userDto != null && userDto.mallEarnGoldCountHasFrequency();
    }//判断商城赚金币是否还有次数

    /**
     * Clears the flag, persists it, reports the new state, and refreshes red points last, so the
     * refresh runs after the cleared flag is both cached and stored.
     */
    public void clearWelfareRed(){
        AccountRedInfoVo accountRedInfoVo = getAccountRedInfo();
        if(accountRedInfoVo != null){
            accountRedInfoVo.setIsWelfareRed(0);
            saveAccountRedInfo(accountRedInfoVo);
            EventTracker.trackRedInfo(accountRedInfoVo);
            //通知刷新红点
            RedPointManager.getInstance().refresh();
        }
    }//清除福利页红点

    public void clearSignRed(){
        AccountRedInfoVo accountRedInfoVo = getAccountRedInfo();
        if(accountRedInfoVo != null){
            accountRedInfoVo.setIsSignRed(0);
            saveAccountRedInfo(accountRedInfoVo);
            EventTracker.trackRedInfo(accountRedInfoVo);
            //通知刷新红点
            RedPointManager.getInstance().refresh();
        }
    }//清除签到红点

    /**
     * The user object updates its own video counters; the result is then persisted. Unlike
     * addTotalVideoNum, no user-change event is sent.
     */
    public void onWatchVideoOnce(){
        UserDto userDto = getUserDto();
        if(userDto == null){
            return;
        }

        userDto.processWatchOnceVideo();
        saveUser(AppContext.getContext(),userDto);
    }

    public void saveAddressList(List<AddressInfoVo> list){
        // The cache is replaced directly. An empty cached list counts as a miss in getAddressList,
        // which then decodes the stored JSON again.
        addressList = list;
        Type t = new TypeToken<List<AddressInfoVo>>() {}.getType();
        SpUtils.put(AppContext.getContext(),"key_address_list",JsonUtils.toJson(list,t));
        //通知刷新红点
        RedPointManager.getInstance().refresh();

    }//保存地址列表

    public void setAppGlobalInfo(AppGlobalInfoDto appGlobalInfo){
        this.appGlobalInfo = appGlobalInfo;
        SpUtils.put(AppContext.getContext(),"AppGlobalInfoDtoKey",JsonUtils.toJson(appGlobalInfo,AppGlobalInfoDto.class));
    }//保存app全局数据

    public List<AddressInfoVo> getAddressList() {
        if(!ListUtils.isEmpty(addressList)){
            return addressList;
        }

        // Reached when the cache is null or empty. Nothing stored gives a new empty list that is
        // not cached; stored JSON is decoded and cached.
        String json = SpUtils.get("key_address_list");

        if(TextUtils.isEmpty(json)){
            return new ArrayList<>();
        }else {
            Type t = new TypeToken<List<AddressInfoVo>>(){}.getType();
            addressList = JsonUtils.fromJson(json,t);
            return addressList;
        }
    }//获取地址列表

    public void setBusinessGlobalInfo(BusinessGlobalInfoDto businessGlobalInfo){
        this.businessGlobalInfo = businessGlobalInfo;
        SpUtils.put(AppContext.getContext(),"BusinessGlobalInfoDtoKey",JsonUtils.toJson(businessGlobalInfo,BusinessGlobalInfoDto.class));
    }//保存商业全局数据

    /**
     * Returns null when nothing is stored; once decoded, the object is cached and later calls skip
     * preferences.
     */
    public AppGlobalInfoDto getAppGlobalInfo() {
        if(appGlobalInfo != null){
            return appGlobalInfo;
        }

        String json = SpUtils.get("AppGlobalInfoDtoKey");
        if(TextUtils.isEmpty(json)){
            return null;
        }
        appGlobalInfo = JsonUtils.fromJson(json,AppGlobalInfoDto.class,"getAppGlobalInfoDto");
        return appGlobalInfo;
    }//获取app全局数据

    /**
     * Replaces the cache and stores the object. Every red-dot mutator below calls this before
     * tracking or refreshing.
     */
    public void saveAccountRedInfo(AccountRedInfoVo accountRedInfoVo){
        this.accountRedInfo = accountRedInfoVo;
        SpUtils.put(AppContext.getContext(),"key_account_red_tip",JsonUtils.toJson(accountRedInfoVo,AccountRedInfoVo.class));
    }

    public AccountRedInfoVo getAccountRedInfo(){
        if(this.accountRedInfo != null){
            return this.accountRedInfo;
        }

        String json = SpUtils.get("key_account_red_tip");
        if(TextUtils.isEmpty(json)){
            return null;
        }
        this.accountRedInfo = JsonUtils.fromJson(json,AccountRedInfoVo.class);
        return this.accountRedInfo;
    }//获取账户红点信息

    /**
     * When nothing is stored, the still-null field is returned.
     */
    public BusinessGlobalInfoDto getBusinessGlobalInfo() {
        if(businessGlobalInfo != null){
            return businessGlobalInfo;
        }

        String json = SpUtils.get("BusinessGlobalInfoDtoKey");
        if(TextUtils.isEmpty(json)){
            return businessGlobalInfo;
        }
        businessGlobalInfo = JsonUtils.fromJson(json,BusinessGlobalInfoDto.class,"getBusinessGlobalInfoDto");
        return businessGlobalInfo;
    }//获取商业全局数据

    public void saveUser(Context context, UserDto user){
        // The cache and preferences are updated first. The account code is then handed to
        // ActivityChecker, AdConfig and HdtoarUtil for a user; a null user only resets
        // ActivityChecker to an empty code.
        userDto = user;
        SpUtils.put(context,"userDtoKey",JsonUtils.toJson(user,UserDto.class));
        //保存账户
        if(user != null){
            ActivityChecker.setAccountCode(context,user.getAccountCode());
            AdConfig.accountCode=user.getAccountCode();
            HdtoarUtil.setUserInfo(context, user.getAccountCode(), user.getRegisterTime());
        }else {
            ActivityChecker.setAccountCode(context,"");
        }
    }//保存用户数据

    public int getDefaultMallCategoryId(){
        UserDto userDto = getUserDto();
        return userDto == null ? 0 : userDto.defaultMallCategoryId;
    }//获取默认商品类别

    /**
     * Returns quietly when there is no red info; otherwise marks the address red point shown,
     * stores it and refreshes, without a tracker event.
     */
    public void markAddressRedShown(){
        AccountRedInfoVo accountRedInfoVo = getAccountRedInfo();
        if(accountRedInfoVo == null){
            return;
        }

        accountRedInfoVo.setAddressRedPointShow();
        saveAccountRedInfo(accountRedInfoVo);

        //通知刷新红点
        RedPointManager.getInstance().refresh();
    }//标记地址列表红点显示

    public int getDefaultPuzzleId(){
        UserDto userDto = getUserDto();
        return userDto == null ? 0 : userDto.defaultPuzzleId;
    }

    /**
     * Sets the id on the cached user only; saveUser is not called here, so preferences hold the
     * new value only after a later save of the user.
     */
    public void setDefaultPuzzleId(int id){
        UserDto userDto = getUserDto();
        userDto.defaultPuzzleId = id;
    }//设置默认拼图

    /**
     * Without app config the switch defaults to 1.
     */
    public int getDrawSwitch(){
        AppGlobalInfoDto appGlobalInfoDto = getAppGlobalInfo();
        return appGlobalInfoDto == null ? 1 : appGlobalInfoDto.getDrawSwitch();
    }//获取draw开关配置

    public String getExclusiveInviteCode(){
        UserDto userDto = getUserDto();
        return userDto==null?"":userDto.getExclusiveInviteCode();
    }//获取专属码

    public void markAddressRead(){
        AccountRedInfoVo accountRedInfoVo = getAccountRedInfo();

        if(accountRedInfoVo != null){
            accountRedInfoVo.setAddressReaded();
            saveAccountRedInfo(accountRedInfoVo);

            EventTracker.trackRedInfo(accountRedInfoVo);

            //通知刷新红点
            RedPointManager.getInstance().refresh();
        }
    }//标记地址已读

    /**
     * 去广告定价列表
     */
    public List<ExemptPriceBean> buildExemptPrices(){
        List<ExemptPriceBean> data = new ArrayList<>();
        AppGlobalInfoDto appGlobalInfo = getAppGlobalInfo();
        if(appGlobalInfo==null){
            return data;
        }
        ExemptPriceBean first = new ExemptPriceBean();
        first.setPrice(appGlobalInfo.getFreeAdvertYear());
        first.setLevel(AppContext.getString(R.string.buy_exempt_ad_vip_level_1));
        first.setLevelCode(3);
        data.add(first);
        ExemptPriceBean second = new ExemptPriceBean();
        second.setPrice(appGlobalInfo.getFreeAdvertQuarter());
        second.setLevel(AppContext.getString(R.string.buy_exempt_ad_vip_level_2));
        second.setLevelCode(2);
        data.add(second);
        ExemptPriceBean third = new ExemptPriceBean();
        third.setPrice(appGlobalInfo.getFreeAdvertMonth());
        third.setLevel(AppContext.getString(R.string.buy_exempt_ad_vip_level_3));
        third.setLevelCode(1);
        data.add(third);
        return data;
    }

    /**
     * Marks feedback read whatever hasRead holds, then persists, tracks and refreshes red points
     * in that order.
     */
    public void markFeedbackRead(boolean hasRead){
        AccountRedInfoVo accountRedInfoVo = getAccountRedInfo();
        if(accountRedInfoVo != null){
            accountRedInfoVo.setFeedBackRead();
            saveAccountRedInfo(accountRedInfoVo);

            EventTracker.trackRedInfo(accountRedInfoVo);

            //通知刷新红点
            RedPointManager.getInstance().refresh();
        }
    }

    public int getAppDefaultPuzzleId(){
        AppGlobalInfoDto appGlobalInfoDto = getAppGlobalInfo();
        return appGlobalInfoDto == null ? 0 : appGlobalInfoDto.defaultPuzzleId;
    }

    /**
     * Both conditions are needed: the in-memory guide flag and the server switch equal to 1.
     */
    public boolean isNewerGuideEnabled(){
        return isGuideFlag() && isNewerGuideOpen();
    }

    /**
     * 获取游戏tab索引
     */
    public int getGameTabIndex(){
        AppGlobalInfoDto appGlobalInfo = getAppGlobalInfo();
        if(appGlobalInfo != null && appGlobalInfo.getAppTabDto()!=null && appGlobalInfo.getAppTabDto().tabs!=null&&!appGlobalInfo.getAppTabDto().tabs.isEmpty()){
            int fragmentIndex = 0;
            for(ChannelAppTabItemDto itemDto :appGlobalInfo.getAppTabDto().tabs){
                if(itemDto.isGamePosition()){
                    return fragmentIndex;
                }
                fragmentIndex++;
            }
        }
        return 2;
    }

    public boolean isSignRedShown(){
        AccountRedInfoVo accountRedInfoVo = getAccountRedInfo();
        return accountRedInfoVo != null && accountRedInfoVo.showSignInRed();
    }//判断签到是否显示红点

    public boolean isVipWelfareRedShown(){
        AccountRedInfoVo accountRedInfoVo = getAccountRedInfo();
        return accountRedInfoVo != null && accountRedInfoVo.showVipWelfareRed();
    }//判断是否显示vip福利红点

    /**
     * Loads once from CacheUtils. A null result is not cached, so each later call tries the cache
     * again.
     */
    public List<LogConfigDto> getLogConfigs(Context context){
        if(logConfigs == null){
            logConfigs = (List<LogConfigDto>) CacheUtils.get("LogConfigDatasKey_", new TypeToken<List<LogConfigDto>>() {
            }.getType()) ;
        }
        return logConfigs;
    }

    public void clearMallBattleFlag(){
        UserDto userDto = getUserDto();
        if(userDto == null){
            return;
        }
        userDto.setMallBattleFlag(0);
        saveUser(AppContext.getContext(),userDto);
        //通知用户数据变化
        EventTracker.trackUserChange();
    }//清除商城对战标记

    public int getMallTabIndex(){
        AppGlobalInfoDto appGlobalInfo = getAppGlobalInfo();
        if(appGlobalInfo != null && appGlobalInfo.getAppTabDto()!=null && appGlobalInfo.getAppTabDto().tabs!=null&&!appGlobalInfo.getAppTabDto().tabs.isEmpty()){
            int fragmentIndex = 0;
            for(ChannelAppTabItemDto itemDto :appGlobalInfo.getAppTabDto().tabs){
                if(itemDto.isMallPosition()){
                    return fragmentIndex;
                }
                fragmentIndex++;
            }
        }
        return 0;
    }

    /**
     * Adds num to the stored count and saves, so a negative num lowers it; for example 5 with num
     * 3 becomes 8. A user-change event follows the save.
     */
    public void addMagicNum(int num){
        UserDto userDto = getUserDto();
        if(userDto == null){
            return ;
        }

        userDto.setMagicNum(userDto.getMagicNum() + num);
        saveUser(AppContext.getContext(),userDto);

        EventTracker.trackUserChange();
    }//增加魔术数

    public int getMineTabIndex(){
        AppGlobalInfoDto appGlobalInfo = getAppGlobalInfo();
        if(appGlobalInfo != null && appGlobalInfo.getAppTabDto()!=null && appGlobalInfo.getAppTabDto().tabs!=null&&!appGlobalInfo.getAppTabDto().tabs.isEmpty()){
            int fragmentIndex = 0;
            for(ChannelAppTabItemDto itemDto :appGlobalInfo.getAppTabDto().tabs){
                if(itemDto.isMinePosition()){
                    return fragmentIndex;
                }
                fragmentIndex++;
            }
        }
        return 3;
    }

    /**
     * Adds one to the total video count, saves, and sends a user-change event; it does nothing
     * without a user.
     */
    public void addTotalVideoNum(){
        UserDto userDto = getUserDto();
        if(userDto == null){
            return;
        }

        userDto.setTotalVideoNum(userDto.getTotalVideoNum() + 1);
        saveUser(AppContext.getContext(),userDto);
        EventTracker.trackUserChange();
    }

    public List<PlayInfoDto> getPlayInfoList(){
        AppGlobalInfoDto appGlobalInfo = getAppGlobalInfo();
        // Returns null rather than an empty list when there is no config or no play info.
        if(appGlobalInfo == null || appGlobalInfo.getPlayInfoList() == null){
            return null;
        }else {
            return appGlobalInfo.getPlayInfoList();
        }
    }//获取玩法说明列表

    /**
     * Does nothing without a user; otherwise sets the level, persists it and sends a user-change
     * event.
     */
    public void setUserLevel(int level){
        UserDto userDto = getUserDto();
        if(userDto == null){
            return;
        }
        userDto.setLevel(level);
        saveUser(AppContext.getContext(),userDto);
        EventTracker.trackUserChange();
    }

    public void decreaseEarnGoldCount() {
        UserDto userDto = getUserDto();
        if (userDto == null) {
            return;
        }

        // Clamped at zero: a count of 3 becomes 2, and a count of 0 stays 0. The change is saved
        // without a user-change event.
        userDto.setEarnGoldCount(Math.max(userDto.getEarnGoldCount() - 1, 0));

        saveUser(AppContext.getContext(), userDto);
    }

    //获取用户注册时间
    public String getRegisterTime(){
        UserDto userDto = getUserDto();
        return userDto ==null?"":userDto.getRegisterTime();
    }

    public void setWithdrawTaskFlag(int flag) {
        UserDto userDto = getUserDto();
        if (userDto == null) {
            return;
        }
        userDto.setWithdrawTaskFlag(flag);
        saveUser(AppContext.getContext(), userDto);
        EventTracker.trackUserChange();
    }//保存提现任务完成情况


    /**
     * 获取app广告
     */
    public ResourceSiteListVo getResourceSite(int adSiteId){
        BusinessGlobalInfoDto gInfo = getBusinessGlobalInfo();
        if(gInfo == null){
            return null;
        }

        for(ResourceSiteListVo resourceSiteListVo : gInfo.getResourceSiteListVoList()){
            if(resourceSiteListVo.getAdSiteId() == adSiteId && resourceSiteListVo.isCurrentTime()){
                return resourceSiteListVo;
            }
        }
        return null;
    }

    public boolean isWithdrawPopupOpen(){
        AppGlobalInfoDto gInfo = getAppGlobalInfo();
        return gInfo == null ? false : gInfo.withdrawPopupHasOpen();
    }

    /**
     * Same filter as getResourceSite, but it keeps every match; without business config the result
     * is an empty list instead of null.
     */
    public List<ResourceSiteListVo> getResourceSites(int adSiteId){
        List<ResourceSiteListVo> resourceSiteListVoList = new ArrayList<>();
        BusinessGlobalInfoDto gInfo = getBusinessGlobalInfo();
        if(gInfo == null){
            return resourceSiteListVoList;
        }

        for(ResourceSiteListVo resourceSiteListVo : gInfo.getResourceSiteListVoList()){
            if(resourceSiteListVo.getAdSiteId() == adSiteId && resourceSiteListVo.isCurrentTime()){
                resourceSiteListVoList.add(resourceSiteListVo);
            }
        }
        return resourceSiteListVoList;
    }

    /**
     * Returns null, not an empty list, when no tabs are configured.
     */
    public List<ChannelAppTabItemDto> getAppTabs(){
        AppGlobalInfoDto appGlobalInfo = getAppGlobalInfo();
        if(appGlobalInfo == null || appGlobalInfo.getAppTabDto()==null || appGlobalInfo.getAppTabDto().tabs==null||appGlobalInfo.getAppTabDto().tabs.isEmpty()){
            return null;
        }

        return appGlobalInfo.getAppTabDto().tabs;
    }

    //未绑定微信时，昵称中的应用名替换为“游客”
    public String getDisplayNickname(){
        UserDto userDto = getUserDto();
        if(userDto == null){
            return "游客";
        }

        String nickname = userDto.getNickname();

        if(userDto.hasBindWeChat()){
            return nickname;
        }

        String appName = AppNameUtils.getAppName(AppContext.getContext());
        if(!TextUtils.isEmpty(nickname) && nickname.contains(appName)){
            return nickname.replace(appName, "游客");
        }else {
            return nickname;
        }
    }

    public int getMagicNum(){
        UserDto userDto = getUserDto();
        return userDto == null ? 0: userDto.getMagicNum();
    }//获取魔术数

    public int getEarnGoldCount(){
        UserDto userDto = getUserDto();
        return userDto == null ? 0 : userDto.getEarnGoldCount();
    }

    /**
     * A stored JSON string is decoded once and cached. With nothing stored, the null field is
     * returned, which is what isLogin tests.
     */
    public UserDto getUserDto() {
        if(userDto != null){
            return userDto;
        }

        String json = SpUtils.get("userDtoKey");
        if(TextUtils.isEmpty(json)){
            return userDto;
        }
        userDto = JsonUtils.fromJson(json,UserDto.class,"getuserDto");
        return userDto;
    }

    //获取头像
    public String getHeadAvatar(){
        UserDto userDto=getUserDto();
        return userDto!=null?userDto.getHeadAvatar():"";
    }

    /**
     * Reads preferences directly and bypasses the cached user, so it reflects the last saveUser
     * call.
     */
    public String getRawUserDtoJson(){
        return SpUtils.get("userDtoKey");
    }

    /**
     * Loads the stored user and configs into memory and hands the stored account code to the ad
     * library, as saveUser does after a login.
     */
    public void init(Context context){
        // Loads the user first so the ad account code is set before anything else is read; the
        // remaining getters are called only to fill their caches.
        UserDto user = getUserDto();
        if(user != null){
            AdConfig.accountCode = user.getAccountCode();
        }
        getAppGlobalInfo();
        getBusinessGlobalInfo();
        getAccountRedInfo();
    }//加载本地数据

    public boolean isLogin(){
        // Login state is only whether a user object can be loaded from the cache or preferences.
        return getUserDto() != null;
    }//是否已登录

    /**
     * The numeric account id, 0 without a user or when the id is not a number.
     */
    public int getUserId(){
        // The id is trimmed before parsing, so " 42 " gives 42. Text such as "abc", or a number
        // outside the int range, raises NumberFormatException and gives 0.
        UserDto userDto = getUserDto();
        if(userDto == null || TextUtils.isEmpty(userDto.getAccountId())){
            return 0;
        }
        try {
            return Integer.parseInt(userDto.getAccountId().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }//获取用户id

    /**
     * The puzzle the user starts from: the user's default puzzle, else the app's. The puzzle
     * images are cached under it.
     */
    public int getPuzzleLevelIndex(){
        // Any id above 0 wins. A user default of 0 or below falls through to the app's default,
        // which is itself 0 without app config.
        int puzzleId = getDefaultPuzzleId();
        return puzzleId > 0 ? puzzleId : getAppDefaultPuzzleId();
    }

    /**
     * Withdrawing is open to a signed-in user.
     */
    public boolean isWithdrawCashEnabled(){
        return isLogin();
    }
}
