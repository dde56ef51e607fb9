package com.selritra.colorfy.ui.activity;

import com.selritra.colorfy.model.http.Data;
import com.selritra.colorfy.model.http.DataList;

import q2.a_2;

class CategoryListObserver extends a_2<Data<DataList<String>>> {
    public CategoryListObserver() {
    }
}
