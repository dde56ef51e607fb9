/*
 * Gson type token carrying the generic Data<Server> type for response parsing.
 */
package app.listeners

import com.selritra.colorfy.model.deploy.Server
import com.selritra.colorfy.model.http.Data
import com.google.gson.reflect.TypeToken

class ServerTypeToken : TypeToken<Data<Server>>()
