// Stand-in for the TopOn (AnyThink) ad SDK: ATNetworkConfirmInfo, written from the app's callers.
package com.anythink.core.api;

/** Base of the per-network download-confirm details handed to onDownloadConfirm. */
public class ATNetworkConfirmInfo {
}
