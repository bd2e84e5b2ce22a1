/*
 * Extends CommonRewardVo with one nested AccountSpikeVo, so a reward object can also carry the
 * spike counters; the field stays null until set.
 */
package cn.lanlelin.spike.model;

import cn.pribebex.dailyexpress.data.model.CommonRewardVo;

public class CommonAccountSpikeVo extends CommonRewardVo
{
    public AccountSpikeVo accountSpikeVo;

    public AccountSpikeVo getAccountSpikeVo()
    {
        return accountSpikeVo;
    }

    public void setAccountSpikeVo(AccountSpikeVo accountSpikeVo)
    {
        this.accountSpikeVo = accountSpikeVo;
    }
}
