package app.listeners

import com.selritra.colorfy.model.http.Data
import com.google.gson.reflect.TypeToken

/**
 * Data<Any> is fixed as TypeToken's type argument by this subclass.
 */
class DataObjectToken : TypeToken<Data<Any>>()
