/*
 * Holds the full generic type Data<DataList<String>> so Gson can parse the category-name response.
 */
package com.selritra.colorfy.ui.fragment;

import com.selritra.colorfy.model.http.Data;
import com.selritra.colorfy.model.http.DataList;
import com.google.gson.reflect.TypeToken;

class CategoryListToken extends TypeToken<Data<DataList<String>>> {
}
