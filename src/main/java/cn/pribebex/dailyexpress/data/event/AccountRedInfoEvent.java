/*
 * Event carrying a red-dot info object; getRedNumber returns its total, or 0 when the object is
 * null.
 */
package cn.pribebex.dailyexpress.data.event;

import cn.pribebex.dailyexpress.data.model.AccountRedInfoVo;

public class AccountRedInfoEvent extends BaseEvent {

    public final AccountRedInfoVo data;

    public AccountRedInfoEvent(AccountRedInfoVo data) {
        super();
        this.data = data;
    }

    public int getRedNumber(){
        int number = 0;
        if (data == null){
            return number;
        }
        return data.getTotalNumber();
    }
}
