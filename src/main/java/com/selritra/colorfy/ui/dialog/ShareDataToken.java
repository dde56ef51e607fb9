/*
 * Keeps the full generic type Data<Share> for Gson at runtime, which a class literal loses to
 * erasure. UnlockDialog.loadShareData creates one for each request.
 */
package com.selritra.colorfy.ui.dialog;

import com.selritra.colorfy.model.http.Data;
import com.selritra.colorfy.model.socials.Share;
import com.google.gson.reflect.TypeToken;

/**
 * Supplies the Data<Share> type used to parse the getShareData response in HintPlusDialog.
 */
class ShareDataToken extends TypeToken<Data<Share>> {
    public ShareDataToken() {
    }
}
