package ads.mediation.adapter;

import com.bytedance.msdk.api.TTVideoOption;

/**
 * 聚合(TTMediation)视频广告的播放参数：静音播放
 */
public class VideoOptions {

    public static TTVideoOption getVideoOption() {
        return new TTVideoOption.Builder()
                .setMuted(true)
                .setAdmobAppVolume(0f)
                .build();
    }
}
