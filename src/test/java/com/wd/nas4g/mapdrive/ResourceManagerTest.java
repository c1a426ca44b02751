/*
 * Checks that xx_YY falls back to the default English bundle for messages, the success text and
 * the plus image. It also checks that the ja_JP success text comes back as the exact escaped
 * string, proving that bundle is read as UTF-8.
 */
package com.wd.nas4g.mapdrive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.wd.nas4g.mapdrive.command.CommandRunResult;

import org.junit.Test;

public class ResourceManagerTest {

    @Test
    public void fallsBackToDefaultBundleThenReadsLocalizedOneAsUtf8() {
        ResourceManager.init("xx_YY");
        assertEquals("The drive letter is already in use.",
                ResourceManager.getMessage(MessageKey.ERR_WIN_MOUNT_HELPMSG85));
        assertEquals("Done.", CommandRunResult.SUCCESS.getMessage());
        assertNotNull(ResourceManager.getPlusImage());

        ResourceManager.init("ja_JP");
        assertEquals("\u5b8c\u4e86\u3057\u307e\u3057\u305f\u3002", ResourceManager.getMessage(MessageKey.ERR_SUCCESS));
    }
}
