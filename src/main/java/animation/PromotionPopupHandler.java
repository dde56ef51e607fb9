/*
 * As an RxJava consumer, decides for each popup configuration whether to show a promotion dialog
 * today. It counts shows per key and calendar day in shared preferences and compares the count
 * with the configured daily limit. The dialog is only shown when an image sign is present; its
 * show listener receives the counter key and the current count.
 */
package animation;

import android.content.Context;
import android.text.TextUtils;

import app.common.PrefStore;
import app.common.ShowCounter;
import app.format.DateFormatCache;

import com.selritra.colorfy.model.promotion.PopupConf;
import com.selritra.colorfy.ui.dialog.PromotionDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import io.reactivex.functions.Consumer;

public final class PromotionPopupHandler implements Consumer<PopupConf> {
  public final Context context;

  public PromotionPopupHandler(Context ctx) {
    context = ctx;
  }

  @Override public void accept(final PopupConf conf) {
    // Without a key no per-day counter can be built, so the configuration is ignored.
    if (TextUtils.isEmpty(conf.key)) return;

    // day formats are cached per pattern
    SimpleDateFormat dayFormat = DateFormatCache.formats.get("yyyyMMdd");
    if (dayFormat == null) {
      dayFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
      DateFormatCache.formats.put("yyyyMMdd", dayFormat);
    }
    // The key takes the form popup_count_<key>_<eight-digit day in the default locale>, so each
    // new day starts from a count of 0.
    String popupCountKey = "popup_count".concat("_").concat(conf.key)
        .concat("_").concat(dayFormat.format(new Date()));
    int popupCount;
    // Reads the counter under the lock of PrefStore's holder instance, with 0 when absent.
    synchronized (PrefStore.Holder.INSTANCE) {
      popupCount = PrefStore.getPrefs("com.selritra.colorfy.promotions").getInt(popupCountKey, 0);
    }

    // The limit is inclusive: with dayCount 2, counts 0 and 1 show and count 2 stops; a dayCount
    // of 0 or less never shows.
    if (popupCount >= conf.dayCount) return;

    // With an empty imageSign nothing is shown and no counter is touched.
    if (!TextUtils.isEmpty(conf.imageSign)) {
      PromotionDialog dialog = new PromotionDialog(context, conf);
      dialog.setOnShowListener(new ShowCounter(popupCountKey, popupCount));
      dialog.show();
    }
  }
}
