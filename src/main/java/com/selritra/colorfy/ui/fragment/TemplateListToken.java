package com.selritra.colorfy.ui.fragment;

import com.selritra.colorfy.model.http.Data;
import com.selritra.colorfy.model.http.DataList;
import com.selritra.colorfy.model.material.Template;
import com.google.gson.reflect.TypeToken;

// Carries the generic type of a template list response for parsing
class TemplateListToken extends TypeToken<Data<DataList<Template>>> {
  /**
   * Has no state, so any instance serves for any request.
   */
  public TemplateListToken() {
  }
}
