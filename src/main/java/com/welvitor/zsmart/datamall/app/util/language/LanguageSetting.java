package com.welvitor.zsmart.datamall.app.util.language;

import com.welvitor.zsmart.datamall.app.AppContext;
import com.welvitor.zsmart.datamall.app.bean.Constants;

/**
 * The language the user chose: "en" or "my" (Myanmar, the default).
 */
public class LanguageSetting {

    /**
     * Falls back to Constants.MM_LANG while nothing is stored under "language".
     */
    public static String getLanguage() {
        return AppContext.get("language", Constants.MM_LANG);
    }
}
