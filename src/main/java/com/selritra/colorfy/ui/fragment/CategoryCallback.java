package com.selritra.colorfy.ui.fragment;

import com.selritra.colorfy.model.http.Data;
import com.selritra.colorfy.model.http.DataList;

/**
 * Declares the Data<DataList<String>> type that the category response is parsed into.
 */
class CategoryCallback extends q2.a_2<Data<DataList<String>>> {
}
