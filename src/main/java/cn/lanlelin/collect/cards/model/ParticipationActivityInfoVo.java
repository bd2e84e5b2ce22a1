package cn.lanlelin.collect.cards.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

import java.util.List;

/**
 * 当前参与的集卡活动：进度、卡片、通用卡和任务
 */
public class ParticipationActivityInfoVo extends BaseModel {

    /**
     * status: 0 未参与, 1 进行中, 2 已成功, 3 已失败
     */
    public static final int STATUS_NOT_JOINED = 0;
    public static final int STATUS_ONGOING = 1;
    public static final int STATUS_SUCCESS = 2;
    public static final int STATUS_FAILED = 3;

    public int status;
    /**
     * 1 = 失败后需要弹出失败框
     */
    public int showDialogFlag;
    /**
     * 1 = 已合成，等待用户提交资料
     */
    public int submitDataFlag;
    /**
     * 活动结束时间，毫秒时间戳
     */
    public String endTime;
    public ActivityInfoVo activityInfoVo;
    public List<DebrisDetailVo> debridDetailVoList;
    /**
     * 通用卡电量，0-100 的数字串
     */
    public String universalCardRate;
    /**
     * 通用卡兑换状态，1 = 可以选卡兑换
     */
    public int universalCardExchangeStatus;
    public int debriJoinId;
    public int debriCollectionId;
    /**
     * 集卡任务
     */
    public List<TaskVo> taskVoList;

    public boolean hasJoined() {
        return status != STATUS_NOT_JOINED;
    }

    public boolean isFailed() {
        return status == STATUS_FAILED;
    }

    public boolean isSuccess() {
        return status == STATUS_SUCCESS;
    }

    public boolean needShowDialog() {
        return showDialogFlag == 1;
    }

    public boolean needSubmitData() {
        return submitDataFlag == 1;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public ActivityInfoVo getActivityInfoVo() {
        return activityInfoVo;
    }

    public void setActivityInfoVo(ActivityInfoVo activityInfoVo) {
        this.activityInfoVo = activityInfoVo;
    }

    public List<DebrisDetailVo> getDebridDetailVoList() {
        return debridDetailVoList;
    }

    public void setDebridDetailVoList(List<DebrisDetailVo> debridDetailVoList) {
        this.debridDetailVoList = debridDetailVoList;
    }

    public String getUniversalCardRate() {
        return universalCardRate;
    }

    public void setUniversalCardRate(String universalCardRate) {
        this.universalCardRate = universalCardRate;
    }

    public int getUniversalCardExchangeStatus() {
        return universalCardExchangeStatus;
    }

    public void setUniversalCardExchangeStatus(int universalCardExchangeStatus) {
        this.universalCardExchangeStatus = universalCardExchangeStatus;
    }

    public int getDebriJoinId() {
        return debriJoinId;
    }

    public void setDebriJoinId(int debriJoinId) {
        this.debriJoinId = debriJoinId;
    }

    public int getDebriCollectionId() {
        return debriCollectionId;
    }

    public void setDebriCollectionId(int debriCollectionId) {
        this.debriCollectionId = debriCollectionId;
    }

    public List<TaskVo> getTaskVoList() {
        return taskVoList;
    }

    public void setTaskVoList(List<TaskVo> taskVoList) {
        this.taskVoList = taskVoList;
    }

    /**
     * 活动信息
     */
    public static class ActivityInfoVo extends BaseModel {
        public String title;
        public String headImgUrl;
        /**
         * 主题色，如 #FF7A45
         */
        public String color;
        public String shareImgUrl;
        public String smallImgUrl;
        /**
         * 每张卡需要集齐的数量
         */
        public int cardGroupNum;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getHeadImgUrl() {
            return headImgUrl;
        }

        public void setHeadImgUrl(String headImgUrl) {
            this.headImgUrl = headImgUrl;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String getShareImgUrl() {
            return shareImgUrl;
        }

        public void setShareImgUrl(String shareImgUrl) {
            this.shareImgUrl = shareImgUrl;
        }

        public String getSmallImgUrl() {
            return smallImgUrl;
        }

        public void setSmallImgUrl(String smallImgUrl) {
            this.smallImgUrl = smallImgUrl;
        }

        public int getCardGroupNum() {
            return cardGroupNum;
        }

        public void setCardGroupNum(int cardGroupNum) {
            this.cardGroupNum = cardGroupNum;
        }
    }

    /**
     * 一张卡的收集情况
     */
    public static class DebrisDetailVo extends BaseModel {
        /**
         * 卡的位置（九宫格中的 0..8），也是卡的id
         */
        public int idx;
        /**
         * 已集数量
         */
        public int num;
        /**
         * 1 = 普通碎片卡, 2 = 通用卡
         */
        public int type;

        public boolean isNormalDebris() {
            return type == 1;
        }

        public int getIdx() {
            return idx;
        }

        public void setIdx(int idx) {
            this.idx = idx;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * 集卡任务
     */
    public static class TaskVo extends BaseModel {
        /**
         * type: 1 分享, 2 邀请
         */
        public static final int TYPE_SHARE = 1;
        public static final int TYPE_INVITE = 2;

        /**
         * 领取任务奖励时上报的id
         */
        public int rewardId;
        public int type;
        public String title;
        public int completeNum;
        public int needNum;
        /**
         * 0 去完成, 1 可领取, 2 已领取
         */
        public int status;

        public int getRewardId() {
            return rewardId;
        }

        public void setRewardId(int rewardId) {
            this.rewardId = rewardId;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getCompleteNum() {
            return completeNum;
        }

        public void setCompleteNum(int completeNum) {
            this.completeNum = completeNum;
        }

        public int getNeedNum() {
            return needNum;
        }

        public void setNeedNum(int needNum) {
            this.needNum = needNum;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
