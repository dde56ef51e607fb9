package com.selritra.colorfy.ui.fragment;

import com.selritra.colorfy.model.http.Data;
import com.selritra.colorfy.model.material.HomePager2;
import com.google.gson.reflect.TypeToken;

// Carries the generic type of the home page response for parsing
class HomePageToken extends TypeToken<Data<HomePager2>> {
  /**
   * Has no state. loadHomePage creates a new one for each request.
   */
  public HomePageToken() {
  }
}
