package app.listeners

import com.selritra.colorfy.model.http.Data
import com.google.gson.reflect.TypeToken

/**
 * Data<Any> is fixed as a_2's type argument by this subclass.
 */
class DataObjectToken : TypeToken<Data<Any>>()
