package com.selritra.colorfy.ui.fragment;

import com.selritra.colorfy.model.http.Data;
import com.selritra.colorfy.model.material.HomePager2;

// Carries the generic type of the home page response for parsing
class HomePageSubscriber extends q2.a_2<Data<HomePager2>> {
  /**
   * Has no state. loadHomePage creates a new one for each request.
   */
  public HomePageSubscriber() {
  }
}
