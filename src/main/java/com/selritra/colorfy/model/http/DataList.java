/*
 * Generic page of results: a count plus the list of items.
 */
package com.selritra.colorfy.model.http;

import java.util.List;

public class DataList<T> {

    public int    count;
    public List<T> datas;

}
