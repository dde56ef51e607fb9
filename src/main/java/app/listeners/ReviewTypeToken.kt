/*
 * Gson type token carrying the generic Data<Review> type for response parsing.
 */
package app.listeners

import com.selritra.colorfy.model.deploy.Review
import com.selritra.colorfy.model.http.Data
import com.google.gson.reflect.TypeToken

class ReviewTypeToken : TypeToken<Data<Review>>()
