package app.listeners

import com.selritra.colorfy.model.deploy.Server
import com.selritra.colorfy.model.http.Data

/**
 * Its b is passed to the get call that reads the Secret.getServer response.
 */
class ServerTypeToken : q2.a_2<Data<Server>>()
