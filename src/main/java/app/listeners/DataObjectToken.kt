package app.listeners

import com.selritra.colorfy.model.http.Data

/**
 * Data<Any> is fixed as a_2's type argument by this subclass.
 */
class DataObjectToken : q2.a_2<Data<Any>>()
