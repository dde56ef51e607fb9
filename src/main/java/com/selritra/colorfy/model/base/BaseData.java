/*
 * Base model whose string id is inherited by Account and Template.
 */
package com.selritra.colorfy.model.base;

/**
 * 实体模型基类
 */
public class BaseData {

    public String id;

}
