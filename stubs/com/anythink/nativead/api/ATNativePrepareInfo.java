// Stand-in for the TopOn (AnyThink) ad SDK: ATNativePrepareInfo, written from the app's callers.
package com.anythink.nativead.api;

import android.view.View;

import java.util.List;

/** Views of a self-rendered native ad that the renderer registers; the stand-in keeps none. */
public class ATNativePrepareInfo {

    public void setParentView(View parentView) {
    }

    public void setTitleView(View titleView) {
    }

    public void setDescView(View descView) {
    }

    public void setCtaView(View ctaView) {
    }

    public void setClickViewList(List<View> clickViews) {
    }
}
