package com.selritra.colorfy.ui.dialog;

import com.selritra.colorfy.model.http.Data;
import com.selritra.colorfy.model.socials.Share;

/**
 * Supplies the Data<Share> type used to parse the getShareData response in HintPlusDialog.
 */
class ShareDataFunction extends q2.a_2<Data<Share>> {
    public ShareDataFunction() {
    }
}
