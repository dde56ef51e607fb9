/*
 * Home page content as an ordered map from a string key to a list of templates; LinkedHashMap
 * keeps insertion order.
 */
package com.selritra.colorfy.model.material;

import java.util.LinkedHashMap;
import java.util.List;

public class HomePager extends LinkedHashMap<String, List<Template>> {

    /**
     * Fixed serial id for this serializable map subclass.
     */
    private static final long serialVersionUID = -1182644239885416386L;
}
