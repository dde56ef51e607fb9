package com.selritra.colorfy.model.base;

import com.selritra.colorfy.model.http.DataExt;

/**
 * 附加数据基类 {@link com.selritra.colorfy.model.http.Data#ext}
 */
public class BaseExt extends DataExt {

}
