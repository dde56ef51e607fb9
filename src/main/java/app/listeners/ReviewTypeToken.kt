package app.listeners

import com.selritra.colorfy.model.deploy.Review
import com.selritra.colorfy.model.http.Data

/**
 * Its b is passed to the get call that reads the Color.isAppInReview response.
 */
class ReviewTypeToken : q2.a_2<Data<Review>>()
