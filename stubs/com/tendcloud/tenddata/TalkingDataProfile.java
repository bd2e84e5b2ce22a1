package com.tendcloud.tenddata;

/**
 * Stand-in for TalkingData's login profile: holds the name and the account type the app sets.
 */
public class TalkingDataProfile {
    private String name;
    private TalkingDataProfileType type;

    public static TalkingDataProfile createProfile() {
        return new TalkingDataProfile();
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(TalkingDataProfileType type) {
        this.type = type;
    }
}
