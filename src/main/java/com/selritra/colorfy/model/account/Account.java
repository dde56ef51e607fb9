/*
 * Holds a user's account profile, login state and VIP status as public fields, with the id
 * inherited from BaseData.
 */
package com.selritra.colorfy.model.account;

import com.selritra.colorfy.model.base.BaseData;

public class Account extends BaseData {

    public String email;
    public String phoneNum;
    public String nickName;
    public String thirdType;
    public int    userId;
    /**
     * Stored as an int flag rather than a boolean.
     */
    public int    hasPassword;
    public String headImageSign; //头像标识

    public boolean isSDIDUsed;
    //是否已登录
    public boolean isLogin;

    public long    vipExpireTime;
    public int     vipLevel;
    public boolean isVip;   //是否为VIP
    public boolean isForever;

    public String sex;
    public int    birth;
    public int    birthYear;
    public int    birthMonth;
    public int    birthDay;

    /**
     * Starts as an empty string, not null, so reads before assignment need no null check.
     */
    public String SPSSID = "";

}
