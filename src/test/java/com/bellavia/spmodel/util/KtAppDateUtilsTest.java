/*
 * KtAppDateUtils: the server date texts it reads and the display formats the lists show.
 */
package com.bellavia.spmodel.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Date;

import org.junit.Test;

public class KtAppDateUtilsTest {

    @Test
    public void formatsAndParsesTheServerDates() {
        Date date = KtAppDateUtils.convertDateFromString("2024-03-07 09:05:00");

        assertEquals("2024/03/07", KtAppDateUtils.format(date, KtAppDateUtils.DateFormatType.SLASH_YYYY_MM_DD.getFormat()));
        // M and H are unpadded, so March and 09 become "3" and "9", while dd keeps "07".
        assertEquals("3/07 9:05", KtAppDateUtils.format(date, KtAppDateUtils.DateFormatType.SLASH_M_DD_COLON_H_MM.getFormat()));
        // Both texts name the same wall time in the default zone, so the two Dates are equal.
        assertEquals(date, KtAppDateUtils.convertDateFromSlashString("2024/03/07 09:05:00"));
        // Slashes do not match the dash pattern, so the parse returns null instead of throwing.
        assertNull(KtAppDateUtils.convertDateFromString("2024/03/07 09:05:00"));
        assertEquals("01:05", KtAppDateUtils.getTimeStringWithColon(65_000));
    }
}
