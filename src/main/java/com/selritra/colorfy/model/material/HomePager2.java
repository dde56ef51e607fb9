/*
 * Home page content: topic tags, category names and the newest template.
 */
package com.selritra.colorfy.model.material;

import com.selritra.colorfy.model.topic.Topic;

import java.util.List;

public final class HomePager2 {

    public List<Topic>  tags;
    public List<String> category;
    public Template     newest;

}
