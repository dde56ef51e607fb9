package app.dialog.callback

import com.selritra.colorfy.model.http.Data
import com.selritra.colorfy.model.socials.Share

/**
 * Handles responses whose payload is a Data wrapper around a Share.
 */
class ShareResponseHandler : q2.a_2<Data<Share>>() {
}
