// Stand-in for the TopOn (AnyThink) ad SDK: ATAdInfo, written from the app's callers.
package com.anythink.core.api;

import org.json.JSONObject;

import java.util.UUID;

/**
 * Info about the ad that filled a load. Plain values: network firm id 0, eCPM 0, the TopOn
 * placement id as the network placement id, and a fresh show id. toString() is JSON, as the app
 * parses it.
 */
public class ATAdInfo {
    private final String networkPlacementId;
    private final String showId = UUID.randomUUID().toString();
    private final String rewardCustomData;

    /**
     * @param networkPlacementId placement id the ad was loaded for
     * @param rewardCustomData   the "user_custom_data" local extra, handed back as
     *                           reward_custom_data (null when none was set)
     */
    public ATAdInfo(String networkPlacementId, String rewardCustomData) {
        this.networkPlacementId = networkPlacementId;
        this.rewardCustomData = rewardCustomData;
    }

    public int getNetworkFirmId() {
        return 0;
    }

    public String getNetworkPlacementId() {
        return networkPlacementId;
    }

    public double getEcpm() {
        return 0d;
    }

    public String getShowId() {
        return showId;
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put("id", showId);
            json.put("network_firm_id", getNetworkFirmId());
            json.put("network_placement_id", networkPlacementId == null ? "" : networkPlacementId);
            json.put("ecpm", getEcpm());
            if (rewardCustomData != null) {
                json.put("reward_custom_data", rewardCustomData);
            }
        } catch (Exception e) {
            // org.json only throws here for non-finite numbers, which are not used.
        }
        return json.toString();
    }
}
