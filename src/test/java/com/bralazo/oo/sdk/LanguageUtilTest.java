/*
 * Checks that language and country follow the device locale set through Robolectric qualifiers,
 * and that Traditional Chinese is told apart from Simplified.
 */
package com.bralazo.oo.sdk;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.bralazo.oo.sdk.language.LanguageUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LanguageUtilTest {
    private static String languageFor(String qualifiers) {
        RuntimeEnvironment.setQualifiers(qualifiers);
        Context context = RuntimeEnvironment.getApplication();
        return LanguageUtil.getLanguage(context) + "/" + LanguageUtil.getCountry(context);
    }

    @Test
    public void simplifiedTraditionalAndOtherLanguages() {
        assertEquals("zh/CN", languageFor("zh-rCN"));
        // Taiwan's Chinese reports its language as zh_ft, while mainland Chinese stays plain zh.
        assertEquals("zh_ft/TW", languageFor("zh-rTW"));
        assertEquals("en/US", languageFor("en-rUS"));
    }
}
