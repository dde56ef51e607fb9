/*
 * Gson type token for Data<DataList<Template>>, the paged-list shape that
 * TopicActivity.loadTemplates passes to createSingle for parsing.
 */
package com.selritra.colorfy.ui.activity;

import com.selritra.colorfy.model.http.Data;
import com.selritra.colorfy.model.http.DataList;
import com.selritra.colorfy.model.material.Template;
import com.google.gson.reflect.TypeToken;

class TemplateListToken extends TypeToken<Data<DataList<Template>>> {
}
