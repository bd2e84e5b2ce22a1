/*
 * Data holder for one message item with id, name, picture, magic and two int flags; isHidden and
 * isSuccess turn the flags into booleans.
 */
package cn.lanlelin.spike.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

public class SpikeMessageListVo extends BaseModel
{
    public int id;
    public String name;
    public String picture;
    public int magic;
    public int isHide;
    public int isSuccess;

    public int getId()
    {
        return id;
    }

    public int getIsHide()
    {
        return isHide;
    }

    public int getIsSuccess()
    {
        return isSuccess;
    }

    public int getMagic()
    {
        return magic;
    }

    public String getName()
    {
        return name;
    }

    public String getPicture()
    {
        return picture;
    }

    public boolean isHidden()
    {
        // Only the value 1 counts as hidden; 0, 2 or any other value reads as visible.
        return getIsHide() == 1;
    }

    public boolean isSuccess()
    {
        // Likewise, only 1 counts as success, so an unset field (0) reads as not successful.
        return getIsSuccess() == 1;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public void setIsHide(int isHide)
    {
        this.isHide = isHide;
    }

    public void setIsSuccess(int isSuccess)
    {
        this.isSuccess = isSuccess;
    }

    public void setMagic(int magic)
    {
        this.magic = magic;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setPicture(String picture)
    {
        this.picture = picture;
    }
}
