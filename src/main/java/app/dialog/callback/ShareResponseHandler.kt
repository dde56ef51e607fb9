/*
 * Captures the generic type of a Share data response for Gson.
 */
package app.dialog.callback

import com.selritra.colorfy.model.http.Data
import com.selritra.colorfy.model.socials.Share
import com.google.gson.reflect.TypeToken

class ShareResponseHandler : TypeToken<Data<Share>>() {
}
