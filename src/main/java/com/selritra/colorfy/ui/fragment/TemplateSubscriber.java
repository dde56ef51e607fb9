package com.selritra.colorfy.ui.fragment;

import com.selritra.colorfy.model.http.Data;
import com.selritra.colorfy.model.http.DataList;
import com.selritra.colorfy.model.material.Template;

// Carries the generic type of a template list response for parsing
class TemplateSubscriber extends q2.a_2<Data<DataList<Template>>> {
  /**
   * Has no state, so any instance serves for any request.
   */
  public TemplateSubscriber() {
  }
}
