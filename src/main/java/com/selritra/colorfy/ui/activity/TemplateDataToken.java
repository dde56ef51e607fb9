/*
 * Gson type token that keeps the generic type Data<Template> at runtime, so a response can be
 * parsed into it despite type erasure.
 */
package com.selritra.colorfy.ui.activity;

import com.selritra.colorfy.model.http.Data;
import com.selritra.colorfy.model.material.Template;
import com.google.gson.reflect.TypeToken;

class TemplateDataToken extends TypeToken<Data<Template>> {
}
