// Stand-in for the TopOn (AnyThink) ad SDK, GDT network adapter: GDTDownloadFirmInfo, written from
// the app's callers.
package com.anythink.network.gdt;

import com.anythink.core.api.ATNetworkConfirmInfo;

/**
 * GDT download-confirm details: the app-info page to show, and the callback that tells the
 * network what the user chose. The stand-in never creates one (no download ads).
 */
public class GDTDownloadFirmInfo extends ATNetworkConfirmInfo {
    public String appInfoUrl;
    public ConfirmCallBack confirmCallBack;

    /** The user's answer to the download-confirm dialog. */
    public interface ConfirmCallBack {
        void onConfirm();

        void onCancel();
    }
}
