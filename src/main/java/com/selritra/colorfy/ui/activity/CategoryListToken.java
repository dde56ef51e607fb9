/*
 * Subclassing keeps the full generic type for Gson at runtime, which erasure would otherwise drop.
 */
package com.selritra.colorfy.ui.activity;

import com.selritra.colorfy.model.http.Data;
import com.selritra.colorfy.model.http.DataList;

import com.google.gson.reflect.TypeToken;

class CategoryListToken extends TypeToken<Data<DataList<String>>> {
    public CategoryListToken() {
    }
}
