/*
 * Single-method callback that hands a chosen SpikePageVo item onward.
 */
package app.spike.callback;

import cn.lanlelin.spike.model.SpikePageVo;

public interface SpikePageCallback {

    void onPageChosen(SpikePageVo item);
}
